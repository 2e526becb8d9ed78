/* Stand-in for simple-fb (not served on Maven Central; sign-in service): plain stand-in, not a
 * rebuild. */
package com.sromku.simple.fb.listeners;

public interface OnLogoutListener {

    void onLogout();
}
