package com.bytedance.sdk.openadsdk;

import android.app.Activity;

/**
 * Stand-in for the ad network SDK's reward video ad. It plays no video: a show reports the ad
 * shown, the video complete, a verified reward and the ad closed.
 */
public class TTRewardVideoAd {
    private RewardAdInteractionListener listener;

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        if (listener != null) {
            listener.onAdShow();
        }
        if (listener != null) {
            listener.onVideoComplete();
        }
        if (listener != null) {
            // Fixed values here: the reward is always verified, as an amount of 1 named "reward".
            // The SDK reports the outcome of its own verification instead.
            listener.onRewardVerify(true, 1, "reward");
        }
        if (listener != null) {
            listener.onAdClose();
        }
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

        void onSkippedVideo();
    }
}
