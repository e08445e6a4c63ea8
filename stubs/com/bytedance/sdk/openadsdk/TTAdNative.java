package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad network SDK's ad loader. It contacts no ad server: a load answers at once,
 * on the calling thread, with ads made from the slot (its code id and this loader's running
 * number), or with onError when the SDK was started without a valid app id.
 */
public class TTAdNative {
    private static final String TAG = "TTAdNative";
    private static final int ERROR_APP_ID = 40000;

    private final Context context;
    private int serial = 0;

    TTAdNative(Context context) {
        this.context = context;
    }

    public void loadNativeAd(AdSlot slot, NativeAdListener listener) {
        if (failed("loadNativeAd", slot, listener)) {
            return;
        }
        List<TTNativeAd> ads = new ArrayList<>();
        for (int i = 0; i < slot.getAdCount(); i++) {
            int n = ++serial;
            ads.add(new TTNativeAd(title(slot, n), description(n), source(n), icon(slot, n),
                    images(slot, n, 1), inTurn(n)));
        }
        listener.onNativeAdLoad(ads);
    }

    /**
     * Feed ads take the image modes 2, 3, 4 (three images) and 5 (video) in turn.
     */
    public void loadFeedAd(AdSlot slot, FeedAdListener listener) {
        if (failed("loadFeedAd", slot, listener)) {
            return;
        }
        List<TTFeedAd> ads = new ArrayList<>();
        for (int i = 0; i < slot.getAdCount(); i++) {
            int n = ++serial;
            int imageMode = inTurn(n);
            View adView = null;
            if (imageMode == 5) {
                // No video plays here: a plain dark view stands where it would.
                adView = new View(context);
                adView.setBackgroundColor(Color.BLACK);
            }
            ads.add(new TTFeedAd(title(slot, n), description(n), source(n), icon(slot, n),
                    images(slot, n, imageMode == 4 ? 3 : 1), inTurn(n), imageMode, adView));
        }
        listener.onFeedAdLoad(ads);
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        if (failed("loadFullScreenVideoAd", slot, listener)) {
            return;
        }
        listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
        listener.onFullScreenVideoCached();
    }

    public void loadInteractionAd(AdSlot slot, InteractionAdListener listener) {
        if (failed("loadInteractionAd", slot, listener)) {
            return;
        }
        listener.onInteractionAdLoad(new TTInteractionAd());
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        if (failed("loadRewardVideoAd", slot, listener)) {
            return;
        }
        listener.onRewardVideoAdLoad(new TTRewardVideoAd());
        listener.onRewardVideoCached();
    }

    // Logs the request; without a valid app id it reports the error and the load stops.
    private boolean failed(String load, AdSlot slot, ErrorListener listener) {
        Log.d(TAG, load + " code=" + slot.getCodeId() + " size=" + slot.getImgAcceptedWidth()
                + "x" + slot.getImgAcceptedHeight() + " count=" + slot.getAdCount()
                + " orientation=" + slot.getOrientation());
        if (TTAdSdk.hasValidAppId()) {
            return false;
        }
        listener.onError(ERROR_APP_ID, "app id is not valid");
        return true;
    }

    // 2, 3, 4, 5, then 2 again: the interaction types, and the feed image modes.
    private static int inTurn(int n) {
        return 2 + (n - 1) % 4;
    }

    private static String title(AdSlot slot, int n) {
        return "Ad " + slot.getCodeId() + "-" + n;
    }

    private static String description(int n) {
        return "Description of ad " + n;
    }

    private static String source(int n) {
        return "Source " + n;
    }

    // Addresses on this machine, where nothing serves them: the views keep their placeholders.
    private static String url(AdSlot slot, int n, String name) {
        return "http://localhost/ads/" + slot.getCodeId() + "/" + n + "/" + name + ".png";
    }

    private static TTImage icon(AdSlot slot, int n) {
        return new TTImage(64, 64, url(slot, n, "icon"));
    }

    private static List<TTImage> images(AdSlot slot, int n, int count) {
        List<TTImage> images = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            images.add(new TTImage(slot.getImgAcceptedWidth(), slot.getImgAcceptedHeight(),
                    url(slot, n, "image" + i)));
        }
        return images;
    }

    public interface ErrorListener {
        void onError(int code, String message);
    }

    public interface NativeAdListener extends ErrorListener {
        void onNativeAdLoad(List<TTNativeAd> ads);
    }

    public interface FeedAdListener extends ErrorListener {
        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public interface FullScreenVideoAdListener extends ErrorListener {
        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public interface InteractionAdListener extends ErrorListener {
        void onInteractionAdLoad(TTInteractionAd ad);
    }

    public interface RewardVideoAdListener extends ErrorListener {
        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }
}
