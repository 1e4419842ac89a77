/*
 * Shows the locked skin shop screen: it applies a font from assets to four text views, loads a
 * banner ad, and passes the banner through the activity's pause, resume and destroy callbacks.
 * Tapping unlock shows a Unity ad, opens the skin category screen and logs an analytics event. The
 * four Unity Ads listener callbacks are empty, so nothing on this screen reacts to the ad being
 * ready, starting, finishing or failing.
 */
package com.alratec.house.pe.skinshop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.alratec.house.pe.R;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

public class skinshop_locked extends Activity implements IUnityAdsListener {

    private AdView bannerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.skinshop_locked);

        String custom_font = "fonts/9303.ttf";
        Typeface CF = Typeface.createFromAsset(getAssets(),custom_font);

        ((TextView)findViewById(R.id.textView79)).setTypeface(CF);
        ((TextView)findViewById(R.id.textView5)).setTypeface(CF);
        ((TextView)findViewById(R.id.unlock)).setTypeface(CF);
        ((TextView)findViewById(R.id.madeby)).setTypeface(CF);

        bannerView = findViewById(R.id.banner2);
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerView.loadAd(adRequest);

    }

    @Override
    public void onPause() {
        // bannerView is only assigned in onCreate; the null check keeps pause, resume and destroy
        // from failing if the layout lookup found no banner view.
        if (bannerView != null) {
            bannerView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (bannerView != null) {
            bannerView.resume();
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        if (bannerView != null) {
            bannerView.destroy();
        }
        super.onDestroy();
    }

    public void onClickUnlock(View v){

        // The ad is requested before the next screen is started, so both are launched from the
        // same tap and the event is logged after both calls return.
        Intent i = new Intent(this,choose_cat_skins.class);
        UnityAds.show(this);
        startActivity(i);

        FlurryAgent.logEvent("Unlock_Skinshop");

    }

    @Override
    public void onUnityAdsReady(String s) {

    }

    @Override
    public void onUnityAdsStart(String s) {

    }

    @Override
    public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {

    }

    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {

    }
}
