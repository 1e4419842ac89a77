/*
 * Stand-in for AppLovin's interstitial, an ad service that no registry here serves. It never fills
 * an ad: the dialog it creates shows nothing.
 */
package com.applovin.adview;

import android.content.Context;

import com.applovin.sdk.AppLovinSdk;

public class AppLovinInterstitialAd {

    public static AppLovinInterstitialAdDialog create(AppLovinSdk sdk, Context context) {
        return new AppLovinInterstitialAdDialog();
    }
}
