/* Stand-in for Google Play Services plus (not served on Maven Central; sign-in service): plain
 * stand-in, not a rebuild. */
package com.google.android.gms.plus;

import com.google.android.gms.common.api.GoogleApiClient;

public final class Account {

    Account() {
    }

    /** The stand-in always signs in with the account of the stub settings, so there is no choice to forget. */
    public void clearDefaultAccount(GoogleApiClient client) {
    }
}
