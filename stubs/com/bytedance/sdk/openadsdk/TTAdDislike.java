package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the ad network SDK's dislike dialog. It shows no dialog: showing picks the first
 * reason, as a user who taps it would.
 */
public class TTAdDislike {
    private static final String[] REASONS = {"不感兴趣", "看过了"};

    private DislikeInteractionCallback callback;

    public void setDislikeInteractionCallback(DislikeInteractionCallback callback) {
        this.callback = callback;
    }

    public void showDislikeDialog() {
        if (callback != null) {
            callback.onSelected(0, REASONS[0]);
        }
    }

    public interface DislikeInteractionCallback {
        void onSelected(int position, String value);

        void onCancel();
    }
}
