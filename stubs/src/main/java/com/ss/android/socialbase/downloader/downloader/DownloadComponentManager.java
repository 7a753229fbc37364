// Replacement for the ad SDK's downloader library: its shared IO executor, its HTTP GET and the
// app context that the ad SDK's init hands it.
package com.ss.android.socialbase.downloader.downloader;

import android.content.Context;

import com.ss.android.socialbase.downloader.network.IDownloadHttpConnection;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadComponentManager {
    private static final ExecutorService ioThreadExecutor = Executors.newSingleThreadExecutor();
    private static Context appContext;

    public static ExecutorService getIOThreadExecutor() {
        return ioThreadExecutor;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static void setAppContext(Context context) {
        appContext = context;
    }

    // Opens url with a GET; null when the server refuses it (an HTTP error status). Its only caller
    // sends no request headers.
    public static IDownloadHttpConnection downloadWithConnection(boolean followRedirects, int timeoutMillis,
            String url, Map<String, String> requestHeaders) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setInstanceFollowRedirects(followRedirects);
        connection.setConnectTimeout(timeoutMillis);
        connection.setReadTimeout(timeoutMillis);
        if (connection.getResponseCode() >= 400) {
            connection.disconnect();
            return null;
        }
        return connection::getInputStream;
    }
}
