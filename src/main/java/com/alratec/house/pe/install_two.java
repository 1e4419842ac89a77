/*
 * Copies a bundled behavior or resource folder into a folder under the public Downloads directory,
 * then sends ACTION_VIEW with a FileProvider content URI so another installed app can open the
 * copied file. onCreate fonts six labels, requests write permission, loads a banner, wires two
 * buttons to onClick and starts an AdMob interstitial load. It follows the same copy-then-open
 * steps as activity_install_addon, without analytics events or AppLovin, and showInterstitial
 * falls back to StartApp.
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

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import flipagram.assetcopylib.AssetCopier;

import java.io.File;
import java.io.IOException;

/**
 * Implements the Unity Ads listener with four empty callbacks and routes button taps through
 * onClick.
 */
public class install_two extends Activity implements View.OnClickListener,
        IUnityAdsListener {

    /**
     * Created and loaded in onCreate; every branch of showInterstitial checks it for null and
     * isLoaded before showing.
     */
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.install_two);

        // One Typeface from the assets is applied to all six labels.
        String custom_font = "fonts/9303.ttf";
        Typeface CF = Typeface.createFromAsset(getAssets(), custom_font);
        TextView installText =  findViewById(R.id.button_install);
        installText.setTypeface(CF);
        TextView button11Text =  findViewById(R.id.button11);
        button11Text.setTypeface(CF);
        TextView appName = findViewById(R.id.app_name_text);
        appName.setTypeface(CF);
        TextView madeBy = findViewById(R.id.madeby);
        madeBy.setTypeface(CF);
        TextView share = findViewById(R.id.share);
        share.setTypeface(CF);
        TextView more = findViewById(R.id.more);
        more.setTypeface(CF);


        // The grant arrives asynchronously, so a button may be tapped before the user has
        // answered.
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                0);

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // Only button_install and button11 get this listener, so onClick's switch needs just those
        // two ids.
        findViewById(R.id.button_install).setOnClickListener(this);
        findViewById(R.id.button11).setOnClickListener(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Order matters: loadInterstitial calls loadAd on the field, which must already be set.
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
        switch (v.getId()) {
            // This button installs the behavior folder; button11 below installs the resource
            // folder with the same steps.
            case R.id.button_install: {
                try {
                    final File destDir = Environment
                            .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/MCWorlds/");
                    // Both cases share the Downloads subfolder; mkdirs returns false when it
                    // exists, and the result is ignored.
                    destDir.mkdirs();
                    // The folder named by the behaviorfileway string is copied under destDir.
                    new AssetCopier(this)
                            .withFileScanning()
                            .copy(getString(R.string.behaviorfileway), destDir);

                } catch (IOException e) {

                    e.printStackTrace();
                    Toast.makeText(this, "Error, please try again", Toast.LENGTH_LONG).show();
                    // The break leaves the switch, so a failed copy shows only the error toast and
                    // sends no intent.
                    break;
                }
                Toast.makeText(this, "Installing succesfull - Start Playing", Toast
                        .LENGTH_LONG).show();
                // The file to open is the folder plus the behaviorfilename string, e.g.
                // Downloads/MCWorlds/pack.zip for a name of pack.zip.
                File f = Environment.getExternalStoragePublicDirectory(Environment
                        .DIRECTORY_DOWNLOADS + "/MCWorlds/" + getString(R.string.behaviorfilename));
                // The action given here is replaced by setAction below, and setDataAndType later
                // overrides setType, so the intent carries ACTION_VIEW, this URI and this type.
                Intent i = new Intent("com.mojang.minecraftpe");
                i.setType(getString(R.string.behaviorfiletype));
                i.setAction(Intent.ACTION_VIEW);
                // A content URI from the app's FileProvider, which the opening app may read.
                Uri u = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", f);
                // Grants the receiving app read access to the content URI for this launch.
                i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                i.setDataAndType(u, getString(R.string.behaviorfiletype));
                // ActivityNotFoundException means no installed app accepts this action and type,
                // which is reported with a toast.
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, "Please install Minecraft!", Toast.LENGTH_LONG).show();
                }
                break;
            }
            // Same sequence as button_install, driven by the resoursefileway, resoursefilename and
            // resoursefiletype strings.
            case R.id.button11: {
                try {
                    final File destDir = Environment
                            .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/MCWorlds/");
                    destDir.mkdirs();
                    new AssetCopier(this)
                            .withFileScanning()
                            .copy(getString(R.string.resoursefileway), destDir);
                } catch (IOException e) {

                    e.printStackTrace();
                    Toast.makeText(this, "Error, please try again", Toast.LENGTH_LONG).show();
                    // Exits before the success toast and the launch.
                    break;
                }
                Toast.makeText(this, "Installing succesfull - Start Playing", Toast.LENGTH_LONG).show();
                File f = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/MCWorlds/" + getString
                        (R.string.resoursefilename));
                Intent i = new Intent("com.mojang.minecraftpe");
                i.setType(getString(R.string.resoursefiletype));
                i.setAction(Intent.ACTION_VIEW);
                // The authority must match the manifest's provider entry, or FileProvider throws
                // IllegalArgumentException.
                Uri u = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", f);
                i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                i.setDataAndType(u, getString(R.string.resoursefiletype));
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, "Please install Minecraft!", Toast.LENGTH_LONG).show();
                }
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
     * The unit id comes from the app_admob_fullscreen string; the listener's callbacks are empty,
     * so no reload happens after a close or failure.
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
        // Show the AdMob ad if it's ready, otherwise fall back to StartApp.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            // StartApp is used whenever the AdMob interstitial is null or not yet loaded.
            StartAppAd.showAd(this);

        }

    }

    /**
     * Builds a request tagged with a request agent string and loads it into the existing
     * mInterstitialAd.
     */
    private void loadInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build();
        // Load ads into Interstitial Ads
        mInterstitialAd.loadAd(adRequest);
    }

}
