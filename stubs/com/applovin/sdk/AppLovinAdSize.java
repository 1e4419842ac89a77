/*
 * Stand-in for AppLovin's ad sizes, an ad service that no registry here serves. It never fills an
 * ad: the size only labels a request.
 */
package com.applovin.sdk;

public class AppLovinAdSize {

    public static final AppLovinAdSize INTERSTITIAL = new AppLovinAdSize();
}
