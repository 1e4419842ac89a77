/*
 * Shows a portrait skin screen whose buttons open the login screen, the four-wheels screen or the
 * rating link, or copy one bundled image asset, rar/m2.png, into the public Downloads folder.
 * onCreate creates an AdMob interstitial and starts loading it. It also asks the AppLovin SDK to
 * preload an ad, which is stored in loadedAd when it arrives. Each handled click does its own work
 * and then calls showInterstitial, which shows an ad from whichever network is ready at that
 * moment and logs the choice to Flurry.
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

public class mystery_skin2 extends Activity implements View.OnClickListener {


    private InterstitialAd mInterstitialAd;
    private AppLovinAd loadedAd;
    private boolean sDCardReady;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mystery_skin2);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // mInterstitialAd must be assigned before loadInterstitial runs, because loadInterstitial
        // calls loadAd on it without a null check.
        mInterstitialAd = newInterstitialAd();
        loadInterstitial();

        final String custom_font = "fonts/9303.ttf";

        Typeface CF = Typeface.createFromAsset(getAssets(), custom_font);

        TextView install = findViewById(R.id.button_install);
        install.setTypeface(CF);

        TextView prize1 = findViewById(R.id.prize1);
        prize1.setTypeface(CF);

        TextView prize = findViewById(R.id.prize);
        prize.setTypeface(CF);

        //AppLovin
        AppLovinSdk.initializeSdk(this);
        // The preload runs asynchronously, so loadedAd stays null until adReceived fires, and a
        // failed preload leaves it unchanged.
        AppLovinSdk.getInstance( this ).getAdService().loadNextAd( AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd ad) {
                // Ad preload finished
                loadedAd = ad;
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                // Ad preload failed
            }
        } );



        // All five views send their taps to this activity's onClick, which tells them apart by
        // view id.
        findViewById(R.id.start_game_button).setOnClickListener(this);
        findViewById(R.id.settings_game_button).setOnClickListener(this);
        findViewById(R.id.google_play_button).setOnClickListener(this);
        findViewById(R.id.tooltip).setOnClickListener(this);
        findViewById(R.id.button_install).setOnClickListener(this);





    }




    @Override
    public void onClick(View v) {
        // In the navigation cases the next screen is started first and the interstitial is
        // requested afterwards, while that launch is already under way.
        switch (v.getId()) {
            case R.id.start_game_button:
                Intent intent = new Intent(this, Activity_Login.class);
                startActivity(intent);
                showInterstitial();
                break;
            case R.id.settings_game_button:
                Intent i = new Intent(this, activity_four_wheels.class);
                startActivity(i);
                showInterstitial();
                break;
            case R.id.google_play_button:
                final Intent rate = new Intent(Intent.ACTION_VIEW);
                // The rating target is read from the R.string.rate resource and opened with
                // ACTION_VIEW by any app that handles that URI.
                rate.setData(Uri.parse(getString(R.string.rate)));
                startActivity(rate);
                showInterstitial();
                break;

            case R.id.button_install:
                try {
                    // The copy targets the shared Downloads folder. mkdirs creates the folder if
                    // it is absent, and its boolean result is ignored.
                    final File destDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                    destDir.mkdirs();
                    // Only an IOException thrown by the copy reaches the catch block, where it is
                    // printed and reported with a toast.
                    new AssetCopier(this)
                            .withFileScanning()
                            .copy("rar/m2.png", destDir);
                    Toast.makeText(this, "Installing succesfull. You can find skin in Downloads.", Toast.LENGTH_LONG).show();

                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Error, please try again", Toast.LENGTH_LONG).show();
                }
                // This call sits outside the try, so an ad is offered whether the copy succeeded
                // or failed.
                showInterstitial();




        }

    }

// Admob+AppLovin+UnityAds

    // interstitial
    private InterstitialAd newInterstitialAd() {
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.app_admob_fullscreen));
        // Every callback is empty, so a closed or failed ad starts no new load and the object is
        // loaded once per onCreate.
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

    /**
     * Readiness is checked at call time, so the first network with a loaded ad is shown, and only
     * that one per call.
     */
    private void showInterstitial() {

        // Try AdMob first, then Unity Ads, then fall back to AppLovin.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            FlurryAgent.logEvent("1_Try_Load_Admob");
        } else if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            FlurryAgent.logEvent("2_Try_Load_Admob");
        } else if (UnityAds.isReady()) {
            UnityAds.show(this, "video");
            FlurryAgent.logEvent("3_Try_Load_Unity");
        }else {
            // This branch runs when neither AdMob nor Unity Ads is ready, and it renders whatever
            // ad the AppLovin preload stored in loadedAd.
            AppLovinInterstitialAdDialog interstitialAd = AppLovinInterstitialAd.create( AppLovinSdk.getInstance( this ), this );
            interstitialAd.showAndRender( loadedAd );
            FlurryAgent.logEvent("4_Try_Load_AppLovin");
        }
    }

    private void loadInterstitial() {
        // This builds a request tagged with a request-agent string and starts an asynchronous
        // load; isLoaded reports false until the load completes.
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build();
        mInterstitialAd.loadAd(adRequest);
    }







}
