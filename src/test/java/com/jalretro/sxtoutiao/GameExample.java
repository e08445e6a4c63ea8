/*
 * Stands in for the game scripts in a manual run and prints rather than asserts. It starts the
 * chosen app's activity and installs a listener that prints every callback. It then creates each
 * placement by class name in turn: Init with an id, Banner and Feed size and position, Create,
 * LoadAds, then ShowAds. After each show it prints the dialog that is showing, if any, or else the
 * overlay layer's view tree. At the end every placement gets Destory and the activity is taken
 * through pause, stop and destroy.
 */
package com.jalretro.sxtoutiao;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalretro.sxpluginsdk.SXADSListener;
import com.jalretro.sxpluginsdk.SXInterfaceADS;
import com.jalretro.sxpluginsdk.SXPluginSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts one app under Robolectric and plays the game scripts' part: it creates each placement by
 * class name and drives it as the game does, printing what the listener hears and what the
 * overlay layer, or the dialog shown, holds. Run it with
 * mvn -B -q test -Dtest=GameExample -Dapp=detective11 (or detective12), and -Dcode=ID for the
 * ads' code id.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {
    private static final String[] PLACEMENTS = {
            "Banner", "Feed", "FullScreenVideo", "Interstitial", "NativeInterstitial", "RewardBasedVideo"};

    @Test
    public void play() throws Exception {
        // Log lines from the ad SDK and the player go to standard output, between the listener's
        // lines.
        ShadowLog.stream = System.out;
        String app = System.getProperty("app", "detective11");
        // Both values come from system properties on the mvn command line, each with a default.
        String code = System.getProperty("code", "945000001");
        System.out.println("== Starting " + app + " with code id \"" + code + "\"");
        Class<? extends Activity> activityClass = Class.forName(
                "com.dralaren.diary." + app + ".UnityPlayerActivity").asSubclass(Activity.class);
        ActivityController<? extends Activity> controller =
                Robolectric.buildActivity(activityClass).create().start().resume();

        // Set after the activity starts. The listener is held statically by SXPluginSDK, so it
        // outlasts this activity.
        SXPluginSDK.SetADSListener(new SXADSListener() {
            public void onAdLoaded(String id) {
                System.out.println("listener: onAdLoaded " + id);
            }

            public void onAdFailedToLoad(String id, String message) {
                System.out.println("listener: onAdFailedToLoad " + id + " \"" + message + "\"");
            }

            public void onAdOpened(String id) {
                System.out.println("listener: onAdOpened " + id);
            }

            public void onAdClosed(String id) {
                System.out.println("listener: onAdClosed " + id);
            }

            public void onAdStarted(String id) {
                System.out.println("listener: onAdStarted " + id);
            }

            public void onAdRewarded(String id, String reward, float amount) {
                System.out.println("listener: onAdRewarded " + id + " " + reward + " " + amount);
            }
        });
        FrameLayout layer = SXPluginSDK.GetFrameLayer();
        System.out.println("== Screen");
        print(controller.get().findViewById(android.R.id.content), "  ");

        SXInterfaceADS[] ads = new SXInterfaceADS[PLACEMENTS.length];
        for (int i = 0; i < PLACEMENTS.length; i++) {
            String name = PLACEMENTS[i];
            System.out.println("== " + name);
            // Each placement needs a no-argument constructor, since the game creates it by name.
            SXInterfaceADS ad = (SXInterfaceADS) Class.forName("com.jalretro.sxtoutiao." + name)
                    .getDeclaredConstructor().newInstance();
            ads[i] = ad;
            // Ids are the lower-cased class name plus _1, such as banner_1, which is what the
            // listener lines show.
            ad.Init(name.toLowerCase() + "_1", code);
            if (name.equals("Banner")) {
                ad.SetBannerSize(640, 100);
                // Position 1 is bottom centre; Feed's 6 below is the centre.
                ad.SetBannerPos(1);
            } else if (name.equals("Feed")) {
                ad.SetBannerSize(439, 366);
                ad.SetBannerPos(6);
            }
            ad.Create();
            ad.LoadAds();
            // Lets work the load posted to the main looper finish before the show.
            idle();
            // Skipped when Create failed, as with an empty code id, since then there is no
            // container to wait on.
            if (name.equals("Banner") && ad.IsCreated()) {
                // The banner's first ad comes with its refresh timer's first tick.
                ViewGroup adContainer = (ViewGroup) layer.getChildAt(layer.getChildCount() - 1);
                // Up to 100 rounds of 50 ms, about 5 seconds.
                for (int wait = 0; wait < 100 && adContainer.getChildCount() == 0; wait++) {
                    Thread.sleep(50);
                    idle();
                }
            }
            ad.ShowAds();
            idle();
            System.out.println("IsCreated " + ad.IsCreated() + ", AdsIsReady " + ad.AdsIsReady());
            Dialog dialog = ShadowDialog.getLatestDialog();
            // getLatestDialog can return an earlier placement's dismissed dialog, so isShowing
            // decides whether this placement used one.
            if (dialog != null && dialog.isShowing()) {
                System.out.println("dialog shown:");
                print(dialog.getWindow().getDecorView(), "  ");
                // The player closes it before the next placement.
                dialog.dismiss();
                idle();
            } else {
                System.out.println("overlay layer:");
                print(layer, "  ");
            }
        }

        System.out.println("== Leaving");
        for (SXInterfaceADS ad : ads) {
            // Every placement gets Destory before the activity ends, created or not.
            ad.Destory();
        }
        // Ends the lifecycle, which clears SXPluginSDK's activity and layer.
        controller.pause().stop().destroy();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Each view's class and text, and whether it is hidden.
    private static void print(View view, String indent) {
        // Prints depth-first, one line per view, with two more spaces of indent per level.
        String line = indent + view.getClass().getSimpleName();
        if (view instanceof TextView) {
            line += " \"" + ((TextView) view).getText() + "\"";
        }
        if (view.getVisibility() != View.VISIBLE) {
            line += " (hidden)";
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
