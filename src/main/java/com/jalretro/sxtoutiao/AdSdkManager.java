/*
 * Builds one shared ad SDK setup on first use and hands out ad loaders bound to the plugin's
 * current activity. getInstance runs initSdk before returning the new instance, so a
 * createAdNative call made through getInstance always follows SDK init.
 */
package com.jalretro.sxtoutiao;

import android.content.pm.ApplicationInfo;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.jalretro.sxpluginsdk.SXPluginSDK;

public class AdSdkManager {
    private static AdSdkManager instance = null;

    /**
     * The first call creates and initializes the instance; later calls return the same object
     * without running initSdk again.
     */
    public static AdSdkManager getInstance() {
        if (instance == null) {
            instance = new AdSdkManager();
            instance.initSdk();
        }
        return instance;
    }

    private void initSdk() {
        ApplicationInfo info = SXPluginSDK.GetAppInfo();
        // The app id is read as an integer from the manifest meta-data and turned into a string by
        // concatenation, so a missing key yields the id "0".
        String appId = "" + info.metaData.getInt("TouTiaoADS_APP_ID");
        // network types allowed for direct download
        TTAdConfig config = new TTAdConfig.Builder()
                .appId(appId)
                .appName(SXPluginSDK.GetPackageName())
                .directDownloadNetworkType(4, 3, 5)
                .supportMultiProcess(false)
                .build();
        // Must run before getAdManager and before any createAdNative call.
        TTAdSdk.init(SXPluginSDK.GetActivity(), config);
        //获取SDK管理器
        TTAdManager ttAdManager = TTAdSdk.getAdManager();
        ttAdManager.requestPermissionIfNecessary(SXPluginSDK.GetActivity());
    }

    public TTAdNative createAdNative() {
        // Each call builds a new loader tied to whatever activity the plugin returns at that
        // moment.
        return TTAdSdk.getAdManager().createAdNative(SXPluginSDK.GetActivity());
    }
}
