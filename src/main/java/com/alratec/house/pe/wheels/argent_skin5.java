/*
 * Shows one skin screen in portrait with a custom font. Its buttons open other screens, open an
 * external link, or copy a bundled PNG into the public Downloads folder, and each of these actions
 * then tries to show a full-screen ad. onCreate creates and starts loading an AdMob interstitial,
 * and asks AppLovin for an ad that its callback stores in loadedAd. showInterstitial reads both at
 * click time and uses the first source that is ready.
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

public class argent_skin5 extends Activity implements View.OnClickListener {


    /**
     * Created and loaded once in onCreate; showInterstitial shows it only when isLoaded() reports
     * a finished load.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Set only by the AppLovin load callback, so it stays null until that request succeeds; the
     * failure callback leaves it as it is.
     */
    private AppLovinAd loadedAd;
    private boolean sDCardReady;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.argent_skin5);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


        // Must run before loadInterstitial, which calls loadAd on this field without a null check.
        mInterstitialAd = newInterstitialAd();
        loadInterstitial();
        String font_path = "fonts/9303.ttf";
        Typeface TF = Typeface.createFromAsset(getAssets(), font_path);
        TextView install = findViewById(R.id.button_install);

        install.setTypeface(TF);
        TextView prize1=findViewById(R.id.prize1);
        prize1.setTypeface(TF);
        TextView prize=findViewById(R.id.prize);
        prize.setTypeface(TF);

        AppLovinSdk.initializeSdk(this);
        // Asks for a single interstitial with no retry, so the AppLovin fallback in
        // showInterstitial can only use an ad delivered by this one request.
        AppLovinSdk.getInstance( this ).getAdService().loadNextAd( AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener()
        {
            @Override
            public void adReceived(AppLovinAd appLovinAd)
            {
                // Look at AppLovinAd class for other helpful methods
                loadedAd = appLovinAd;
            }

            @Override
            public void failedToReceiveAd(int errorCode)
            {
                // Look at AppLovinErrorCodes.java for list of error codes
            }
        } );



        // Every button reports to this activity's onClick, which tells them apart by view id.
        findViewById(R.id.start_game_button).setOnClickListener(this);
        findViewById(R.id.settings_game_button).setOnClickListener(this);
        findViewById(R.id.google_play_button).setOnClickListener(this);
        findViewById(R.id.tooltip).setOnClickListener(this);
        findViewById(R.id.button_install).setOnClickListener(this);



    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.start_game_button:

                Intent intent;

                intent = new Intent(this, Activity_Login.class);

                this.startActivity(intent);
                showInterstitial();
                break;

            case R.id.settings_game_button:
                intent = new Intent(this, activity_four_wheels.class);

                this.startActivity(intent);
                showInterstitial();
                break;

            case R.id.google_play_button:
                Intent intent2 = new Intent(Intent.ACTION_VIEW);
                // The link text comes from the rate string resource; if no installed app handles
                // ACTION_VIEW for it, startActivity throws and the ad call below is skipped.
                intent2.setData(Uri.parse(getString(R.string.rate)));
                startActivity(intent2);
                showInterstitial();
                break;

            case R.id.button_install:

                try {
                    // mkdirs returns false when the folder already exists; the result is ignored,
                    // so an existing Downloads folder is simply reused.
                    File rarDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                    rarDir.mkdirs();
                    final AssetCopier assetCopier = new AssetCopier(this).withFileScanning();
                    // Copies the bundled asset rar/a5.png into Downloads; an IOException from the
                    // copy jumps to the catch and skips the success toast.
                    assetCopier.copy("rar/a5.png", rarDir);
                    Toast.makeText(this,
                            "Installing succesfull. You can find skin in Downloads.",
                            Toast.LENGTH_LONG).show();


                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Error, please try again", Toast.LENGTH_LONG).show();
                }
                // Placed after the try/catch, so the ad attempt happens whether the copy succeeded
                // or failed.
                showInterstitial();
                break;


        }
    }






    /**
     * Creates a new interstitial ad and sets up its listener.
     */
    private InterstitialAd newInterstitialAd() {
        // Uses the ad unit id from the app_admob_fullscreen string; every listener callback is
        // empty, so nothing reloads the ad after it loads, fails or closes.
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
     * Example: if the AdMob ad has not finished loading and Unity Ads reports ready, the "video"
     * placement is shown and event 3 is logged; if Unity is not ready either, the AppLovin dialog
     * gets the current loadedAd.
     */
    private void showInterstitial() {
        // Tries AdMob first, then Unity Ads, then AppLovin.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            FlurryAgent.logEvent("1_Try_Load_Admob");
        } else if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            FlurryAgent.logEvent("2_Try_Load_Admob");
        } else {


            if (UnityAds.isReady()) {
                UnityAds.show(this,"video");
                FlurryAgent.logEvent("3_Try_Load_Unity");
            } else
            {
                // A new dialog is built on every fallback call and renders whatever ad adReceived
                // last stored.
                AppLovinInterstitialAdDialog adDialog = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(this), this);
                adDialog.showAndRender(loadedAd);
                FlurryAgent.logEvent("4_Try_Load_AppLovin");
            }


        }

    }



    private void loadInterstitial() {
        // Called only from onCreate, so each instance of this activity makes one AdMob request.
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build();
        mInterstitialAd.loadAd(adRequest);
    }



}
