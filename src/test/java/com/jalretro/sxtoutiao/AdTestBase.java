/*
 * Base for the placement tests. Before each test it builds and starts the activity, which runs
 * SXPluginSDK.Init, and keeps the fresh overlay layer. It also installs a listener that turns
 * every callback into one line in events, such as "loaded banner" or "failed feed: message". Tests
 * compare events with the exact lines they expect. The helpers run queued main-thread work, read
 * the last ad request from the log, and run a block under an invalid app id.
 */
package com.jalretro.sxtoutiao;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.dralaren.diary.detective11.UnityPlayerActivity;
import com.jalretro.sxpluginsdk.SXADSListener;
import com.jalretro.sxpluginsdk.SXPluginSDK;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app and hands the plugin SDK a listener that records what the game would hear.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AdTestBase {
    protected Activity activity;
    protected FrameLayout layer;
    protected final List<String> events = new ArrayList<>();

    @Before
    public void startApp() {
        activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        // Read after the activity is built, since each build replaces the static layer.
        layer = SXPluginSDK.GetFrameLayer();
        SXPluginSDK.SetADSListener(new SXADSListener() {
            public void onAdLoaded(String id) {
                events.add("loaded " + id);
            }

            public void onAdFailedToLoad(String id, String message) {
                events.add("failed " + id + ": " + message);
            }

            public void onAdOpened(String id) {
                events.add("opened " + id);
            }

            public void onAdClosed(String id) {
                events.add("closed " + id);
            }

            public void onAdStarted(String id) {
                events.add("started " + id);
            }

            public void onAdRewarded(String id, String reward, float amount) {
                // Only the id and the reward text are recorded; the amount is not.
                events.add("rewarded " + id + ": " + reward);
            }
        });
    }

    protected static void idle() {
        // Runs the tasks queued on the main looper, so posted view changes take effect before a
        // check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // The ad requests the ad SDK received, as it logs them.
    protected static String lastRequest() {
        List<ShadowLog.LogItem> requests = ShadowLog.getLogsForTag("TTAdNative");
        // Gives null when nothing has been logged under the tag.
        return requests.isEmpty() ? null : requests.get(requests.size() - 1).msg;
    }

    // Runs with the ad SDK started on app id "0", as when the meta-data is absent; then restores it.
    protected void withoutAppId(Runnable run) {
        // Starting the manager first means its own init has already run and can't later replace
        // the "0" one.
        AdSdkManager.getInstance();
        // Bundle.getInt yields an int, so it is turned into the string that appId takes.
        String appId = "" + SXPluginSDK.GetAppInfo().metaData.getInt("TouTiaoADS_APP_ID");
        TTAdSdk.init(activity, new TTAdConfig.Builder().appId("0").build());
        try {
            run.run();
        } finally {
            // Restores the same app id and app name the manager starts with, even when the block
            // throws.
            TTAdSdk.init(activity, new TTAdConfig.Builder().appId(appId).appName(SXPluginSDK.GetPackageName()).build());
        }
    }
}
