/*
 * Checks that AdSdkManager is a single instance that starts the ad SDK once. It starts it with the
 * app id from the manifest meta-data and the package name as app name. It also checks that each
 * createAdNative call returns a new object.
 */
package com.jalretro.sxtoutiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class AdSdkManagerTest extends AdTestBase {

    @Test
    public void startsAdSdkOnceFromManifestAndPackage() throws Exception {
        // Earlier tests of this run may have started it already.
        Field instance = AdSdkManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The field is static, so the object argument is null. Clearing it makes the next
        // getInstance start the SDK afresh and log exactly one init.
        instance.set(null, null);

        AdSdkManager manager = AdSdkManager.getInstance();
        assertSame(manager, AdSdkManager.getInstance());
        List<String> inits = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TTAdSdk")) {
            inits.add(item.msg);
        }
        assertEquals("[init appId=5001121 appName=com.jalretro.sxtoutiao]", inits.toString());
        assertNotSame(manager.createAdNative(), manager.createAdNative());
    }
}
