/*
 * Stand-in for the iFlytek speech SDK's InitListener: told, on the main thread, that a
 * recogniser is ready (code 0).
 */
package com.iflytek.cloud;

public interface InitListener {

    void onInit(int code);
}
