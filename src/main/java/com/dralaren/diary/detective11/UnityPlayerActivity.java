/*
 * Runs a Unity player as the whole content of a title-less activity and relays the activity's
 * callbacks to it and to SXPluginSDK. onCreate builds the player and makes it the content view.
 * Only then does it hand both the activity and the player to SXPluginSDK.Init. Lifecycle callbacks
 * notify the plugin first, then the framework, then the player. Key, touch and generic motion
 * input goes straight to the player's injectEvent, and the player's boolean result is returned as
 * whether the event was consumed.
 */
package com.dralaren.diary.detective11;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import com.jalretro.sxpluginsdk.SXPluginSDK;
import com.unity3d.player.UnityPlayer;

public class UnityPlayerActivity extends Activity
{
    /***
     * Holds the Unity player instance.
     */
    protected UnityPlayer mUnityPlayer;

    /***
     * Called when the activity is starting.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Setup activity layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        // The player is created with this activity as its context. The same instance is later
        // passed to the plugin and used by every callback below, so it must exist before any of
        // them run.
        mUnityPlayer = new UnityPlayer(this);
        // setContentView has to come after the requestWindowFeature call above, because asking for
        // a window feature once content is set makes the framework throw.
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();

        // Init PluginSDK
        SXPluginSDK.Init(this, mUnityPlayer);
    }

    /*** Keeps the latest Intent so that getIntent() returns it. */
    @Override
    protected void onNewIntent(Intent intent) {
        setIntent(intent);
    }

    /***
     * When activity is exiting.
     */
    @Override
    protected void onDestroy() {
        // The plugin is torn down before the player it was given in onCreate, and both go before
        // the framework finishes destroying the activity.
        SXPluginSDK.onDestroy();
        mUnityPlayer.destroy();
        super.onDestroy();
    }

    /***
     * When activity receives pause event.
     */
    @Override
    protected void onPause() {
        // On pause the plugin hears first and the player pauses last, after the framework call;
        // onStop below keeps the same order.
        SXPluginSDK.onPause();
        super.onPause();
        mUnityPlayer.pause();
    }

    /***
     * When activity receives resume event.
     */
    @Override
    protected void onResume() {
        // Resume mirrors pause: plugin, then framework, then player, so the player resumes only
        // once the activity itself has resumed.
        SXPluginSDK.onResume();
        super.onResume();
        mUnityPlayer.resume();
    }

    /***
     * When activity receives a start event.
     */
    @Override
    protected void onStart() {
        SXPluginSDK.onStart();
        super.onStart();
        mUnityPlayer.start();
    }

    /***
     * When activity receives an stop event.
     */
    @Override
    protected void onStop() {
        SXPluginSDK.onStop();
        super.onStop();
        mUnityPlayer.stop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results of activities started through the plugin reach it before the default handling
        // runs.
        SXPluginSDK.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission replies go to the plugin first, so a request it made can be answered there.
        SXPluginSDK.onRequestPermissionsResult(requestCode,permissions,grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed() {
        // When the plugin reports that it consumed the back press, the default handling, which
        // would finish the activity, is skipped.
        if (SXPluginSDK.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only the running-critical trim level counts as low memory for the player; other levels
        // reach just the framework.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL) {
            mUnityPlayer.lowMemory();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // ACTION_MULTIPLE events, such as a repeated key or a string of characters, skip normal
        // dispatch and go straight to the player; every other key event takes the framework's
        // usual dispatch path.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Key up and key down both forward the raw event to the player, ignoring keyCode, and
        // return whether the player handled it.
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touch and generic motion events, like keys, are injected into the player rather than
        // handled by the activity.
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }
}
