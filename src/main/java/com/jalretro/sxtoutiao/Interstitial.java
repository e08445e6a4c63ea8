/*
 * Adapts the SDK's interaction ad to the plugin's ad interface, using the same Init, Create,
 * LoadAds, ShowAds and Destory sequence as the other ad types. Create sizes the image slot from
 * the screen. LoadAds requests an ad on the UI thread and connects its show and dismiss events to
 * the plugin listener. ShowAds shows a ready ad once. Unlike the full-screen video, releaseAd
 * clears ready itself, so readiness drops as soon as LoadAds is called.
 */
package com.jalretro.sxtoutiao;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.jalretro.sxpluginsdk.SXADSListener;
import com.jalretro.sxpluginsdk.SXInterfaceADS;
import com.jalretro.sxpluginsdk.SXInterfaceSDK;
import com.jalretro.sxpluginsdk.SXPluginAdsUtils;
import com.jalretro.sxpluginsdk.SXPluginSDK;

import org.json.JSONObject;

/**
 * 插屏广告
 */
public class Interstitial implements SXInterfaceADS {
    private String placementId;
    private String codeId;
    private TTAdNative adNative = null;
    private Activity activity = null;
    private SXADSListener listener = null;
    private boolean ready = false;
    private boolean created = false;
    private JSONObject otherParams = null;

    private AdSlot adSlot = null;
    private TTInteractionAd interactionAd = null;

    public void SetOtherParam(JSONObject param) {
        otherParams = param;
    }

    public SXInterfaceSDK GetSDKInterface() {
        return null;
    }

    public void Init(String placement_id, String code_id) {
        placementId = placement_id;
        codeId = code_id;
        activity = SXPluginSDK.GetActivity();
        listener = SXPluginSDK.GetADSListener();
        adNative = AdSdkManager.getInstance().createAdNative();
    }

    public void Create() {
        ready = false;
        if (codeId.isEmpty()) {
            return;
        }
        created = true;
        float w = SXPluginAdsUtils.ScreenWidthPixel();
        float h = SXPluginAdsUtils.ScreenHeightPixel();
        // The long side is set to 1.5 times the short side: in portrait, a 1080-pixel width gives
        // a height of 1620; in landscape, a 1080-pixel height gives a width of 1620.
        if (SXPluginAdsUtils.Orientation() == Configuration.ORIENTATION_LANDSCAPE) {
            w = (h / 2.0f) * 3.0f;
        } else {
            h = (w / 2.0f) * 3.0f;
        }
        // Sizes are truncated to whole pixels, so a 1081-pixel width gives 1621.5, which is sent
        // as 1621.
        adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize((int)w, (int)h)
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
        // Detaches the previous ad's callbacks and clears readiness before requesting a new one.
        releaseAd();
        activity.runOnUiThread(new Runnable() {
            public void run() {
                // The request is posted to the UI thread; its callbacks set interactionAd and
                // ready, which ShowAds reads.
                adNative.loadInteractionAd(adSlot, new TTAdNative.InteractionAdListener() {
                    // On failure, interactionAd stays null and ready stays false from releaseAd,
                    // so ShowAds does nothing until a later load succeeds.
                    @Override
                    public void onError(int code, String message) {
                        Log.i("SXTouTiao", "onAdFailed");
                        if (listener != null) {
                            listener.onAdFailedToLoad(placementId, "code: " + code + "  message: " + message);
                        }
                    }

                    @Override
                    public void onInteractionAdLoad(TTInteractionAd ad) {
                        interactionAd = ad;
                        // Clicks are ignored; only show and dismiss are forwarded, as opened and
                        // closed.
                        interactionAd.setAdInteractionListener(new TTInteractionAd.AdInteractionListener() {
                            @Override
                            public void onAdClicked() {

                            }

                            @Override
                            public void onAdShow() {
                                Log.i("SXTouTiao", "onAdPresent");
                                if (listener != null) {
                                    listener.onAdOpened(placementId);
                                }
                            }

                            @Override
                            public void onAdDismiss() {
                                Log.i("SXTouTiao", "onAdDismissed");
                                if (listener != null) {
                                    listener.onAdClosed(placementId);
                                }
                            }
                        });
                        // ready is set only after the listener is attached, and onAdLoaded
                        // follows, so the plugin can call ShowAds from inside it.
                        ready = true;
                        if (listener != null) {
                            listener.onAdLoaded(placementId);
                        }
                    }
                });
            }
        });
    }

    private void showAd() {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (interactionAd == null) {
                    return;
                }

                if (ready) {
                    // Cleared before showing, so each loaded ad is shown at most once through
                    // ShowAds.
                    ready = false;
                    interactionAd.showInteractionAd(activity);
                } else {
                    Log.d("SXTouTiao", "Interstitial was not ready to be shown.");
                }
            }
        });
    }

    private void destroyAd() {
        // Posted to the UI thread behind any pending load or show; IsCreated stays true and
        // LoadAds still works until this runnable clears the slot.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                releaseAd();
                adSlot = null;
                created = false;
            }
        });
    }

    private void releaseAd() {
        // Detaching the listener stops a discarded ad from reporting to the plugin listener; ready
        // is cleared with it, so AdsIsReady turns false as soon as LoadAds is called.
        if (interactionAd != null) {
            interactionAd.setAdInteractionListener(null);
        }
        interactionAd = null;
        ready = false;
    }

}
