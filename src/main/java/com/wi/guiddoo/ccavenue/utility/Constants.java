/*
 * Holds the gateway's transaction and JSON endpoint addresses, plus the "&" and "=" strings for
 * building key=value parameter strings.
 */
package com.wi.guiddoo.ccavenue.utility;

public class Constants {

    /**
     * Transaction URL.
     */
    public static final String TRANS_URL = "https://secure.ccavenue.com/transaction/initTrans";

    /**
     * JSON URL.
     */
    public static final String JSON_URL = "https://secure.ccavenue.com/transaction/transaction.do";

    /**
     * &
     */
    public static final String PARAMETER_SEP = "&";

    /**
     * =
     */
    public static final String PARAMETER_EQUALS = "=";

}
