package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the ad network SDK's entry point. It contacts no ad server: it keeps the
 * configuration, and its ads are made on this machine.
 */
public class TTAdSdk {
    private static TTAdConfig config;
    private static final TTAdManager adManager = new TTAdManager();

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
        Log.d("TTAdSdk", "init appId=" + adConfig.getAppId() + " appName=" + adConfig.getAppName());
    }

    public static TTAdManager getAdManager() {
        return adManager;
    }

    // A load needs init with an app id other than "0", which stands for an absent id.
    static boolean hasValidAppId() {
        return config != null && config.getAppId() != null && !config.getAppId().isEmpty()
                && !config.getAppId().equals("0");
    }
}
