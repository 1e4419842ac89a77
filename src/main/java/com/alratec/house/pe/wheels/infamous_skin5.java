/*
 * Shows one skin screen in portrait, asks for external storage write permission, puts a font from
 * the assets on three labels, and routes taps to a login screen, a wheels screen, a rating link or
 * a copy of one bundled PNG into the public Downloads folder. onCreate creates the Google
 * interstitial and starts its load, and also requests an AppLovin interstitial that is kept in
 * loadedAd once it arrives. Every handled tap ends in showInterstitial, which chooses one network
 * in a fixed order and logs the branch to Flurry. Ads and the permission answer both arrive later,
 * so an early tap can find no ad ready and no permission yet.
 */
package com.alratec.house.pe.wheels;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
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

public class infamous_skin5 extends Activity implements View.OnClickListener  {

    /**
     * Built once in onCreate; showInterstitial checks it for null and isLoaded before showing.
     */
    private InterstitialAd mInterstitialAd;
    private boolean sDCardReady;
    /**
     * Set only by the AppLovin listener, so it is null until that ad arrives; the final branch of
     * showInterstitial uses it.
     */
    private AppLovinAd loadedAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.infamous_skin5);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // The ad object has to exist before loadInterstitial calls loadAd on it.
        mInterstitialAd = newInterstitialAd();
        loadInterstitial();

        // The permission request does not block onCreate, so the install button may be tapped
        // before the user answers.
        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);

        String custom_font = "fonts/9303.ttf";
        // One Typeface is built and shared by the three labels below.
        Typeface CF = Typeface.createFromAsset(getAssets(),custom_font);

        TextView install = findViewById(R.id.button_install);
        install.setTypeface(CF);

        TextView prize1 = findViewById(R.id.prize1);
        prize1.setTypeface(CF);

        TextView prize = findViewById(R.id.prize);
        prize.setTypeface(CF);

        // Initialization comes before getInstance requests an interstitial, and the ad is
        // delivered through the listener rather than returned.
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
    public void onClick(View view) {

        // Each navigation case starts its target and then calls showInterstitial.
        switch (view.getId()) {
            case R.id.start_game_button:
                Intent activityGame = new Intent(this, Activity_Login.class);
                startActivity(activityGame);
                showInterstitial();
                break;

            case R.id.settings_game_button:
                Intent settingsGame = new Intent(this, activity_four_wheels.class);
                startActivity(settingsGame);
                showInterstitial();
                break;

            case R.id.google_play_button:
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                // The address comes from R.string.rate and opens in an app handling ACTION_VIEW;
                // startActivity throws ActivityNotFoundException when no such app exists.
                browserIntent.setData(Uri.parse(getString(R.string.rate)));
                startActivity(browserIntent);
                showInterstitial();
                break;

            case R.id.button_install:
                try {
                    // mkdirs creates the public Downloads directory and missing parents if absent;
                    // its boolean result is not checked.
                    File destination = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                    destination.mkdirs();
                    // A new copier per tap copies rar/inf5.png into that directory; its
                    // IOException goes to the catch below.
                    new AssetCopier(this)
                            .withFileScanning()
                            .copy("rar/inf5.png", destination);
                    Toast.makeText(this, "Installing succesfull. You can find skin in Downloads.", Toast.LENGTH_LONG).show();
                } catch (IOException e) {
                    // A failed copy, including one caused by a denied permission, gets an error
                    // toast. The ad below still runs.
                    e.printStackTrace();
                    Toast.makeText(this, "Error, please try again", Toast.LENGTH_LONG).show();
                }
                showInterstitial();
                break;
        }


    }

    /**
     * Creates the Google interstitial for this activity with the unit id in
     * R.string.app_admob_fullscreen; the listener callbacks are empty, so the only request made is
     * the one from onCreate.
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
     * Only one branch runs, logging its own Flurry event: the Google ad when loaded, else the
     * Unity Ads placement "video" when ready, else an AppLovin dialog; for example, an unloaded
     * Google ad with Unity ready logs 3_Try_Load_Unity.
     */
    private void showInterstitial() {
        // Show the ad if it's ready
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            FlurryAgent.logEvent("1_Try_Load_Admob");
        } else if (mInterstitialAd != null && mInterstitialAd.isLoaded()){
            mInterstitialAd.show();
            FlurryAgent.logEvent("2_Try_Load_Admob");
        } else if (UnityAds.isReady() ) {
            UnityAds.show(this, "video");
            FlurryAgent.logEvent("3_Try_Load_Unity");
        } else {
            // A fresh dialog is made each call from the shared SDK instance and shows the current
            // loadedAd.
            AppLovinInterstitialAdDialog interstitialAd = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(this), this);
            interstitialAd.showAndRender(loadedAd);
            FlurryAgent.logEvent("4_Try_Load_AppLovin");
        }
    }

    /**
     * Sends a request tagged with a request-agent string; loading runs in the background, and
     * isLoaded becomes true only when it ends.
     */
    private void loadInterstitial() {
        // Load the ad.
        AdRequest adRequest = new AdRequest.Builder().setRequestAgent("android_studio:ad_template").build();
        mInterstitialAd.loadAd(adRequest);
    }

}
