/*
 * Runs the game activity and sets up its ads. onCreate initialises the ad SDK, stacks a
 * full-screen frame over the game view, starts the splash ad in that frame on a later UI-thread
 * turn, and sets up the reward ad. The activity is kept in a static field so that static code such
 * as JavaToJs can reach it. Script text passed to JavaToJs runs on the engine's GL thread.
 */
package org.cocos2dx.javascript;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTAdSdk;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

// 游戏主界面: starts the game and its ads.
public class AppActivity extends Cocos2dxActivity {
    /**
     * Set in every onCreate, so it holds the latest activity; JavaToJs before any onCreate would
     * throw NullPointerException on it.
     */
    public static AppActivity adActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adActivity = this;
        TTAdSdk.init(this);
        // 开屏广告容器, over the game view
        final FrameLayout splashContainer = new FrameLayout(this);
        // Added after the content view that the parent's onCreate set, so it is the content
        // frame's second child and draws on top of the game.
        addContentView(splashContainer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // loadAd reads the container's size, so the splash starts once the container is laid out.
        splashContainer.post(new Runnable() {
            @Override
            public void run() {
                ShowSplash.initAd(splashContainer, AppActivity.this);
            }
        });
        ShowRewardAd.initAd(this);
    }

    // Java 调用 JS
    public static void JavaToJs(final String js) {
        // The script is queued to the engine's GL thread instead of running on the caller's
        // thread.
        adActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(js);
            }
        });
    }
}
