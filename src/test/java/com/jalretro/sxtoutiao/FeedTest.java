/*
 * Checks the Feed placement. Each load asks for three ads, and ShowAds draws one cached ad into
 * the container, taking them from the last. A new load starts when the cache runs out. The view
 * class follows each ad's image mode, so the tests check it along with the ad's title. Size and
 * bottom-centre position are set before Create, as the game does.
 */
package com.jalretro.sxtoutiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.jalretro.sxtoutiao.ad.GroupPicFeedView;
import com.jalretro.sxtoutiao.ad.LargePicFeedView;
import com.jalretro.sxtoutiao.ad.SmallPicFeedView;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class FeedTest extends AdTestBase {
    private final Feed feed = new Feed();

    private FrameLayout createFeed(String codeId) {
        feed.Init("feed", codeId);
        feed.SetBannerSize(439, 366);
        // Code 1 is bottom centre in SXPluginAdsUtils; the first test reads it back as the
        // container's gravity.
        feed.SetBannerPos(1);
        feed.Create();
        return layer.getChildCount() == 0 ? null : (FrameLayout) layer.getChildAt(0);
    }

    private static String shownTitle(FrameLayout adContainer) {
        // Reads the title of the view that ShowAds placed as the container's first child.
        return ((TextView) adContainer.getChildAt(0).findViewById(R.id.tv_feed_title)).getText().toString();
    }

    @Test
    public void feedLoadsShowsAndHides() {
        FrameLayout adContainer = createFeed("801");
        feed.LoadAds();
        // Reported once the load returns, with nothing shown yet.
        assertEquals(Collections.singletonList("loaded feed"), events);
        assertTrue(lastRequest().startsWith("loadFeedAd code=801 size=439x366 count=3"));

        feed.ShowAds();
        // The last of the three ads, image mode 4: the group view.
        assertTrue(adContainer.getChildAt(0) instanceof GroupPicFeedView);
        assertEquals("Ad 801-3", shownTitle(adContainer));
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) adContainer.getLayoutParams();
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, params.gravity);
        assertEquals(439, params.width);

        feed.HideAds();
        // HideAds empties the container rather than hiding it.
        assertEquals(0, adContainer.getChildCount());
        feed.Destory();
        assertEquals(0, layer.getChildCount());
        assertFalse(feed.IsCreated());
    }

    @Test
    public void adsShowFromTheLastAndReloadWhenUsedUp() {
        FrameLayout adContainer = createFeed("802");
        feed.LoadAds();
        feed.ShowAds();
        feed.ShowAds();
        assertTrue(adContainer.getChildAt(0) instanceof LargePicFeedView);
        assertEquals("Ad 802-2", shownTitle(adContainer));
        // Ad 1 is the last one cached, and using it starts the next load, which is why two loaded
        // events follow.
        feed.ShowAds();
        assertTrue(adContainer.getChildAt(0) instanceof SmallPicFeedView);
        assertEquals("Ad 802-1", shownTitle(adContainer));
        // The cache ran out: a new load of three.
        assertEquals(Arrays.asList("loaded feed", "loaded feed"), events);
        feed.ShowAds();
        // The show takes the last ad of the second batch of three.
        assertEquals("Ad 802-6", shownTitle(adContainer));
        // Each show replaces the previous view instead of adding another.
        assertEquals(1, adContainer.getChildCount());
    }

    @Test
    public void adWithoutViewShowsNothing() throws Exception {
        FrameLayout adContainer = createFeed("804");
        // A loaded ad whose image mode has no view.
        Field cache = Feed.class.getDeclaredField("feedAds");
        // The cache field is private, so reflection puts one ad in it without any load.
        cache.setAccessible(true);
        cache.set(feed, new ArrayList<>(Collections.singletonList(new TTFeedAd("Ad", "", "", null, null, 2, 9, null))));
        feed.ShowAds();
        assertEquals(0, adContainer.getChildCount());
    }

    @Test
    public void destoryFromPluginThreadRemovesFeed() throws Exception {
        createFeed("805");
        feed.LoadAds();
        feed.ShowAds();
        // Laid out on screen, so a change off the UI thread is refused.
        idle();
        Thread plugin = new Thread(new Runnable() {
            public void run() {
                // Destory is called from a thread other than the main one.
                feed.Destory();
            }
        });
        plugin.start();
        plugin.join();
        // Lets any work posted to the main looper run before the layer is checked.
        idle();
        assertEquals(0, layer.getChildCount());
    }

    @Test
    public void failedLoadReportsFixedText() {
        final FrameLayout adContainer = createFeed("803");
        withoutAppId(new Runnable() {
            public void run() {
                feed.LoadAds();
            }
        });
        feed.ShowAds();
        // The text is fixed and carries none of the ad SDK's error, unlike FullScreenVideo's
        // failure message.
        assertEquals(Collections.singletonList("failed feed: FeedAdLoaded: ad is null!"), events);
        assertEquals(0, adContainer.getChildCount());
    }

    @Test
    public void emptyCodeIdLeavesFeedUncreated() {
        assertEquals(null, createFeed(""));
        feed.LoadAds();
        feed.ShowAds();
        assertFalse(feed.IsCreated());
        // An uncreated feed sends no events at all, not even a failure.
        assertTrue(events.isEmpty());
    }
}
