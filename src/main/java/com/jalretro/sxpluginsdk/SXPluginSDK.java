/*
 * Keeps, in static fields, the state every placement shares: the game's activity, the Unity
 * player, the overlay layer and the game's ad listener. Init must run before any getter is used,
 * since until then every field is null. onDestroy sets the activity, player and layer back to null
 * but keeps the listener, so a listener set once outlasts the activity. The lifecycle hooks other
 * than onDestroy do nothing.
 */
package com.jalretro.sxpluginsdk;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.unity3d.player.UnityPlayer;

/**
 * Joins the game's activity, the Unity player and the ad placements. Init creates the overlay
 * layer that the placements add their ad containers to.
 */
public class SXPluginSDK {
    /**
     * Set by Init and cleared by onDestroy. The helpers in SXPluginAdsUtils read it and throw once
     * it is null.
     */
    private static Activity activity;
    private static UnityPlayer unityPlayer;
    private static FrameLayout frameLayer;
    private static SXADSListener adsListener;

    public static void Init(Activity act, UnityPlayer player) {
        activity = act;
        unityPlayer = player;
        // Added after the player, so it lies over it at full size.
        frameLayer = new FrameLayout(act);
        act.addContentView(frameLayer, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public static Activity GetActivity() {
        return activity;
    }

    public static FrameLayout GetFrameLayer() {
        return frameLayer;
    }

    public static void SetADSListener(SXADSListener listener) {
        adsListener = listener;
    }

    public static SXADSListener GetADSListener() {
        return adsListener;
    }

    /**
     * The application's info with its manifest meta-data.
     */
    public static ApplicationInfo GetAppInfo() {
        // GET_META_DATA is needed for the returned info to carry the manifest meta-data; without
        // it metaData is null.
        try {
            return activity.getPackageManager().getApplicationInfo(
                    activity.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            // The lookup is for the app's own package, so the checked exception is rethrown
            // unchecked rather than passed on to callers.
            throw new IllegalStateException(e);
        }
    }

    public static String GetPackageName() {
        return activity.getPackageName();
    }

    // Design units to pixels: the display density.
    public static float GetScaleFactor() {
        // At hdpi this is 1.5, so a 640 by 100 size becomes 960 by 150 pixels.
        return activity.getResources().getDisplayMetrics().density;
    }

    public static void onStart() {
    }

    public static void onResume() {
    }

    public static void onPause() {
    }

    public static void onStop() {
    }

    public static void onDestroy() {
        // Dropping these lets the ended activity and its views be collected. The listener is kept,
        // so after a later Init the same listener still hears events.
        activity = null;
        unityPlayer = null;
        frameLayer = null;
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    // No plugin handles Back, so the activity finishes.
    public static boolean onBackPressed() {
        return false;
    }
}
