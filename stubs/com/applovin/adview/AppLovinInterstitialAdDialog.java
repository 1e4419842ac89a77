/*
 * Stand-in for AppLovin's interstitial dialog, an ad service that no registry here serves. It
 * never fills an ad: showAndRender does nothing.
 */
package com.applovin.adview;

import com.applovin.sdk.AppLovinAd;

public class AppLovinInterstitialAdDialog {

    public void showAndRender(AppLovinAd ad) {
    }
}
