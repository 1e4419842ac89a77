/*
 * Lets the user browse ten sports skins, install the chosen one into the game's data folder, or
 * save it to the public Pictures folder. iDSkin, cycled through 1..10 by the arrow handlers,
 * selects drawable resources: "sp_N_1" is the preview and "sp_N" holds the bytes written out.
 * Install and save both need read and write storage permission, and otherwise call
 * requestPermissions, which relies on checkVersionSdk having been set in onResume. After each
 * action, showInterstitial tries an AdMob interstitial, then Unity Ads, then an AppLovin ad
 * preloaded in onCreate.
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

public class sports_skins extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback {

    private InterstitialAd mInterstitialAd;

    /**
     * Current skin number, kept in 1..10 by onClickLeft and onClickRight; it names both the
     * preview resource and the exported resource.
     */
    private int iDSkin;

    /**
     * Refreshed on every onResume; requestPermissions asks for anything only when this is true.
     */
    boolean checkVersionSdk;

    /**
     * Set once in onCreate from the external storage state; onApplySkin uses it to choose which
     * install locations it tries.
     */
    private boolean sDCardReady;
    private boolean isGranted;
    private boolean isTurn;

    private ImageView imageSkin;

    private AdView bannerView;

    /**
     * Filled asynchronously by the AppLovin load listener; it stays null if loading fails or has
     * not yet finished, and is passed unchanged to showAndRender in the last ad fallback.
     */
    private AppLovinAd loadedAd;

    /**
     * Requested together with request code 0 by requestPermissions.
     */
    private static String[] PERMISSIONS_EXTERNAL = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.sports_skins);

        String custom_font = "fonts/9303.ttf";
        Typeface CF = Typeface.createFromAsset(getAssets(),custom_font);

        ((TextView)findViewById(R.id.button_more_skin)).setTypeface(CF);
        ((TextView)findViewById(R.id.button_save)).setTypeface(CF);
        ((TextView)findViewById(R.id.button_apply)).setTypeface(CF);
        ((TextView)findViewById(R.id.textView2)).setTypeface(CF);

        // The interstitial is created and starts loading right away, because showInterstitial only
        // checks isLoaded and never waits for a load.
        mInterstitialAd = newInterstitialAd();
        loadInterstitial();

        AppLovinSdk.initializeSdk(this);
        // The received ad is only stored; a failed load is ignored and leaves loadedAd null.
        AppLovinSdk.getInstance( this ).getAdService().loadNextAd( AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
            @Override
            public void adReceived( AppLovinAd ad )
            {
                loadedAd = ad;
            }

            @Override
            public void failedToReceiveAd( int errorCode ) {}
        });

        if(getActionBar() != null) getActionBar().hide();

        sDCardReady = Environment.getExternalStorageState().equals(Environment.MEDIA_REMOVED);

        initAds();

        imageSkin = findViewById(R.id.imageSkin);

        iDSkin = 1;
        isTurn = false;

    }

    @Override
    public void onBackPressed(){
        super.onBackPressed();
    }

    public void onClickLeft(View v){

        isTurn = false;
        String texture = "sp";

        // Stepping down from 1 wraps to 10, e.g. 1 -> 0 -> 10, which shows the preview resource
        // "sp_10_1".
        iDSkin--;

        if(iDSkin<1) iDSkin = 10;

        imageSkin.setImageResource(getResources().getIdentifier(texture + "_" + iDSkin + "_1", "drawable", getPackageName()));

    }

    public void onClickRight(View v){

        isTurn = false;
        String texture = "sp";

        iDSkin++;

        // Stepping up from 10 wraps to 1, e.g. 10 -> 11 -> 1, which shows "sp_1_1".
        if(iDSkin>10) iDSkin = 1;

        imageSkin.setImageResource(getResources().getIdentifier(texture + "_" + iDSkin + "_1", "drawable", getPackageName()));

    }

    private void initAds(){

        bannerView = findViewById(R.id.banner);
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerView.loadAd(adRequest);

    }

    private InterstitialAd newInterstitialAd()
    {
        InterstitialAd interstitialAd = new InterstitialAd( this );
        interstitialAd.setAdUnitId(getString(R.string.app_admob_fullscreen) );
        // All listener methods are empty, and loadInterstitial is called only from onCreate, so a
        // single ad is loaded per activity creation.
        interstitialAd.setAdListener( new AdListener() {
            @Override
            public void onAdLoaded()
            {

            }

            @Override
            public void onAdFailedToLoad( int errorCode )
            {

            }

            @Override
            public void onAdClosed()
            {

            }
        } );
        return interstitialAd;
    }

    /**
     * Tries the AdMob interstitial if it is loaded, then the Unity "video" placement if ready, and
     * otherwise an AppLovin dialog with whatever loadedAd holds; each branch logs its own
     * analytics event.
     */
    private void showInterstitial() {

        if ( mInterstitialAd != null && mInterstitialAd.isLoaded() )
        {
            mInterstitialAd.show();
            FlurryAgent.logEvent("1_Try_Load_Admob");
        }
        else if( mInterstitialAd != null && mInterstitialAd.isLoaded() )
        {
            mInterstitialAd.show();
            FlurryAgent.logEvent("2_Try_Load_Admob");
        }
        else if ( UnityAds.isReady() )
        {
            UnityAds.show(this,"video");
            FlurryAgent.logEvent("3_Try_Load_Unity");
        }
        else
        {
            AppLovinInterstitialAdDialog interstitialAd = AppLovinInterstitialAd.create( AppLovinSdk.getInstance( this ), this );
            interstitialAd.showAndRender(loadedAd);
            FlurryAgent.logEvent("4_Try_Load_AppLovin");
        }
    }

    private void loadInterstitial()
    {
        // Create ad request.
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent( "android_studio:ad_template" ).build();

        // Begin loading your interstitial.
        mInterstitialAd.loadAd( adRequest );
    }

    /**
     * Installs the current skin as custom.png in the game folder and rewrites options.txt beside
     * it. When sDCardReady is false, it first tries <external>/games/com.mojang/minecraftpe and
     * then "/storage/sdcard1//games/com.mojang/minecraftpe"; when it is true, only the external
     * path is tried, via the shared step below.
     */
    public void onApplySkin(View v){

        if(ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

            String gamePath = "/games/com.mojang/minecraftpe";

            StringBuilder stringBuilder = new StringBuilder();
            String pathOptions;

            boolean checkDirStorage=false;
            boolean checkDirPhone;

            boolean isSave=false;

            if (sDCardReady) {
                stringBuilder.append(Environment.getExternalStorageDirectory());
            }else{

                stringBuilder.append(Environment.getExternalStorageDirectory());
                stringBuilder.append(gamePath);
                checkDirStorage = new File(stringBuilder.toString()).exists();

                if(checkDirStorage){
                    pathOptions = stringBuilder.toString()+"/options.txt";
                    stringBuilder.append("/custom.png");
                    isSave = isSaveSkin(stringBuilder.toString(), pathOptions);
                }

                // Resets the builder so that the shared step below checks the second card path
                // instead of the first one.
                stringBuilder.replace(0,stringBuilder.length(),"/storage/sdcard1/");

            }

            // In the sDCardReady case, this shared step is the only check of the external storage
            // path.
            stringBuilder.append(gamePath);
            checkDirPhone = new File(stringBuilder.toString()).exists();

            if(checkDirPhone){
                pathOptions = stringBuilder.toString()+"/options.txt";
                stringBuilder.append("/custom.png");
                // Overwrites isSave from the first attempt, so when both folders exist the toast
                // reflects only the second write.
                isSave = isSaveSkin(stringBuilder.toString(), pathOptions);
            }

            if (isSave) {
                Printer.toPrint(getApplicationContext(), "Skin installed", Toast.LENGTH_SHORT);
            } else {
                Printer.toPrint(getApplicationContext(), "Error, please try again", Toast.LENGTH_SHORT);
            }

            // When neither folder exists, isSave stays false, so this message appears after the
            // error toast.
            if (!checkDirStorage && !checkDirPhone) {
                Printer.toPrint(getApplicationContext(), "Please install Minecraft!", Toast.LENGTH_SHORT);
            }

            // The ad is shown whether or not the install succeeded.
            showInterstitial();

        } else {
            // Without both permissions nothing is written; the user has to tap again after
            // granting, because onRequestPermissionsResult only calls super.
            requestPermissions();
        }

    }

    /**
     * Copies the raw bytes of drawable "sp_N" to path, then writes back the options file using
     * what ReaderWriter.toReadAndReplace returns. It returns true only if every step finishes
     * without an IOException; on failure it shows its own toast, and onApplySkin then adds its
     * error toast as well.
     */
    private boolean isSaveSkin(String path,String pathOptions){

        boolean isSave = false;

        File save = new File (path);

        try {
            InputStream sreamImage = getResources().openRawResource(getResources().
                    getIdentifier("sp" + "_" + iDSkin, "drawable", getPackageName()));
            // The buffer is sized from available(), and the whole resource is taken with a single
            // read call.
            byte[] buffer = new byte[sreamImage.available()];

            sreamImage.read(buffer);
            sreamImage.close();

            // The boolean result is ignored; FileOutputStream then truncates any existing file, so
            // an existing custom.png is replaced.
            save.createNewFile();

            FileOutputStream stream = new FileOutputStream(save);
            stream.write(buffer);
            stream.flush();
            stream.close();

            // Runs after the image is written, so if it throws, the new image stays on disk while
            // the method returns false.
            ReaderWriter.toWrite(pathOptions , ReaderWriter.toReadAndReplace(pathOptions));

            isSave=true;

        } catch (FileNotFoundException e) {
            Printer.toPrint(getApplicationContext(), "Error, please try again", Toast.LENGTH_SHORT);
            e.printStackTrace();
        } catch (IOException e) {
            Printer.toPrint(getApplicationContext(), "Error, please try again", Toast.LENGTH_SHORT);
            e.printStackTrace();
        }

        return isSave;

    }

    /**
     * Writes "skin<N>.png" into the public Pictures directory and then asks the media scanner to
     * index it.
     */
    public void onSaveGallery(View v){

        if(ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED){

            File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            File file = new File(path,"skin" + iDSkin + ".png");
            String texture = "sp";
            int iDRes = getResources().getIdentifier(texture + "_" + iDSkin, "drawable", getPackageName());

            try {

                // The result is ignored; if the directory is still missing, FileOutputStream
                // throws and the catch below handles it.
                path.mkdir();
                InputStream is = getResources().openRawResource(iDRes);
                OutputStream os = new FileOutputStream(file);
                byte[] data = new byte[is.available()];
                is.read(data);
                os.write(data);
                is.close();
                os.close();

                // Scanning is asynchronous, and its callback only logs the path and URI.
                MediaScannerConnection.scanFile( this, new String[] { file.toString() }, null, new MediaScannerConnection.OnScanCompletedListener()
                {
                    public void onScanCompleted( String path, Uri uri )
                    {
                        Log.i("ExternalStorage", "Scanned " + path + ":");
                        Log.i("ExternalStorage", "-> uri=" + uri);
                    }
                });

                Printer.toPrint(getApplicationContext(), "Skin save to gallery!", Toast.LENGTH_SHORT);
                showInterstitial();

            } catch (IOException e) {

                Log.e("Picture error:", e.toString());
                Printer.toPrint(getApplicationContext(), "Error!", Toast.LENGTH_SHORT);
                // The ad is shown on both success and failure.
                showInterstitial();

            }
        } else requestPermissions();

    }

    /**
     * Opens the address stored in R.string.rate with ACTION_VIEW, then tries an interstitial and
     * logs the event.
     */
    public void onRateUs(View v){

        Intent gp = new Intent(Intent.ACTION_VIEW);
        gp.setData(Uri.parse(getString(R.string.rate)));
        startActivity(gp);

        showInterstitial();

        FlurryAgent.logEvent("RateThisApp_SkinActivity");

    }

    public void onPause(){

        if(bannerView != null){
            bannerView.pause();
        }
        super.onPause();
    }

    /**
     * checkVersionSdk is refreshed here, so it is set before any click handler can call
     * requestPermissions.
     */
    public void onResume(){

        if(bannerView != null){
            bannerView.resume();
        }
        isCheckVersionSdk();
        super.onResume();
    }

    public void onDestroy(){

        if(bannerView != null){
            bannerView.destroy();
        }
        super.onDestroy();
    }

    /**
     * True on API 23 (M) and later, where storage permissions are granted at runtime.
     */
    private void isCheckVersionSdk(){

        if(Build.VERSION.SDK_INT< Build.VERSION_CODES.M) {
            checkVersionSdk=false;
        }else{
            checkVersionSdk=true;
        }

    }

    /**
     * Below API 23 nothing is requested, since those versions grant manifest permissions at
     * install time.
     */
    private void requestPermissions(){

        if( checkVersionSdk ) {
            if( ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                ActivityCompat.requestPermissions( this, PERMISSIONS_EXTERNAL, 0 );

            } else {
                ActivityCompat.requestPermissions( this, PERMISSIONS_EXTERNAL, 0 );
            }
        }

    }

    /**
     * The grant result is not inspected, and the action that triggered the request is not retried.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

}
