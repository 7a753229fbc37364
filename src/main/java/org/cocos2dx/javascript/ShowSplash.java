/*
 * Requests a splash ad sized to a given FrameLayout and shows it inside that layout once it
 * renders. initAd stores the container and context in static fields, creates the loader and posts
 * loadAd to the UI thread of AppActivity.adActivity. The render callback puts the view into the
 * container and attaches a SplashAdListener, which clears the container when the ad closes. It
 * adds a SplashDownloadListener for interaction type 4. Load and render failures are only logged,
 * and nothing here retries.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.ss.android.socialbase.downloader.logger.Logger;

import java.lang.ref.WeakReference;

// 拉取开屏广告
public class ShowSplash {
    private final static int AD_TIME_OUT = 3000;
    private static boolean mIsSplashClickEye;
    private static FrameLayout mSplashContainer;
    private static CSJSplashAd mSplashAd;
    private static TTAdNative mTTAdNative;
    private static Context _context;

    // 启动开屏广告
    public static void initAd(FrameLayout mSplashContainer, Context context) {
        Log.d("摸鱼", "initAd: 初始化showsplash");
        _context = context;
        ShowSplash.mSplashContainer = mSplashContainer;
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(_context);
        AppActivity.adActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadAd();
            }
        });
    }

    /**
     * Must run after initAd, which sets mSplashContainer and mTTAdNative.
     */
    public static void loadAd() {
        float expressWidth;
        float expressHeight;
        float density = AppActivity.adActivity.getResources().getDisplayMetrics().density;
        // getWidth and getHeight are in pixels and return 0 until the container has been laid out,
        // which makes both requested sizes 0.
        float containerWidth = mSplashContainer.getWidth();
        float containerHeight = mSplashContainer.getHeight();
        //px转dp代码
        expressWidth = containerWidth / density;
        expressHeight = containerHeight / density;

        // The express size is in dp while the image size stays in pixels. For example, a 1080x1920
        // container at density 3.0 asks for 360x640 dp and 1080x1920 px.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdId.SplashId)
                .setExpressViewAcceptedSize(expressWidth, expressHeight)// 设置期望视图的宽高
                .setImageAcceptedSize((int) containerWidth, (int) containerHeight)
                .build();
        /**
         * 加载开屏广告，在渲染成功的回调中保存广告对象并展示
         */
        SplashAdListener adListener = new SplashAdListener(AppActivity.adActivity, mIsSplashClickEye);
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadSuccess() {
                // A successful load alone shows nothing; the view appears only in
                // onSplashRenderSuccess.
                log("开屏加载成功");
            }

            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                String msg = "开屏加载失败：" + csjAdError.getMsg();
                log(msg);
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                // A null ad is ignored, and mSplashAd keeps its previous value.
                if (csjSplashAd == null) {
                    return;
                }
                //获取SplashView
                mSplashAd = csjSplashAd;
                mSplashAd.showSplashView(mSplashContainer);
                //设置SplashView的交互监听器
                mSplashAd.setSplashAdListener(adListener);
                // Only an ad reporting interaction type 4 gets a download listener. Each rendered
                // ad gets a new one, so the once-only progress log starts over per ad.
                if (csjSplashAd.getInteractionType() == 4) {
                    SplashDownloadListener downloadListener = new SplashDownloadListener();
                    mSplashAd.setDownloadListener(downloadListener);
                }
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                String msg = "开屏加载错误：" + csjAdError.getMsg();
                log(msg);
            }

        }, AD_TIME_OUT);
    }

    private static void log(String msg) {
        Log.d("摸鱼", msg);
    }

    public static class SplashAdListener implements CSJSplashAd.SplashAdListener {
        private boolean mIsSplashClickEye;
        public WeakReference<Activity> mContextRef;

        public SplashAdListener(Activity context, boolean isSplashClickEye) {
            // The activity is held weakly, so once it is collected, get returns null and the log
            // helper below stays silent.
            mContextRef = new WeakReference<>(context);
            mIsSplashClickEye = isSplashClickEye;
        }

        /**
         * A message reaches Logger only while the activity is still reachable and the text is
         * non-empty. The context is checked but not otherwise used.
         */
        private void log(Context context, String msg) {
            if (context != null && !TextUtils.isEmpty(msg)) {
                Logger.d(msg);
            }
        }

        @Override
        public void onSplashAdShow(CSJSplashAd csjSplashAd) {
            log(mContextRef.get(), "开屏广告展示");
        }

        @Override
        public void onSplashAdClick(CSJSplashAd csjSplashAd) {
            log(mContextRef.get(), "开屏广告点击");
        }

        @Override
        public void onSplashAdClose(CSJSplashAd csjSplashAd, int closeType) {
            // Close types 1, 2 and 3 clear the container. Unknown types return and leave the
            // splash view in place.
            switch (closeType) {
                case 1:
                    log(mContextRef.get(), "开屏广告点击跳过 ");
                    break;
                case 2:
                    log(mContextRef.get(), "开屏广告点击倒计时结束");
                    break;
                case 3:
                    log(mContextRef.get(), "点击跳转");
                    break;
                default:
                    return;
            }
            // mSplashContainer is the static container from initAd, so this removes the splash
            // view that the render callback placed there.
            mSplashContainer.removeAllViews();
        }
    }

    public static class SplashDownloadListener implements TTAppDownloadListener {
        /**
         * Lets the downloading message appear once per listener however often progress is
         * reported. Pause, failure, finish and install log every time.
         */
        private boolean hasShow = false;

        public SplashDownloadListener() {
        }

        @Override
        public void onIdle() {
        }

        @Override
        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            if (!this.hasShow) {
                Logger.d("下载中...");
                this.hasShow = true;
            }

        }

        @Override
        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            Logger.d("下载暂停...");
        }

        @Override
        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            Logger.d("下载失败...");
        }

        @Override
        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            Logger.d("下载完成...");
        }

        @Override
        public void onInstalled(String fileName, String appName) {
            Logger.d("安装完成...");
        }
    }
}
