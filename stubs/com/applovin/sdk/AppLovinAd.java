/*
 * Stand-in for an AppLovin ad, an ad service that no registry here serves. It never fills an ad:
 * none is ever made.
 */
package com.applovin.sdk;

public interface AppLovinAd {
}
