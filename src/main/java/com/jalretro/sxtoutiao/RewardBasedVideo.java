/*
 * Adapts the SDK's rewarded video ad to the plugin's ad interface. LoadAds requests an ad on the
 * UI thread and attaches callbacks that map show, close, completion, video error and skip to the
 * plugin listener. Completion, error and skip are all sent as onAdRewarded with a status string
 * and a zero amount. Readiness here means the video is cached: AdsIsReady reports the cached flag,
 * which only the cache callback sets and ShowAds clears. Destory posts a reset that drops the ad
 * and slot.
 */
package com.jalretro.sxtoutiao;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.jalretro.sxpluginsdk.SXADSListener;
import com.jalretro.sxpluginsdk.SXInterfaceADS;
import com.jalretro.sxpluginsdk.SXInterfaceSDK;
import com.jalretro.sxpluginsdk.SXPluginAdsUtils;
import com.jalretro.sxpluginsdk.SXPluginSDK;

import org.json.JSONObject;

public class RewardBasedVideo implements SXInterfaceADS {
    private String placementId;
    private String codeId;
    private TTAdNative adNative = null;
    private Activity activity = null;
    private SXADSListener listener = null;
    private boolean created = false;
    private JSONObject otherParams = null;
    /**
     * Set only by onRewardVideoCached; this flag, not the load callback, gates ShowAds and
     * AdsIsReady.
     */
    private boolean cached = false;

    private TTRewardVideoAd rewardVideoAd = null;
    private AdSlot adSlot = null;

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

    /**
     * Unlike the other ad types, Create does not clear readiness, and it passes the detected
     * orientation value to the slot unchanged.
     */
    public void Create() {
        if (codeId.isEmpty()) {
            return;
        }
        created = true;
        int orientation = SXPluginAdsUtils.Orientation();
        adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setUserID("")
                .setOrientation(orientation)
                .build();
    }

    public void Destory() {
        resetAd();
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
        return cached;
    }

    public void LoadAds() {
        if (adSlot == null) {
            return;
        }
        loadAd();
    }

    private void loadAd() {
        // Cleared on the calling thread before the request is posted, so only the new ad's cache
        // callback makes it ready.
        rewardVideoAd = null;
        cached = false;
        activity.runOnUiThread(new Runnable() {
            public void run() {
                adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
                    // On failure, cached stays false from loadAd, so ShowAds does nothing.
                    @Override
                    public void onError(int code, String message) {
                        if (listener != null) {
                            listener.onAdFailedToLoad(placementId, "code: " + code + " message: " + message);
                        }
                    }

                    @Override
                    public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                        // The ad is stored before caching finishes, but ShowAds still waits for
                        // cached before it plays anything.
                        rewardVideoAd = ttRewardVideoAd;
                        rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                            // Reported to the listener as started rather than opened.
                            @Override
                            public void onAdShow() {
                                if (listener != null) {
                                    listener.onAdStarted(placementId);
                                }
                            }

                            @Override
                            public void onAdVideoBarClick() {

                            }

                            @Override
                            public void onAdClose() {
                                if (listener != null) {
                                    listener.onAdClosed(placementId);
                                }
                            }

                            // Completion, video error and skip all go to onAdRewarded, so the
                            // listener must read the status string; the amount is always 0.0.
                            @Override
                            public void onVideoComplete() {
                                if (listener != null) {
                                    listener.onAdRewarded(placementId, "complete", 0.0f);
                                }
                            }

                            @Override
                            public void onVideoError() {
                                if (listener != null) {
                                    listener.onAdRewarded(placementId, "error", 0.0f);
                                }
                            }

                            // The SDK's reward verification is only logged; its amount and name
                            // are not forwarded.
                            @Override
                            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                                Log.d("SXTouTiao", "Calling onRewardVerify() rewardVerify: " + rewardVerify);
                            }

                            @Override
                            public void onSkippedVideo() {
                                if (listener != null) {
                                    listener.onAdRewarded(placementId, "skip", 0.0f);
                                }
                            }
                        });
                    }

                    @Override
                    public void onRewardVideoCached() {
                        // onAdLoaded fires here, on the cache callback, rather than when the ad
                        // object first arrives.
                        cached = true;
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
                if (rewardVideoAd == null) {
                    return;
                }

                // Returns silently if the video is not cached; cached is cleared before showing,
                // so each load plays at most once.
                if (!cached) {
                    return;
                }
                cached = false;

                rewardVideoAd.showRewardVideoAd(activity);
            }
        });
    }

    private void resetAd() {
        // IsCreated stays true until this runnable runs.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                // Also clears cached and the slot, so LoadAds and ShowAds return early until
                // Create runs again.
                rewardVideoAd = null;
                cached = false;
                adSlot = null;
                created = false;
            }
        });
    }

}
