package com.jalretro.sxpluginsdk;

/**
 * The SDK behind a placement, as GetSDKInterface returns it. No caller uses a member of it.
 */
public interface SXInterfaceSDK {
}
