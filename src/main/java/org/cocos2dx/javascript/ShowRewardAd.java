/*
 * Loads one rewarded video ad ahead of time and shows it on request, passing script strings to
 * AppActivity.JavaToJs when a reward is earned. initAd creates the loader and starts a load. The
 * load callback caches the ad and sets isLoaded, and show hands the ad to the activity once and
 * clears both. Another loadRewardAd call is needed before the next show. The static isCompleted
 * flag is set when playback ends, cleared on skip or on a new show, and read when the ad closes.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.ss.android.socialbase.downloader.logger.Logger;

// 激励广告
public class ShowRewardAd {
    private static final String TAG = "摸鱼";
    private static TTAdNative mTTAdNative;
    private static RewardVideoLoadListener mAdLoadListener;
    private static boolean isLoaded = false;
    private static boolean isCompleted = false;

    public static void initAd(Context context) {
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(context);
        loadRewardAd();
    }

    public static void loadRewardAd() {
        // While a loaded ad has not been shown, further loads are ignored; only showAd clears this
        // flag.
        if(isLoaded)
            return;

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdId.RewardId)
                .setAdLoadType(TTAdLoadType.LOAD)
                .setRewardAmount(123)
                .setRewardName("激励")    //奖励的名称
                .build();

        /**
         * 加载广告，在加载成功的回调中保存广告对象，供展示使用
         */
        mAdLoadListener = new RewardVideoLoadListener(AppActivity.adActivity);
        // The listener just created replaces any earlier one, so show() always uses the listener
        // of the latest load, bound to AppActivity.adActivity.
        mTTAdNative.loadRewardVideoAd(adSlot, mAdLoadListener);
    }

    /**
     * Calling this before initAd has run leaves mAdLoadListener null and throws a
     * NullPointerException.
     */
    public static void show(){
        mAdLoadListener.showAd();
    }

    // 激励广告 广告监听
    private static class RewardAdInteractionListener implements TTRewardVideoAd.RewardAdInteractionListener {

        public RewardAdInteractionListener(Context context) {
        }

        @Override
        public void onAdShow() {
            Log.d(TAG, "Callback --> rewardVideoAd show");
        }

        @Override
        public void onAdVideoBarClick() {
            Log.d(TAG, "Callback --> rewardVideoAd bar click");
        }


        @Override
        public void onAdClose() {
            Log.d(TAG, "Callback --> rewardVideoAd close");
            // Only a video played to the end pays out here. onSkippedVideo clears the flag, and
            // showAd resets it before each display.
            if (isCompleted){
                // 下发奖励
                AppActivity.JavaToJs("window.sdkMgr.curSDK.adSuccess()");
            }
        }

        @Override
        public void onVideoComplete() {
            Logger.d("Callback --> rewardVideoAd complete");
            isCompleted = true;
        }

        @Override
        public void onVideoError() {
            Log.d(TAG, "Callback --> rewardVideoAd error");
        }


        @Override
        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {

        }

        /**
         * 此方法会在视频跳过时被回调
         */
        @Override
        public void onSkippedVideo() {
            Log.d(TAG, "Callback --> rewardVideoAd has onSkippedVideo");
            isCompleted = false;
        }

        // 激励广告到账回调
        @Override
        public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
            // This path is separate from onAdClose. A single view that both completes and gets a
            // valid reward of type 0 therefore sends both script calls.
            if (!isRewardValid) {
                Log.d(TAG, "onRewardArrived: 不满足奖励下发条件");
                Log.d(TAG, "错误信息："+extraInfo);
            } else {
                if (rewardType == 0){
                    Log.d(TAG, "onRewardArrived: 下发奖励");
                    AppActivity.JavaToJs("window.Moyu.platform.onAdMsg('0')");
                }
            }
        }
    }

    private static class RewardVideoLoadListener implements TTAdNative.RewardVideoAdListener {
        private TTRewardVideoAd rewardVideoAd;
        private final Activity activity;

        public RewardVideoLoadListener(Activity activity) {
            this.activity = activity;
        }

        public void showAd(){
            if (rewardVideoAd != null && isLoaded){
                // Resetting before display keeps a previous completion from paying out for this
                // ad. Clearing the ad afterwards makes a second show log a message instead of
                // replaying.
                isCompleted = false;
                isLoaded = false;
                rewardVideoAd.showRewardVideoAd(activity);
                rewardVideoAd = null;
            }
            else {
                Log.d(TAG, "当前广告未加载好，请先加载广告");
            }
        }

        public void cacheAd(TTRewardVideoAd ad){
            // Only the first ad is kept while one is held. When onRewardVideoCached delivers an ad
            // after onRewardVideoAdLoad already cached one, that ad is ignored.
            if(rewardVideoAd != null)
                return;
            rewardVideoAd = ad;
            rewardVideoAd.setRewardAdInteractionListener(new RewardAdInteractionListener(activity));
        }

        @Override
        public void onError(int code, String message) {
            Log.d(TAG, "Callback --> onError: " + code + ", " + message);
        }

        //视频广告加载后，视频资源缓存成功的回调
        @Override
        public void onRewardVideoCached() {
        }

        //视频广告素材加载到，如title,視頻url等，不包括視頻文件
        @Override
        public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
            Log.d(TAG, "Callback --> onRewardVideoAdLoad");
            cacheAd(ad);
            isLoaded = true;
        }


        @Override
        public void onRewardVideoCached(TTRewardVideoAd ad) {
            Log.d(TAG, "Callback --> onRewardVideoCached");
            cacheAd(ad);
        }
    }
}
