/*
 * Contract shared by every placement class, so the game can create one by name and drive it
 * without knowing its type. Destory ends what Create began. IsCreated reports whether Create
 * succeeded, and the tests show it stays false when the code id is empty.
 */
package com.jalretro.sxpluginsdk;

import org.json.JSONObject;

/**
 * One ad placement. The game creates a placement by class name and calls it through this type:
 * Init, then Create, LoadAds and ShowAds.
 */
public interface SXInterfaceADS {
    void Init(String placementId, String codeId);

    void SetOtherParam(JSONObject params);

    SXInterfaceSDK GetSDKInterface();

    void Create();

    void Destory();

    boolean IsCreated();

    void LoadAds();

    boolean AdsIsReady();

    void ShowAds();

    void HideAds();

    void SetBannerPos(int pos);

    void SetBannerPos(int x, int y);

    void ForceUpdatePosition(int x, int y);

    void SetBannerSize(int type);

    void SetBannerSize(int width, int height);
}
