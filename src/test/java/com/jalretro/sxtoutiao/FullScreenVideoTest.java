/*
 * Checks FullScreenVideo's ready state across load and show. AdsIsReady is false until a load
 * succeeds, and false again after one show. In this environment ShowAds reports opened and closed
 * at once. The tests also cover the orientation sent with the request and the failure text.
 */
package com.jalretro.sxtoutiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;

import java.util.Arrays;

public class FullScreenVideoTest extends AdTestBase {
    private final FullScreenVideo video = new FullScreenVideo();

    @Test
    public void videoLoadsShowsAndCloses() {
        video.Init("video", "701");
        video.Create();
        assertTrue(video.IsCreated());
        assertFalse(video.AdsIsReady());
        video.LoadAds();
        assertTrue(video.AdsIsReady());
        // Portrait screen: orientation 1.
        assertTrue(lastRequest().startsWith("loadFullScreenVideoAd code=701 size=1080x1920 count=1 orientation=1"));
        video.ShowAds();
        assertEquals(Arrays.asList("loaded video", "opened video", "closed video"), events);
        // Shown once: the next show needs another load.
        assertFalse(video.AdsIsReady());

        video.Destory();
        assertFalse(video.IsCreated());
        video.ShowAds();
        // Still three: ShowAds after Destory is ignored.
        assertEquals(3, events.size());
    }

    @Test
    public void adConstantOverridesOrientation() throws Exception {
        video.Init("video", "702");
        // TTAdConstant replaces the orientation the screen would give.
        video.SetOtherParam(new JSONObject().put("TTAdConstant", 2));
        video.Create();
        video.LoadAds();
        assertTrue(lastRequest().endsWith("orientation=2"));
    }

    @Test
    public void failedLoadLeavesVideoNotReady() {
        video.Init("video", "703");
        video.Create();
        withoutAppId(new Runnable() {
            public void run() {
                video.LoadAds();
            }
        });
        assertFalse(video.AdsIsReady());
        // Built from the ad SDK's code and message, with two spaces between them.
        assertEquals(Arrays.asList("failed video: code: 40000  message: app id is not valid"), events);
    }

    @Test
    public void emptyCodeIdLeavesVideoUncreated() {
        video.Init("video", "");
        video.Create();
        video.LoadAds();
        assertFalse(video.IsCreated());
        assertFalse(video.AdsIsReady());
        assertTrue(events.isEmpty());
    }
}
