/*
 * Runs RewardBasedVideo against the stub SDK. There the load and the cache callbacks come at once,
 * so the ad is ready right after LoadAds. A show records started, rewarded and closed events. Only
 * one show is allowed per cached ad. A load that fails leaves nothing to show, and an empty code
 * id leaves the video uncreated.
 */
package com.jalretro.sxtoutiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Arrays;

public class RewardBasedVideoTest extends AdTestBase {
    private final RewardBasedVideo video = new RewardBasedVideo();

    @Test
    public void rewardVideoPlaysAndRewards() {
        video.Init("reward", "401");
        video.Create();
        video.LoadAds();
        assertTrue(video.AdsIsReady());
        // Unlike the interstitial, the requested size does not follow the 320-wide test screen.
        assertTrue(lastRequest().startsWith("loadRewardVideoAd code=401 size=1080x1920 count=1 orientation=1"));
        video.ShowAds();
        // The stub's four show callbacks give three events here.
        assertEquals(Arrays.asList("loaded reward", "started reward", "rewarded reward: complete",
                "closed reward"), events);
        video.Destory();
        assertFalse(video.IsCreated());
    }

    @Test
    public void oneShowPerCache() {
        video.Init("reward", "402");
        video.Create();
        video.LoadAds();
        video.ShowAds();
        // The repeated show adds nothing: the count stays at 4 (loaded plus the three show
        // events).
        video.ShowAds();
        assertFalse(video.AdsIsReady());
        assertEquals(4, events.size());
    }

    @Test
    public void notReadyWhenNothingWasCached() {
        video.Init("reward", "403");
        video.Create();
        // The load fails before any ad is cached, so the show below records nothing. Only the
        // failure is recorded, with the stub's code 40000 and its message.
        withoutAppId(new Runnable() {
            public void run() {
                video.LoadAds();
            }
        });
        video.ShowAds();
        assertFalse(video.AdsIsReady());
        assertEquals(Arrays.asList("failed reward: code: 40000 message: app id is not valid"), events);
    }

    @Test
    public void emptyCodeIdLeavesRewardVideoUncreated() {
        video.Init("reward", "");
        video.Create();
        video.LoadAds();
        assertFalse(video.IsCreated());
        assertTrue(events.isEmpty());
    }
}
