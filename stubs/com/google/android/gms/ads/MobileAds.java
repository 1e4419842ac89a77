/*
 * Stand-in for Google Mobile Ads' entry point, an ad service that no registry here serves. It
 * never fills an ad: it hands out a rewarded video that never loads.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd();
    }
}
