/*
 * Drives a Banner through the calls the game makes and checks the overlay. Create adds one
 * container to the layer, and the first ad reaches it from the refresh timer's thread. ShowAds and
 * HideAds switch the container's visibility, and Destory removes it. Each test uses a fresh
 * Banner, and destroyBanner runs after every test, even a failing one, so no timer keeps running
 * into the next test.
 */
package com.jalretro.sxtoutiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.jalretro.sxtoutiao.ad.NativeBannerView;
import com.jalretro.sxtoutiao.ad.NativeRectView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

public class BannerTest extends AdTestBase {
    private final Banner banner = new Banner();

    @After
    public void destroyBanner() {
        // Cancels the refresh timer.
        banner.Destory();
    }

    private FrameLayout createBanner(String codeId, int sizeType, int width, int height) throws Exception {
        banner.Init("banner", codeId);
        // TTSizeType selects the view an ad is drawn with: in these tests 0 gives a NativeRectView
        // and 4 a NativeBannerView.
        banner.SetOtherParam(new JSONObject().put("TTSizeType", sizeType));
        banner.SetBannerSize(width, height);
        banner.Create();
        // Gives null when Create added no container, as with an empty code id.
        return layer.getChildCount() == 0 ? null : (FrameLayout) layer.getChildAt(0);
    }

    // The first ad arrives with the refresh timer's first tick, on the timer's thread.
    private static void waitForAd(FrameLayout adContainer) throws InterruptedException {
        // Up to 200 rounds of 20 ms, about 4 seconds. Each round also runs the main looper, so
        // work posted from the timer thread can run.
        for (int wait = 0; wait < 200 && adContainer.getChildCount() == 0; wait++) {
            Thread.sleep(20);
            idle();
        }
    }

    private static FrameLayout.LayoutParams params(View view) {
        return (FrameLayout.LayoutParams) view.getLayoutParams();
    }

    @Test
    public void bannerShowsLoadedAdThenHidesAndGoes() throws Exception {
        FrameLayout adContainer = createBanner("901", 0, 600, 300);
        assertTrue(banner.IsCreated());
        // The container stays hidden until ShowAds, yet the game has already heard loaded at
        // Create, before any ad arrived.
        assertEquals(View.GONE, adContainer.getVisibility());
        assertEquals(Collections.singletonList("loaded banner"), events);
        waitForAd(adContainer);
        // The request carries the code id and the 600 by 300 size set before Create, and asks for
        // one ad.
        assertTrue(lastRequest().startsWith("loadNativeAd code=901 size=600x300 count=1"));

        banner.ShowAds();
        assertEquals(View.VISIBLE, adContainer.getVisibility());
        NativeRectView view = (NativeRectView) adContainer.getChildAt(0);
        TextView title = view.findViewById(R.id.tv_native_title);
        assertEquals("Ad 901-1", title.getText().toString());

        banner.HideAds();
        assertEquals(View.GONE, adContainer.getVisibility());
        banner.Destory();
        assertFalse(banner.IsCreated());
        assertEquals(0, layer.getChildCount());
    }

    @Test
    public void sizeTypePicksBannerView() throws Exception {
        FrameLayout adContainer = createBanner("902", 4, 600, 90);
        waitForAd(adContainer);
        assertTrue(adContainer.getChildAt(0) instanceof NativeBannerView);
        assertTrue(lastRequest().contains("size=600x90"));
    }

    @Test
    @Config(qualifiers = "hdpi")
    public void fixedSizeIsScaledToPixels() {
        banner.Init("banner", "903");
        banner.SetBannerSize(1);
        banner.Create();
        // 640 x 100 at density 1.5.
        assertEquals(960, params(layer.getChildAt(0)).width);
        assertEquals(150, params(layer.getChildAt(0)).height);
    }

    @Test
    public void positionAppliesAtNextShowOrAtOnceWhenForced() throws Exception {
        FrameLayout adContainer = createBanner("904", 6, 200, 50);
        waitForAd(adContainer);
        // Only stored: the container keeps its gravity until the next ShowAds.
        banner.SetBannerPos(5);
        assertNotEquals(Gravity.BOTTOM | Gravity.RIGHT, params(adContainer).gravity);
        banner.ShowAds();
        idle();
        // Bottom right of the layer.
        assertEquals(Arrays.asList(layer.getWidth(), layer.getHeight()),
                Arrays.asList(adContainer.getRight(), adContainer.getBottom()));

        banner.SetBannerPos(150, 300);
        assertEquals(Gravity.BOTTOM | Gravity.RIGHT, params(adContainer).gravity);
        // With the 200 by 50 container, centring on (150, 300) puts its left at 150 - 100 = 50 and
        // its top at 300 - 25 = 275.
        banner.ShowAds();
        idle();
        // Centred on the point.
        assertEquals(Arrays.asList(50, 275, 250, 325), Arrays.asList(adContainer.getLeft(),
                adContainer.getTop(), adContainer.getRight(), adContainer.getBottom()));

        // Applied at once, without ShowAds: the margins become 100 - 100 = 0 and 60 - 25 = 35, the
        // top left of the container centred on (100, 60).
        banner.ForceUpdatePosition(100, 60);
        assertEquals(Arrays.asList(0, 35), Arrays.asList(params(adContainer).leftMargin,
                params(adContainer).topMargin));
    }

    @Test
    public void showBeforeAnyAdArrivesDoesNothing() {
        withoutAppId(new Runnable() {
            public void run() {
                try {
                    // With app id "0" no ad arrives, so waitForAd runs its full 4 seconds.
                    FrameLayout adContainer = createBanner("905", 0, 600, 300);
                    waitForAd(adContainer);
                    banner.ShowAds();
                    assertEquals(View.GONE, adContainer.getVisibility());
                    assertEquals(0, adContainer.getChildCount());
                } catch (Exception e) {
                    // run can't throw checked exceptions, so they are rethrown as an assertion
                    // failure.
                    throw new AssertionError(e);
                }
            }
        });
    }

    @Test
    public void adArrivingAfterDestoryIsDropped() throws Exception {
        createBanner("906", 0, 600, 300);
        banner.Destory();
        // A request that was in flight when the banner went.
        AdSdkManager.getInstance().createAdNative().loadNativeAd(new AdSlot.Builder().setCodeId("906").build(), banner);
        banner.ShowAds();
        idle();
        // The late ad must not bring a container back.
        assertEquals(0, layer.getChildCount());
    }

    @Test
    public void emptyCodeIdLeavesBannerUncreated() throws Exception {
        assertEquals(null, createBanner("", 0, 600, 300));
        assertFalse(banner.IsCreated());
        // Both calls must be ignored on a banner that was never created.
        banner.LoadAds();
        banner.ShowAds();
        assertEquals(0, layer.getChildCount());
    }
}
