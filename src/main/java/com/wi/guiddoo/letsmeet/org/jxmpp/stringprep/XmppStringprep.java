package com.wi.guiddoo.letsmeet.org.jxmpp.stringprep;

import org.jxmpp.stringprep.XmppStringprepException;

/**
 * Each method applies one XMPP stringprep profile to a single address part and throws when the
 * input cannot be prepared.
 */
public interface XmppStringprep {

    /**
     * Implements the XMPP nodeprep (Local Part only) profile of stringprep.
     *
     * @return a string prepared by the profile.
     */
    String localprep(String localpart) throws XmppStringprepException;

    /**
     * Implements the XMPP nameprep (Domain Part only) profile of stringprep.
     *
     * @return a string prepared by the profile.
     */
    String domainprep(String domainpart) throws XmppStringprepException;

    /**
     * Implements the XMPP resourceprep (Resource Part only) profile of stringprep.
     *
     * @return a string prepared by the profile.
     */
    String resourceprep(String resourcepart) throws XmppStringprepException;
}
