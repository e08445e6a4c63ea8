/*
 * Checks that AdViewFactory builds the right view class for each feed image mode (2 to 5) and
 * native size type (7 and 5), and null for values outside those. Each view's setAd copies the ad's
 * title, description, source and icon into its text and image views. The interaction type chooses
 * the creative button's word, or hides the button for type 1. A feed ad with no source shows a
 * fixed label instead.
 */
package com.jalretro.sxtoutiao.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.jalretro.sxtoutiao.AdTestBase;
import com.jalretro.sxtoutiao.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class AdViewsTest extends AdTestBase {

    /**
     * Images are 100 × 50 with a different localhost address each, so no image actually loads.
     */
    private static List<TTImage> images(int count) {
        List<TTImage> images = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            images.add(new TTImage(100, 50, "http://localhost/ads/" + i + ".png"));
        }
        return images;
    }

    /**
     * The title carries the image mode, so each view's text shows which ad it was given. Every ad
     * has a 64 × 64 icon and three images. adView matters only to the video mode.
     */
    private static TTFeedAd feedAd(int imageMode, int interactionType, String source, View adView) {
        return new TTFeedAd("title " + imageMode, "desc", source, new TTImage(64, 64, "http://localhost/icon.png"),
                images(3), interactionType, imageMode, adView);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void feedViewsFollowImageMode() {
        // Indexed by mode minus 2: mode 2 gives SmallPicFeedView and mode 5 gives
        // LargeVideoFeedView.
        Class<?>[] expected = {SmallPicFeedView.class, LargePicFeedView.class, GroupPicFeedView.class,
                LargeVideoFeedView.class};
        // The same View is handed to all four ads, so the check after the loop sees where the
        // last, video-mode view put it.
        View video = new View(activity);
        for (int mode = 2; mode <= 5; mode++) {
            FeedAdView view = AdViewFactory.createFeedView(mode, activity);
            // Interaction type 3 is a fixed choice here; the button words are tested separately.
            view.setAd(feedAd(mode, 3, "source", video));
            assertSame(expected[mode - 2], view.getClass());
            assertEquals("title " + mode, text(view, R.id.tv_feed_title));
            assertEquals("desc", text(view, R.id.tv_listitem_ad_desc));
            assertEquals("source", text(view, R.id.tv_listitem_ad_source));
            assertEquals(View.VISIBLE, view.findViewById(R.id.iv_listitem_icon).getVisibility());
        }
        // The video ad's own view stands in the video view's container.
        assertEquals(R.id.iv_listitem_video, ((View) video.getParent()).getId());
        // Mode 1 is below the supported 2 to 5, so the factory gives no view.
        assertNull(AdViewFactory.createFeedView(1, activity));
    }

    @Test
    public void nativeViewsFollowSizeType() {
        TTNativeAd ad = new TTNativeAd("title", "desc", "source", null, images(1), 2);
        // Size type 7 gives a NativeRectView and 5 gives a NativeBannerView; 8 gives null.
        NativeAdView rect = AdViewFactory.createNativeView(7, activity);
        rect.setAd(ad);
        assertTrue(rect instanceof NativeRectView);
        assertEquals("title", text(rect, R.id.tv_native_title));
        assertEquals("desc", text(rect, R.id.tv_native_desc));
        NativeAdView banner = AdViewFactory.createNativeView(5, activity);
        banner.setAd(ad);
        assertTrue(banner instanceof NativeBannerView);
        // Only the description is checked for the banner.
        assertEquals("desc", text(banner, R.id.tv_native_desc));
        assertNull(AdViewFactory.createNativeView(8, activity));
    }

    @Test
    public void creativeButtonWordFollowsInteractionType() {
        // Indexed by type minus 2. Types 2 and 3 (browser and landing page) share the first word,
        // type 4 (download) gets the third and type 5 (phone call) the fourth.
        String[] words = {"查看详情", "查看详情", "开始下载", "立即拨打"};
        for (int type = 1; type <= 5; type++) {
            // New views on every pass, so a button hidden for type 1 is never reused for a later
            // type.
            FeedAdView feedView = AdViewFactory.createFeedView(2, activity);
            feedView.setAd(feedAd(2, type, "source", null));
            NativeAdView nativeView = AdViewFactory.createNativeView(4, activity);
            nativeView.setAd(new TTNativeAd("title", "desc", "source", null, images(1), type));
            Button feedButton = feedView.findViewById(R.id.btn_listitem_creative);
            Button nativeButton = nativeView.findViewById(R.id.bv_native_creative);
            // Type 1 has no word, and both buttons are hidden.
            if (type == 1) {
                assertEquals(View.GONE, feedButton.getVisibility());
                assertEquals(View.GONE, nativeButton.getVisibility());
            } else {
                assertEquals(words[type - 2], feedButton.getText().toString());
                assertEquals(words[type - 2], nativeButton.getText().toString());
                // Only the native button's visibility is checked for the types that have a word.
                assertEquals(View.VISIBLE, nativeButton.getVisibility());
            }
        }
    }

    @Test
    public void missingSourceShowsFallbackLabel() {
        FeedAdView view = AdViewFactory.createFeedView(3, activity);
        // A null source with image mode 3 and interaction type 2 makes the view fall back to its
        // fixed label.
        view.setAd(feedAd(3, 2, null, null));
        assertEquals("广告来源", text(view, R.id.tv_listitem_ad_source));
    }
}
