/* Stand-in for the QuickBlox Android SDK (not served on Maven Central): a dialog (conversation) on
   the server, its id and the ids of its users. */
package com.quickblox.chat.model;

import java.util.ArrayList;

public class QBDialog {

    private final String dialogId;
    private final ArrayList<Integer> occupants;

    public QBDialog(String dialogId, ArrayList<Integer> occupants) {
        this.dialogId = dialogId;
        this.occupants = occupants;
    }

    public String getDialogId() {
        return dialogId;
    }

    public ArrayList<Integer> getOccupants() {
        return occupants;
    }
}
