/*
 * Lets the user browse thirteen skin images, install the shown one into the game's folder or copy
 * it to the Pictures folder, and shows ads after those actions. iDSkin is the shared state: the
 * arrow handlers move it through 1 to 13. The preview uses drawable a_<id>_1, while install and
 * save read drawable a_<id>. Install and save both need read and write storage permission and only
 * ask for it when it is missing. onResume sets checkVersionSdk before any click can reach
 * requestPermissions. After each action, showInterstitial tries AdMob, then Unity Ads, then the
 * AppLovin ad loaded in onCreate.
 */
package com.alratec.house.pe.skinshop;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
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
import com.alratec.house.pe.R;
import com.alratec.house.pe.utils.Printer;
import com.alratec.house.pe.utils.ReaderWriter;
import com.unity3d.ads.UnityAds;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class animals_skins extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback{

    /**
     * Number of the shown skin, kept in the range 1 to 13 and used to build drawable names;
     * onCreate sets it to 1.
     */
    private int iDSkin;
    private boolean isTurn;
    /**
     * Decides which locations onApplySkin checks: when true it checks only the storage root plus
     * the game path; when false it checks two places.
     */
    private boolean sDCardReady;
    private ImageView imageSkin;
    private InterstitialAd mInterstitialAd;
    /**
     * AppLovin interstitial stored by the load listener in onCreate; it stays null until that load
     * succeeds.
     */
    private AppLovinAd loadedAd;
    private AdView bannerView;
    /**
     * Set by isCheckVersionSdk on every onResume: true on API 23 and above, where storage
     * permissions must be requested at run time.
     */
    boolean checkVersionSdk;
    private boolean isGranted;

    // Storage Permissions
    private static String[] PERMISSIONS_EXTERNAL = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.animals_skins);

        //font
        String custom_font = "fonts/9303.ttf";
        Typeface CF = Typeface.createFromAsset(getAssets(), custom_font);
        TextView label1 = findViewById(R.id.button_more_skin);
        label1.setTypeface(CF);
        TextView label2 = findViewById(R.id.button_save);
        label2.setTypeface(CF);
        TextView label3 = findViewById(R.id.button_apply);
        label3.setTypeface(CF);
        TextView label4 = findViewById(R.id.textView2);
        label4.setTypeface(CF);

        //interstitial
        mInterstitialAd = newInterstitialAd();
        // The AdMob interstitial is requested right away so it may be ready by the first button
        // press. showInterstitial uses it only once isLoaded is true.
        loadInterstitial();

        //applovin
        {
            // The SDK is initialized before its ad service is asked for the next interstitial. The
            // ad arrives later through adReceived; a failed load is ignored and leaves loadedAd
            // unchanged.
            AppLovinSdk.initializeSdk(this);
            AppLovinSdk.getInstance(this).getAdService().loadNextAd( AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener()
            {
                @Override
                public void adReceived( final AppLovinAd ad )
                {
                    loadedAd = ad;
                }

                @Override
                public void failedToReceiveAd( final int errorCode )
                {

                }
            });
        }

        //action bar hide
        if(getActionBar() != null) {
            // getActionBar returns null when the theme has no action bar, so the check avoids a
            // NullPointerException.
            getActionBar().hide();

        }

        //storage
        sDCardReady = Environment.getExternalStorageState().equals(Environment.MEDIA_REMOVED);
        //banner
        initAds();

        //first skin
        imageSkin = findViewById(R.id.imageSkin);
        // Starts on skin 1. imageSkin changes only in the arrow handlers, so the first picture
        // shown comes from the layout.
        iDSkin = 1;
        isTurn = false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

     }

    public void onClickLeft(View v){
        isTurn = false;
        // Steps back with wrap-around: at skin 1, iDSkin becomes 0, fails the check, and is set to
        // 13, so drawable a_13_1 is shown.
        iDSkin = iDSkin - 1;
        if (iDSkin < 1){
            iDSkin = 13;
        }
        // The preview drawable has the _1 suffix, unlike the a_<id> drawable that install and save
        // write out.
        imageSkin.setImageResource(getResources().getIdentifier("a_" + iDSkin + "_1", "drawable", getPackageName()));
    }

    public void onClickRight(View v){
        isTurn = false;
        iDSkin = iDSkin+1;
        // Wraps forward: at skin 13, iDSkin becomes 14 and is reset to 1.
        if (iDSkin > 13){
            iDSkin = 1;
        }
        imageSkin.setImageResource(getResources().getIdentifier("a_" + iDSkin + "_1", "drawable", getPackageName()));
    }

    //banner
    private void initAds() {

        // Needs an AdView with id banner in the layout. This same bannerView is paused, resumed
        // and destroyed in the lifecycle methods below.
        bannerView = findViewById(R.id.banner);
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerView.loadAd(adRequest);
    }

    //init interstitial admob
    private InterstitialAd newInterstitialAd() {
        // Creates the AdMob interstitial with the unit id from app_admob_fullscreen. The listener
        // methods are empty, so a closed or failed ad is never reloaded, and later calls go to the
        // other networks.
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.app_admob_fullscreen));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {}

            @Override
            public void onAdFailedToLoad(int errorCode) {}

            @Override
            public void onAdClosed()
            {
            }
        });
        return interstitialAd;
    }

    //show interstitial
    private void showInterstitial() {
        // Shows at most one ad per call, in order: AdMob if loaded, else Unity Ads placement video
        // if ready, else an AppLovin dialog built with loadedAd. Each choice logs its own numbered
        // Flurry event.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            FlurryAgent.logEvent("1_Try_Load_Admob");
        }else if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            FlurryAgent.logEvent("2_Try_Load_Admob");
        } else if (UnityAds.isReady()) {
            UnityAds.show(this, "video");
            FlurryAgent.logEvent("3_Try_Load_Unity");
        } else {
            final AppLovinInterstitialAdDialog interstitialAd = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(this), this);
            interstitialAd.showAndRender(loadedAd);
            FlurryAgent.logEvent("4_Try_Load_AppLovin");
        }
    }

    //load interstitial
    private void loadInterstitial() {
        // Must run after newInterstitialAd has assigned mInterstitialAd, since it calls loadAd on
        // that field.
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template")
                .build();
        mInterstitialAd.loadAd(adRequest);
    }

    //apply skin
    public void onApplySkin (View v) {
        // Installs only when both read and write permission are held. Otherwise it only requests
        // them, and the user must tap again after granting.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // We have permission
            String gamePath = "/games/com.mojang/minecraftpe";
            String pathOptions;
            boolean checkDirStorage = false;
            boolean checkDirPhone;
            boolean isSave = false;

            //path to read and save skin
            StringBuilder stringBuilder = new StringBuilder();
            // With sDCardReady false, two folders are tried in turn: gamePath under the external
            // storage root, then gamePath under /storage/sdcard1/. Each folder that exists gets
            // custom.png written and its options.txt updated.
            if (sDCardReady) {
                stringBuilder.append(Environment.getExternalStorageDirectory());
            } else {
                //in storage
                stringBuilder.append(Environment.getExternalStorageDirectory());
                stringBuilder.append(gamePath);
                // checkDirStorage stays false in the sDCardReady branch, so there only
                // checkDirPhone decides whether the missing-game message appears.
                checkDirStorage = new File(stringBuilder.toString()).exists();
                if (checkDirStorage) {
                    pathOptions = stringBuilder.toString() + "/options.txt";
                    stringBuilder.append("/custom.png");
                    isSave = isSaveSkin(stringBuilder.toString(), pathOptions);
                }

                //in phone
                stringBuilder.replace(0, stringBuilder.length() , "/storage/sdcard1/");
            }
            // stringBuilder now holds either the storage root or /storage/sdcard1/, so appending
            // gamePath gives, for example, /storage/sdcard1//games/com.mojang/minecraftpe. File
            // collapses the double slash into one.
            stringBuilder.append(gamePath);
            checkDirPhone = new File(stringBuilder.toString()).exists();
            if (checkDirPhone) {

                //commom
                pathOptions = stringBuilder.toString() + "/options.txt";
                stringBuilder.append("/custom.png");

                //apply skin
                isSave = isSaveSkin(stringBuilder.toString(), pathOptions);
            }

            //is save
            if (isSave) {
                // isSave holds only the last attempt's result: if the first folder succeeds and
                // the second fails, this shows the error toast.
                Printer.toPrint(getApplicationContext(), "Skin installed", Toast.LENGTH_SHORT);
            }else{
                Printer.toPrint(getApplicationContext(), "Error, please try again", Toast.LENGTH_SHORT);
            }
            // When neither folder exists, isSave stays false. This message then appears after the
            // error toast.
            if(checkDirStorage==false && checkDirPhone==false){
                Printer.toPrint(getApplicationContext(), "Please install Minecraft!", Toast.LENGTH_SHORT);
            }
            // The ad is shown after every install attempt, whatever the result.
            showInterstitial();
        }else {
            //We do not have permission
            requestPermissions();
    }
    }

    //methods to apply skin in Minecraft
    private boolean isSaveSkin(String path, String pathOptions) {
        // Copies drawable a_<iDSkin> byte for byte to path, then rewrites pathOptions through
        // ReaderWriter. Returns true only if every step completes without throwing.
        boolean save = false;
        File fileSkin = new File(path);
        try {
            InputStream sreamImage = getResources().openRawResource(getResources().getIdentifier("a_"+ iDSkin, "drawable", getPackageName()));
            byte buffer[] = new byte[sreamImage.available()];
            sreamImage.read(buffer);
            sreamImage.close();
            // createNewFile leaves an existing custom.png in place; the FileOutputStream below
            // then truncates it and writes the new bytes.
            fileSkin.createNewFile();
            FileOutputStream stream = new FileOutputStream(fileSkin);
            stream.write(buffer);
            stream.flush();
            stream.close();

            //add name in options.txt
            ReaderWriter.toWrite(pathOptions, ReaderWriter.toReadAndReplace(pathOptions));
            save = true;
        } catch (FileNotFoundException e) {
            // This toast comes on top of the one onApplySkin shows, because save stays false.
            Printer.toPrint(getApplicationContext(), "Error, please try again", Toast.LENGTH_SHORT);
            e.printStackTrace();
        } catch (IOException e) {
            Printer.toPrint(getApplicationContext(), "Error, please try again", Toast.LENGTH_SHORT);
            e.printStackTrace();
        }
        return save;
    }

    //save skin in gallery
    public void onSaveGallery(View v){
        // Uses the same permission check as onApplySkin; without permission it only requests it.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
        // We have permission
            //save in gallery
            File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            // Writes to Pictures/skin<id>.png, for example skin5.png for skin 5, replacing any
            // earlier copy of the same skin.
            File file = new File(path, "skin" + iDSkin + ".png");
            int iDRes = this.getResources().getIdentifier("a_" + iDSkin, "drawable", getPackageName());
            try {
                // mkdir creates Pictures if it is missing, and its result is ignored. A folder
                // that still cannot be used surfaces as an IOException from FileOutputStream.
                path.mkdir();
                InputStream is = this.getResources().openRawResource(iDRes);
                OutputStream os = new FileOutputStream(file);
                byte[] data = new byte[is.available()];
                is.read(data);
                os.write(data);
                is.close();
                os.close();

                //scan file to update gallery
                MediaScannerConnection.scanFile(this, new String[] { file.toString() }, null, new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                        Log.i("ExternalStorage", "Scanned " + path + ":");
                        Log.i("ExternalStorage", "-> uri=" + uri);
                    }
                });
                // scanFile returns at once and scans in the background, so this toast can appear
                // before the scan callback logs.
                Printer.toPrint(getApplicationContext(), "Skin save to gallery!", Toast.LENGTH_SHORT);
                showInterstitial();
            } catch (IOException e) {
                Log.e("Picture error:", e.toString());
                Printer.toPrint(getApplicationContext(), "Error!", Toast.LENGTH_SHORT);
                // An ad is shown on failure as well as on success.
                showInterstitial();
            }
        }else {
            //We do not have permission
            requestPermissions();
}
    }

    //rate us in google play
    public void onRateUs (View v){
        // Opens the link from the rate string in whatever app handles it, then shows an ad and
        // logs a Flurry event.
        Intent gp = new Intent(Intent.ACTION_VIEW);
        gp.setData(Uri.parse(getString(R.string.rate)));
        startActivity(gp);
        showInterstitial();
        FlurryAgent.logEvent("RateThisApp_SkinActivity");
    }

    //needed to banner
    @Override
    public void onPause() {
        // The banner is paused before super.onPause and resumed before super.onResume, following
        // the AdView lifecycle.
        if (bannerView != null) {
            bannerView.pause();
        }
        super.onPause();
    }
    @Override
    public void onResume() {
        if (bannerView != null) {
            bannerView.resume();
        }
        // Runs on every resume, so checkVersionSdk is already set when a click handler reaches
        // requestPermissions.
        isCheckVersionSdk();
        super.onResume();

    }
    @Override
    public void onDestroy() {
        if (bannerView != null) {
            // Destroying the AdView releases the banner along with the activity.
            bannerView.destroy();
        }
        super.onDestroy();
    }

    //check version for android M
    private void isCheckVersionSdk(){
        // Runtime permissions start at API 23; below that, storage permissions are granted at
        // install, so no request is made.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            checkVersionSdk = false;
        } else {
            checkVersionSdk = true;
        }
    }

    //request permissions
    private void requestPermissions () {

        // Requests both storage permissions with request code 0, and only when checkVersionSdk is
        // true.
        if (checkVersionSdk) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                // Permission not granted
                // Request permissions
                ActivityCompat.requestPermissions(this, PERMISSIONS_EXTERNAL, 0);
            } else {
                //permission granted
                ActivityCompat.requestPermissions(this, PERMISSIONS_EXTERNAL, 0);
            }
        }
    }

    //request permissions result
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The result is only passed to the base class. After granting, the user repeats install or
        // save by tapping again.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
