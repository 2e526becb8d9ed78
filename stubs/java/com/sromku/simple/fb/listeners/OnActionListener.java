/* Stand-in for simple-fb (not served on Maven Central; sign-in service): plain stand-in, not a
 * rebuild. Base of the listeners for a request's result; every callback does
 * nothing unless overridden. */
package com.sromku.simple.fb.listeners;

public abstract class OnActionListener<T> {

    public void onThinking() {
    }

    public void onFail(String reason) {
    }

    public void onException(Throwable throwable) {
    }

    public void onComplete(T response) {
    }
}
