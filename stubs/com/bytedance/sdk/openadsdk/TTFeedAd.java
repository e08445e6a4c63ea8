package com.bytedance.sdk.openadsdk;

import android.view.View;

import java.util.List;

/**
 * Stand-in for the ad network SDK's feed ad: a native ad with an image mode, and for a video ad
 * the view that plays it.
 */
public class TTFeedAd extends TTNativeAd {
    private final int imageMode;
    private final View adView;

    public TTFeedAd(String title, String description, String source, TTImage icon,
                    List<TTImage> imageList, int interactionType, int imageMode, View adView) {
        super(title, description, source, icon, imageList, interactionType);
        this.imageMode = imageMode;
        this.adView = adView;
    }

    // 2 small picture, 3 large picture, 4 group of three pictures, 5 video
    public int getImageMode() {
        return imageMode;
    }

    public View getAdView() {
        return adView;
    }
}
