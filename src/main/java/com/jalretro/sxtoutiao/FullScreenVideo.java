/*
 * Adapts the SDK's full-screen video ad to the plugin's ad interface. Init captures the activity,
 * listener and a loader, and Create builds the ad slot. LoadAds requests an ad on the UI thread;
 * when it arrives, its show and close events are wired to the plugin listener and ready is set.
 * ShowAds plays the ad and clears ready, so another LoadAds is needed before the next show.
 * Destory posts a reset that drops the ad and slot, after which LoadAds does nothing until Create
 * runs again.
 */
package com.jalretro.sxtoutiao;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.jalretro.sxpluginsdk.SXADSListener;
import com.jalretro.sxpluginsdk.SXInterfaceADS;
import com.jalretro.sxpluginsdk.SXInterfaceSDK;
import com.jalretro.sxpluginsdk.SXPluginAdsUtils;
import com.jalretro.sxpluginsdk.SXPluginSDK;

import org.json.JSONObject;

public class FullScreenVideo implements SXInterfaceADS {
    private String placementId;
    private String codeId;
    private TTAdNative adNative = null;
    private Activity activity = null;
    private SXADSListener listener = null;
    /**
     * True only between a successful load callback and the next show, load or destroy.
     */
    private boolean ready = false;
    private boolean created = false;
    private JSONObject otherParams = null;
    private TTFullScreenVideoAd fullScreenVideoAd = null;
    private AdSlot adSlot = null;

    public void SetOtherParam(JSONObject param) {
        otherParams = param;
    }

    public SXInterfaceSDK GetSDKInterface() {
        return null;
    }

    /**
     * Must precede Create and LoadAds, which read codeId, activity and adNative set here.
     */
    public void Init(String placement_id, String code_id) {
        placementId = placement_id;
        codeId = code_id;
        activity = SXPluginSDK.GetActivity();
        listener = SXPluginSDK.GetADSListener();
        adNative = AdSdkManager.getInstance().createAdNative();
    }

    /**
     * An empty code id returns before created or the slot are set, so on a fresh instance LoadAds
     * does nothing.
     */
    public void Create() {
        ready = false;
        if (codeId.isEmpty()) {
            return;
        }
        created = true;
        // 1 = vertical, 2 = horizontal
        int orientation = 1;
        if (SXPluginAdsUtils.Orientation() == Configuration.ORIENTATION_LANDSCAPE) {
            orientation = 2;
        }
        // An explicit TTAdConstant value in the extra params overrides the detected orientation:
        // landscape detection gives 2, but a param of 1 makes the slot vertical.
        if (otherParams != null && !otherParams.isNull("TTAdConstant")) {
            orientation = otherParams.optInt("TTAdConstant");
        }
        adSlot = new AdSlot.Builder().setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setOrientation(orientation)
                .build();
    }

    public void Destory() {
        destroyAd();
    }

    public boolean IsCreated() {
        return created;
    }

    public void SetBannerPos(int pos) {

    }

    public void ShowAds() {
        showAd();
    }

    public void HideAds() {

    }

    public void SetBannerPos(int x, int y) {

    }

    public void ForceUpdatePosition(int x, int y) {

    }

    public void SetBannerSize(int type) {

    }

    public void SetBannerSize(int w, int h) {

    }

    public boolean AdsIsReady() {
        return ready;
    }

    public void LoadAds() {
        if (adSlot == null) {
            return;
        }
        loadAd();
    }

    private void loadAd() {
        // Drops the previous ad and detaches its callbacks on the caller's thread before the new
        // request, so ShowAds cannot reach the old ad.
        releaseAd();
        activity.runOnUiThread(new Runnable() {
            public void run() {
                // Readiness is cleared when the request is made on the UI thread, not when LoadAds
                // is called.
                ready = false;
                adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
                    // A failed load leaves fullScreenVideoAd null, and the code and message are
                    // joined into one string for the listener.
                    @Override
                    public void onError(int code, String message) {
                        Log.i("SXTouTiao", "FullScreenVideo onError");
                        if (listener != null) {
                            listener.onAdFailedToLoad(placementId, "code: " + code + "  message: " + message);
                        }
                    }

                    @Override
                    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                        // The interaction listener is attached before ready is set, so show and
                        // close events reach the plugin listener from the first show onward.
                        fullScreenVideoAd = ad;
                        fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                            @Override
                            public void onAdShow() {
                                Log.i("SXTouTiao", "FullScreenVideo onAdShow");
                                if (listener != null) {
                                    listener.onAdOpened(placementId);
                                }
                            }

                            @Override
                            public void onAdVideoBarClick() {
                                Log.i("SXTouTiao", "FullScreenVideo onAdVideoBarClick");
                            }

                            @Override
                            public void onAdClose() {
                                Log.i("SXTouTiao", "FullScreenVideo onAdClose");
                                if (listener != null) {
                                    listener.onAdClosed(placementId);
                                }
                            }

                            @Override
                            public void onVideoComplete() {
                                Log.i("SXTouTiao", "FullScreenVideo onVideoComplete");
                            }

                            @Override
                            public void onSkippedVideo() {
                                Log.i("SXTouTiao", "FullScreenVideo onSkippedVideo");
                            }
                        });
                        // onAdLoaded fires as soon as the ad loads, not on the later cached
                        // callback, which only logs.
                        ready = true;
                        if (listener != null) {
                            listener.onAdLoaded(placementId);
                        }
                        Log.i("SXTouTiao", "FullScreenVideo onFullScreenVideoAdLoad");
                    }

                    @Override
                    public void onFullScreenVideoCached() {
                        Log.i("SXTouTiao", "FullScreenVideo onFullScreenVideoCached");
                    }
                });
            }
        });
    }

    private void showAd() {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                // With no loaded ad the call is ignored silently; if the loaded ad was already
                // shown, ready is false and only a log line results.
                if (fullScreenVideoAd == null) {
                    return;
                }

                if (ready) {
                    // Cleared before showing, so a second ShowAds before the next LoadAds logs a
                    // message instead of replaying the same ad.
                    ready = false;
                    fullScreenVideoAd.showFullScreenVideoAd(activity);
                } else {
                    Log.i("SXTouTiao", "FullScreenVideo was not ready to be shown.");
                }
            }
        });
    }

    private void destroyAd() {
        // Posted to the UI thread, so it runs after any load or show runnables already posted;
        // IsCreated stays true until it runs.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                releaseAd();
                ready = false;
                adSlot = null;
                created = false;
            }
        });
    }

    private void releaseAd() {
        // Detaching the listener stops a discarded ad from reporting to the plugin listener; ready
        // is not touched here, and loadAd and destroyAd clear it themselves.
        if (fullScreenVideoAd != null) {
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(null);
        }
        fullScreenVideoAd = null;
    }

}
