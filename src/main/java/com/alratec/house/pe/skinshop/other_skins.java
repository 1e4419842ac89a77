/*
 * Shows one of ten bundled skins, switched with left and right buttons, and copies the chosen one
 * either into the game's data directory as custom.png or into the public Pictures folder. The
 * current choice lives in iDSkin: the arrow handlers change it, and the apply and save handlers
 * read it to look up the drawable by name, so every action uses the skin on screen. AdMob, Unity
 * Ads and AppLovin interstitials are prepared in onCreate and shown after each apply, save or rate
 * action, with Flurry logging which network ran. Storage permissions are checked at click time; if
 * they are missing, the handler only asks for them and does nothing else.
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

public class other_skins extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback {


    private AdView bannerView;
    private InterstitialAd mInterstitialAd;
    /**
     * Filled asynchronously by the AppLovin load listener in onCreate. Used only by the last
     * fallback in showInterstitial.
     */
    private AppLovinAd loadedAd; //App Lovin Network load ads ---
    /**
     * Both storage permissions are requested together, with request code 0.
     */
    private static String[]PERMISSIONS_EXTERNAL={Manifest.permission.READ_EXTERNAL_STORAGE,  Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Recomputed in every onResume. It is true on API 23 (M) and later, where requestPermissions
     * actually asks the user.
     */
    boolean checkVersionSdk;


    private ImageView imageSkin;
    /**
     * Set once in onCreate, true when the external storage state equals MEDIA_REMOVED. It decides
     * whether onApplySkin probes one install location or two.
     */
    private boolean sDCardReady; //check MicroSD
    /**
     * The selected skin number, which the arrow handlers keep within 1..10. Preview drawables are
     * named "o_<n>_1" and full skins "o_<n>".
     */
    private int iDSkin;
    private boolean isTurn;
    private boolean isGranted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.other_skins);

        //Text font
        String custom_font = "fonts/9303.ttf";
        // One typeface is loaded from assets and shared by four labels, so each of these IDs must
        // exist in R.layout.other_skins.
        Typeface CF = Typeface.createFromAsset(getAssets(),custom_font);
        ((TextView)findViewById(R.id.button_more_skin)).setTypeface(CF);
        ((TextView)findViewById(R.id.button_save)).setTypeface(CF);
        ((TextView)findViewById(R.id.button_apply)).setTypeface(CF);
        ((TextView)findViewById(R.id.textView2)).setTypeface(CF);

        //AdMob---
        mInterstitialAd = newInterstitialAd();
        // The interstitial must exist before loadInterstitial runs, because that method loads into
        // mInterstitialAd. This is the only AdMob interstitial load the shown code makes.
        loadInterstitial();

        //AppLovin Ads --
        AppLovinSdk.initializeSdk(this);
        // The SDK is initialized first, then one interstitial is requested. A failure leaves
        // loadedAd unchanged.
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

        // Starts at the first skin, so pressing left from here wraps to 10.
        iDSkin = 1;

        isTurn = false;

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Steps back one skin and wraps around. For example, from 1 iDSkin becomes 0, which resets to
     * 10, and the preview shows "o_10_1".
     */
    public void onClickLeft(View v){
        isTurn = false;
        iDSkin--;
        if(iDSkin < 1) iDSkin = 10;
        // getIdentifier resolves the preview by name at runtime, so a drawable "o_<n>_1" is
        // expected for every n from 1 to 10.
        imageSkin.setImageResource(getResources().getIdentifier("o_"+iDSkin+"_1","drawable",this.getPackageName()));
    }
    /**
     * Steps forward and wraps around. For example, from 10 iDSkin becomes 11, which resets to 1,
     * and the preview shows "o_1_1".
     */
    public void onClickRight(View v){
        isTurn = false;
        iDSkin++;
        if(iDSkin > 10) iDSkin = 1;
        imageSkin.setImageResource(getResources().getIdentifier("o_"+iDSkin+"_1","drawable",this.getPackageName()));
    }

    /**
     * Finds the banner and starts its first load. The pause, resume and destroy callbacks later
     * act on this same bannerView.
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
        // All three callbacks are empty, so a load, a failure or a close triggers nothing further.
        interstitialAd.setAdListener(new AdListener()
        {
            @Override
            public void onAdLoaded()
            {
            }

            @Override
            public void onAdFailedToLoad(int error)
            {
            }

            @Override
            public void onAdClosed()
            {
            }
        });
        return interstitialAd;
    }

    /**
     * Tries the sources in order: the AdMob interstitial if it is loaded, then the Unity Ads
     * "video" placement if it is ready, otherwise an AppLovin dialog that renders loadedAd. Each
     * path logs its own Flurry event.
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
     * Builds a request carrying a fixed request-agent string and loads it into mInterstitialAd,
     * which must already be created.
     */
    private void loadInterstitial()
    {
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Copies only when both storage permissions are granted. Otherwise it asks for them and
     * returns without copying.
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
            // When sDCardReady is true, only external storage plus base is tried, through the
            // checkDirPhone check below, and checkDirStorage stays false.
            if(sDCardReady) src.append(Environment.getExternalStorageDirectory());
            else
            {
                // Otherwise the primary location is tried first, e.g.
                // "<external>/games/com.mojang/minecraftpe/custom.png", with options.txt beside
                // it.
                src.append(Environment.getExternalStorageDirectory());
                src.append(base);
                checkDirStorage = new File(src.toString()).exists(); // /sdcard/games/com.mojang/minecraftpe
                if(checkDirStorage) { // /sdcard/games/com.mojang/minecraftpe exists
                    final String options  =  src.toString() + "/options.txt";
                    src.append("/custom.png");
                    isSave = isSaveSkin(src.toString(), options);
                }
                // The builder is reset so that the second probe targets "/storage/sdcard1/" plus
                // base.
                src.replace(0,src.length(),"/storage/sdcard1/");
            }
            src.append(base);
            // Checks whichever path is now in src and installs there as well if the directory
            // exists.
            boolean checkDirPhone = new File(src.toString()).exists(); // /storage/sdcard1/games/com.mojang/minecraftpe
            if(checkDirPhone){
                final String options  =  src.toString() + "/options.txt";
                src.append("/custom.png");
                // When both locations exist, this result overwrites the first, so the toast
                // reflects only the last copy attempted.
                isSave = isSaveSkin(src.toString(), options);
            }
            // If neither directory exists, isSave is still false, so the error toast appears and
            // the install prompt below follows it.
            if(isSave) Printer.toPrint(getApplicationContext(),"Skin installed",Toast.LENGTH_SHORT);
            else Printer.toPrint(getApplicationContext(),"Error, please try again",Toast.LENGTH_SHORT);
            if(!checkDirStorage&&!checkDirPhone) Printer.toPrint(getApplicationContext(),"Please install Minecraft!",Toast.LENGTH_SHORT);

            // An interstitial follows every permitted apply, whatever the outcome.
            showInterstitial();
        } else
        {
            requestPermissions();
        }


    }
    /**
     * Copies the full-size drawable "o_<iDSkin>" byte for byte to the path in base, then rewrites
     * the options file through ReaderWriter. Returns true only if no IOException is thrown along
     * the way.
     */
    private boolean isSaveSkin(String base, String options)
    {
        boolean isSave = false;
        File save = new File(base);
        try
        {
            InputStream sreamImage = getResources().openRawResource(getResources().getIdentifier("o_" + iDSkin, "drawable", this.getPackageName()));
            // The buffer is sized from available() and filled by a single read call.
            byte[] buffer = new byte[sreamImage.available()];
            sreamImage.read(buffer);
            sreamImage.close();
            // createNewFile does nothing if the file already exists. The FileOutputStream below
            // then truncates and overwrites it.
            save.createNewFile();
            FileOutputStream fosImage = new FileOutputStream(save);
            fosImage.write(buffer);
            fosImage.flush();
            fosImage.close();
            // change options
            ReaderWriter.toWrite(options,ReaderWriter.toReadAndReplace(options));
            // Reached only after both the image write and the options rewrite have completed.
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
     * Writes the current skin to Pictures as "skin<n>.png". For example, iDSkin 4 copies drawable
     * "o_4" to "Pictures/skin4.png" and replaces any earlier file with that name.
     */
    public void onSaveGallery(View v)
    {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)==PackageManager.PERMISSION_GRANTED&&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)==PackageManager.PERMISSION_GRANTED) {
            File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

            File file = new File(path, "skin"+iDSkin+".png");
            final int iDRes = getResources().getIdentifier("o_" + iDSkin, "drawable", this.getPackageName());
            try {
                // mkdir creates only the Pictures folder itself, and its result is ignored.
                path.mkdir();
                InputStream inputStream = getResources().openRawResource(iDRes);
                OutputStream outputStream = new FileOutputStream(file);
                byte[] buff = new byte[inputStream.available()];
                inputStream.read(buff);
                outputStream.write(buff);
                inputStream.close();
                outputStream.close();
                // Runs an asynchronous media scan so that the file appears in gallery apps. The
                // toast below does not wait for the scan, and the callback only logs the path and
                // URI.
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
                // The interstitial is shown on failure as well as on success.
                showInterstitial();
            }
        } else{
            requestPermissions();
        }

    }


    /**
     * Opens the URI from the rate string in an app that handles ACTION_VIEW, then shows an
     * interstitial and logs a Flurry event.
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
        // Pauses the banner before the superclass call. It is resumed in onResume.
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
        // checkVersionSdk is set only here, so requestPermissions depends on onResume having run
        // at least once.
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
     * Below API 23 (M) this sets false, and requestPermissions then makes no request.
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
     * On API 23 and later this requests both storage permissions with code 0.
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
     * The result goes only to the superclass. Nothing is retried, so the user taps apply or save
     * again after granting.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
