package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Stand-in for the ad network SDK's manager: it hands out TTAdNative loaders.
 */
public class TTAdManager {
    // This stand-in needs no permission, so it asks for none.
    public void requestPermissionIfNecessary(Context context) {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
