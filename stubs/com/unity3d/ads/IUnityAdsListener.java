/*
 * Stand-in for Unity Ads' listener, an ad service that no registry here serves. It never fills an
 * ad: the app implements it; the stand-in never calls it.
 */
package com.unity3d.ads;

public interface IUnityAdsListener {

    void onUnityAdsReady(String placementId);

    void onUnityAdsStart(String placementId);

    void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState);

    void onUnityAdsError(UnityAds.UnityAdsError error, String message);
}
