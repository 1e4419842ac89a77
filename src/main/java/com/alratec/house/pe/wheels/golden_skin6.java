/*
 * Shows a portrait skin screen whose install button copies the bundled image rar/g6.png into the
 * public Downloads folder, with a full-screen ad after every handled click. onCreate starts two ad
 * loads: an AdMob interstitial kept in mInterstitialAd and an AppLovin interstitial that arrives
 * later in loadedAd through a callback. onClick runs the chosen navigation or copy, then calls
 * showInterstitial, which reads both fields and falls back to Unity Ads and then AppLovin.
 */
package com.alratec.house.pe.wheels;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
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

public class golden_skin6 extends Activity implements View.OnClickListener {

    private boolean sDCardReady;
    private InterstitialAd mInterstitialAd;
    /**
     * Stays null until the AppLovin load listener in onCreate receives an ad.
     */
    private AppLovinAd loadedAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they return null and
        // setTypeface fails.
        setContentView(R.layout.golden_skin6);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


        // Must be assigned before loadInterstitial, which calls loadAd on this field.
        mInterstitialAd = newInterstitialAd();
        loadInterstitial();


        String custom_font = "fonts/9303.ttf";
        // One asset typeface is shared by the install button and both prize labels.
        Typeface CF = Typeface.createFromAsset(getAssets(), custom_font);

        TextView install = findViewById(R.id.button_install);
        install.setTypeface(CF);

        TextView prize1 = findViewById(R.id.prize1);
        prize1.setTypeface(CF);

        TextView prize = findViewById(R.id.prize);
        prize.setTypeface(CF);





        // The ad request is asynchronous, so loadedAd is set later on success and left unchanged
        // on failure.
        AppLovinSdk.initializeSdk(this);
        AppLovinSdk.getInstance(this).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd ad) {
                loadedAd = ad;
            }

            @Override
            public void failedToReceiveAd(int errorCode) {

            }
        });


        findViewById(R.id.start_game_button).setOnClickListener(this);
        findViewById(R.id.settings_game_button).setOnClickListener(this);
        findViewById(R.id.google_play_button).setOnClickListener(this);
        findViewById(R.id.tooltip).setOnClickListener(this);
        findViewById(R.id.button_install).setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        // Each handled case does its action first and then calls showInterstitial.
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

                // Opens the URI held in the rate string resource and lets the system choose the
                // app that views it.
                Intent rate = new Intent(Intent.ACTION_VIEW);
                rate.setData(Uri.parse(getString(R.string.rate)));
                startActivity(rate);
                showInterstitial();
                break;

            case R.id.button_install:

                try {
                    File folder = android.os.Environment.getExternalStoragePublicDirectory(
                            android.os.Environment.DIRECTORY_DOWNLOADS);
                    // Creates the Downloads directory if it is absent; an existing directory is
                    // left as is.
                    folder.mkdirs();

                    final AssetCopier copier = new AssetCopier(this);
                    // An IOException from this copy skips the success toast and shows the error
                    // toast instead.
                    copier.withFileScanning().copy("rar/g6.png", folder);
                    Toast.makeText(this, "Installing succesfull. You can find skin in Downloads.", Toast.LENGTH_LONG).show();

                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Error, please try again", Toast.LENGTH_LONG).show();
                }
                // Outside the try block, so the ad is attempted after both success and failure.
                showInterstitial();
                break;




        }
    }

    /**
     * Targets the ad unit id in the app_admob_fullscreen string; the empty callbacks mean no
     * reload is requested after a close or failure.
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

    /**
     * Tries networks in order: AdMob when its interstitial has finished loading, else the Unity
     * Ads "video" placement when ready, else an AppLovin dialog rendering loadedAd; each branch
     * logs a Flurry event.
     */
    private void showInterstitial() {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            FlurryAgent.logEvent("1_Try_Load_Admob");
        } else if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            FlurryAgent.logEvent("2_Try_Load_Admob");
        } else if (UnityAds.isReady()) {
            UnityAds.show(this, "video");
            FlurryAgent.logEvent("3_Try_Load_Unity");
        } else {
            AppLovinInterstitialAdDialog interstitialAd = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(this), this);
            interstitialAd.showAndRender(loadedAd);
            FlurryAgent.logEvent("4_Try_Load_AppLovin");
        }
    }

    /**
     * Called only from onCreate, so one AdMob load is made per activity creation.
     */
    private void loadInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().setRequestAgent("android_studio:ad_template").build();
        mInterstitialAd.loadAd(adRequest);
    }

}
