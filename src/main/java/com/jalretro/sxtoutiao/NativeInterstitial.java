/*
 * Shows an SDK native ad inside a custom dialog and reports its lifecycle through the plugin's ad
 * listener. The class is itself both the native-ad load listener and the dialog's dismiss
 * listener. Create sizes the slot and posts dialog construction to the UI thread; LoadAds requests
 * an ad with this object as the callback. onNativeAdLoad accepts the first ad only if its first
 * image is valid, and ShowAds hands that ad to the dialog. Any dismissal of the dialog is reported
 * as the ad closing.
 */
package com.jalretro.sxtoutiao;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.jalretro.sxpluginsdk.SXADSListener;
import com.jalretro.sxpluginsdk.SXInterfaceADS;
import com.jalretro.sxpluginsdk.SXInterfaceSDK;
import com.jalretro.sxpluginsdk.SXPluginAdsUtils;
import com.jalretro.sxpluginsdk.SXPluginSDK;
import com.jalretro.sxtoutiao.ad.NativeInsertDialog;

import java.util.List;

import org.json.JSONObject;

/**
 * 原生插屏广告
 */
public class NativeInterstitial implements TTAdNative.NativeAdListener, DialogInterface.OnDismissListener, SXInterfaceADS {
    private TTAdNative adNative = null;
    private String placementId;
    private String codeId;
    private Activity activity = null;
    private SXADSListener listener = null;
    private boolean ready = false;
    private boolean created = false;
    private JSONObject otherParams = null;
    private TTNativeAd nativeAd = null;
    private AdSlot adSlot = null;
    /**
     * Slot image size in pixels, computed in Create and reused for the dialog layout.
     */
    private float adWidth = 0;
    private float adHeight = 0;

    private NativeInsertDialog dialog = null;

    /**
     * Built on the UI thread; because the dialog is not cancelable, the back key does not close
     * it, and every dismissal reaches onDismiss.
     */
    private void createDialog() {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                dialog = new NativeInsertDialog(activity, R.style.native_insert_dialog);
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.tt_native_insert);
                // The dialog gets the same truncated width and height that were used for the slot.
                dialog.init(activity, (int)adWidth, (int)adHeight);
                dialog.setOnDismissListener(NativeInterstitial.this);
            }
        });
    }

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
        // Reads the screen size and resets the long side to 1.5 times the short side: a 720-pixel
        // portrait width gives a height of 1080.
        adWidth = SXPluginAdsUtils.ScreenWidthPixel();
        adHeight = SXPluginAdsUtils.ScreenHeightPixel();
        if (SXPluginAdsUtils.Orientation() == Configuration.ORIENTATION_LANDSCAPE) {
            adWidth = (adHeight / 2.0f) * 3.0f;
        } else {
            adHeight = (adWidth / 2.0f) * 3.0f;
        }
        // native ad type 2: interaction ad
        adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize((int)adWidth, (int)adHeight)
                .setNativeAdType(2)
                .build();

        // Each Create call builds a new dialog and replaces the one held in the field.
        createDialog();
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
        // Clears the previous ad and readiness on the caller's thread; unlike the other ad types,
        // the request is then made directly from that thread rather than posted to the UI thread.
        clearNativeAd();
        adNative.loadNativeAd(adSlot, this);
    }

    private void showAd() {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (nativeAd == null) {
                    return;
                }

                // ready is cleared before showing, so an ad is shown only once and LoadAds must
                // succeed again before the next show.
                if (ready) {
                    ready = false;
                    showDialog();
                } else {
                    Log.d("SXTouTiao", "mTTNativeAd was not ready to be shown.");
                }
            }
        });
    }

    private void destroyAd() {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                // Drops the ad and slot on the UI thread; the dialog is left as it is until the
                // next Create replaces it.
                clearNativeAd();
                adSlot = null;
                created = false;
            }
        });
    }

    private void clearNativeAd() {
        nativeAd = null;
        ready = false;
    }

    /**
     * Hands the current ad to the dialog and shows it; it is called only from showAd after the
     * null and ready checks have passed.
     */
    private void showDialog() {
        dialog.setAd(nativeAd);
        dialog.registerClickViews();
        dialog.show();
    }

    /**
     * Only the SDK message is forwarded; the error code is not included.
     */
    @Override
    public void onError(int code, String message) {
        if (listener != null) {
            listener.onAdFailedToLoad(placementId, message);
        }
    }

    @Override
    public void onNativeAdLoad(List<TTNativeAd> list) {
        // A null or empty result counts as a load failure. ready stays cleared from loadAd.
        if (list == null || list.size() == 0) {
            if (listener != null) {
                listener.onAdFailedToLoad(placementId, "TTNativeAd List is Null");
            }
            return;
        }
        // Only the first ad is used. It is stored before the image checks, so a rejected ad still
        // replaces nativeAd, but ready stays false and it is not shown.
        nativeAd = list.get(0);
        if (nativeAd.getImageList() == null || nativeAd.getImageList().isEmpty()) {
            if (listener != null) {
                listener.onAdFailedToLoad(placementId, "TTNativeAd ImageList is Error");
            }
            return;
        }
        // Only the first image is checked; any later images are not examined.
        TTImage image = nativeAd.getImageList().get(0);
        if (image == null || !image.isValid()) {
            if (listener != null) {
                listener.onAdFailedToLoad(placementId, "TTNativeAd TTImage is Error");
            }
            return;
        }
        ready = true;

        if (listener != null) {
            listener.onAdLoaded(placementId);
        }
    }

    /**
     * Every dismissal of the dialog, however it is triggered, is reported as a close.
     */
    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (listener != null) {
            listener.onAdClosed(placementId);
        }
    }
}
