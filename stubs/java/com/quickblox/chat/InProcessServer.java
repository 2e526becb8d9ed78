/* Stand-in for the QuickBlox cloud behind the QuickBlox Android SDK (not served on Maven Central):
   a small chat server in the app's process. It keeps the user accounts, the connection each signed-in
   user is on, one dialog per pair of users and each dialog's history, and hands replies and events to
   the app on the main looper. Accounts come from signing up and from the stub setting
   -Dquickblox.users=login:password[,login:password...] (default: none), which is read again on every
   look-up, so accounts that a back-end stand-in adds while the app runs are found too. */
package com.quickblox.chat;

import android.os.Handler;
import android.os.Looper;

import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.chat.model.QBDialog;
import com.quickblox.users.model.QBUser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class InProcessServer {

    /** Account n has the id n + 1. */
    private static final List<QBUser> ACCOUNTS = new ArrayList<>();
    private static final Map<Integer, QBChatService> CONNECTIONS = new HashMap<>();
    private static final Map<String, QBDialog> DIALOGS = new HashMap<>();
    private static final Map<String, List<QBChatMessage>> HISTORY = new HashMap<>();
    private static int lastObjectId;

    private InProcessServer() {
    }

    /**
     * Runs a reply or an event on the main thread, where the SDK delivers them.
     */
    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * Creates an account and returns it (without its password), or null when the login is taken.
     */
    public static QBUser signUp(String login, String password) {
        if (account(login) != null) {
            return null;
        }
        return withoutPassword(addAccount(login, password));
    }

    public static QBUser userByLogin(String login) {
        QBUser account = account(login);
        return account == null ? null : withoutPassword(account);
    }

    public static QBUser userById(int id) {
        addSeededAccounts();
        return id >= 1 && id <= ACCOUNTS.size() ? withoutPassword(ACCOUNTS.get(id - 1)) : null;
    }

    /**
     * The account with this login and password, or null.
     */
    static QBUser authenticate(String login, String password) {
        QBUser account = account(login);
        return account != null && account.getPassword().equals(password) ? withoutPassword(account) : null;
    }

    /**
     * Makes the connection the one that the user's messages reach.
     */
    static void connect(int userId, QBChatService connection) {
        CONNECTIONS.values().remove(connection);
        CONNECTIONS.put(userId, connection);
    }

    static QBChatService connection(int userId) {
        return CONNECTIONS.get(userId);
    }

    /**
     * The dialog of two users, created on first use.
     */
    static QBDialog privateDialog(int userId, int otherUserId) {
        QBDialog dialog = findPrivateDialog(userId, otherUserId);
        if (dialog == null) {
            ArrayList<Integer> occupants = new ArrayList<>(Arrays.asList(Math.min(userId, otherUserId), Math.max(userId, otherUserId)));
            dialog = new QBDialog(nextObjectId(), occupants);
            DIALOGS.put(occupants.toString(), dialog);
        }
        return dialog;
    }

    static QBDialog findPrivateDialog(int userId, int otherUserId) {
        return DIALOGS.get(Arrays.asList(Math.min(userId, otherUserId), Math.max(userId, otherUserId)).toString());
    }

    static void saveToHistory(QBChatMessage message) {
        List<QBChatMessage> messages = HISTORY.get(message.getDialogId());
        if (messages == null) {
            messages = new ArrayList<>();
            HISTORY.put(message.getDialogId(), messages);
        }
        messages.add(message);
    }

    /**
     * The dialog's saved messages, oldest first.
     */
    static List<QBChatMessage> history(String dialogId) {
        List<QBChatMessage> messages = HISTORY.get(dialogId);
        return messages == null ? Collections.<QBChatMessage>emptyList() : messages;
    }

    /**
     * A new id for a message or dialog, 24 hex digits like the server's.
     */
    static String nextObjectId() {
        return String.format("%024x", ++lastObjectId);
    }

    private static QBUser account(String login) {
        addSeededAccounts();
        return findAccount(login);
    }

    private static QBUser findAccount(String login) {
        for (QBUser account : ACCOUNTS) {
            if (account.getLogin().equals(login)) {
                return account;
            }
        }
        return null;
    }

    private static void addSeededAccounts() {
        for (String entry : System.getProperty("quickblox.users", "").split(",")) {
            int colon = entry.indexOf(':');
            if (colon > 0 && findAccount(entry.substring(0, colon).trim()) == null) {
                addAccount(entry.substring(0, colon).trim(), entry.substring(colon + 1).trim());
            }
        }
    }

    private static QBUser addAccount(String login, String password) {
        QBUser account = new QBUser(ACCOUNTS.size() + 1);
        account.setLogin(login);
        account.setPassword(password);
        ACCOUNTS.add(account);
        return account;
    }

    private static QBUser withoutPassword(QBUser account) {
        QBUser user = new QBUser(account.getId());
        user.setLogin(account.getLogin());
        return user;
    }
}
