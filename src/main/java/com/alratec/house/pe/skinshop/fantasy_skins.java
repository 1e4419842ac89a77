/*
 * Shows one of fifteen skin images and lets the user step through them. It copies the chosen
 * full-size image either into the game folder as custom.png or into the public Pictures folder,
 * and shows a full-screen ad after each save or rate action. iDSkin is the shared state: the arrow
 * handlers wrap it within 1–15 and set the preview drawable f_<n>_1, while onApplySkin and
 * onSaveGallery read drawable f_<n>. Writing requires both storage permissions; without them the
 * handlers call requestPermissions, which asks only when onResume has set checkVersionSdk. Ads
 * come from a banner and an AdMob interstitial set up in onCreate, with showInterstitial falling
 * back to Unity Ads and then to an AppLovin ad preloaded in onCreate.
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

public class fantasy_skins extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback{
    private ImageView imageSkin;
    /**
     * Index of the skin on screen, kept in 1..15 by the arrow handlers; it selects both the
     * preview drawable f_<n>_1 and the full-size drawable f_<n> that is written out.
     */
    private int iDSkin;
    private boolean isTurn;
    private InterstitialAd mInterstitialAd;
    private AdView bannerView;


    /**
     * Both storage permissions, always requested together with request code 0.
     */
    private static String[] PERMISSIONS_EXTERNAL = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * True on API 23 (M) and later; recomputed in every onResume and read by requestPermissions.
     */
    boolean checkVersionSdk;
    private boolean isGranted;
    /**
     * True only when the external storage state equals MEDIA_REMOVED; onApplySkin then tries one
     * location instead of two.
     */
    private boolean sDCardReady;
    /**
     * AppLovin interstitial stored by the preload callback in onCreate; it stays null until that
     * load succeeds, and it is what the last fallback in showInterstitial renders.
     */
    private AppLovinAd loadedAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fantasy_skins);

        String custom_font = "fonts/9303.ttf";
        Typeface CF = Typeface.createFromAsset(getAssets(),custom_font);

        ((TextView) findViewById(R.id.button_more_skin)).setTypeface(CF);
        ((TextView) findViewById(R.id.button_save)).setTypeface(CF);
        ((TextView) findViewById(R.id.button_apply)).setTypeface(CF);
        ((TextView) findViewById(R.id.textView2)).setTypeface(CF);

        // The interstitial must exist before loadInterstitial uses it. This is the only AdMob
        // interstitial request; nothing else in the class calls loadInterstitial again.
        mInterstitialAd = newInterstitialAd();
        loadInterstitial();


        AppLovinSdk.initializeSdk(this);
        // Preloads one AppLovin interstitial; a failed load leaves loadedAd as it was.
        AppLovinSdk.getInstance(this).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {

            @Override
            public void adReceived(AppLovinAd ad) {
                loadedAd = ad;
            }

            @Override
            public void failedToReceiveAd(int errorCode) {

            }
        });

        if (getActionBar() != null) {
            getActionBar().hide();
        }

        // Read once per creation, so a storage change while this screen stays open is not seen
        // until the activity is recreated.
        sDCardReady =  Environment.getExternalStorageState().equals(Environment.MEDIA_REMOVED);

        initAds();

        imageSkin = findViewById(R.id.imageSkin);
        iDSkin = 1;
        isTurn = false;
    }

    @Override
    public void onBackPressed() {
            super.onBackPressed();
    }

    //onclick button left
    public void onClickLeft(View v){
        isTurn = false;
        iDSkin --;
        // Wraps below the first skin: at 1 a tap gives 0, which becomes 15.
        if(iDSkin < 1){
            iDSkin = 15;
        }
        // The preview uses the "_1" variant, e.g. skin 3 shows drawable f_3_1.
        imageSkin.setImageResource(getResources().getIdentifier("f_" + iDSkin + "_1","drawable",getPackageName()));
    }

    //onclick button right
    public void onClickRight(View v){
        isTurn = false;
        iDSkin ++;
        // Wraps past the last skin: 15 + 1 = 16 becomes 1.
        if(iDSkin > 15){
            iDSkin = 1;
        }
        imageSkin.setImageResource(getResources().getIdentifier("f_" + iDSkin + "_1","drawable",getPackageName()));
    }

    //load banner ads
    private void initAds() {
        // Needs R.id.banner in the layout set in onCreate; the banner then follows the pause,
        // resume and destroy calls below.
        bannerView = findViewById(R.id.banner);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        bannerView.loadAd(adRequest);
    }


    //create fullscreen ad with its adListener
    private InterstitialAd newInterstitialAd() {
        // The ad unit comes from the app_admob_fullscreen string; all listener callbacks are
        // empty, so load failures and closes trigger nothing here.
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
     * Tries networks in order: a loaded AdMob interstitial, then a ready Unity Ads "video"
     * placement, then an AppLovin dialog. Each branch logs a Flurry event naming which one was
     * tried.
     */
    private void showInterstitial() {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            FlurryAgent.logEvent("1_Try_Load_Admob");
        } else if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            FlurryAgent.logEvent("2_Try_Load_Admob");
        }
        else if (UnityAds.isReady()) {
            UnityAds.show(this, "video");
            FlurryAgent.logEvent("3_Try_Load_Unity");
        } else {
            // Reached whenever neither AdMob nor Unity is ready, so loadedAd is still null here if
            // the AppLovin preload has not returned.
            AppLovinInterstitialAdDialog interstitialAd = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(this), this);
            interstitialAd.showAndRender(loadedAd);
            FlurryAgent.logEvent("4_Try_Load_AppLovin");
        }
    }
    private void loadInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template")
                .build();
        mInterstitialAd.loadAd(adRequest);
    }

    // apply skin, then show interstitial ads
    public void onApplySkin(View v){
        // Both permissions must already be granted. Otherwise nothing is written, and because
        // onRequestPermissionsResult only forwards to super, the user has to tap again after
        // granting.
        if(ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            String pathOptions;
            String pathSkin;
            // Game folder path relative to a storage root; it is appended to the external storage
            // directory and to /storage/sdcard1/.
            String path = "/games/com.mojang/minecraftpe";

            boolean checkDirPhone = false;
            boolean checkDirStorage = false;
            boolean isSave = false;
            StringBuilder stringBuilder = new StringBuilder();

            // With sDCardReady true, only one location is tried: the builder holds the external
            // directory, the path is appended below, and checkDirStorage stays false.
            if (sDCardReady) {
                stringBuilder.append(Environment.getExternalStorageDirectory());

            } else {

                // Otherwise the primary storage folder is tried first, as <external dir> + path.
                stringBuilder.append(Environment.getExternalStorageDirectory());
                stringBuilder.append(path);
                File dirApkPeStorage = new File(stringBuilder.toString());
                checkDirStorage = dirApkPeStorage.exists();      //check MCPE directory on Storage

                if (checkDirStorage) {
                    // options.txt and custom.png sit side by side in the found folder; the options
                    // path is taken before the builder is extended with the image name.
                    pathOptions = stringBuilder.toString() + "/options.txt";     //path MCPE options.txt on Storage
                    stringBuilder.append("/custom.png");
                    pathSkin = stringBuilder.toString();
                    isSave = isSaveSkin(pathSkin, pathOptions);     //save skin on Storage
                }

                // Empties the builder so the same folder path can be appended to the card root,
                // giving "/storage/sdcard1/" + path.
                stringBuilder.replace(0, stringBuilder.length(), "/storage/sdcard1/"); // switch to sdcard1 root
            }

            stringBuilder.append(path);
            File dirApkPeStorage = new File(stringBuilder.toString());
            checkDirPhone = dirApkPeStorage.exists();     // check MCPE directory on the second location

            // A second write overwrites isSave, so when both folders exist the toast reflects only
            // the second result; when only the first exists, its result stands.
            if (checkDirPhone) {
                pathOptions = stringBuilder.toString() + "/options.txt";   //path MCPE options.txt on the second location
                stringBuilder.append("/custom.png");
                pathSkin = stringBuilder.toString();
                isSave = isSaveSkin(pathSkin, pathOptions);
            }

            if (isSave) {
                Printer.toPrint(getApplicationContext(), "Skin installed", Toast.LENGTH_SHORT);
            } else {
                Printer.toPrint(getApplicationContext(), "Error, please try again", Toast.LENGTH_SHORT);

            }

            // When neither folder exists, isSave is still false, so this prompt follows the error
            // toast.
            if (!checkDirStorage && !checkDirPhone) {
                Printer.toPrint(getApplicationContext(), "Please install Minecraft!", Toast.LENGTH_SHORT);
            }

            // Shown after every permitted attempt, whatever the outcome.
            showInterstitial();
        }else{
            requestPermissions();
        }
    }


    /**
     * Copies full-size drawable f_<iDSkin> byte for byte to pathSkin, then rewrites pathOptions
     * with what ReaderWriter.toReadAndReplace returns for it. Returns true only if every step
     * finished without an IOException.
     */
    private boolean isSaveSkin(String pathSkin, String pathOptions){
        boolean isSave = false;
        InputStream sreamImage;
        File fileSkin = new File(pathSkin);
        byte buffer[] = null;


        try {
            // Raw stream of the full-size image, e.g. skin 3 reads f_3; names f_1 to f_15 must
            // exist, since getIdentifier yields 0 for unknown names.
            sreamImage = getResources().openRawResource(getResources().getIdentifier("f_" + iDSkin,"drawable",getPackageName()));
            // The copy relies on available() reporting the whole resource length and on one read
            // filling the buffer.
            buffer = new byte[sreamImage.available()];
            sreamImage.read(buffer);
            sreamImage.close();
            // createNewFile does nothing if custom.png already exists; the FileOutputStream then
            // truncates and replaces its contents.
            fileSkin.createNewFile();
            FileOutputStream outFile = new FileOutputStream(fileSkin);
            outFile.write(buffer);
            outFile.flush();
            outFile.close();
            // Runs only after the image is written, so options.txt is not touched when the copy
            // fails.
            ReaderWriter.toWrite(pathOptions,ReaderWriter.toReadAndReplace(pathOptions));  //write to MCPE options.txt
            isSave = true;
        } catch (FileNotFoundException e){
            Printer.toPrint(getApplicationContext(),"Error, please try again",Toast.LENGTH_SHORT);
            e.printStackTrace();
        } catch (IOException e) {
            Printer.toPrint(getApplicationContext(),"Error, please try again",Toast.LENGTH_SHORT);
            e.printStackTrace();
        }
        return isSave;
    }

    /**
     * Exports the current skin's full-size image to the public Pictures folder as skin<n>.png and
     * registers it with the media scanner. For example, skin 7 writes skin7.png from f_7,
     * replacing any earlier export with that name.
     */
    public void onSaveGallery(View v) {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest
                .permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            File file = new File(dir, "skin" + iDSkin + ".png");
            int iDRes = getResources().getIdentifier("f_" + iDSkin, "drawable", getPackageName());

            try {
                // mkdir creates only the last directory level and its result is ignored; a folder
                // that cannot be written surfaces as an IOException when the stream opens.
                dir.mkdir();
                InputStream inputStream = getResources().openRawResource(iDRes);
                OutputStream out = new FileOutputStream(file);
                byte[] buffer = new byte[inputStream.available()];
                inputStream.read(buffer);
                out.write(buffer);
                inputStream.close();
                out.close();
                // Scanning makes the file visible to gallery apps; the callback only logs the path
                // and content URI.
                MediaScannerConnection.scanFile(this, new String[]{file.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                        Log.i("ExternalStorage", "Scanned " + path + ":");
                        Log.i("ExternalStorage", "-> uri=" + uri);
                    }
                });
                Printer.toPrint(getApplicationContext(), "Skin save to gallery!", Toast.LENGTH_SHORT);
                // The interstitial follows both the success and the error branch.
                showInterstitial();
            } catch (IOException e) {
                Log.e("Picture error:", e.toString());
                Printer.toPrint(getApplicationContext(), "Error!", Toast.LENGTH_SHORT);
                showInterstitial();
            }
        }else{
            requestPermissions();
        }
    }


    /**
     * Opens the URI from R.string.rate in whichever app handles ACTION_VIEW, then shows an
     * interstitial and logs a Flurry event.
     */
    public void onRateUs(View v){
        Intent gp = new Intent(Intent.ACTION_VIEW);
        gp.setData(Uri.parse(getString(R.string.rate)));
        startActivity(gp);
        showInterstitial();
        FlurryAgent.logEvent("RateThisApp_SkinActivity");
    }

    @Override
    public void onPause() {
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
        // Refreshed before any button can be tapped, so requestPermissions always reads a value
        // computed for this device.
        isCheckVersionSdk();
        super.onResume();
    }
    @Override
    public void onDestroy() {
        if (bannerView != null) {
            bannerView.destroy();
        }
        super.onDestroy();
    }

    private void isCheckVersionSdk() {
        // Runtime permission prompts exist only from API 23 (M); earlier versions grant manifest
        // permissions at install.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            checkVersionSdk = false;
        } else
            checkVersionSdk = true;
    }

    private void requestPermissions() {
        // Below API 23 this does nothing; from 23 on, both branches send the same request for both
        // permissions.
        if (checkVersionSdk) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(this, Manifest .permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {

                ActivityCompat.requestPermissions(this, PERMISSIONS_EXTERNAL, 0);
            } else {
                ActivityCompat.requestPermissions(this, PERMISSIONS_EXTERNAL, 0);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only forwards to the superclass, so a grant does not resume the pending save.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    }
