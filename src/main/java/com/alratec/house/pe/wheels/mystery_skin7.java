/*
 * Shows one mystery skin screen in portrait whose buttons open the login or activity_four_wheels
 * screens, open the rating link, or copy a bundled skin image into Downloads, and each of these
 * actions is followed by an attempt to show a full-screen ad. onCreate starts loading a Google
 * Mobile Ads interstitial and an AppLovin ad, which its callback stores in loadedAd, and applies a
 * bundled font to three text views. showInterstitial falls back from AdMob to Unity Ads to
 * AppLovin and logs the chosen path to Flurry.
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

public class mystery_skin7 extends Activity implements View.OnClickListener {
    /**
     * Gets its only load request in onCreate; showInterstitial learns its state solely through
     * isLoaded, since the listener callbacks do nothing.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Stays null until the AppLovin adReceived callback runs; failedToReceiveAd leaves it
     * unchanged.
     */
    private AppLovinAd loadedAd;
    private boolean sDCardReady;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mystery_skin7);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Must be assigned before loadInterstitial, which calls loadAd on this field directly.
        mInterstitialAd = newInterstitialAd();
        loadInterstitial();

        String custom_font = "fonts/9303.ttf";
        Typeface CF = Typeface.createFromAsset(getAssets(), custom_font);
        // Найдем ваш TextView
        TextView install = findViewById(R.id.button_install);
        TextView prize1 = findViewById(R.id.prize1);
        TextView prize = findViewById(R.id.prize);
        // findViewById returns null for an id missing from R.layout.mystery_skin7, so all three
        // ids must exist there or setTypeface throws.
        install.setTypeface(CF);
        prize1.setTypeface(CF);
        prize.setTypeface(CF);

        // Load ads into Interstitial Ads
        AppLovinSdk.initializeSdk(this);
        // The request completes later through the listener, so loadedAd can still be unset when
        // the first click arrives.
        AppLovinSdk.getInstance( this ).getAdService().loadNextAd( AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd ad) {
                loadedAd = ad;}
            @Override
            public void failedToReceiveAd(int errorCode) {}});

        findViewById(R.id.start_game_button).setOnClickListener(this);
        findViewById(R.id.settings_game_button).setOnClickListener(this);
        findViewById(R.id.google_play_button).setOnClickListener(this);
        findViewById(R.id.tooltip).setOnClickListener(this);
        findViewById(R.id.button_install).setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        // Every handled case ends with showInterstitial, so each press tries to show an ad after
        // its target is started.
        switch (view.getId()) {
            case R.id.start_game_button: {
                Intent intent = new Intent(this, Activity_Login.class);
                startActivity(intent);
                showInterstitial();
                break; }
            case R.id.settings_game_button: {
                Intent i = new Intent(this, activity_four_wheels.class);
                startActivity(i);
                showInterstitial();
                break; }
            case R.id.google_play_button: {
                Intent rate = new Intent(Intent.ACTION_VIEW);
                // startActivity throws ActivityNotFoundException if no installed app handles
                // ACTION_VIEW for the parsed rate URI.
                rate.setData(Uri.parse(getString(R.string.rate)));
                startActivity(rate);
                showInterstitial();
                break; }
            case R.id.button_install: {
                try {
                    File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                    // mkdirs returns false when the folder already exists; that result is ignored
                    // and the copy goes ahead.
                    dir.mkdirs();
                    AssetCopier copier = new AssetCopier(this)
                            .withFileScanning();
                    copier.copy("rar/m7.png", dir); // copies the skin asset into Downloads
                    // Reached only when copy finishes without an IOException; on failure control
                    // jumps to the catch, which shows the error toast instead.
                    Toast toast = Toast.makeText(this, "Installing succesfull. You can find skin in Downloads.", Toast.LENGTH_LONG); toast.show();
                } catch (IOException e) { e.printStackTrace();
                    Toast.makeText(this, "Error, please try again", Toast.LENGTH_LONG).show();
                }
                showInterstitial();
                break; }
        }
    }

    /**
     * All three listener callbacks are empty, so load success or failure is seen only by polling
     * isLoaded.
     */
    private InterstitialAd newInterstitialAd() {
        InterstitialAd Interstitial = new InterstitialAd(this);
        Interstitial.setAdUnitId(getString(R.string.app_admob_fullscreen));
        Interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() { }

            @Override
            public void onAdFailedToLoad(int errorCode) { }

            @Override
            public void onAdClosed() { }
        });
        return Interstitial; }

    /**
     * Makes one ad attempt per call, in order: a loaded AdMob interstitial, else a ready Unity Ads
     * video placement, else a new AppLovin dialog rendering loadedAd. Example: with AdMob not
     * loaded and Unity not ready, control reaches the last branch and logs 4_Try_Load_AppLovin.
     */
    private void showInterstitial() {
        //Если загружена реклама Admob
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            FlurryAgent.logEvent("1_Try_Load_Admob");
        } else {
            if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
                FlurryAgent.logEvent("2_Try_Load_Admob"); }
            else {
                if (UnityAds.isReady()) {
                    UnityAds.show(this, "video");
                    FlurryAgent.logEvent("3_Try_Load_Unity"); }
                else {
                    final AppLovinInterstitialAdDialog interstitialAd =
                            AppLovinInterstitialAd.create( AppLovinSdk.getInstance( this ), this );
                    interstitialAd.showAndRender( loadedAd );
                    FlurryAgent.logEvent("4_Try_Load_AppLovin"); }
            }
        }
    }

    private void loadInterstitial() {
        // Tags the request with a fixed request-agent string; the result arrives asynchronously
        // and is read later through isLoaded.
        AdRequest adRequest = new AdRequest.Builder().setRequestAgent("android_studio:ad_template").build();
        mInterstitialAd.loadAd(adRequest);
    }
}
