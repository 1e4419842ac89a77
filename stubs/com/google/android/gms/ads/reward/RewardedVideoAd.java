/*
 * Stand-in for Google Mobile Ads' rewarded video, an ad service that no registry here serves. It
 * never fills an ad: isLoaded() is always false, and no callback of the listener is ever called.
 */
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
    }

    public void loadAd(String adUnitId, AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
