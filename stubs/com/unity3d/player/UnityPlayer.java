/*
 * Gives the activity a focusable view whose lifecycle and input methods it can call without the
 * Unity engine.
 */
package com.unity3d.player;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.Log;
import android.view.InputEvent;
import android.widget.FrameLayout;

/**
 * Stand-in for the Unity engine's player view. It draws no game: one solid colour fills the
 * screen where the game would draw, and each call the activity passes on writes one Log line.
 */
public class UnityPlayer extends FrameLayout {
    private static final String TAG = "Unity";

    public UnityPlayer(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(0x1B, 0x5E, 0x20));
        // Focusable so that requestFocus gives it the key events.
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public void start() {
        Log.d(TAG, "start");
    }

    public void resume() {
        Log.d(TAG, "resume");
    }

    /**
     * This only logs, whereas Unity's pause suspends the running game until resume is called.
     */
    public void pause() {
        Log.d(TAG, "pause");
    }

    public void stop() {
        Log.d(TAG, "stop");
    }

    public void destroy() {
        Log.d(TAG, "destroy");
    }

    public void lowMemory() {
        Log.d(TAG, "lowMemory");
    }

    public void configurationChanged(Configuration newConfig) {
        Log.d(TAG, "configurationChanged " + newConfig.orientation);
    }

    public void windowFocusChanged(boolean hasFocus) {
        Log.d(TAG, "windowFocusChanged " + hasFocus);
    }

    // The player takes every event it is given.
    public boolean injectEvent(InputEvent event) {
        Log.d(TAG, "injectEvent " + event);
        return true;
    }
}
