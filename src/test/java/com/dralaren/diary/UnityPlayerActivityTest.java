/*
 * Checks that each app's activity starts with the Unity player filling the content view and
 * SXPluginSDK's overlay layer above it at the same size. It also checks that lifecycle, memory,
 * configuration, focus and input calls reach the player, read back from the lines the player logs
 * under the tag Unity. Every test builds a new activity, which rewrites SXPluginSDK's static
 * state. So the checks on GetActivity and GetFrameLayer tie that state to the activity of the same
 * test.
 */
package com.dralaren.diary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dralaren.diary.detective11.UnityPlayerActivity;
import com.jalretro.sxpluginsdk.SXPluginSDK;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {

    // The calls that reached the player, by the first word of its log lines.
    private static List<String> playerCalls() {
        // Relies on each forwarded call writing one line under the tag Unity whose first word
        // names the call. A message without a space is kept whole.
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            calls.add(item.msg.split(" ")[0]);
        }
        return calls;
    }

    private static void assertStartsFullScreen(Class<? extends Activity> app) {
        // setup runs create, start and resume and makes the window visible, so the views have been
        // laid out and the size checks compare real sizes.
        Activity activity = Robolectric.buildActivity(app).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        View player = content.getChildAt(0);
        assertTrue(player instanceof UnityPlayer);
        assertTrue(player.isFocused());
        // Without this check, the equality checks below would also pass on an unmeasured 0 by 0
        // layout.
        assertTrue(player.getWidth() > 0);
        assertEquals(content.getWidth(), player.getWidth());
        assertEquals(content.getHeight(), player.getHeight());
        // The overlay layer lies over the player at the same size.
        View layer = SXPluginSDK.GetFrameLayer();
        // Index 1 shows that SXPluginSDK.Init ran after the player was set as content, so the
        // layer is drawn on top of it.
        assertSame(content.getChildAt(1), layer);
        assertEquals(player.getWidth(), layer.getWidth());
        assertEquals(player.getHeight(), layer.getHeight());
        // Each start replaces the static activity, so this ties SXPluginSDK to the activity just
        // built.
        assertSame(activity, SXPluginSDK.GetActivity());
    }

    @Test
    public void detective11StartsWithPlayerAndOverlay() {
        assertStartsFullScreen(UnityPlayerActivity.class);
    }

    @Test
    public void detective12StartsWithPlayerAndOverlay() {
        assertStartsFullScreen(com.dralaren.diary.detective12.UnityPlayerActivity.class);
    }

    @Test
    public void lifecycleReachesPlayerAndPluginSDK() {
        // Built without being made visible; only the order of lifecycle calls matters here.
        ActivityController<UnityPlayerActivity> controller =
                Robolectric.buildActivity(UnityPlayerActivity.class).create().start().resume();
        controller.newIntent(new Intent("com.dralaren.diary.NEW"));
        // getIntent returns the launching intent unless the activity stores the new one, so this
        // proves the new intent is kept.
        assertEquals("com.dralaren.diary.NEW", controller.get().getIntent().getAction());
        controller.pause().stop().destroy();
        // The log is not cleared first, so the exact list also shows that creating the activity
        // and delivering the new intent log nothing under the player's tag.
        assertEquals(Arrays.asList("start", "resume", "pause", "stop", "destroy"), playerCalls());
        // The plugin SDK let go of the activity and its layer.
        assertNull(SXPluginSDK.GetActivity());
        assertNull(SXPluginSDK.GetFrameLayer());
    }

    @Test
    public void resultsPassThroughToFramework() {
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        Intent request = new Intent(Intent.ACTION_PICK);
        activity.startActivityForResult(request, 7);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent());
        // Neither result may finish the activity or change SXPluginSDK's state, since both of its
        // hooks are empty.
        activity.onRequestPermissionsResult(3, new String[] {"android.permission.CAMERA"}, new int[] {0});
        assertFalse(activity.isFinishing());
        assertSame(activity, SXPluginSDK.GetActivity());
    }

    @Test
    public void backFinishesWhenPluginSDKDoesNotHandleIt() {
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        // SXPluginSDK.onBackPressed returns false, so the activity goes on to the framework's Back
        // handling, which finishes it.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void memoryConfigurationAndFocusReachPlayer() {
        ActivityController<UnityPlayerActivity> controller =
                Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        // Drops the start and resume lines that setup logged, so only the calls below are counted.
        ShadowLog.clear();
        controller.get().onLowMemory();
        // Logs lowMemory just as onLowMemory does; the next test shows that other trim levels log
        // nothing.
        controller.get().onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL);
        // A copy of the current configuration with only the orientation changed, so the activity
        // sees a real change.
        Configuration landscape = new Configuration(controller.get().getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(landscape);
        controller.windowFocusChanged(false);
        assertEquals(Arrays.asList("lowMemory", "lowMemory", "configurationChanged", "windowFocusChanged"),
                playerCalls());
        // After the change, SXPluginSDK must hold the activity the controller now has.
        assertSame(controller.get(), SXPluginSDK.GetActivity());
    }

    @Test
    public void onlyCriticalTrimReachesPlayer() {
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        ShadowLog.clear();
        // Neither level is TRIM_MEMORY_RUNNING_CRITICAL, so the player must hear nothing from
        // either of them.
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        assertTrue(playerCalls().isEmpty());
    }

    @Test
    public void inputReachesPlayer() {
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        ShadowLog.clear();
        long now = SystemClock.uptimeMillis();
        // Each dispatch must return true, showing the event was consumed rather than left to the
        // activity's default handling.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A)));
        assertTrue(activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0)));
        MotionEvent scroll = MotionEvent.obtain(now, now, MotionEvent.ACTION_SCROLL, 10, 10, 0);
        // A mouse source makes the scroll a pointer event, the kind dispatchGenericMotionEvent
        // carries.
        scroll.setSource(InputDevice.SOURCE_MOUSE);
        assertTrue(activity.dispatchGenericMotionEvent(scroll));
        assertEquals(Arrays.asList("injectEvent", "injectEvent", "injectEvent", "injectEvent"), playerCalls());
    }

    @Test
    public void multipleKeyActionGoesStraightToPlayer() {
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        ShadowLog.clear();
        // This constructor builds an ACTION_MULTIPLE event carrying the characters abc with an
        // unknown key code. It must reach the player as one injected event.
        KeyEvent multiple = new KeyEvent(SystemClock.uptimeMillis(), "abc", 0, 0);
        assertTrue(activity.dispatchKeyEvent(multiple));
        assertEquals(Arrays.asList("injectEvent"), playerCalls());
    }
}
