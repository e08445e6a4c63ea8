/*
 * Callbacks a placement sends back to the game. Every one names its placement, and only the reward
 * event carries more: a reward string and an amount.
 */
package com.jalretro.sxpluginsdk;

/**
 * Ad events for the game. The game hands its listener in with SXPluginSDK.SetADSListener; each
 * event names the placement id given to Init.
 */
public interface SXADSListener {
    void onAdLoaded(String placementId);

    void onAdFailedToLoad(String placementId, String message);

    void onAdOpened(String placementId);

    void onAdClosed(String placementId);

    void onAdStarted(String placementId);

    void onAdRewarded(String placementId, String reward, float amount);
}
