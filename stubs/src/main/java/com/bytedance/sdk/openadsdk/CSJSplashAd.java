// Stand-in for the ad network's SDK: a placeholder splash download ad (interaction type 4). Its
// body is a solid colour with a "跳过" button: the button closes it (type 1), so does the end of a
// 5-second countdown (2); a tap on the body is a click that downloads and installs the app, then
// jumps (3). Only the first close counts.
package com.bytedance.sdk.openadsdk;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

public class CSJSplashAd {
    private SplashAdListener listener;
    private TTAppDownloadListener downloadListener;
    private boolean closed;

    public void showSplashView(ViewGroup container) {
        View body = new View(container.getContext());
        body.setBackgroundColor(Color.rgb(255, 152, 0));
        body.setOnClickListener(v -> {
            listener.onSplashAdClick(this);
            for (long currBytes = 0; currBytes <= 100; currBytes += 50) {
                // Fixed progress sent all at once, with no real download or install behind it.
                downloadListener.onDownloadActive(100, currBytes, "app.apk", "app");
            }
            downloadListener.onDownloadFinished(100, "app.apk", "app");
            downloadListener.onInstalled("app.apk", "app");
            close(3);
        });
        Button skip = new Button(container.getContext());
        skip.setText("跳过");
        skip.setOnClickListener(v -> close(1));
        container.addView(body);
        container.addView(skip, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        // The listener is set after this call, so it hears of the show from the UI thread's queue.
        container.post(() -> listener.onSplashAdShow(this));
        container.postDelayed(() -> close(2), 5000);
    }

    private void close(int closeType) {
        if (!closed) {
            closed = true;
            listener.onSplashAdClose(this, closeType);
        }
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public int getInteractionType() {
        return 4;
    }

    public void setDownloadListener(TTAppDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd csjSplashAd);

        void onSplashAdClick(CSJSplashAd csjSplashAd);

        void onSplashAdClose(CSJSplashAd csjSplashAd, int closeType);
    }
}
