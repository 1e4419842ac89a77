/*
 * Stand-in for the AppLovin SDK, an ad service that no registry here serves. It never fills an ad:
 * its ad service receives no ad.
 */
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {

    private static AppLovinSdk instance;

    public static void initializeSdk(Context context) {
        getInstance(context);
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        return instance;
    }

    public AdService getAdService() {
        return new AdService();
    }

    public static class AdService {

        public void loadNextAd(AppLovinAdSize size, AppLovinAdLoadListener listener) {
        }
    }
}
