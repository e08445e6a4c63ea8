package com.bytedance.sdk.openadsdk;

import android.app.Activity;

/**
 * Stand-in for the ad network SDK's interstitial ad. It shows no window: a show reports the ad
 * shown, then dismissed.
 */
public class TTInteractionAd {
    private AdInteractionListener listener;

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void showInteractionAd(Activity activity) {
        if (listener != null) {
            listener.onAdShow();
        }
        if (listener != null) {
            listener.onAdDismiss();
        }
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdDismiss();
    }
}
