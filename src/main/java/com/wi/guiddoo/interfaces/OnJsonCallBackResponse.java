package com.wi.guiddoo.interfaces;

/**
 * Receives the body of a request made through jsonrespose.JSON, on the main thread.
 */
public interface OnJsonCallBackResponse {

    /**
     * On success, response is the body, or empty when there is none. On failure, it is the error
     * body or the error message.
     */
    public void onJSONResponse(boolean isSuccess, String response);

}
