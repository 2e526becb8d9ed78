/*
 * Contract for one chat session: send a QuickBlox message, and release the session; both may throw
 * XMPP exceptions.
 */
package com.wi.guiddoo.letsmeet.qbchat.chat;

import com.quickblox.chat.model.QBChatMessage;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;

public interface Chat {

    public void release() throws XMPPException;

    public void sendMessage(QBChatMessage qbChatMessage) throws XMPPException, SmackException.NotConnectedException;

}
