/*
 * Receives a request's outcome: onResponse gets the body text, and onError signals failure with no
 * details.
 */
package com.obrito.luqizhenhuasuan.okhttp;

public interface HttpCallBack {
    void onResponse(String response);

    void onError();

}
