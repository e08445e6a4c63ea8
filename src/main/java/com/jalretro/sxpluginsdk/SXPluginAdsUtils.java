/*
 * Converts placement position codes to FrameLayout gravity and reads the screen's orientation and
 * size. The screen helpers go through SXPluginSDK.GetActivity, so they work only between
 * SXPluginSDK.Init and onDestroy. Outside that window the activity is null and they throw.
 */
package com.jalretro.sxpluginsdk;

import android.view.Gravity;

/**
 * Screen and layout helpers for the ad placements.
 */
public class SXPluginAdsUtils {
    /**
     * Maps a position code to FrameLayout gravity: 0 top centre, 1 bottom centre, 2 top left,
     * 3 top right, 4 bottom left, 5 bottom right, 6 centre. Other codes give no gravity.
     */
    public static int getLayoutGravityForPositionCode(int positionCode) {
        switch (positionCode) {
            case 0:
                return Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            case 1:
                return Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            case 2:
                return Gravity.TOP | Gravity.LEFT;
            case 3:
                return Gravity.TOP | Gravity.RIGHT;
            case 4:
                return Gravity.BOTTOM | Gravity.LEFT;
            case 5:
                return Gravity.BOTTOM | Gravity.RIGHT;
            case 6:
                return Gravity.CENTER;
            default:
                // Codes outside 0 to 6 give NO_GRAVITY, so a FrameLayout child falls back to its
                // default top-left placement.
                return Gravity.NO_GRAVITY;
        }
    }

    // 1 portrait, 2 landscape
    public static int Orientation() {
        // Configuration.orientation can also be 0, meaning undefined.
        return SXPluginSDK.GetActivity().getResources().getConfiguration().orientation;
    }

    public static int ScreenWidthPixel() {
        // These are pixels for the current orientation, so width and height swap when the screen
        // turns.
        return SXPluginSDK.GetActivity().getResources().getDisplayMetrics().widthPixels;
    }

    public static int ScreenHeightPixel() {
        return SXPluginSDK.GetActivity().getResources().getDisplayMetrics().heightPixels;
    }
}
