/* Stand-in for simple-fb (not served on Maven Central; sign-in service): plain stand-in, not a
 * rebuild. Every login succeeds at once with the account the stub settings name
 * (com.facebook.StubFacebookAccount), and the profile, album, photo and publish calls answer from that
 * account. Listeners are called on the main looper, as the real library does after its requests.
 * The posts published are kept (published()) as the account's wall would show them.
 * Without a login those calls report onFail. */
package com.sromku.simple.fb;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.StubFacebookAccount;
import com.facebook.login.LoginManager;
import com.sromku.simple.fb.entities.Album;
import com.sromku.simple.fb.entities.Feed;
import com.sromku.simple.fb.entities.Photo;
import com.sromku.simple.fb.entities.Profile;
import com.sromku.simple.fb.listeners.OnAlbumsListener;
import com.sromku.simple.fb.listeners.OnLoginListener;
import com.sromku.simple.fb.listeners.OnLogoutListener;
import com.sromku.simple.fb.listeners.OnPhotosListener;
import com.sromku.simple.fb.listeners.OnProfileListener;
import com.sromku.simple.fb.listeners.OnPublishListener;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class SimpleFacebook {

    private static final String NOT_LOGGED_IN = "You are not logged in";

    private static final SimpleFacebook INSTANCE = new SimpleFacebook();

    private int postCount;

    private final List<Feed> published = new ArrayList<Feed>();

    /** The posts published on the account, oldest first. */
    public List<Feed> published() {
        return published;
    }

    public static SimpleFacebook getInstance() {
        return INSTANCE;
    }

    /** There is no login screen to open, so the activity is not needed. */
    public static SimpleFacebook getInstance(Activity activity) {
        return INSTANCE;
    }

    public void login(final OnLoginListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                if (AccessToken.getCurrentAccessToken() == null) {
                    AccessToken.setCurrentAccessToken(new AccessToken("stub-fb-" + UUID.randomUUID()));
                    com.facebook.Profile.setCurrentProfile(
                            new com.facebook.Profile(StubFacebookAccount.id(), StubFacebookAccount.name()));
                }
                // The permission lists are always empty here, where the library reports the
                // permissions that were granted and declined.
                listener.onLogin(getToken(), new ArrayList<Permission>(), new ArrayList<Permission>());
            }
        });
    }

    public void logout(final OnLogoutListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                LoginManager.getInstance().logOut();
                listener.onLogout();
            }
        });
    }

    public void getProfile(final Profile.Properties properties, final OnProfileListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                if (AccessToken.getCurrentAccessToken() == null) {
                    listener.onFail(NOT_LOGGED_IN);
                    return;
                }
                listener.onComplete(new Profile(properties));
            }
        });
    }

    /** The stub account has one album, its profile pictures; anybody else has none. */
    public void getAlbums(final String entityId, final OnAlbumsListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                if (AccessToken.getCurrentAccessToken() == null) {
                    listener.onFail(NOT_LOGGED_IN);
                    return;
                }
                List<Album> albums = new ArrayList<Album>();
                if (StubFacebookAccount.id().equals(entityId)) {
                    albums.add(new Album(StubFacebookAccount.profileAlbumId(), StubFacebookAccount.PROFILE_ALBUM_NAME));
                }
                listener.onComplete(albums);
            }
        });
    }

    /** The profile album holds one photo, the profile picture; any other album is empty. */
    public void getPhotos(final String entityId, final OnPhotosListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                if (AccessToken.getCurrentAccessToken() == null) {
                    listener.onFail(NOT_LOGGED_IN);
                    return;
                }
                List<Photo> photos = new ArrayList<Photo>();
                if (StubFacebookAccount.profileAlbumId().equals(entityId)) {
                    photos.add(new Photo(StubFacebookAccount.profilePhotoId(), StubFacebookAccount.picture()));
                }
                listener.onComplete(photos);
            }
        });
    }

    /** Answers with the new post's id, "{user id}_{n}". */
    public void publish(Feed feed, boolean showDialog, final OnPublishListener listener) {
        // showDialog is ignored: the post goes out at once, where the library given true first
        // shows Facebook's feed dialog.
        post(new Runnable() {
            @Override
            public void run() {
                if (AccessToken.getCurrentAccessToken() == null) {
                    listener.onFail(NOT_LOGGED_IN);
                    return;
                }
                postCount++;
                published.add(feed);
                listener.onComplete(StubFacebookAccount.id() + "_" + postCount);
            }
        });
    }

    /** Null while nobody is logged in. */
    public String getToken() {
        AccessToken token = AccessToken.getCurrentAccessToken();
        return token == null ? null : token.getToken();
    }

    public AccessToken getAccessToken() {
        return AccessToken.getCurrentAccessToken();
    }

    /** No Facebook screen is ever opened, so no result is ever for this library. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
