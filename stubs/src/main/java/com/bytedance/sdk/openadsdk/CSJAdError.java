// Stand-in for the ad network's SDK: an ad's load or render error.
package com.bytedance.sdk.openadsdk;

/**
 * Carries a message only; the SDK's error also has a code.
 */
public class CSJAdError {
    private final String msg;

    CSJAdError(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
