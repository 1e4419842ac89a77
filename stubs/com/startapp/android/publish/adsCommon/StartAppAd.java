/*
 * Stand-in for StartApp's ads, an ad service that no registry here serves. It never fills an ad:
 * showAd does nothing.
 */
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppAd {

    public static void showAd(Context context) {
    }
}
