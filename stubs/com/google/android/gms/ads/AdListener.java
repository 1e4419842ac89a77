/*
 * Stand-in for Google Mobile Ads' ad listener, an ad service that no registry here serves. It
 * never fills an ad: none of these callbacks is ever called.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
