/*
 * Stand-in for Google Mobile Ads' reward, an ad service that no registry here serves. It never
 * fills an ad: no reward is ever handed out; the app reads nothing of it.
 */
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
