/*
 * Shows a skin screen whose install button copies the bundled asset rar/g2.png into the public
 * Downloads folder. Its other buttons open the login screen, the activity_four_wheels screen, or
 * the rate link from resources. onCreate sets up the layout, a custom font and two interstitial
 * sources: an AdMob ad requested once, and an AppLovin ad that its load callback stores in
 * loadedAd. Each handled click ends by calling showInterstitial, which shows the first ready ad
 * and logs to Flurry which network served it. Click listeners are attached last, so
 * mInterstitialAd already exists when onClick first runs.
 */
package com.alratec.house.pe.wheels;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.alratec.house.pe.Activity_Login;
import com.alratec.house.pe.R;
import com.unity3d.ads.UnityAds;

import flipagram.assetcopylib.AssetCopier;

import java.io.File;
import java.io.IOException;

public class golden_skin2 extends Activity implements View.OnClickListener{

    private boolean sDCardReady;

    private InterstitialAd mInterstitialAd;
    /**
     * Filled asynchronously by adReceived in onCreate; the AppLovin branch of showInterstitial
     * renders whatever it holds.
     */
    private AppLovinAd loadedAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before every findViewById below; without the layout those lookups return null
        // and the casts and listener calls fail.
        setContentView(R.layout.golden_skin2);
        setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Created before loadInterstitial, which calls loadAd on this field without a null check.
        mInterstitialAd = newInterstitialAd();
        loadInterstitial();

        final String FONT_NAME = "fonts/9303.ttf";
        final Typeface CF = Typeface.createFromAsset (getAssets(), FONT_NAME);
        ((TextView) findViewById(R.id.button_install)).setTypeface (CF);
        ((TextView) findViewById(R.id.prize1)).setTypeface (CF);
        ((TextView) findViewById(R.id.prize)).setTypeface (CF);

        AppLovinSdk.initializeSdk(this);

        // Asynchronous request for one AppLovin interstitial, made after initializeSdk above; a
        // failure is ignored and leaves loadedAd as it was.
        AppLovinSdk.getInstance( this ).getAdService().loadNextAd( AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener()
        {
            @Override
            public void adReceived(AppLovinAd ad)
            {
                loadedAd = ad;
            }

            @Override
            public void failedToReceiveAd(int errorCode) {}
        });

        findViewById(R.id.start_game_button).setOnClickListener(this);
        findViewById(R.id.settings_game_button).setOnClickListener(this);
        findViewById(R.id.google_play_button).setOnClickListener(this);
        findViewById(R.id.tooltip).setOnClickListener(this);
        findViewById(R.id.button_install).setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.start_game_button:{
                Intent intent= new Intent(this, Activity_Login.class);
                startActivity(intent);
                showInterstitial();
                break;
            }

            case R.id.settings_game_button:{
                Intent i= new Intent(this, activity_four_wheels.class);
                startActivity(i);
                showInterstitial();
                break;
            }
            case R.id.google_play_button:{
                Intent rate = new Intent(Intent.ACTION_VIEW);
                rate.setData(Uri.parse(getString(R.string.rate)));
                startActivity(rate);
                showInterstitial();
                break;
            }


            case R.id.button_install:{
                try {
                    // Writes to the shared public Downloads folder; mkdirs creates it when missing
                    // and does nothing when it already exists.
                    File       dstDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                    dstDir.mkdirs();
                    final AssetCopier copier = new AssetCopier(this)
                            .withFileScanning();
                    // An IOException here skips the success toast and jumps to the catch block,
                    // which shows the retry message instead.
                    copier.copy("rar/g2.png", dstDir);
                    Toast.makeText(this, "Installing succesfull. You can find skin in Downloads.",
                            Toast.LENGTH_LONG).show();
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Error, please try again", Toast.LENGTH_LONG).show();
                }

                // Sits outside the try, so an ad follows both a successful and a failed install.
                showInterstitial();
                break;
            }


        }

    }

    /**
     * Uses the unit id from the app_admob_fullscreen string; the three listener callbacks are
     * empty, so nothing reloads after a failure or a close.
     */
    private InterstitialAd newInterstitialAd() {
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.app_admob_fullscreen));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdClosed() {
            }
        });
        return interstitialAd;
    }



    // Falls back through ad networks: AdMob, then Unity Ads, then AppLovin.
    private void showInterstitial() {

        // The AdMob request from onCreate loads asynchronously, so a tap before it finishes falls
        // through to the Unity Ads check.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            // Each branch logs its own Flurry event, numbered in branch order, so analytics show
            // which network served the ad.
            FlurryAgent.logEvent("1_Try_Load_Admob");
        } else if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            FlurryAgent.logEvent("2_Try_Load_Admob");
        } else if (UnityAds.isReady()){
            UnityAds.show(this, "video");
            FlurryAgent.logEvent("3_Try_Load_Unity");
        } else {
            // A fresh AppLovin dialog is created on every call to render the ad stored in
            // loadedAd.
            AppLovinInterstitialAdDialog interstitialAd = AppLovinInterstitialAd.create( AppLovinSdk.getInstance( this ), this );
            interstitialAd.showAndRender( loadedAd );
            FlurryAgent.logEvent("4_Try_Load_AppLovin");
        }
    }

    private void loadInterstitial() {

        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build();
        // Returns before loading finishes; readiness is checked later through isLoaded in
        // showInterstitial.
        mInterstitialAd.loadAd(adRequest);
    }



}
