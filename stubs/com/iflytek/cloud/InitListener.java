/*
 * Stand-in for the speech SDK's InitListener. The speech SDK is served by no registry and its
 * cloud service can't be had here; see RecognizerDialog.
 */
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
