/*
 * Maps an integer layout type to a freshly built, empty ad view tied to the given activity. There
 * is one method for feed ads and one for native ads. The caller must still hand the returned view
 * an ad through setAd before it shows anything.
 */
package com.jalretro.sxtoutiao.ad;

import android.app.Activity;

public class AdViewFactory {
    // Returns null for types without a matching layout
    public static FeedAdView createFeedView(int type, Activity activity) {
        FeedAdView adView = null;
        // Type codes 2 to 5 each pick a distinct feed layout; any other code leaves adView null.
        switch (type) {
            case 2:
                adView = new SmallPicFeedView(activity);
                break;
            case 3:
                adView = new LargePicFeedView(activity);
                break;
            case 4:
                adView = new GroupPicFeedView(activity);
                break;
            case 5:
                adView = new LargeVideoFeedView(activity);
                break;
        }
        return adView;
    }

    // Returns null for types without a matching layout
    public static NativeAdView createNativeView(int type, Activity activity) {
        NativeAdView adView = null;
        // Several codes share one layout here: 0 to 3 and 7 give the rect view, and 4 to 6 give
        // the banner view.
        switch (type) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 7:
                adView = new NativeRectView(activity);
                break;
            case 4:
            case 5:
            case 6:
                adView = new NativeBannerView(activity);
                break;
        }
        return adView;
    }
}
