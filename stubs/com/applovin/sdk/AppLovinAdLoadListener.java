/*
 * Stand-in for AppLovin's load listener, an ad service that no registry here serves. It never
 * fills an ad: the app implements it; the stand-in never calls it.
 */
package com.applovin.sdk;

public interface AppLovinAdLoadListener {

    void adReceived(AppLovinAd ad);

    void failedToReceiveAd(int errorCode);
}
