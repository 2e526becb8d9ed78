/*
 * The host, not app code: it does the device's part of running the app in Robolectric, and nothing of the app's.
 * It starts the stand-in servers, launches an activity as Android would (the manifest's launcher, or the one a
 * job starts in), starts each activity that the app asks for, lets the main looper and the background work run
 * until they settle, passes on the user's input (clicks, typing, list taps, back) and prints the screen.
 *
 * Start command (README): mvn -q test-compile exec:exec -Dinput="click:guest_login_button; ..."
 * Steps, separated by ';':  click:ID   tap:TEXT   type:ID=TEXT   item:ID=POSITION   back   wait:SECONDS
 *                           push:FIELD=VALUE&FIELD=VALUE...   notification:TITLE
 *                           token   scroll:ID=POSITION   drag:ID=FROM,TO (fractions of the view's width)
 *                           date:+DAYS (or YYYY-MM-DD)   choose:ID=POSITION   submit:ID
 *                           download (or download:COUNT: the DownloadManager's downloads finish)
 *                           location:LATITUDE,LONGITUDE   allow (a permission request)   stars:N (a rating bar)
 *                           relaunch (the user backs out of the app and opens it again)   drawer (swiped open)
 */
package stubs.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.MatrixCursor;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.RatingBar;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.iid.FirebaseInstanceIdService;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.server.StandInServer;

public class Device {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<String> log = new ArrayList<>();
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private int toastsSeen;
    private Bitmap frame;
    private final Map<WebView, String> pages = new WeakHashMap<>();

    /** Starts the stand-in servers and the manifest's launcher activity, and lets the app settle. */
    public static Device launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(intent);
    }

    /** Starts the stand-in servers and the activity the intent names, and lets the app settle. */
    public static Device start(Intent intent) {
        try {
            StandInServer.ensureStarted();
        } catch (Exception e) {
            throw new IllegalStateException("stand-in server", e);
        }
        // an installed app is signed: the package gets a signing certificate, as on a device
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature("3082010a0282010100c0ffee")};
        // and the device has its own id
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5e1f00c0ffee0042");
        // a media player used in a state that doesn't allow the call reports an error, as on a device
        ShadowMediaPlayer.setCreateListener((player, shadow) ->
                shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
        // the device's media player can play the stream or file it is given: about a second of audio, ready at once
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        owner();
        Device device = new Device();
        device.open(intent);
        device.settle();
        return device;
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** What happened outside the screen: activities started or finished, toasts, intents to other apps. */
    public List<String> log() {
        return log;
    }

    public View view(String idName) {
        int id = RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(idName, "id", RuntimeEnvironment.getApplication().getPackageName());
        View found = null;
        Dialog dialog = topDialog();
        if (dialog != null && id != 0) {
            found = dialog.getWindow().getDecorView().findViewById(id);
        }
        if (found == null && id != 0 && current() != null) {
            found = current().getWindow().getDecorView().findViewById(id);
        }
        if (found == null) {
            throw new AssertionError("no view #" + idName + " on the screen:\n" + screen());
        }
        return found;
    }

    public Device click(String idName) {
        View v = view(idName);
        if (!v.performClick()) {
            v.callOnClick();
        }
        return settle();
    }

    /** Taps the first visible view (a dialog's first) that shows this text, e.g. a tab or a menu row. */
    public Device tap(String text) {
        Dialog dialog = topDialog();
        View found = dialog == null ? null : withText(dialog.getWindow().getDecorView(), text);
        if (found == null && current() != null) {
            found = withText(current().getWindow().getDecorView(), text);
        }
        if (found == null) {
            throw new AssertionError("no view shows \"" + text + "\" on the screen:\n" + screen());
        }
        for (View v = found; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return settle();
            }
            if (v.isClickable()) {
                v.performClick();
                return settle();
            }
        }
        found.performClick();
        return settle();
    }

    private static View withText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && ((TextView) v).getText().toString().trim().equals(text)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The device gets a location fix from its GPS and network providers, with the app allowed to read it. */
    public Device location(double latitude, double longitude) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location fix = new Location(provider);
            fix.setLatitude(latitude);
            fix.setLongitude(longitude);
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            fix.setAccuracy(5);
            shadowOf(manager).setProviderEnabled(provider, true);
            shadowOf(manager).simulateLocation(fix);
        }
        return settle();
    }

    /** Firebase delivers a data message (its "message" entry) to the app's messaging service, on a worker thread. */
    public Device push(String message) {
        Bundle data = new Bundle();
        data.putString("message", message);
        ServiceController<? extends Service> service = appService("com.google.firebase.MESSAGING_EVENT");
        onWorker(() -> ((FirebaseMessagingService) service.get()).onMessageReceived(new RemoteMessage(data)));
        service.destroy();
        List<String> shown = new ArrayList<>();
        for (StatusBarNotification posted : notificationManager().getActiveNotifications()) {
            shown.add(String.valueOf(posted.getNotification().extras.getCharSequence(android.app.Notification.EXTRA_TITLE)));
        }
        log.add("notifications shown: " + shown);
        return settle();
    }

    /** Firebase makes the app's token and tells the app's instance-id service, on a worker thread. */
    public Device token() {
        ServiceController<? extends Service> service = appService("com.google.firebase.INSTANCE_ID_EVENT");
        onWorker(() -> ((FirebaseInstanceIdService) service.get()).onTokenRefresh());
        service.destroy();
        return settle();
    }

    /** The user taps the posted notification with this title: it sends its intent and, if auto-cancel, goes. */
    public Device notification(String title) {
        NotificationManager manager = notificationManager();
        for (StatusBarNotification posted : manager.getActiveNotifications()) {
            android.app.Notification n = posted.getNotification();
            if (title.equals(String.valueOf(n.extras.getCharSequence(android.app.Notification.EXTRA_TITLE)))) {
                try {
                    n.contentIntent.send();
                } catch (PendingIntent.CanceledException e) {
                    log.add("notification's intent cancelled: " + title);
                }
                if ((n.flags & android.app.Notification.FLAG_AUTO_CANCEL) != 0) {
                    manager.cancel(posted.getTag(), posted.getId());
                }
                return settle();
            }
        }
        throw new AssertionError("no notification \"" + title + "\" posted");
    }

    private static NotificationManager notificationManager() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @SuppressWarnings("unchecked")
    private static ServiceController<? extends Service> appService(String action) {
        Application app = RuntimeEnvironment.getApplication();
        List<ResolveInfo> found = app.getPackageManager()
                .queryIntentServices(new Intent(action).setPackage(app.getPackageName()), 0);
        if (found.isEmpty()) {
            throw new AssertionError("no service of the app handles " + action);
        }
        try {
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(found.get(0).serviceInfo.name);
            return Robolectric.buildService(type, new Intent(action)).create();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void onWorker(Runnable work) {
        Thread worker = new Thread(work, "firebase");
        worker.start();
        try {
            worker.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The data of a push step, FIELD=VALUE pairs joined by '&', as the JSON text the sender makes of them. */
    private static String message(String fields) {
        JSONObject message = new JSONObject();
        try {
            for (String field : fields.split("&")) {
                String[] kv = field.split("=", 2);
                message.put(kv[0].trim(), kv.length > 1 ? kv[1].trim() : "");
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(fields, e);
        }
        return message.toString();
    }

    /**
     * The user's finger goes down on the view at FROM of its width (mid-height), moves to TO and
     * lifts: a swipe on a card, or a touch on a rating bar with FROM = TO.
     */
    public Device drag(String idName, float from, float to) {
        View v = view(idName);
        float y = v.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, from * v.getWidth(), y, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(down, down + 10 * i, MotionEvent.ACTION_MOVE, (from + (to - from) * i / 10) * v.getWidth(), y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(down, down + 120, MotionEvent.ACTION_UP, to * v.getWidth(), y, 0));
        return settle();
    }

    /** The user sets the date picker dialog on screen to a date (+N: N days from today) and presses OK. */
    public Device date(String date) {
        java.time.LocalDate day = date.startsWith("+") ? java.time.LocalDate.now().plusDays(Long.parseLong(date.substring(1)))
                : java.time.LocalDate.parse(date);
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) topDialog();
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        return settle();
    }

    /** The user chooses the row at this position in a spinner's drop-down list. */
    public Device choose(String idName, int position) {
        ((android.widget.Spinner) view(idName)).setSelection(position);
        return settle();
    }

    /** The user submits the form of the page a web view shows: its web engine loads the form's target. */
    public Device submit(String idName) {
        android.webkit.WebView web = (android.webkit.WebView) view(idName);
        org.robolectric.shadows.ShadowWebView engine = shadowOf(web);
        String page = engine.getLastLoadDataWithBaseURL() != null ? engine.getLastLoadDataWithBaseURL().data : "";
        java.util.regex.Matcher form = java.util.regex.Pattern.compile("<form[^>]*action=\"([^\"]+)\"").matcher(page);
        if (!form.find()) {
            throw new AssertionError("no form on the page of #" + idName + ": " + page);
        }
        engine.performSuccessfulPageLoadClientCallbacks();
        web.loadUrl(form.group(1).replace("&amp;", "&"));
        return settle();
    }

    public Device type(String idName, String text) {
        ((TextView) view(idName)).setText(text);
        return settle();
    }

    public Device item(String idName, int position) {
        AdapterView<?> list = (AdapterView<?>) view(idName);
        if (list.getChildAt(position - list.getFirstVisiblePosition()) == null) {
            // the user scrolls the row into view first
            list.setSelection(position);
            settle();
        }
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        return settle();
    }

    /** The user scrolls the list until the row at this position shows. */
    public Device scroll(String idName, int position) {
        ((AdapterView<?>) view(idName)).setSelection(position);
        return settle();
    }

    public Device back() {
        Dialog dialog = topDialog();
        if (dialog != null) {
            dialog.onBackPressed();
        } else if (current() != null) {
            current().onBackPressed();
        }
        return settle();
    }

    /**
     * The device's DownloadManager finishes up to COUNT of the downloads it holds, in the order they were
     * queued: it fetches each URL, writes what the server sends at the request's destination, marks the
     * download successful (failed, if the server has nothing there) and broadcasts DOWNLOAD_COMPLETE.
     */
    public Device download(int count) {
        Application app = RuntimeEnvironment.getApplication();
        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        List<Long> pending = new ArrayList<>();
        try (Cursor all = manager.query(new DownloadManager.Query())) {
            while (all.moveToNext()) {
                if (all.getInt(all.getColumnIndex(DownloadManager.COLUMN_STATUS)) != DownloadManager.STATUS_SUCCESSFUL) {
                    pending.add(all.getLong(all.getColumnIndex(DownloadManager.COLUMN_ID)));
                }
            }
        }
        pending.sort(null);
        for (long id : pending.subList(0, Math.min(count, pending.size()))) {
            ShadowDownloadManager.ShadowRequest request = Shadow.extract(shadowOf(manager).getRequest(id));
            int status = DownloadManager.STATUS_FAILED;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(request.getUri().toString()).openConnection();
                if (connection.getResponseCode() == 200) {
                    File file = new File(request.getDestination().getPath());
                    try (InputStream in = connection.getInputStream()) {
                        Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    }
                    request.setTotalSize(file.length());
                    request.setBytesSoFar(file.length());
                    status = DownloadManager.STATUS_SUCCESSFUL;
                }
            } catch (IOException e) {
                log.add("download failed: " + request.getUri() + ": " + e);
            }
            request.setStatus(status);
            log.add("download " + (status == DownloadManager.STATUS_SUCCESSFUL ? "finished: " : "failed: ") + request.getDestination());
            app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                    .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id).setPackage(app.getPackageName()));
        }
        return settle();
    }

    /** Runs the main looper, the activities the app starts or finishes, and the background work, until quiet. */
    public Device settle() {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long realEnd = System.currentTimeMillis() + 30_000;
        long simulated = 0;
        int quiet = 0;
        while (System.currentTimeMillis() < realEnd) {
            main.idle();
            drawFrame();
            loadPages(current() == null ? null : current().getWindow().getDecorView());
            if (followActivities() | followServices()) {
                quiet = 0;
                continue;
            }
            noteToasts();
            Duration next = main.getNextScheduledTaskTime();
            long wait = next.toMillis() - SystemClock.uptimeMillis();
            if (next.toMillis() > 0 && wait <= 10_000 && simulated < 60_000) {
                main.idleFor(Duration.ofMillis(Math.max(wait, 1)));
                simulated += Math.max(wait, 1);
                quiet = 0;
                continue;
            }
            if (StandInServer.busy()) {
                quiet = 0;
            }
            if (++quiet > 30) {
                break;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        return this;
    }

    /** The device draws the screen, which moves the views' slide and scroll animations on (e.g. a drawer opening). */
    private void drawFrame() {
        View decor = current() == null ? null : current().getWindow().getDecorView();
        if (decor == null || decor.getWidth() <= 0 || decor.getHeight() <= 0) {
            return;
        }
        if (frame == null || frame.getWidth() != decor.getWidth() || frame.getHeight() != decor.getHeight()) {
            frame = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        }
        decor.draw(new Canvas(frame));
    }

    /** The device's owner: a Google account (stub.google.name, stub.google.email) and its card in the contacts. */
    private static void owner() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(AccountManager.get(app)).addAccount(new Account(Contacts.email(), "com.google"));
        Robolectric.buildContentProvider(Contacts.class).create("com.android.contacts");
    }

    /** The device's contacts: the owner's card, with the e-mail of the owner's account. */
    public static class Contacts extends ContentProvider {
        static String email() {
            return System.getProperty("stub.google.email", "guest.traveller@example.com");
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        /** E-mail rows whose address is one asked for; phone rows of the contact asked for (the owner has none). */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor rows = new MatrixCursor(new String[] {"_id", "contact_id", "display_name", "data1"});
            if (uri.getPath().endsWith("/emails") && args != null && Arrays.asList(args).contains(email())) {
                rows.addRow(new Object[] {1, 1, System.getProperty("stub.google.name", "Guest Traveller"), email()});
            }
            return rows;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The user backs out of the app, which closes its activities, and opens it again from its icon. */
    public Device relaunch() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            stack.get(i).pause().stop().destroy();
            log.add("activity finished: " + stack.remove(i).get().getClass().getSimpleName());
        }
        Application app = RuntimeEnvironment.getApplication();
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        return settle();
    }

    /** The user turns the device: Android destroys the activity on top and creates it again from its saved state. */
    public Device rotate() {
        stack.get(stack.size() - 1).recreate();
        return settle();
    }

    /** The user swipes the screen's navigation drawer open from the left edge. */
    public Device drawer() {
        View layout = find(current().getWindow().getDecorView(), android.support.v4.widget.DrawerLayout.class);
        if (layout == null) {
            throw new AssertionError("no drawer on the screen:\n" + screen());
        }
        ((android.support.v4.widget.DrawerLayout) layout).openDrawer(android.view.Gravity.START);
        return settle();
    }

    /** The user answers the app's last permission request with Allow. */
    public Device allow() {
        ShadowActivity.PermissionsRequest request = shadowOf(current()).getLastRequestedPermission();
        if (request == null) {
            throw new AssertionError("the app asked for no permission");
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        current().onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[request.requestedPermissions.length]);
        return settle();
    }

    /** The user touches the Nth star of the rating bar on the screen (a dialog's first). */
    public Device stars(int n) {
        Dialog dialog = topDialog();
        View bar = dialog == null ? null : find(dialog.getWindow().getDecorView(), RatingBar.class);
        if (bar == null && current() != null) {
            bar = find(current().getWindow().getDecorView(), RatingBar.class);
        }
        if (bar == null) {
            throw new AssertionError("no rating bar on the screen:\n" + screen());
        }
        ((RatingBar) bar).setRating(n);
        return settle();
    }

    private static View find(View v, Class<?> type) {
        if (type.isInstance(v)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static final Pattern TITLE = Pattern.compile("<title>([^<]*)</title>", Pattern.CASE_INSENSITIVE);

    /** The device's browser engine loads the page each web view was last given, and tells the view's client. */
    private void loadPages(View v) {
        if (v instanceof WebView) {
            WebView web = (WebView) v;
            String url = shadowOf(web).getLastLoadedUrl();
            if (url != null && !url.equals(pages.containsKey(web) ? pages.get(web).split(" ", 2)[0] : null)) {
                String title;
                if (shadowOf(web).getWebViewClient() != null) {
                    shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
                }
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                        Matcher m = TITLE.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                        title = connection.getResponseCode() + (m.find() ? " " + m.group(1).trim() : "");
                    }
                } catch (Exception e) {
                    title = "not loaded: " + e;
                }
                pages.put(web, url + " " + title);
                log.add("page loaded: " + url + " " + title);
                if (shadowOf(web).getWebViewClient() != null) {
                    shadowOf(web).getWebViewClient().onPageFinished(web, url);
                }
            }
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            loadPages(((ViewGroup) v).getChildAt(i));
        }
    }

    private void open(Intent intent) {
        Class<? extends Activity> type = activityClass(intent);
        if (type == null) {
            log.add("intent to another app: " + intent + (intent.getData() == null ? "" : " " + intent.getData()));
            return;
        }
        if (!stack.isEmpty()) {
            stack.get(stack.size() - 1).pause();
        }
        log.add("activity started: " + type.getSimpleName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        stack.add(controller);
        controller.setup();
    }

    @SuppressWarnings("unchecked")
    private Class<? extends Activity> activityClass(Intent intent) {
        String name = null;
        if (intent.getComponent() != null) {
            name = intent.getComponent().getClassName();
        } else {
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            if (info != null && info.activityInfo != null
                    && info.activityInfo.packageName.equals(RuntimeEnvironment.getApplication().getPackageName())) {
                name = info.activityInfo.name;
            }
        }
        if (name == null) {
            return null;
        }
        try {
            return (Class<? extends Activity>) Class.forName(name);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /** Starts what the app asked for, and takes finished activities off the stack. */
    private boolean followActivities() {
        boolean changed = false;
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            open(next);
            changed = true;
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            if (c.get().isFinishing()) {
                log.add("activity finished: " + c.get().getClass().getSimpleName());
                stack.remove(i);
                if (i == stack.size() && !stack.isEmpty()) {
                    stack.get(stack.size() - 1).resume();
                }
                c.pause().stop().destroy();
                changed = true;
            }
        }
        return changed;
    }

    /**
     * Creates each service the app starts (once, as Android does) and hands it each start; a later
     * bindService by the app gets the running service's binder.
     */
    @SuppressWarnings("unchecked")
    private boolean followServices() {
        Application app = RuntimeEnvironment.getApplication();
        boolean changed = false;
        Intent next;
        while ((next = shadowOf(app).getNextStartedService()) != null) {
            Class<? extends Service> type;
            try {
                type = (Class<? extends Service>) Class.forName(next.getComponent().getClassName());
            } catch (ClassNotFoundException | NullPointerException e) {
                continue;
            }
            ServiceController<? extends Service> service = services.get(type.getName());
            if (service == null) {
                log.add("service started: " + type.getSimpleName());
                service = Robolectric.buildService(type, next).create();
                services.put(type.getName(), service);
                shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, type), service.get().onBind(next));
            }
            service.withIntent(next).startCommand(0, services.size());
            changed = true;
        }
        return changed;
    }

    private void noteToasts() {
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            log.add("toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        }
    }

    /** The dialog shown last that is still showing (a picker over a dialog gives the dialog back when it closes). */
    private static Dialog topDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** The screen as text: each visible view with an id or a text (a web view: its address), indented by depth: class #id "text". */
    public String screen() {
        StringBuilder out = new StringBuilder();
        Activity activity = current();
        out.append("== ").append(activity == null ? "no activity" : activity.getClass().getSimpleName()).append('\n');
        if (activity != null) {
            dump(activity.getWindow().getDecorView(), 0, out);
        }
        Dialog dialog = topDialog();
        if (dialog != null) {
            out.append("== dialog\n");
            dump(dialog.getWindow().getDecorView(), 0, out);
        }
        return out.toString();
    }

    private static void dump(View v, int depth, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = "";
        if (v.getId() != View.NO_ID) {
            try {
                id = " #" + v.getResources().getResourceEntryName(v.getId());
            } catch (RuntimeException e) {
                id = "";
            }
        }
        String text = v instanceof TextView ? ((TextView) v).getText().toString().trim() : "";
        if (v instanceof WebView && shadowOf((WebView) v).getLastLoadedUrl() != null) {
            text = shadowOf((WebView) v).getLastLoadedUrl();
        }
        if (!id.isEmpty() || !text.isEmpty()) {
            for (int i = 0; i < depth; i++) {
                out.append("  ");
            }
            out.append(v.getClass().getSimpleName()).append(id);
            if (!text.isEmpty()) {
                out.append(" \"").append(text.replace('\n', ' ')).append('"');
            }
            out.append('\n');
            depth++;
        }
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), depth, out);
            }
        }
    }

    /** Runs the input steps on the launched app and prints the screen it ends on. */
    public Device run(String input) {
        for (String step : input.split(";")) {
            step = step.trim();
            if (step.isEmpty()) {
                continue;
            }
            log.add("> " + step);
            String[] kv = step.split(":", 2);
            String arg = kv.length > 1 ? kv[1].trim() : "";
            String[] idValue = arg.split("=", 2);
            switch (kv[0].trim()) {
                case "click": click(arg); break;
                case "tap": tap(arg); break;
                case "drag": drag(idValue[0], Float.parseFloat(idValue[1].split(",")[0]), Float.parseFloat(idValue[1].split(",")[1])); break;
                case "location": location(Double.parseDouble(arg.split(",")[0].trim()), Double.parseDouble(arg.split(",")[1].trim())); break;
                case "type": type(idValue[0], idValue.length > 1 ? idValue[1] : ""); break;
                case "item": item(idValue[0], Integer.parseInt(idValue[1].trim())); break;
                case "scroll": scroll(idValue[0], Integer.parseInt(idValue[1].trim())); break;
                case "back": back(); break;
                case "push": push(message(arg)); break;
                case "notification": notification(arg); break;
                case "token": token(); break;
                case "date": date(arg); break;
                case "choose": choose(idValue[0], Integer.parseInt(idValue[1].trim())); break;
                case "submit": submit(arg); break;
                case "download": download(arg.isEmpty() ? Integer.MAX_VALUE : Integer.parseInt(arg)); break;
                case "allow": allow(); break;
                case "relaunch": relaunch(); break;
                case "drawer": drawer(); break;
                case "stars": stars(Integer.parseInt(arg)); break;
                case "wait": shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Long.parseLong(arg))); settle(); break;
                default: throw new IllegalArgumentException("unknown step: " + step);
            }
        }
        return this;
    }

    /** The start: launched by the README's start command, in Robolectric. */
    @RunWith(DeviceRunner.class)
    public static class Start {
        @Test
        public void run() {
            Device device = launch();
            device.run(System.getProperty("input", ""));
            for (String line : device.log()) {
                System.out.println(line);
            }
            System.out.print(device.screen());
        }
    }

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Start.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
