/* Stand-in for the QuickBlox Android SDK (not served on Maven Central): the users API, answered
   from the accounts of the in-process server. Replies come on the main thread. */
package com.quickblox.users;

import android.os.Bundle;

import com.quickblox.chat.InProcessServer;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.users.model.QBUser;

import java.util.ArrayList;
import java.util.Collection;

public class QBUsers {

    /**
     * Creates an account with the user's login and password; the reply carries its new id.
     */
    public static void signUp(final QBUser user, final QBEntityCallback<QBUser> callback) {
        InProcessServer.post(() -> {
            QBUser created = InProcessServer.signUp(user.getLogin(), user.getPassword());
            if (created == null) {
                callback.onError(new QBResponseException("login has already been taken"));
            } else {
                callback.onSuccess(created, new Bundle());
            }
        });
    }

    public static void getUserByLogin(final String login, final QBEntityCallback<QBUser> callback) {
        InProcessServer.post(() -> {
            QBUser user = InProcessServer.userByLogin(login);
            if (user == null) {
                callback.onError(new QBResponseException("Entity you are looking for was not found."));
            } else {
                callback.onSuccess(user, new Bundle());
            }
        });
    }

    /**
     * The accounts with the given ids; ids without an account are left out.
     */
    public static void getUsersByIDs(final Collection<Integer> ids, final QBEntityCallback<ArrayList<QBUser>> callback) {
        InProcessServer.post(() -> {
            ArrayList<QBUser> users = new ArrayList<>();
            for (Integer id : ids) {
                QBUser user = InProcessServer.userById(id);
                if (user != null) {
                    users.add(user);
                }
            }
            callback.onSuccess(users, new Bundle());
        });
    }
}
