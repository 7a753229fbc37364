// Replacement for the ad SDK's downloader library: its logger, on android.util.Log under "Logger".
package com.ss.android.socialbase.downloader.logger;

import android.util.Log;

public class Logger {
    public static void d(String msg) {
        Log.d("Logger", msg);
    }
}
