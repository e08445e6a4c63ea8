/*
 * Checks NativeInterstitial, which shows a loaded native ad in its own Dialog. The helper runs the
 * whole Init, Create, LoadAds, ShowAds sequence and returns the dialog Robolectric saw last.
 * Closing through the close icon or the dislike text dismisses the dialog and records a closed
 * event. Ad lists with no usable image are passed straight to onNativeAdLoad, and each kind is
 * rejected with its own failure message. An empty code id leads to no dialog and no events.
 */
package com.jalretro.sxtoutiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.ImageView;

import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class NativeInterstitialTest extends AdTestBase {
    private final NativeInterstitial interstitial = new NativeInterstitial();

    /**
     * Returns null when no dialog has been shown, which the empty-code-id test relies on.
     */
    private Dialog loadAndShow(String codeId) {
        interstitial.Init("native", codeId);
        interstitial.Create();
        interstitial.LoadAds();
        interstitial.ShowAds();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * The ad has a null icon and interaction type 2; only the image list varies between the
     * rejected cases.
     */
    private static TTNativeAd adWithImages(List<TTImage> images) {
        return new TTNativeAd("title", "desc", "source", null, images, 2);
    }

    @Test
    public void dialogShowsImageAndCloseIconClosesIt() {
        Dialog dialog = loadAndShow("501");
        assertTrue(dialog.isShowing());
        // Showing uses the ad up, so it is no longer ready while its dialog is open.
        assertFalse(interstitial.AdsIsReady());
        // 320 / 3 in integer arithmetic gives 106, the minimum width asserted below.
        ImageView image = dialog.findViewById(R.id.native_insert_ad_img);
        // A third of the screen width (320) at the least.
        assertEquals(106, image.getMinimumWidth());

        dialog.findViewById(R.id.native_insert_close_icon_img).performClick();
        idle();
        assertFalse(dialog.isShowing());
        // This ad kind records no opened event, only loaded and then closed.
        assertEquals(Arrays.asList("loaded native", "closed native"), events);
        interstitial.Destory();
        assertFalse(interstitial.IsCreated());
    }

    @Test
    public void dislikeClosesDialog() {
        Dialog dialog = loadAndShow("502");
        // The stub's dislike dialog picks its first reason at once, so this single click closes
        // the dialog just as the close icon does.
        dialog.findViewById(R.id.native_insert_dislike_text).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("loaded native", "closed native"), events);
    }

    @Test
    public void adsWithoutUsableImageAreRejected() {
        interstitial.Init("native", "503");
        interstitial.Create();
        // The three inputs are an empty list, an ad with an empty image list, and an ad whose only
        // image is 0 × 0 with an empty address, so TTImage.isValid is false. Each is checked in
        // that order and produces its own message.
        interstitial.onNativeAdLoad(new ArrayList<TTNativeAd>());
        interstitial.onNativeAdLoad(Collections.singletonList(adWithImages(new ArrayList<TTImage>())));
        interstitial.onNativeAdLoad(Collections.singletonList(
                adWithImages(Collections.singletonList(new TTImage(0, 0, "")))));
        // None of the three rejections leaves an ad ready.
        assertFalse(interstitial.AdsIsReady());
        assertEquals(Arrays.asList(
                "failed native: TTNativeAd List is Null",
                "failed native: TTNativeAd ImageList is Error",
                "failed native: TTNativeAd TTImage is Error"), events);
    }

    @Test
    public void emptyCodeIdLeavesNativeInterstitialUncreated() {
        // The null dialog shows that ShowAds opened nothing once creation had failed.
        assertEquals(null, loadAndShow(""));
        assertFalse(interstitial.IsCreated());
        assertTrue(events.isEmpty());
    }
}
