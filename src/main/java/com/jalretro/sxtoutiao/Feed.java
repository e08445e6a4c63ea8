/*
 * Shows feed ads from the ad SDK in a container on the plugin's shared frame layer, driven through
 * the SXInterfaceADS calls. Init gathers the shared objects and a 0 by 0 layout. SetBannerSize
 * scales the size into that layout, and Create builds an ad slot for three ads and attaches the
 * container on the UI thread. LoadAds fills a cache of feed ads and tells the listener the
 * outcome; each ShowAds takes one cached ad into a new view, and using up the cache starts the
 * next load. HideAds empties the container but keeps the cache, and Destory removes everything on
 * the UI thread.
 */
package com.jalretro.sxtoutiao;

import android.app.Activity;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.jalretro.sxpluginsdk.SXADSListener;
import com.jalretro.sxpluginsdk.SXInterfaceADS;
import com.jalretro.sxpluginsdk.SXInterfaceSDK;
import com.jalretro.sxpluginsdk.SXPluginAdsUtils;
import com.jalretro.sxpluginsdk.SXPluginSDK;
import com.jalretro.sxtoutiao.ad.AdViewFactory;
import com.jalretro.sxtoutiao.ad.FeedAdView;

import java.util.List;

import org.json.JSONObject;

public class Feed
        implements SXInterfaceADS {

    private String placementId;
    private String codeId;
    private Activity activity;
    private FrameLayout container;
    private TTAdNative adNative;
    private SXADSListener listener;

    private boolean created;
    private AdSlot adSlot;
    private FrameLayout adContainer;
    private FrameLayout.LayoutParams layoutParams;

    private FeedAdView feedView;
    private List<TTFeedAd> feedAds;

    private int bannerPos;
    private boolean layoutDirty;
    private int posX;
    private int posY;
    private int adWidth;
    private int adHeight;

    private JSONObject otherParams;

    /**
     * Adding and sizing the container must happen on the UI thread, so Create posts it here. The
     * container stays empty until ShowAds.
     */
    private void attachContainerOnUiThread() {
        activity.runOnUiThread(
                new Runnable() {
                    public void run() {
                        container.addView(adContainer);
                        adContainer.setLayoutParams(layoutParams);
                    }
                }
        );
    }

    private void loadFeedAds() {
        adNative.loadFeedAd(
                adSlot,
                new TTAdNative.FeedAdListener() {
                    @Override
                    public void onError(
                            int code,
                            String msg
                    ) {
                        // The SDK's code and message are not passed on; the listener gets the same
                        // text for any failure.
                        if (listener != null) {
                            listener.onAdFailedToLoad(placementId, "FeedAdLoaded: ad is null!");
                        }
                    }

                    @Override
                    public void onFeedAdLoad(List<TTFeedAd> list) {
                        // An empty result clears the cache, so ShowAds shows nothing until a later
                        // load succeeds.
                        if (list == null || list.isEmpty()) {
                            feedAds = null;

                            if (listener != null) {
                                listener.onAdFailedToLoad(placementId, "FeedAdLoaded: ad is null!");
                            }
                        } else {
                            // The list from the SDK becomes the cache and shrinks as ads are
                            // shown.
                            feedAds = list;
                            if (listener != null) {
                                listener.onAdLoaded(placementId);
                            }
                        }
                    }
                }
        );
    }

    private void showFeedOnUiThread() {
        activity.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        // Nothing is added when the cache is empty or no view fits the ad's image
                        // mode.
                        if (!showNextFeedAd()) {
                            return;
                        }

                        // The view is added and its clicks registered. A pending position is
                        // applied only if one was set since the last layout.
                        adContainer.addView(feedView);
                        feedView.registerClickViews();
                        updateLayout();
                    }
                }
        );
    }

    private void hideFeed() {
        activity.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        if (adContainer != null) {
                            adContainer.removeAllViews();
                        }
                        // The cache is kept, so the next ShowAds shows the next cached ad rather
                        // than the one just hidden.
                        feedView = null;
                    }
                }
        );
    }

    private void updateLayoutOnUiThread() {
        activity.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        updateLayout();
                    }
                }
        );
    }

    // Takes the last cached ad into a new view; reloads once the cache runs out.
    private boolean showNextFeedAd() {
        if (feedAds == null) {
            return false;
        }

        int lastIndex = feedAds.size() - 1;
        // Ads are taken from the end: with three cached, the ones at index 2, 1 and 0 are shown in
        // turn.
        TTFeedAd nextAd = feedAds.remove(lastIndex);

        if (adContainer != null) {
            adContainer.removeAllViews();
        }
        // The view type follows each ad's image mode, so consecutive ads may use different views.
        feedView = AdViewFactory.createFeedView(nextAd.getImageMode(), activity);

        // Once the last ad is taken, the cache is cleared and a new load starts. A ShowAds before
        // that load returns shows nothing.
        if (feedAds.isEmpty()) {
            feedAds = null;
            loadFeedAds();
        }

        if (feedView != null) {
            feedView.setAd(nextAd);
        }
        // With no view for the image mode, the ad is used up and nothing is shown.
        return feedView != null;
    }

    private void updateLayout() {
        // After Destory the container is null and any pending layout is left unapplied.
        if (adContainer == null) {
            return;
        }

        if (!layoutDirty) {
            return;
        }
        layoutDirty = false;

        // -1 means a custom position centred on (posX, posY).
        if (bannerPos == -1) {
            // For example, a layout of 878 by 732 at posX 600, posY 400 gives leftMargin 600 - 439
            // = 161 and topMargin 400 - 366 = 34.
            layoutParams.leftMargin = posX - Math.round(0.5f * layoutParams.width);
            layoutParams.topMargin = posY - Math.round(0.5f * layoutParams.height);
            layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        } else {
            // Preset positions reset the margins so that an earlier custom point does not shift
            // the gravity placement.
            layoutParams.leftMargin = 0;
            layoutParams.topMargin = 0;
            layoutParams.gravity = SXPluginAdsUtils.getLayoutGravityForPositionCode(bannerPos);
        }

        adContainer.setLayoutParams(layoutParams);
    }

    private void destroyFeed() {
        if (adContainer != null) {
            adContainer.removeAllViews();
            if (adContainer.getParent() != null) {
                container.removeView(adContainer);
            }
        }

        adContainer = null;
        feedView = null;
        // Cached ads and the slot are dropped, so LoadAds and ShowAds do nothing until Create runs
        // again.
        feedAds = null;

        adSlot = null;
        created = false;
    }

    @Override
    public boolean AdsIsReady() {
        return true;
    }

    @Override
    public void Create() {
        // An empty code id skips creation, and because created stays false, LoadAds also does
        // nothing.
        if (codeId.isEmpty()) {
            return;
        }

        created = true;

        // The accepted image size is the scaled pixel size set by SetBannerSize, so that call must
        // come first. Up to three ads are asked for per load to fill the cache.
        adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(adWidth, adHeight)
                .setAdCount(3)
                .build();

        adContainer = new FrameLayout(activity);

        attachContainerOnUiThread();
    }

    @Override
    public void Destory() {
        // Views are removed on the UI thread, so the plugin may call this from its own thread.
        activity.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        destroyFeed();
                    }
                }
        );
    }

    @Override
    public void ForceUpdatePosition(
            int x,
            int y
    ) {
        // This sets a custom centre point and applies it at once on the UI thread, whereas
        // SetBannerPos waits for the next ShowAds.
        bannerPos = -1;
        posX = x;
        posY = y;
        layoutDirty = true;
        updateLayoutOnUiThread();
    }

    @Override
    public SXInterfaceSDK GetSDKInterface() {
        return null;
    }

    @Override
    public void HideAds() {
        hideFeed();
    }

    @Override
    public void Init(
            String tpid,
            String pid
    ) {
        placementId = tpid;
        codeId = pid;

        activity = SXPluginSDK.GetActivity();
        container = SXPluginSDK.GetFrameLayer();
        listener = SXPluginSDK.GetADSListener();

        // A 0 by 0 placeholder that SetBannerSize resizes in place, so Init must come before any
        // size call.
        layoutParams = new FrameLayout.LayoutParams(0, 0);
        adNative = AdSdkManager.getInstance().createAdNative();
    }

    @Override
    public boolean IsCreated() {
        return created;
    }

    @Override
    public void LoadAds() {
        // The ad slot exists only after Create, so a load requested before then is ignored.
        if (!created) {
            return;
        }

        loadFeedAds();
    }

    @Override
    public void SetBannerPos(int pos) {
        bannerPos = pos;
        layoutDirty = true;
    }

    @Override
    public void SetBannerPos(
            int x,
            int y
    ) {
        bannerPos = -1;
        posX = x;
        posY = y;
        layoutDirty = true;
    }

    @Override
    public void SetBannerSize(int width) {
        // The width argument is ignored; the size is fixed at 439 by 366 design units.
        SetBannerSize(439, 366);
    }

    @Override
    public void SetBannerSize(
            int width,
            int height
    ) {
        // Sizes are scaled and truncated to pixels; for example, 439 by 366 at a factor of 2 gives
        // 878 by 732. The same pixel values serve as the layout size and as the accepted image
        // size in Create.
        adWidth = (int) (width * SXPluginSDK.GetScaleFactor());
        adHeight = (int) (height * SXPluginSDK.GetScaleFactor());

        layoutParams.width = adWidth;
        layoutParams.height = adHeight;
    }

    @Override
    public void SetOtherParam(JSONObject params) {
        otherParams = params;
    }

    @Override
    public void ShowAds() {
        showFeedOnUiThread();
    }
}
