/*
 * Shows a native ad from the ad SDK as a banner in the plugin's shared frame layer, driven through
 * the SXInterfaceADS calls. Init gathers the activity, layer, listener and ad loader.
 * SetOtherParam and SetBannerSize then fix the requested image size, the size type used to pick a
 * view, and the on-screen layout size, all of which Create needs. Create builds the ad slot and an
 * empty container; on the UI thread the container is added hidden and a timer starts requesting a
 * fresh ad every 30 seconds. Each loaded ad replaces the shown view, ShowAds, HideAds and the
 * position setters act on the container, and Destory stops the timer and drops the state.
 */
package com.jalretro.sxtoutiao;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.jalretro.sxpluginsdk.SXADSListener;
import com.jalretro.sxpluginsdk.SXInterfaceADS;
import com.jalretro.sxpluginsdk.SXInterfaceSDK;
import com.jalretro.sxpluginsdk.SXPluginAdsUtils;
import com.jalretro.sxpluginsdk.SXPluginSDK;
import com.jalretro.sxtoutiao.ad.AdViewFactory;
import com.jalretro.sxtoutiao.ad.NativeAdView;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class Banner
        implements TTAdNative.NativeAdListener, SXInterfaceADS {

    private String placementId;
    private String codeId;
    private Activity activity;
    private FrameLayout container;
    private TTAdNative adNative;
    private SXADSListener listener;

    private boolean created;
    private AdSlot adSlot;
    private FrameLayout adContainer;
    private TTNativeAd nativeAd;
    private NativeAdView nativeAdView;
    private FrameLayout.LayoutParams layoutParams;

    /**
     * bannerPos is a position code passed to SXPluginAdsUtils, or -1 for a custom point at posX,
     * posY. layoutDirty marks a position not yet applied to the container.
     */
    private int bannerPos;
    private boolean layoutDirty;
    private int posX;
    private int posY;
    /**
     * sizeType selects the native view layout in AdViewFactory. adWidth and adHeight are the image
     * size asked of the ad SDK, not the on-screen size.
     */
    private int sizeType;
    private int adWidth;
    private int adHeight;
    /**
     * adLoaded turns true when the first ad is delivered and gates ShowAds.
     */
    private boolean adLoaded;
    private Timer refreshTimer;

    private JSONObject otherParams;

    private void attachBannerOnUiThread() {
        activity.runOnUiThread(
                new Runnable() {
                    public void run() {
                        attachBanner();
                    }
                }
        );
    }

    /**
     * Maps a size type code to a requested image size; for example, type 3 gives 600 by 260. An
     * unknown type leaves the fields as they were, so SetBannerSize's -1 markers then fall back to
     * 640 by 100.
     */
    private void applySizeType(int type) {
        switch (type) {
            case 4:
                adWidth = 600;
                adHeight = 90;
                break;
            case 5:
                adWidth = 600;
                adHeight = 150;
                break;
            case 3:
                adWidth = 600;
                adHeight = 260;
                break;
            case 0:
                adWidth = 600;
                adHeight = 300;
                break;
            case 1:
                adWidth = 600;
                adHeight = 400;
                break;
            case 2:
                adWidth = 600;
                adHeight = 500;
                break;
            case 6:
                adWidth = 640;
                adHeight = 100;
                break;
            case 7:
                adWidth = 690;
                adHeight = 388;
            default:
                break;
        }
    }

    private void applyLayoutSize(
            int width,
            int height
    ) {
        // Sizes arrive in design units and are scaled to pixels and truncated; for example, 640 by
        // 100 at a scale factor of 1.5 gives 960 by 150. This is the only place layoutParams is
        // created, so a SetBannerSize call must come before Create.
        int pxWidth = (int) (width * SXPluginSDK.GetScaleFactor());
        int pxHeight = (int) (height * SXPluginSDK.GetScaleFactor());
        layoutParams = new FrameLayout.LayoutParams(
                pxWidth,
                pxHeight
        );
    }

    private void attachBanner() {
        // This runs on the UI thread. The container takes the latest layoutParams and stays hidden
        // until ShowAds makes it visible after an ad has arrived.
        container.addView(adContainer);
        adContainer.setLayoutParams(layoutParams);
        adContainer.setVisibility(View.GONE);

        // Reload the native ad right away and then every 30 seconds.
        refreshTimer = new Timer();
        // The TimerTask runs on the Timer's own thread, so ad requests are made off the UI thread.
        // The first request fires with no delay, and the timer keeps running until destroyBanner
        // cancels it.
        refreshTimer.schedule(
                new TimerTask() {
                    @Override
                    public void run() {
                        Log.d("SXTouTiao", "加载原生Banner");
                        requestNativeAd();
                    }
                },
                0,
                30 * 1000
        );

        // Loaded is reported as soon as the container is attached, before any ad has come back
        // from the ad SDK.
        if (listener != null) {
            listener.onAdLoaded(placementId);
        }
    }

    private void requestNativeAd() {
        // Results come back to onNativeAdLoad or onError on this object.
        adNative.loadNativeAd(adSlot, this);
    }

    private void showBanner() {
        activity.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        // Before the first ad arrives, or after Destory, ShowAds does nothing and a
                        // pending position stays dirty.
                        if (!adLoaded || adContainer == null) {
                            return;
                        }

                        Log.d("SXTouTiao", "Calling show() on Android");

                        // The container is made visible first, then any pending position from
                        // SetBannerPos is applied.
                        adContainer.setVisibility(View.VISIBLE);
                        updateBannerLayout();
                    }
                });
    }

    private void hideBanner() {
        activity.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        Log.d("SXTouTiao", "Calling hide() on Android");
                        adContainer.setVisibility(View.GONE);
                    }
                }
        );
    }

    private void updateBannerLayout() {
        // The flag is cleared before the position is applied, so each change is applied once
        // rather than on every show.
        if (!layoutDirty) {
            return;
        }
        layoutDirty = false;

        // -1 means a custom position centred on (posX, posY).
        if (bannerPos == -1) {
            // The margins centre the container on the point. With a 960 by 150 layout and posX
            // 500, posY 300, leftMargin is 500 - 480 = 20 and topMargin is 300 - 75 = 225.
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

    private void updateBannerLayoutOnUiThread() {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                updateBannerLayout();
            }
        });
    }

    private void destroyBanner() {
        activity.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        // The container is null when Create never ran or the banner was already
                        // destroyed; view removal is skipped in that case.
                        if (adContainer != null) {
                            adContainer.removeAllViews();
                            if (adContainer.getParent() != null) {
                                container.removeView(adContainer);
                            }
                        }

                        if (refreshTimer != null) {
                            // Cancelling stops further reloads. A request already in flight can
                            // still return, and renderNativeAd drops it because the container is
                            // null by then.
                            refreshTimer.cancel();
                        }

                        refreshTimer = null;
                        nativeAd = null;
                        adContainer = null;
                        nativeAdView = null;

                        adSlot = null;
                        // Setting created to false lets IsCreated report false and lets a later
                        // Create build everything again.
                        created = false;
                    }
                }
        );
    }

    private void renderNativeAd() {
        // An ad whose request was in flight when Destory ran is dropped.
        if (adContainer == null) {
            return;
        }
        // Each refresh discards the previous ad view before building the new one, so the container
        // holds at most one ad view.
        adContainer.removeAllViews();
        nativeAdView = AdViewFactory.createNativeView(sizeType, activity);
        // A size type the factory has no view for leaves the container empty.
        if (nativeAdView == null) {
            return;
        }

        nativeAdView.setAd(nativeAd);
        adContainer.addView(nativeAdView);
        // Click views are registered only after the view is in the container.
        nativeAdView.registerClickViews();
    }

    @Override
    public boolean AdsIsReady() {
        // This always reports ready; ShowAds gates on adLoaded instead.
        return true;
    }

    @Override
    public void Create() {
        // With an empty code id nothing is built and created stays false.
        if (codeId.isEmpty()) {
            return;
        }

        created = true;

        // The image size comes from adWidth and adHeight, so SetBannerSize must run before this.
        // One ad is requested per load.
        adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(false)
                .setImageAcceptedSize(adWidth, adHeight)
                .setNativeAdType(1)
                .setAdCount(1)
                .build();

        adContainer = new FrameLayout(activity);

        attachBannerOnUiThread();
    }

    @Override
    public void Destory() {
        destroyBanner();
    }

    @Override
    public void ForceUpdatePosition(int x, int y) {
        // Unlike SetBannerPos(x, y), this also applies the position at once on the UI thread, even
        // while the banner is hidden.
        bannerPos = -1;
        posX = x;
        posY = y;
        layoutDirty = true;
        updateBannerLayoutOnUiThread();
    }

    @Override
    public SXInterfaceSDK GetSDKInterface() {
        return null;
    }

    @Override
    public void HideAds() {
        hideBanner();
    }

    @Override
    public void Init(String tpid, String pid) {
        placementId = tpid;
        codeId = pid;

        activity = SXPluginSDK.GetActivity();
        container = SXPluginSDK.GetFrameLayer();
        listener = SXPluginSDK.GetADSListener();
        adNative = AdSdkManager.getInstance().createAdNative();
    }

    @Override
    public boolean IsCreated() {
        return created;
    }

    @Override
    public void LoadAds() {

    }

    @Override
    public void SetBannerPos(int pos) {
        // This only records the position; it takes effect on the next ShowAds or
        // ForceUpdatePosition.
        bannerPos = pos;
        layoutDirty = true;
    }

    @Override
    public void SetBannerPos(int x, int y) {
        bannerPos = -1;
        posX = x;
        posY = y;
        layoutDirty = true;
    }

    @Override
    public void SetBannerSize(int ad_type) {
        // ad_type is not used. The request size is fixed at 640 by 100 with size type 6, the same
        // values applySizeType gives for type 6, and the layout uses these numbers scaled.
        adWidth = 640;
        adHeight = 100;
        sizeType = 6;
        applyLayoutSize(adWidth, adHeight);
    }

    @Override
    public void SetBannerSize(int width, int height) {
        // -1 marks a value not yet chosen. TTSizeType from SetOtherParam, which must be called
        // earlier to count, fills these through applySizeType, and anything left gets 640 by 100
        // and type 6. For TTSizeType 3 the request is 600 by 260, while the layout size still
        // comes from width and height.
        adWidth = -1;
        adHeight = -1;
        sizeType = -1;
        if (otherParams != null && !otherParams.isNull("TTSizeType")) {
            // A value that cannot be read as a number gives 0, which selects 600 by 300.
            sizeType = otherParams.optInt("TTSizeType");
            applySizeType(sizeType);
        }

        if (adWidth == -1) {
            adWidth = 640;
        }
        if (adHeight == -1) {
            adHeight = 100;
        }
        if (sizeType == -1) {
            sizeType = 6;
        }
        applyLayoutSize(width, height);
    }

    @Override
    public void SetOtherParam(JSONObject params) {
        otherParams = params;
    }

    @Override
    public void ShowAds() {
        showBanner();
    }

    @Override
    public void onError(int code, String message) {
        // Failures are only logged, not passed to the listener. The timer tries again at its next
        // 30 second tick.
        Log.d("SXTouTiao", "Calling onError() on Android " + message);
    }

    @Override
    public void onNativeAdLoad(List<TTNativeAd> list) {
        // An empty result keeps the ad already on screen.
        if (list == null || list.isEmpty()) {
            return;
        }

        // Only the first ad is used, matching the ad count of one in the slot.
        nativeAd = list.get(0);

        activity.runOnUiThread(
                new Runnable() {
                    public void run() {
                        renderNativeAd();
                    }
                }
        );

        adLoaded = true;
    }
}
