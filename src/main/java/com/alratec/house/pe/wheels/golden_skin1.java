/*
 * Shows one skin screen. onCreate sets the layout in portrait, builds and begins loading an AdMob
 * interstitial, applies an asset font to three text views and preloads an AppLovin interstitial.
 * Clicks start another activity, open a URI from a string resource, or copy one bundled image into
 * the public Downloads folder. Each of those actions finishes by calling showInterstitial. Ad
 * state lives in mInterstitialAd, requested once in onCreate, and loadedAd, which the AppLovin
 * callback fills asynchronously. showInterstitial picks the first network that is ready.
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

public class golden_skin1 extends Activity implements
        View.OnClickListener {
    /**
     * Set only by adReceived in onCreate; it stays at its default null until that callback runs,
     * and after a failed load.
     */
    private AppLovinAd loadedAd;
    private boolean sDCardReady;
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.golden_skin1);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Must exist before loadInterstitial, since that method calls loadAd on this field without
        // checking for null.
        mInterstitialAd = newInterstitialAd();
        loadInterstitial();
        String custom_font = "fonts/9303.ttf";
        Typeface CF = Typeface.createFromAsset(getAssets(),custom_font);
        TextView install = findViewById(R.id.button_install);
        install.setTypeface(CF);
        TextView prize1 = findViewById(R.id.prize1);
        prize1.setTypeface(CF);
        TextView prize = findViewById(R.id.prize);
        prize.setTypeface(CF);

        AppLovinSdk.initializeSdk(this);
        // Asynchronous: adReceived records the ad for showInterstitial, and failedToReceiveAd does
        // nothing, so loadedAd is left as it was on failure.
        AppLovinSdk.getInstance(this).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener()
        {
            @Override
            public void adReceived( AppLovinAd ad )
            {
                loadedAd = ad;
            }

            @Override
            public void failedToReceiveAd( int errorCode )
            {
            }

        });

        findViewById(R.id.start_game_button).setOnClickListener(this);
        findViewById(R.id.settings_game_button).setOnClickListener(this);
        findViewById(R.id.google_play_button).setOnClickListener(this);
        // The tooltip is given this listener as well, but no case in onClick matches its id, so a
        // tap on it has no effect.
        findViewById(R.id.tooltip).setOnClickListener(this);
        findViewById(R.id.button_install).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {


            case R.id.start_game_button:
                Intent intent = new Intent(this,
                        Activity_Login.class);
                startActivity(intent);
                showInterstitial();
                break;
            case R.id.settings_game_button:
                Intent i = new Intent(this,
                        activity_four_wheels.class);
                startActivity(i);
                showInterstitial();
                break;
            case R.id.google_play_button:
                Intent download = new Intent(Intent.ACTION_VIEW);
                download.setData(Uri.parse(getString(R.string.rate)));
                startActivity(download);
                showInterstitial();
                break;

            case R.id.button_install:
                try {
                    File outDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                    // mkdirs returns false when the folder is already there; the result is not
                    // used, so the copy is tried in every case.
                    outDir.mkdirs();
                    AssetCopier assetCopier = new AssetCopier(this)
                            .withFileScanning();
                    // When the copy throws IOException, the error toast replaces the success
                    // toast; showInterstitial after the try block runs on both paths.
                    assetCopier.copy("rar/g1.png",   outDir);
                    Toast.makeText(this, "Installing succesfull. You can find skin in Downloads.", Toast.LENGTH_LONG).show();
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Error, please try again", Toast.LENGTH_LONG).show();
                }
                showInterstitial();
                break;
        }
    }

    /**
     * The unit id comes from a string resource, and all listener methods are empty. Load results
     * and closes cause no further work, and no new request is made after the ad closes.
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
     * Picks a network in fixed order: AdMob if mInterstitialAd is loaded, otherwise the Unity Ads
     * "video" placement if UnityAds.isReady(), otherwise an AppLovin dialog rendering loadedAd. A
     * Flurry event records the branch taken. For example, a tap just after onCreate, while the
     * AdMob request is pending and Unity is not ready, reaches the AppLovin branch.
     */
    private void showInterstitial() {

        // Show AdMob if it's ready, otherwise fall back to Unity Ads, then AppLovin.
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
            AppLovinInterstitialAdDialog thisAd = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(this), this);
            thisAd.showAndRender(loadedAd);
            FlurryAgent.logEvent("4_Try_Load_AppLovin");

        }


    }

    // Request a new AdMob interstitial.
    private void loadInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build();

        // The request is asynchronous; isLoaded reads false until the ad is received, and during
        // that time showInterstitial falls back to the other networks.
        mInterstitialAd.loadAd(adRequest);
    }





}
