/*
 * Lets the user browse thirteen skin images and either install the chosen one into the game's data
 * folder or copy it to the device's Pictures folder. The arrow handlers move iDSkin around a
 * wrapping 1..13 range and swap the preview drawable "m_<n>_1". The apply and save handlers read
 * the full drawable "m_<n>" for the same index. Both file handlers check the two storage
 * permissions first, and otherwise call requestPermissions, which relies on checkVersionSdk having
 * been set in onResume. Apply, save and rate finish by calling showInterstitial, which falls back
 * across three ad networks whose ads are requested in onCreate.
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

public class mobs_skins extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Preview image; its drawable is swapped on each arrow tap.
     */
    private ImageView imageSkin;
    /**
     * Current skin number, kept in 1..13 by the arrow handlers; it builds both the preview name
     * "m_<n>_1" and the full skin name "m_<n>" used when writing files.
     */
    private int iDSkin;

    /**
     * When true, onApplySkin checks a single game folder under the external storage root instead
     * of two candidate folders.
     */
    private boolean sDCardReady;
    /**
     * Set in onResume from the API level; requestPermissions only asks when it is true.
     */
    boolean checkVersionSdk;
    private boolean isTurn;
    private boolean isGranted;
    /**
     * Banner from the layout, paused, resumed and destroyed by the lifecycle callbacks.
     */
    private AdView bannerView;
    /**
     * AdMob interstitial, created and requested once in onCreate; showInterstitial uses it only
     * after it has finished loading.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Ad delivered by the AppLovin load in onCreate; it stays null until adReceived runs, and it
     * is the last fallback in showInterstitial.
     */
    private com.applovin.sdk.AppLovinAd loadedAd;

    /**
     * Both storage permissions, always requested together with request code 0.
     */
    private static String[] PERMISSIONS_EXTERNAL =
            {Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mobs_skins);

        // One asset font is applied to the four text labels of this layout.
        String custom_font = "fonts/9303.ttf";
        Typeface CF = Typeface.createFromAsset(getAssets(),custom_font );
        TextView tvMS = findViewById(R.id.button_more_skin);
        tvMS.setTypeface(CF);
        TextView tvSave = findViewById(R.id.button_save);
        tvSave.setTypeface(CF);
        TextView tvApply = findViewById(R.id.button_apply);
        tvApply.setTypeface(CF);
        TextView tvRate = findViewById(R.id.textView2);
        tvRate.setTypeface(CF);

        // The interstitial must exist before loadInterstitial, which calls loadAd on
        // mInterstitialAd without a null check.
        mInterstitialAd = newInterstitialAd();
        loadInterstitial();

        // The SDK is initialized before its ad service is asked for an interstitial; a failed load
        // leaves loadedAd null.
        AppLovinSdk.initializeSdk(this);
        AppLovinSdk.getInstance(this).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {

            @Override
            public void adReceived(AppLovinAd ad) {
                loadedAd = ad;
            }
            @Override
            public void failedToReceiveAd(int errorCode) {

            }
        });

        if (getActionBar()!= null){
            getActionBar().hide();
        }

        // Compares the storage state with the MEDIA_REMOVED state string. The result picks the
        // path branch in onApplySkin.
        sDCardReady =(Environment.getExternalStorageState().equals(Environment.MEDIA_REMOVED));
        // initAds looks the banner up by id, so it has to run after setContentView.
        initAds();
        imageSkin = findViewById(R.id.imageSkin);
        // Starting at 1 means the first right tap shows skin 2 and the first left tap wraps to 13.
        iDSkin = 1;
        isTurn = false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Steps back with wrap-around: from 1, iDSkin becomes 0, is reset to 13, and the preview loads
     * drawable "m_13_1".
     */
    public void onClickLeft(View v){
        isTurn = false;
        iDSkin--;
        if(iDSkin < 1){
            iDSkin = 13;
        }
        imageSkin.setImageResource(getResources().getIdentifier("m_" + iDSkin + "_1","drawable", getPackageName()));

    }

    /**
     * Steps forward with wrap-around: from 13 it becomes 14, is reset to 1, and the preview shows
     * "m_1_1".
     */
    public void onClickRight(View v){
        isTurn = false;
        iDSkin++;
        if(iDSkin > 13){
            iDSkin = 1;
        }
        imageSkin.setImageResource(getResources().getIdentifier("m_" + iDSkin + "_1","drawable", getPackageName()));
    }

    /**
     * Loads the banner with a default request; storing bannerView here lets the lifecycle methods
     * reach it.
     */
    private void initAds() {
        bannerView = findViewById(R.id.banner);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        bannerView.loadAd(adRequest);
    }

    /**
     * Builds the interstitial with the unit id from R.string.app_admob_fullscreen; its listener
     * callbacks are empty, so nothing requests a new ad after it loads, fails or closes.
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
     * Tries the networks in a fixed order: the AdMob interstitial if it is loaded, otherwise Unity
     * Ads with the "video" placement when ready, otherwise an AppLovin dialog rendering loadedAd.
     * Each branch logs a Flurry event naming the attempt taken.
     */
    private void showInterstitial() {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            FlurryAgent.logEvent("1_Try_Load_Admob");
        }
        else if (mInterstitialAd == null || !mInterstitialAd.isLoaded()) {
            if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
                FlurryAgent.logEvent("2_Try_Load_Admob");
            }
            else if (UnityAds.isReady()){
                UnityAds.show(this,"video");
                FlurryAgent.logEvent("3_Try_Load_Unity");
            }
            else {
                AppLovinInterstitialAdDialog interstitialAd = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(this),this);
                interstitialAd.showAndRender(loadedAd);
                FlurryAgent.logEvent("4_Try_Load_AppLovin");
            }
        }
    }

    /**
     * Requests the interstitial with a request-agent tag; this must run after newInterstitialAd
     * has assigned mInterstitialAd.
     */
    private void loadInterstitial() {
        AdRequest interstitialRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build();
        mInterstitialAd.loadAd(interstitialRequest);
    }

    /**
     * Installs the selected skin when both permissions are held; otherwise it only asks for them.
     * The user must then tap again, because onRequestPermissionsResult just calls super.
     */
    public void onApplySkin(View v){
        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

            // Relative game folder that is appended to each storage root tried below.
            String gamePath = "/games/com.mojang/minecraftpe";
            StringBuilder stringBuilder = new StringBuilder();
            boolean checkDirRemovable = false;
            boolean checkDirPhone = false;
            boolean isSave = false;
            // With sDCardReady the builder holds only the external root, so the append below gives
            // the single candidate folder.
            if(sDCardReady){
                stringBuilder.append(Environment.getExternalStorageDirectory());
            }
            else{
                // The external root's game folder is tried first. Then the builder is reset to
                // "/storage/sdcard1/", so the shared code below tries the same game path on that
                // mount.
                stringBuilder.append(Environment.getExternalStorageDirectory());
                stringBuilder.append(gamePath);
                File removableStorage = new File(stringBuilder.toString());
                if (removableStorage.exists()){
                    checkDirRemovable = true;
                    // The options path is taken before "/custom.png" is appended, because both
                    // files share the folder prefix in the builder.
                    String pathOptions = stringBuilder.toString() + "/options.txt";
                    stringBuilder.append("/custom.png");
                    isSave = isSaveSkin(stringBuilder.toString(), pathOptions);
                }
                stringBuilder.replace(0,stringBuilder.length(), "/storage/sdcard1/");
            }
            // Both branches reach this line: with sDCardReady it yields <external
            // root>/games/com.mojang/minecraftpe, otherwise the same path under /storage/sdcard1/.
            stringBuilder.append(gamePath);
            File inner = new File(stringBuilder.toString());
            if(inner.exists()) {
                checkDirPhone = true;
                String pathOptions = stringBuilder.toString() + "/options.txt";
                stringBuilder.append("/custom.png");
                // This overwrites isSave from the first attempt, so when both folders exist, the
                // toast reflects only this second write.
                isSave = isSaveSkin(stringBuilder.toString(), pathOptions);
            }
            // If no folder exists, isSave stays false, so the error toast appears together with
            // the install prompt below.
            if(isSave){
                Printer.toPrint(getApplicationContext(), "Skin installed", Toast.LENGTH_SHORT);
            }
            else{
                Printer.toPrint(getApplicationContext(), "Error, please try again", Toast.LENGTH_SHORT);
            }
            if (!checkDirRemovable && !checkDirPhone){
                Printer.toPrint(getApplicationContext(), "Please install Minecraft!", Toast.LENGTH_SHORT);
            }
            // Runs whether or not the install succeeded.
            showInterstitial();
        } else {
            requestPermissions();
        }
    }

    /**
     * Copies the full drawable "m_<iDSkin>" byte for byte to path, then rewrites pathOptions with
     * what ReaderWriter.toReadAndReplace returns for it. Returns true only if every step completes
     * without an IOException. On failure it shows its own error toast, so onApplySkin can show a
     * second one.
     */
    private boolean isSaveSkin(String path, String pathOptions){
        File save = new File(path);
        boolean isSave = false;
        try {
            InputStream sreamImage = getResources().openRawResource
                    (getResources().getIdentifier("m_" + iDSkin, "drawable", getPackageName()));
            // The buffer is sized from available() and filled by a single read call.
            byte[] bytes = new byte[sreamImage.available()];
            sreamImage.read(bytes);
            sreamImage.close();
            // Creates custom.png if it is missing; the FileOutputStream below then truncates and
            // replaces any existing content.
            save.createNewFile();
            FileOutputStream FOStream = new FileOutputStream(save);
            FOStream.write(bytes);
            FOStream.flush();
            FOStream.close();
            ReaderWriter.toWrite(pathOptions, ReaderWriter.toReadAndReplace(pathOptions));
            isSave = true;
        }
        catch (FileNotFoundException ex){
            // FileNotFoundException is caught ahead of its parent IOException; both cases give the
            // same toast and return false.
            Printer.toPrint(getApplicationContext(), "Error, please try again", Toast.LENGTH_SHORT);
            ex.printStackTrace();
        }
        catch (IOException ex){
            Printer.toPrint(getApplicationContext(), "Error, please try again", Toast.LENGTH_SHORT);
            ex.printStackTrace();
        }
        return isSave;
    }

    /**
     * Copies the full skin to the public Pictures folder as "skin<n>.png", for example skin5.png
     * for iDSkin 5. monsters_skins uses the same name pattern, so equal numbers from the two
     * screens replace each other's file.
     */
    public void onSaveGallery(View v){
        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            File file = new File(path, "skin"+ iDSkin + ".png");
            int idSkin = getResources().getIdentifier("m_" + iDSkin, "drawable", getPackageName());
            try {
                // Creates the Pictures folder if it is absent; a folder that still cannot be
                // written makes the FileOutputStream throw into the catch.
                path.mkdir();
                InputStream inputStream = getResources().openRawResource(idSkin);
                OutputStream outputStream = new FileOutputStream(file);
                byte[] buffer = new byte[inputStream.available()];
                inputStream.read(buffer);
                outputStream.write(buffer);
                inputStream.close();
                outputStream.close();

                // Asks the media scanner to index the new file so gallery apps list it; the
                // callback only logs the scanned path and content URI.
                MediaScannerConnection.scanFile(this, new String[] { file.toString() }, null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            public void onScanCompleted(String path, Uri uri) {
                                Log.i("ExternalStorage", "Scanned " + path + ":");
                                Log.i("ExternalStorage", "-> uri=" + uri);
                            }
                        });

                Printer.toPrint(getApplicationContext(), "Skin save to gallery!", Toast.LENGTH_SHORT);
                showInterstitial();

            } catch (IOException e) {
                // An IOException from the copy still ends in showInterstitial, after a short error
                // toast.
                Log.e("Picture error:",e.toString());
                Printer.toPrint(getApplicationContext(), "Error!", Toast.LENGTH_SHORT);
                showInterstitial();
            }
        } else {
            requestPermissions();
        }
    }

    /**
     * Opens the URI from R.string.rate with a view intent, then tries an interstitial and logs a
     * rating event.
     */
    public void onRateUs(View v){
        Intent gp = new Intent(Intent.ACTION_VIEW);
        gp.setData(Uri.parse(getString(R.string.rate)));
        startActivity(gp);
        showInterstitial();
        FlurryAgent.logEvent("RateThisApp_SkinActivity");
    }

    /**
     * The banner is paused before super so it stops refreshing while the screen is hidden.
     */
    @Override
    public void onPause() {
        if (bannerView != null) {
            bannerView.pause();
        }
        super.onPause();
    }

    /**
     * Calling isCheckVersionSdk here sets checkVersionSdk before any button handler can reach
     * requestPermissions.
     */
    @Override
    public void onResume() {
        if (bannerView != null) {
            bannerView.resume();
        }
        isCheckVersionSdk();

        super.onResume();
    }

    /**
     * Destroys the banner so its ad view is released along with the activity.
     */
    @Override
    public void onDestroy() {
        if (bannerView != null) {
            bannerView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Records whether the device runs API 23 (M) or later, where storage permissions are requested
     * at run time.
     */
    private void isCheckVersionSdk(){
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
            checkVersionSdk = false;
        } else{
            checkVersionSdk = true;
        }
    }

    /**
     * On API 23 and above this shows the system dialog for both permissions; below that it does
     * nothing, because those permissions are granted at install.
     */
    private void requestPermissions(){
        if(checkVersionSdk) {
            if (ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        PERMISSIONS_EXTERNAL,
                        0);
            } else {
                ActivityCompat.requestPermissions(this,
                        PERMISSIONS_EXTERNAL,
                        0);
            }
        }
    }
    /**
     * Only delegates to the platform, so a pending apply or save does not resume once the dialog
     * closes.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
