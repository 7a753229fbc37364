// Stand-in for the ad network's SDK: loads placeholder ads at once, with no server. An empty code
// id fails; a splash slot whose accepted size is zero fails to render.
package com.bytedance.sdk.openadsdk;

import android.text.TextUtils;

public class TTAdNative {
    /**
     * The timeout is ignored; every answer comes before this returns.
     */
    public void loadSplashAd(AdSlot slot, CSJSplashAdListener listener, int timeout) {
        if (TextUtils.isEmpty(slot.codeId)) {
            listener.onSplashLoadFail(new CSJAdError("empty code id"));
            return;
        }
        listener.onSplashLoadSuccess();
        CSJSplashAd ad = new CSJSplashAd();
        if (slot.imageWidth <= 0 || slot.imageHeight <= 0) {
            listener.onSplashRenderFail(ad, new CSJAdError("accepted size is zero"));
        } else {
            listener.onSplashRenderSuccess(ad);
        }
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        if (TextUtils.isEmpty(slot.codeId)) {
            // Always code 400 here.
            listener.onError(400, "empty code id");
            return;
        }
        TTRewardVideoAd ad = new TTRewardVideoAd(slot);
        listener.onRewardVideoAdLoad(ad);
        listener.onRewardVideoCached();
        listener.onRewardVideoCached(ad);
    }

    public interface CSJSplashAdListener {
        void onSplashLoadSuccess();

        void onSplashLoadFail(CSJAdError csjAdError);

        void onSplashRenderSuccess(CSJSplashAd csjSplashAd);

        void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoCached();

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached(TTRewardVideoAd ad);
    }
}
