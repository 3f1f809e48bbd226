/*
 * Reports how SDK set-up ended: success, or a failure code with a message.
 */
package com.adsdk.mobile.ads.core.callback;

public interface InitCallback {

    void onSuccess();

    void onFailed(int code, String msg);
}
