/*
 * Shows one prize skin and offers buttons to start the game, open the wheel screen, open a rating
 * link or save the skin image. Every button handled in onClick starts its action and then calls
 * showInterstitial. That method tries an AdMob interstitial, then a Unity Ads placement, and
 * finally an AppLovin ad. The AdMob interstitial is loaded once in onCreate, and the AppLovin ad
 * comes from an asynchronous load started there.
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

public class argent_skin1
        extends Activity
        implements View.OnClickListener
{
    private boolean sDCardReady;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.argent_skin1);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Creates the interstitial and starts its only load; none of the AdListener callbacks
        // reloads it.
        mInterstitialAd = newInterstitialAd();
        loadInterstitial();

        String custom_font = "fonts/9303.ttf";
        Typeface CF = Typeface.createFromAsset(getAssets(),custom_font);

        TextView install = findViewById(R.id.button_install); install.setTypeface(CF);
        TextView prize1 = findViewById(R.id.prize1); prize1.setTypeface(CF);
        TextView prize = findViewById(R.id.prize); prize.setTypeface(CF);

        // The SDK is initialised before its ad service is asked for the next interstitial-sized
        // ad.
        AppLovinSdk.initializeSdk(this);

        AppLovinSdk.getInstance(this).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, 			new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd ad) {
                // A simple Ad was loaded and is ready to be displayed
                loadedAd = ad;
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
            }
        });

        findViewById(R.id.start_game_button).setOnClickListener( this );
        findViewById(R.id.settings_game_button).setOnClickListener( this );
        findViewById(R.id.google_play_button).setOnClickListener( this );
        // The tooltip view is registered, but onClick has no case for its id, so tapping it does
        // nothing.
        findViewById(R.id.tooltip).setOnClickListener( this );
        findViewById(R.id.button_install).setOnClickListener( this );
    }

    @Override
    public void onClick(View view)
    {
        switch ( view.getId() )
        {
            case R.id.start_game_button:
            {
                // The next screen is started before the ad, so the ad is shown over the activity
                // being launched.
                Intent intent = new Intent(this,Activity_Login.class);
                startActivity(intent);
                showInterstitial();
                break;
            }
            case R.id.settings_game_button:
            {
                Intent i = new Intent(this, activity_four_wheels.class);
                startActivity(i);
                showInterstitial();
                break;
            }
            case R.id.google_play_button:
            {
                Intent rate = new Intent(Intent.ACTION_VIEW);
                rate.setData(Uri.parse(getString(R.string.rate)));
                startActivity(rate);
                showInterstitial();
                break;
            }
            case R.id.button_install:
            {
                try {
                    // Targets the shared public Downloads folder; mkdirs creates it if missing and
                    // is harmless if it already exists.
                    final File destDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                    destDir.mkdirs();

                    // Copies the bundled asset into that folder; withFileScanning lets the media
                    // scanner index the copied file.
                    new AssetCopier(this).withFileScanning().copy( "rar/a1.png", destDir );
                    Toast.makeText(this, "Installing succesfull. You can find skin in Downloads.", Toast.LENGTH_LONG).show();
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Error, please try again", Toast.LENGTH_LONG).show();
                }
                showInterstitial();
                break;
            }
        }
    }

    private InterstitialAd mInterstitialAd;

    /**
     * Builds an AdMob interstitial for the ad unit in a string resource; its listener methods are
     * empty.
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
     * The first two branches test the same condition, so a ready AdMob interstitial always takes
     * the first; otherwise Unity's "video" placement is tried, and AppLovin is the final fallback.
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
            // Renders whatever loadedAd holds at this moment, which is null if adReceived has not
            // run.
            AppLovinInterstitialAdDialog interstitialAd = AppLovinInterstitialAd.create(AppLovinSdk.getInstance( this ), this);
            interstitialAd.showAndRender(loadedAd);
            FlurryAgent.logEvent("4_Try_Load_AppLovin");
        }
    }

    private AppLovinAd loadedAd;

    private void loadInterstitial() {
        // The request agent string only tags the ad request; the request carries no other options.
        AdRequest adRequest = new AdRequest.Builder().setRequestAgent("android_studio:ad_template").build();
        mInterstitialAd.loadAd(adRequest);
    }
}
