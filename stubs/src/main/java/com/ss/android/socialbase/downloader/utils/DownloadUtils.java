// Replacement for the ad SDK's downloader library: its utilities.
package com.ss.android.socialbase.downloader.utils;

import java.io.Closeable;
import java.io.IOException;

public class DownloadUtils {
    // Closes each one that is not null; a failing close is not thrown on.
    public static void safeClose(Closeable... closeables) {
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
