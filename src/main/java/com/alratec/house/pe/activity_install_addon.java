/*
 * Copies one of two bundled asset folders into a folder under the public Downloads directory, then
 * asks another installed app to open the copied file through a content URI. onCreate applies an
 * asset font to the labels, requests storage write permission, loads a banner, wires both buttons
 * to onClick, and starts AdMob and AppLovin interstitial loads whose results land in the two
 * fields. onClick copies, toasts, sends an ACTION_VIEW intent with a read grant and logs a Flurry
 * event. showInterstitial reads the fields filled by those loads, so onCreate must run first.
 */
package com.alratec.house.pe;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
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
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import flipagram.assetcopylib.AssetCopier;

import java.io.File;
import java.io.IOException;

/**
 * Handles its own button clicks and is typed as a Unity Ads listener, whose four callbacks below
 * are empty.
 */
public class activity_install_addon extends Activity implements View.OnClickListener,
        IUnityAdsListener {

    /**
     * Built and given a load request in onCreate; showInterstitial shows it only once isLoaded
     * reports true.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Written only by the AppLovin load callback, so it stays null until an ad arrives, and stays
     * null for good if failedToReceiveAd fires instead.
     */
    private AppLovinAd loadedAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.install_addon);

        // The same font object is shared by all four labels so the asset is read once.
        String custom_font = "fonts/9303.ttf";
        Typeface CF = Typeface.createFromAsset(getAssets(), custom_font);
        TextView button11Text =  findViewById(R.id.button11);
        button11Text.setTypeface(CF);
        TextView appName = findViewById(R.id.app_name_text);
        appName.setTypeface(CF);
        TextView madeBy = findViewById(R.id.madeby);
        madeBy.setTypeface(CF);
        TextView button15Text = findViewById(R.id.button15);
        button15Text.setTypeface(CF);

        // The permission dialog is asynchronous, so the user may still be answering it when a
        // button is tapped; request code 0 is simply passed to the system.
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                0);

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        findViewById(R.id.button11).setOnClickListener(this);
        findViewById(R.id.button15).setOnClickListener(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The SDK is initialised before getInstance is used on the next line to request an
        // interstitial.
        AppLovinSdk.initializeSdk(this);
        AppLovinSdk.getInstance( this ).getAdService().loadNextAd( AppLovinAdSize.INTERSTITIAL, new
                AppLovinAdLoadListener()
        {
            @Override
            public void adReceived(AppLovinAd ad)
            {
                loadedAd = ad;
            }

            @Override
            public void failedToReceiveAd(int errorCode)
            {
            }
        });

        // newInterstitialAd must come before loadInterstitial, which calls loadAd on the field and
        // would throw if it were still null.
        mInterstitialAd = newInterstitialAd();
        loadInterstitial();

    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    protected void onStart() {
        super.onStart();
    }
    @Override
    protected void onStop() {
        super.onStop();
    }
//Simple function for processing and copying folder
    @Override
    public void onClick(View v) {
        // Both cases run the same copy, toast, intent, analytics steps and differ only in which
        // string resources name the folder, file and type.
        switch (v.getId()) {
            case R.id.button11: {
                try {
                    // Both buttons copy into the same Downloads subfolder; mkdirs returns false
                    // when it already exists, and that result is ignored.
                    final File destDir = Environment
                            .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/MCWorlds/");
                    destDir.mkdirs();
                    // The asset path comes from the resoursefileway string, and its contents are
                    // copied under destDir.
                    new AssetCopier(this)
                            .withFileScanning()
                            .copy(getString(R.string.resoursefileway), destDir);
                } catch (IOException e) {

                    e.printStackTrace();
                    Toast.makeText(this, "Error, please try again", Toast.LENGTH_LONG).show();
                    // Leaving the switch here skips the success toast, the intent and the Flurry
                    // event, so a failed copy never tries to open a file.
                    break;
                }
                Toast.makeText(this, "Installing succesfull - Start Playing", Toast.LENGTH_LONG).show();
                // The copied file is expected at the folder plus the resoursefilename string; for
                // a name such as pack.zip the path is Downloads/MCWorlds/pack.zip.
                File f = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/MCWorlds/" + getString
                        (R.string.resoursefilename));
                // setAction on the next lines replaces this constructor action. setDataAndType
                // then overrides setType, so only ACTION_VIEW with this URI and type is sent.
                Intent i = new Intent("com.mojang.minecraftpe");
                i.setType(getString(R.string.resoursefiletype));
                i.setAction(Intent.ACTION_VIEW);
                // The authority must equal the provider declared in the manifest; FileProvider
                // throws IllegalArgumentException for a file outside its configured paths.
                Uri u = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", f);
                // Without this flag the receiving app could not read the content URI.
                i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                i.setDataAndType(u, getString(R.string.resoursefiletype));
                // When no installed app handles this type, the user is asked to install the game.
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, "Please install Minecraft!", Toast.LENGTH_LONG).show();
                }
                // Logged after the launch attempt whether or not an app accepted the intent.
                FlurryAgent.logEvent("Install_Resourse_Button");
                break;
            }
            // Mirrors the case above using the behaviorfileway, behaviorfilename and
            // behaviorfiletype strings.
            case R.id.button15: {
                try {
                    final File destDir = Environment
                            .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/MCWorlds/");
                    destDir.mkdirs();
                    new AssetCopier(this)
                            .withFileScanning()
                            .copy(getString(R.string.behaviorfileway), destDir);

                } catch (IOException e) {

                    e.printStackTrace();
                    Toast.makeText(this, "Error, please try again", Toast.LENGTH_LONG).show();
                    break;
                }
                Toast.makeText(this, "Installing succesfull - Start Playing", Toast
                        .LENGTH_LONG).show();
                File f = Environment.getExternalStoragePublicDirectory(Environment
                        .DIRECTORY_DOWNLOADS + "/MCWorlds/" + getString(R.string.behaviorfilename));
                Intent i = new Intent("com.mojang.minecraftpe");
                i.setType(getString(R.string.behaviorfiletype));
                i.setAction(Intent.ACTION_VIEW);
                Uri u = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", f);
                i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                i.setDataAndType(u, getString(R.string.behaviorfiletype));
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, "Please install Minecraft!", Toast.LENGTH_LONG).show();
                }
                FlurryAgent.logEvent("Install_Behavior_Button");
                break;
            }
            default:
        break;
        }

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
    /**
     * The ad unit id comes from the app_admob_fullscreen string; the listener callbacks do
     * nothing, so nothing reloads the ad after it closes or fails.
     */
    private InterstitialAd newInterstitialAd() {
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.app_admob_fullscreen));
        interstitialAd.setAdListener( new AdListener() {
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

    private void showInterstitial() {
        // Show the first ad network that is ready, falling back to AppLovin.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            FlurryAgent.logEvent("1_Try_Load_Admob");
        } else if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            FlurryAgent.logEvent( "2_Try_Load_Admob");
        } else if (UnityAds.isReady()){
            UnityAds.show(this, "video");
            FlurryAgent.logEvent( "3_Try_Load_Unity");
        } else {
            // showAndRender receives whatever loadedAd holds at this moment, which is null if
            // AppLovin never delivered an ad.
            AppLovinInterstitialAdDialog interstitialAd = AppLovinInterstitialAd.create( AppLovinSdk.getInstance
                    ( this  ), this  );
            interstitialAd.showAndRender( loadedAd  );
            FlurryAgent.logEvent( "4_Try_Load_AppLovin");

        }

    }

    /**
     * Each call sends a fresh request for the same mInterstitialAd, tagged with a request agent
     * string.
     */
    private void loadInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build();
        // Load ads into Interstitial Ads
        mInterstitialAd.loadAd(adRequest);
    }

}
