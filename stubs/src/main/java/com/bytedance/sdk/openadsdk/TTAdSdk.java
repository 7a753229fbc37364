// Stand-in for the ad network's SDK: no ad service and no server behind it; the ads are local
// placeholders (see TTAdNative).
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;

public class TTAdSdk {
    private static final TTAdSdk adManager = new TTAdSdk();

    // Hands the application context to the SDK's downloader.
    public static void init(Context context) {
        // The SDK's init also takes a config; this one only records the context.
        DownloadComponentManager.setAppContext(context.getApplicationContext());
    }

    public static TTAdSdk getAdManager() {
        return adManager;
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }
}
