/*
 * Drives Interstitial through the stub SDK in the order Init, Create, LoadAds, ShowAds and
 * Destory, and checks the event strings it records. The stub loader answers on the calling thread,
 * so readiness and events can be asserted right after each call. A load asks for a size that
 * follows the screen's orientation. One load allows only one show. A reload that fails clears
 * readiness, and an empty code id keeps the ad from being created at all.
 */
package com.jalretro.sxtoutiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.Arrays;

public class InterstitialTest extends AdTestBase {
    /**
     * JUnit makes a new test instance for every test method, so each test starts from an
     * Interstitial that has never been loaded.
     */
    private final Interstitial interstitial = new Interstitial();

    @Test
    public void interstitialLoadsShowsAndCloses() {
        interstitial.Init("inter", "601");
        interstitial.Create();
        interstitial.LoadAds();
        // Ready with no waiting, because the stub TTAdNative calls back before LoadAds returns.
        assertTrue(interstitial.AdsIsReady());
        // Portrait 320 wide: 1.5 times as high.
        assertTrue(lastRequest().startsWith("loadInteractionAd code=601 size=320x480"));
        // The stub TTInteractionAd reports shown and then dismissed during this call, which gives
        // the opened and closed events.
        interstitial.ShowAds();
        assertEquals(Arrays.asList("loaded inter", "opened inter", "closed inter"), events);
        interstitial.Destory();
        assertFalse(interstitial.IsCreated());
    }

    @Test
    @Config(qualifiers = "w600dp-h320dp-land")
    public void landscapeSizeIsWiderThanHigh() {
        interstitial.Init("inter", "602");
        interstitial.Create();
        interstitial.LoadAds();
        assertTrue(lastRequest().contains("size=480x320"));
    }

    @Test
    public void shownAtMostOncePerLoad() {
        interstitial.Init("inter", "603");
        interstitial.Create();
        interstitial.LoadAds();
        interstitial.ShowAds();
        // The second show finds the ad already used: the event list still holds only the three
        // events from the first show.
        interstitial.ShowAds();
        assertFalse(interstitial.AdsIsReady());
        assertEquals(Arrays.asList("loaded inter", "opened inter", "closed inter"), events);
        // A fresh load makes the ad showable again, adding loaded, opened and closed for 3 + 3 = 6
        // events.
        interstitial.LoadAds();
        interstitial.ShowAds();
        assertEquals(6, events.size());
    }

    @Test
    public void failedReloadLeavesInterstitialNotReady() {
        interstitial.Init("inter", "604");
        interstitial.Create();
        interstitial.LoadAds();
        // Without a valid app id, the stub loader reports error 40000 instead of an ad.
        withoutAppId(new Runnable() {
            public void run() {
                interstitial.LoadAds();
            }
        });
        // The ad from the first, successful load does not count once a later load has failed.
        assertFalse(interstitial.AdsIsReady());
    }

    @Test
    public void emptyCodeIdLeavesInterstitialUncreated() {
        // An empty code id: Create creates nothing and LoadAds records no event, not even a
        // failure.
        interstitial.Init("inter", "");
        interstitial.Create();
        interstitial.LoadAds();
        assertFalse(interstitial.IsCreated());
        assertTrue(events.isEmpty());
    }
}
