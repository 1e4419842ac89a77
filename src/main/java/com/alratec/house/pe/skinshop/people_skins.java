/*
 * Shows one of ten bundled skins from the "p_" drawable set, switched with left and right buttons,
 * and copies the selected one into the game's data directory as custom.png or into the public
 * Pictures folder. The field iDSkin links the parts: the arrow handlers update it, and the apply
 * and save handlers build resource names from it. Interstitials from AdMob, Unity Ads and AppLovin
 * are prepared in onCreate and shown after apply, save and rate actions. Storage permissions are
 * checked at each click, and a missing permission only triggers a request.
 */
package com.alratec.house.pe.skinshop;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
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

public class people_skins extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback {

    private AdView bannerView;
    private InterstitialAd mInterstitialAd;
    /**
     * Set by the AppLovin listener in onCreate whenever an ad arrives. It is the final fallback in
     * showInterstitial.
     */
    private AppLovinAd loadedAd; //App Lovin Network load ads ---
    /**
     * Both storage permissions are requested together, with request code 0.
     */
    private static String[]PERMISSIONS_EXTERNAL={Manifest.permission.READ_EXTERNAL_STORAGE,  Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Recalculated in each onResume, and true on API 23 (M) or later.
     */
    boolean checkVersionSdk;

    private ImageView imageSkin;
    /**
     * True when the external storage state equals MEDIA_REMOVED. With it true, onApplySkin tries a
     * single location instead of two.
     */
    private boolean sDCardReady; //check MicroSD
    /**
     * Ranges over 1..10. Previews are named "p_<n>_1" and full-size skins "p_<n>".
     */
    private int iDSkin;
    private boolean isTurn;
    private boolean isGranted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.people_skins);

        //Text font
        String custom_font = "fonts/9303.ttf";
        // The asset typeface is applied to four labels, each of which must exist in
        // R.layout.people_skins.
        Typeface CF = Typeface.createFromAsset(getAssets(),custom_font);
        ((TextView)findViewById(R.id.button_more_skin)).setTypeface(CF);
        ((TextView)findViewById(R.id.button_save)).setTypeface(CF);
        ((TextView)findViewById(R.id.button_apply)).setTypeface(CF);
        ((TextView)findViewById(R.id.textView2)).setTypeface(CF);

        //AdMob---
        mInterstitialAd = newInterstitialAd();
        // Must run after newInterstitialAd has assigned mInterstitialAd. This is the only
        // interstitial load in the shown code.
        loadInterstitial();

        //AppLovin Ads --
        AppLovinSdk.initializeSdk(this);
        // Initializes AppLovin and then requests one interstitial. If the request fails, loadedAd
        // keeps its previous value.
        AppLovinSdk.getInstance(this).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd ad) {
                loadedAd = ad;
            }

            @Override
            public void failedToReceiveAd(int errorCode) {}
        });

        //hide
        if(getActionBar()!= null) getActionBar().hide();

        // Check stick SD
        sDCardReady = Environment.getExternalStorageState().equals(Environment.MEDIA_REMOVED);

        // Ad
        initAds();
        imageSkin = findViewById(R.id.imageSkin);

        // The first skin is selected at start, so pressing left from here wraps to 10.
        iDSkin = 1;

        isTurn = false;

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Decrements with wraparound. From 1, iDSkin drops to 0, resets to 10, and shows "p_10_1".
     */
    public void onClickLeft(View v){
        isTurn = false;
        iDSkin--;
        if(iDSkin < 1) iDSkin = 10;
        // The preview is looked up by name, so drawables "p_1_1" through "p_10_1" are expected.
        imageSkin.setImageResource(getResources().getIdentifier("p_"+iDSkin+"_1","drawable",this.getPackageName()));
    }

    /**
     * Increments with wraparound. From 10, iDSkin reaches 11, resets to 1, and shows "p_1_1".
     */
    public void onClickRight(View v){
        isTurn = false;
        iDSkin++;
        if(iDSkin > 10) iDSkin = 1;
        imageSkin.setImageResource(getResources().getIdentifier("p_"+iDSkin+"_1","drawable",this.getPackageName()));
    }

    /**
     * Loads the layout's banner. The same bannerView is paused, resumed and destroyed by the
     * lifecycle methods below.
     */
    private void initAds()
    {
        // AdMob---
        bannerView = findViewById(R.id.banner);
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerView.loadAd(adRequest);
    }

    private InterstitialAd newInterstitialAd()
    {

        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.app_admob_fullscreen));
        // The load, failure and close callbacks are all empty and trigger nothing.
        interstitialAd.setAdListener(new AdListener()
        {
            @Override
            public void onAdLoaded() {}

            @Override
            public void onAdFailedToLoad(int error) {}

            @Override
            public void onAdClosed() {
            }
        });
        return interstitialAd;
    }

    /**
     * Prefers a loaded AdMob interstitial, then the Unity Ads "video" placement if it is ready,
     * and otherwise opens an AppLovin dialog for loadedAd. Each path logs its own Flurry event.
     */
    private void showInterstitial()
    {
        // Show the first ad network that is ready, falling back to AppLovin.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded())
        {
            mInterstitialAd.show();
            FlurryAgent.logEvent("1_Try_Load_Admob");
        }
        else if(mInterstitialAd != null && mInterstitialAd.isLoaded())
        {
            mInterstitialAd.show();
            FlurryAgent.logEvent("2_Try_Load_Admob");
        }
        else if(UnityAds.isReady()) {
            UnityAds.show(this,"video");
            FlurryAgent.logEvent("3_Try_Load_Unity");
        }
        else
        {
            AppLovinInterstitialAdDialog interstitialAd = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(this), this);
            interstitialAd.showAndRender(loadedAd);
            FlurryAgent.logEvent("4_Try_Load_AppLovin");
        }
    }

    /**
     * Starts loading into mInterstitialAd with a fixed request-agent string. The interstitial must
     * already be created.
     */
    private void loadInterstitial()
    {
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Without both storage permissions, this only requests them and returns without copying.
     */
    public void onApplySkin(View v)
    {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)==PackageManager.PERMISSION_GRANTED&&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)==PackageManager.PERMISSION_GRANTED) {
            //Root minecraft
            final String base = "/games/com.mojang/minecraftpe";

            StringBuilder src = new StringBuilder();
            boolean checkDirStorage = false;
            boolean isSave = false;
            // With sDCardReady true, the single target is external storage plus base, checked
            // below as checkDirPhone.
            if(sDCardReady) src.append(Environment.getExternalStorageDirectory());
            else
            {
                // Otherwise "<external>/games/com.mojang/minecraftpe" is tried first, receiving
                // custom.png and a rewritten options.txt.
                src.append(Environment.getExternalStorageDirectory());
                src.append(base);
                checkDirStorage = new File(src.toString()).exists(); // /sdcard/games/com.mojang/minecraftpe
                if(checkDirStorage) { // /sdcard/games/com.mojang/minecraftpe exists
                    final String options  =  src.toString() + "/options.txt";
                    src.append("/custom.png");
                    isSave = isSaveSkin(src.toString(), options);
                }
                // Resets the builder so that the second probe uses "/storage/sdcard1/" plus base.
                src.replace(0,src.length(),"/storage/sdcard1/");
            }
            src.append(base);
            // Installs at the path currently in src if that directory exists.
            boolean checkDirPhone = new File(src.toString()).exists(); // /storage/sdcard1/games/com.mojang/minecraftpe
            if(checkDirPhone){
                final String options  =  src.toString() + "/options.txt";
                src.append("/custom.png");
                // If both locations exist, this second result replaces the first in isSave.
                isSave = isSaveSkin(src.toString(), options);
            }
            // If neither directory was found, the error toast is shown and the install prompt
            // below follows it.
            if(isSave) Printer.toPrint(getApplicationContext(),"Skin installed",Toast.LENGTH_SHORT);
            else Printer.toPrint(getApplicationContext(),"Error, please try again",Toast.LENGTH_SHORT);
            if(!checkDirStorage&&!checkDirPhone) Printer.toPrint(getApplicationContext(),"Please install Minecraft!",Toast.LENGTH_SHORT);

            // Every permitted apply ends with an interstitial.
            showInterstitial();
        } else
        {
            requestPermissions();
        }
    }

    /**
     * Writes drawable "p_<iDSkin>" to the given path and then rewrites the options file through
     * ReaderWriter. An IOException in either step leaves the result false and shows an error
     * toast.
     */
    private boolean isSaveSkin(String base, String options)
    {
        boolean isSave = false;
        File save = new File(base);
        try
        {
            InputStream sreamImage = getResources().openRawResource(getResources().getIdentifier("p_" + iDSkin, "drawable", this.getPackageName()));
            // The buffer size comes from available(), and a single read fills it.
            byte[] buffer = new byte[sreamImage.available()];
            sreamImage.read(buffer);
            sreamImage.close();
            // Has no effect if the file exists. The stream below truncates the file and overwrites
            // it.
            save.createNewFile();
            FileOutputStream fosImage = new FileOutputStream(save);
            fosImage.write(buffer);
            fosImage.flush();
            fosImage.close();
            // change options
            ReaderWriter.toWrite(options,ReaderWriter.toReadAndReplace(options));
            // Set only after both the image write and the options rewrite have finished.
            isSave = true;

        } catch (FileNotFoundException e)
        {
            Printer.toPrint(getApplicationContext(),"Error, please try again",Toast.LENGTH_SHORT);
            e.printStackTrace();

        } catch (IOException i)
        {
            Printer.toPrint(getApplicationContext(),"Error, please try again",Toast.LENGTH_SHORT);
            i.printStackTrace();

        }
        return isSave;
    }


    /**
     * Copies the current skin into Pictures as "skin<n>.png". For example, iDSkin 7 writes
     * drawable "p_7" to "skin7.png", overwriting any earlier file with that name.
     */
    public void onSaveGallery(View v)
    {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)==PackageManager.PERMISSION_GRANTED&&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)==PackageManager.PERMISSION_GRANTED) {
            File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

            File file = new File(path, "skin"+iDSkin+".png");
            final int iDRes = getResources().getIdentifier("p_" + iDSkin, "drawable", this.getPackageName());
            try {
                // Creates only the Pictures folder itself, and the return value is ignored.
                path.mkdir();
                InputStream inputStream = getResources().openRawResource(iDRes);
                OutputStream outputStream = new FileOutputStream(file);
                byte[] buff = new byte[inputStream.available()];
                inputStream.read(buff);
                outputStream.write(buff);
                inputStream.close();
                outputStream.close();
                // Starts an asynchronous media scan so galleries list the new file. The callback
                // only logs, and the toast below appears without waiting for it.
                MediaScannerConnection.scanFile(this, new String[]{file.toString()}, null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            public void onScanCompleted(String path, Uri uri) {
                                Log.i("ExternalStorage", "Scanned " + path + ":");
                                Log.i("ExternalStorage", "-> uri=" + uri);
                            }
                        });
                Printer.toPrint(getApplicationContext(), "Skin save to gallery!", Toast.LENGTH_SHORT);
                showInterstitial();
            } catch (IOException e) {
                Log.e("Picture error:", e.toString());
                Printer.toPrint(getApplicationContext(), "Error!", Toast.LENGTH_SHORT);
                // The interstitial follows both success and failure.
                showInterstitial();
            }
        } else{
            requestPermissions();
        }

    }

    /**
     * Launches the rate URI with ACTION_VIEW, then shows an interstitial and logs a Flurry event.
     */
    public void onRateUs(View v)
    {
        Intent gp = new Intent(Intent.ACTION_VIEW);
        gp.setData(Uri.parse(getString(R.string.rate)));
        startActivity(gp);
        showInterstitial();
        FlurryAgent.logEvent("RateThisApp_SkinActivity");
    }


    @Override
    public void onPause()
    {
        // The banner is paused before the superclass pause and resumed in onResume.
        if (bannerView != null) {
            bannerView.pause();
        }
        super.onPause();
    }


    @Override
    public void onResume()
    {
        if (bannerView != null) {
            bannerView.resume();
        }
        // This is the only place checkVersionSdk is set, so requestPermissions relies on onResume
        // having run.
        isCheckVersionSdk();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Destroy an AdView before app is terminated.
        if (bannerView != null) {
            bannerView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Sets true on API 23 (M) and later and false below it, where no runtime request is made.
     */
    private void isCheckVersionSdk(){
        if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
            checkVersionSdk = false;
        }
        else{
            checkVersionSdk = true;
        }
    }

    /**
     * When checkVersionSdk is true, this requests both storage permissions with code 0.
     */
    private void requestPermissions(){
        if(checkVersionSdk){
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)==PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)==PackageManager.PERMISSION_GRANTED){
                ActivityCompat.requestPermissions(this, PERMISSIONS_EXTERNAL, 0);
            } else {
                ActivityCompat.requestPermissions(this, PERMISSIONS_EXTERNAL, 0);
            }
        }
    }

    /**
     * Only forwards the result to the superclass, so the user must repeat the action after
     * granting.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
