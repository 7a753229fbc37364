/*
 * Starts the game activity under Robolectric and checks the splash and reward ads. It reads the
 * views they add to the content frame and the log lines they leave: tags "摸鱼" and "Logger" for the
 * ad code, "JsBridge" for scripts sent to the game. The SDK stubs answer at once, so the only
 * waiting is on the main looper's clock for the 5-second countdowns. Each change to static state,
 * the AdId fields or the held reward ad, is undone before the test ends so tests stay independent.
 */
package org.cocos2dx.javascript;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    private AppActivity activity;

    @Before
    public void startApp() {
        activity = Robolectric.setupActivity(AppActivity.class);
    }

    // ShowRewardAd holds one ad across tests: drop it, so that the next start preloads again.
    @After
    public void dropRewardAd() {
        ShowRewardAd.show();
    }

    /**
     * Content frame children: 0 is the game view, 1 the splash container added in onCreate, 2 the
     * reward video once shown.
     */
    private View content(int index) {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(index);
    }

    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    private static boolean logged(String tag, String prefix) {
        return logs(tag).stream().anyMatch(msg -> msg.startsWith(prefix));
    }

    @Test
    public void startShowsTheSplashInItsContainerAndPreloadsTheRewardVideo() {
        FrameLayout splashContainer = (FrameLayout) content(1);
        // The stub's ad body and its skip button.
        assertEquals(2, splashContainer.getChildCount());
        assertTrue(logs("摸鱼").contains("开屏加载成功"));
        // The show callback is posted to the main looper, and it has run by the time setupActivity
        // returns.
        assertTrue(logs("Logger").contains("开屏广告展示"));
        assertTrue(logs("摸鱼").contains("Callback --> onRewardVideoAdLoad"));
    }

    @Test
    public void splashSkipAndCountdownEndEmptyTheContainer() {
        ViewGroup splashContainer = (ViewGroup) content(1);
        // Child 1 is the skip button, close type 1.
        splashContainer.getChildAt(1).performClick();
        assertEquals(0, splashContainer.getChildCount());

        // A fresh start, so that this time the countdown closes the splash.
        activity = Robolectric.setupActivity(AppActivity.class);
        splashContainer = (ViewGroup) content(1);
        // Runs the stub's 5-second delayed close, type 2.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(0, splashContainer.getChildCount());
        // Log lines pile up over both starts within this test, so both closes are found.
        assertTrue(logs("Logger").containsAll(List.of("开屏广告点击跳过 ", "开屏广告点击倒计时结束")));
    }

    @Test
    public void splashJumpEmptiesTheContainerAndLogsItsDownloadOnce() {
        ViewGroup splashContainer = (ViewGroup) content(1);
        // Child 0 is the ad body: a click, then progress, finish, install and close type 3.
        splashContainer.getChildAt(0).performClick();
        assertEquals(0, splashContainer.getChildCount());
        List<String> lines = logs("Logger");
        // The stub reports progress three times (0, 50 and 100 of 100 bytes), yet the line is
        // expected only once.
        assertEquals(1, Collections.frequency(lines, "下载中..."));
        assertTrue(lines.containsAll(List.of("开屏广告点击", "下载完成...", "安装完成...", "点击跳转")));
    }

    @Test
    public void splashLoadAndRenderFailuresAreLogged() {
        // A container that is not laid out yet asks for a size of 0.
        ShowSplash.initAd(new FrameLayout(activity), activity);
        assertTrue(logged("摸鱼", "开屏加载错误："));
        String splashId = AdId.SplashId;
        // An empty code id makes the stub's load fail before any render.
        AdId.SplashId = "";
        // Restored in finally so that a failure here cannot leave later tests with an empty id.
        try {
            ShowSplash.loadAd();
        } finally {
            AdId.SplashId = splashId;
        }
        assertTrue(logged("摸鱼", "开屏加载失败："));
    }

    @Test
    public void rewardVideoWatchedToTheEndAndClosedRewardsTheGame() {
        ShowRewardAd.show();
        // Past 5 seconds the video has ended and rewarded, so the press below only closes it.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        ((ViewGroup) content(2)).getChildAt(0).performClick();
        // Exactly onAdMsg('0') and then adSuccess, in that order.
        assertEquals(List.of("window.Moyu.platform.onAdMsg('0')", "window.sdkMgr.curSDK.adSuccess()"),
                logs("JsBridge"));
    }

    @Test
    public void skippedRewardVideoSendsNoAdSuccess() {
        ShowRewardAd.show();
        ((ViewGroup) content(2)).getChildAt(0).performClick();
        // The press removed the pending end, so waiting past 5 seconds brings no reward.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(List.of(), logs("JsBridge"));
    }

    @Test
    public void oneRewardVideoIsHeldAtATimeAndLoadErrorsAreLogged() {
        // A reward ad is already held from the start, so a count that stays at 1 shows that no
        // second load happened.
        ShowRewardAd.loadRewardAd();
        assertEquals(1, Collections.frequency(logs("摸鱼"), "Callback --> onRewardVideoAdLoad"));
        ShowRewardAd.show();
        // The first show used the held ad and nothing reloaded it, so the second show logs that
        // none is ready.
        ShowRewardAd.show();
        assertTrue(logs("摸鱼").contains("当前广告未加载好，请先加载广告"));

        String rewardId = AdId.RewardId;
        AdId.RewardId = "";
        try {
            ShowRewardAd.loadRewardAd();
        } finally {
            AdId.RewardId = rewardId;
        }
        assertTrue(logged("摸鱼", "Callback --> onError: "));
        // With the id restored, a new load succeeds.
        ShowRewardAd.loadRewardAd();
        assertEquals(2, Collections.frequency(logs("摸鱼"), "Callback --> onRewardVideoAdLoad"));
    }
}
