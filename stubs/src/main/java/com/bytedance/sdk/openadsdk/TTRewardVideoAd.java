// Stand-in for the ad network's SDK: a placeholder reward video, a solid colour over the activity
// with one button. The video ends after 5 seconds and rewards; the button reads "跳过" until then
// (a press skips), "关闭" after. Any press closes it.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

public class TTRewardVideoAd {
    private final AdSlot slot;
    private RewardAdInteractionListener listener;
    private boolean ended;

    TTRewardVideoAd(AdSlot slot) {
        this.slot = slot;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    // The game's scripts may call this off the UI thread.
    public void showRewardVideoAd(Activity activity) {
        activity.runOnUiThread(() -> {
            FrameLayout video = new FrameLayout(activity);
            video.setBackgroundColor(Color.rgb(40, 40, 90));
            Button button = new Button(activity);
            button.setText("跳过");
            Runnable end = () -> {
                ended = true;
                listener.onVideoComplete();
                // Always verified, with error code 0 and an empty message, as no server checks the
                // reward.
                listener.onRewardVerify(true, slot.rewardAmount, slot.rewardName, 0, "");
                listener.onRewardArrived(true, 0, new Bundle());
                button.setText("关闭");
            };
            button.setOnClickListener(v -> {
                video.removeCallbacks(end);
                if (!ended) {
                    listener.onSkippedVideo();
                }
                ((ViewGroup) video.getParent()).removeView(video);
                listener.onAdClose();
            });
            video.addView(button, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            activity.addContentView(video, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            listener.onAdShow();
            video.postDelayed(end, 5000);
        });
    }

    /**
     * onAdVideoBarClick and onVideoError are never called by this stub.
     */
    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onSkippedVideo();

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);
    }
}
