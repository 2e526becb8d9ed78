/* Stand-in for the Facebook SDK (sign-in service): plain stand-in, not a rebuild. */
package com.facebook;

public enum HttpMethod {
    /**
     * Only GET here; the SDK also has POST and DELETE.
     */
    GET
}
