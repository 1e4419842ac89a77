/*
 * Music-themed counterpart of movies_skins: shows previews of 5 skins, steps through them, and
 * copies the selected full-size image into the game's custom.png (rewriting options.txt through
 * ReaderWriter) or into the public Pictures folder. onCreate sets up fonts, a banner, two
 * interstitial sources and iDSkin = 1. The click handlers then build "mus_" drawable names from
 * iDSkin, with the "_1" suffix for previews and without it for copies. Both copy actions require
 * read and write storage permission and otherwise fall back to requestPermissions. Once permitted,
 * they end with showInterstitial, which falls back across ad networks.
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

/**
 * Implements the permission-result callback, but its handler only forwards to the superclass; a
 * grant is noticed when a button is tapped again.
 */
public class music_skins extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback {

    /* Add AppLovin */
    private AppLovinAd loadedAd;
    /* Add Ads */
    private InterstitialAd mInterstitialAd;
    /**
     * Set in initAds; the pause, resume and destroy overrides null-check it before forwarding.
     */
    private AdView bannerView;
    /* Skin */
    private int iDSkin;
    private boolean isTurn;
    /**
     * Preview view refreshed by onClickLeft and onClickRight.
     */
    private ImageView imageSkin;
    //Permissions
    private static String[] PERMISSIONS_EXTERNAL = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Refreshed on every onResume by isCheckVersionSdk; requestPermissions reads it.
     */
    boolean checkVersionSdk;
    /**
     * True only if the storage state equals MEDIA_REMOVED when onCreate runs; onApplySkin branches
     * on this stored value.
     */
    private boolean sDCardReady;
    private boolean isGranted;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.music_skins);

        String custom_font = "fonts/9303.ttf";
        // A single typeface from assets is shared by the four text views below.
        Typeface CF = Typeface.createFromAsset(getAssets(), custom_font);

        TextView textView = findViewById(R.id.button_more_skin);
        TextView saveGal = findViewById(R.id.button_save);
        TextView applySkin = findViewById(R.id.button_apply);
        TextView title = findViewById(R.id.textView2);

        textView.setTypeface(CF);
        saveGal.setTypeface(CF);
        applySkin.setTypeface(CF);
        title.setTypeface(CF);

        /* AdMob */
        mInterstitialAd = newInterstitialAd();
        // The only AdMob interstitial load request, made once per creation so the ad may be ready
        // before the first button press.
        loadInterstitial();

        /* AppLoving */
        // Load Ad
        AppLovinSdk.initializeSdk(this);
        // A received ad is saved in loadedAd for showInterstitial's last fallback; on failure it
        // stays null.
        AppLovinSdk.getInstance(this).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
            @Override
            public void adReceived(final AppLovinAd appLovinAd) {
                loadedAd = appLovinAd;
            }

            @Override
            public void failedToReceiveAd(final int errorCode) {
            }
        });


        if (getActionBar() != null) getActionBar().hide();

        sDCardReady = Environment.getExternalStorageState().equals(Environment.MEDIA_REMOVED);

        initAds();

        imageSkin = findViewById(R.id.imageSkin);
        // Starts at 1; the wrap-around in the click handlers keeps it within 1..5.
        iDSkin = 1;
        isTurn = false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Moves to the previous skin and shows its preview. Example: from 1 the id becomes 0, wraps to
     * 5, and mus_5_1 is looked up by name.
     */
    public void onClickLeft(View v) {
        isTurn = false;
        iDSkin--;
        if (iDSkin < 1) {
            iDSkin = 5;
        }
        imageSkin.setImageResource(getResources().getIdentifier("mus_" + iDSkin + "_1", "drawable", getPackageName()));
    }

    /**
     * Moves to the next skin. Example: from 5 the id becomes 6, wraps to 1, and mus_1_1 is shown.
     */
    public void onClickRight(View v) {
        isTurn = false;
        iDSkin++;
        if (iDSkin > 5) {
            iDSkin = 1;
        }
        imageSkin.setImageResource(getResources().getIdentifier("mus_" + iDSkin + "_1", "drawable", getPackageName()));
    }

    /* AdMob */
    private void initAds() {
        /* First Admob */
        bannerView = findViewById(R.id.banner);
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerView.loadAd(adRequest);
    }

    /**
     * Uses the same fullscreen ad unit string as movies_skins. The listener methods are empty, so
     * nothing here requests another ad.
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

    // Call the show Ad when you need to (show):
    private void showInterstitial() {
        // Order of attempts: a loaded AdMob interstitial, then Unity Ads "video" if ready, else an
        // AppLovin dialog with loadedAd. Flurry logs which branch ran.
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
            // Taken whenever the earlier networks are not ready, even if loadedAd is still null.
            AppLovinInterstitialAdDialog interstitialAd = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(this), this);
            interstitialAd.showAndRender(loadedAd);
            FlurryAgent.logEvent("4_Try_Load_AppLovin");
        }
    }

    private void loadInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build();
        mInterstitialAd.loadAd(adRequest);
    }

    //===========================Apply Skin===============================================

    public void onApplySkin(View v) {
        // Without both storage permissions, only requestPermissions runs.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            String gamePath = "/games/com.mojang/minecraftpe";
            StringBuilder stringBuilder = new StringBuilder();
            boolean checkDirPhone;
            boolean checkDirStorage = false;
            boolean isSave = false;
            // If sDCardReady is true, only external root + gamePath is checked, further down.
            // Otherwise that directory is checked and written first, then the builder is reset to
            // the fixed card root for a second check.
            if (sDCardReady) {
                stringBuilder.append(Environment.getExternalStorageDirectory());
            } else {
                stringBuilder.append(Environment.getExternalStorageDirectory());
                stringBuilder.append(gamePath);
                checkDirStorage = new File(stringBuilder.toString()).exists();
                if (checkDirStorage) {
                    String pathOptions = stringBuilder.toString() + "/options.txt";
                    stringBuilder.append("/custom.png");
                    isSave = isSaveSkin(stringBuilder.toString(), pathOptions);
                }
                // Replaces the builder's entire contents, so the second location does not build on
                // the first path.
                stringBuilder.replace(0, stringBuilder.length(), "/storage/sdcard1/");
            }
            stringBuilder.append(gamePath);
            // If both directories exist, both are written, and isSave ends up holding the second
            // result.
            checkDirPhone = new File(stringBuilder.toString()).exists();
            if (checkDirPhone) {
                String pathOptions = stringBuilder.toString() + "/options.txt";
                stringBuilder.append("/custom.png");
                isSave = isSaveSkin(stringBuilder.toString(), pathOptions);
            }
            if (isSave) {
                Printer.toPrint(getApplicationContext(), "Skin installed", Toast.LENGTH_SHORT);
            } else {
                Printer.toPrint(getApplicationContext(), "Error, please try again", Toast.LENGTH_SHORT);
            }
            // Shown in addition to the error toast when neither game directory was found.
            if (!checkDirStorage && !checkDirPhone) {
                Printer.toPrint(getApplicationContext(), "Please install Minecraft!", Toast.LENGTH_SHORT);
            }
            // Follows every permitted attempt, successful or not.
            showInterstitial();
        } else {
            requestPermissions();
        }
    }

    /**
     * Copies the full-size drawable mus_<iDSkin> over path, then writes back to pathOptions the
     * text ReaderWriter.toReadAndReplace returns. Returns true only when nothing threw. On
     * IOException it toasts, and onApplySkin follows with its own error toast.
     */
    private boolean isSaveSkin(String path, String pathOptions) {
        File save = new File(path);
        boolean isSave = false;
        try {
            InputStream sreamImage = getResources().openRawResource(getResources().getIdentifier("mus_" + iDSkin, "drawable", getPackageName()));
            // Sized by available() and filled by one read call.
            byte[] buffer = new byte[sreamImage.available()];
            sreamImage.read(buffer);
            sreamImage.close();
            // Does nothing when the file already exists; the output stream then truncates it
            // before writing.
            save.createNewFile();
            FileOutputStream stream = new FileOutputStream(save);
            stream.write(buffer);
            stream.flush();
            stream.close();
            // Reached only after the image copy succeeds, so a failed copy leaves options.txt as
            // it was.
            ReaderWriter.toWrite(pathOptions, ReaderWriter.toReadAndReplace(pathOptions));
            isSave = true;
        } catch (FileNotFoundException e) {
            Printer.toPrint(getApplicationContext(), "Error, please try again", Toast.LENGTH_SHORT);
            e.printStackTrace();
        } catch (IOException e) {
            Printer.toPrint(getApplicationContext(), "Error, please try again", Toast.LENGTH_SHORT);
            e.printStackTrace();
        }
        return isSave;
    }

    //==========================Save Gallery ============================================

    public void onSaveGallery(View v) {
        // Same permission gate as onApplySkin.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            // Named skinN.png for skin N, for example skin2.png. movies_skins uses the same name
            // pattern in the same Pictures folder, so equal ids overwrite each other.
            File file = new File(path, "skin" + iDSkin + ".png");
            int iDRes = getResources().getIdentifier("mus_" + iDSkin, "drawable", getPackageName());
            try {
                // Creates only the Pictures folder itself and ignores the result; any failure
                // shows up as the IOException handled below.
                path.mkdir();
                InputStream is = getResources().openRawResource(iDRes);
                OutputStream os = new FileOutputStream(file);
                byte[] data = new byte[is.available()];
                is.read(data);
                os.write(data);
                is.close();
                os.close();
                // Requests media indexing so the image appears in gallery apps; the callback only
                // logs.
                MediaScannerConnection.scanFile(this, new String[]{file.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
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
                // The interstitial is also shown after an IOException.
                showInterstitial();
            }
        } else {
            requestPermissions();
        }
    }


    //============================Rate=============================================

    public void onRateUs(View v) {
        // Launches a viewer for the URI in the rate string resource; the interstitial and the
        // Flurry event run right after startActivity returns.
        Intent gp = new Intent(Intent.ACTION_VIEW);
        gp.setData(Uri.parse(getString(R.string.rate)));
        startActivity(gp);

        showInterstitial();

        FlurryAgent.logEvent("RateThisApp_SkinActivity");
    }

    //============================Life Cycle=============================================

    @Override
    public void onPause() {
        if (bannerView != null) {
            bannerView.pause();
        }
        super.onPause();
    }

    /**
     * Called when returning to the activity
     */
    @Override
    public void onResume() {
        // Also sets checkVersionSdk before any click can reach requestPermissions.
        if (bannerView != null) {
            bannerView.resume();
        }
        // chequea si el dispositivo es > de 6
        isCheckVersionSdk();
        super.onResume();
    }

    /**
     * Called before the activity is destroyed
     */
    @Override
    public void onDestroy() {
        if (bannerView != null) {
            bannerView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Metodo que comprueba la version del dispositivo
     */
    private void isCheckVersionSdk() {
        // True on API 23 (M) and above, where storage permissions are requested at runtime.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            checkVersionSdk = false;
        } else {
            checkVersionSdk = true;
        }
    }

    /**
     * Metodo para solicitar permiso al usuario de leer almacenamiento externo
     */
    private void requestPermissions() {
        // Nothing is requested below API 23. Both inner branches request the same read and write
        // permissions with request code 0.
        if (checkVersionSdk) {
            //Pide y comprueba PERMISO LECTURA Y ESCRIBRIR EN ALMACENAMIENTO EXTERNO
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                String permission[] = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                ActivityCompat.requestPermissions(this, permission, 0);
            } else {
                ActivityCompat.requestPermissions(this, PERMISSIONS_EXTERNAL, 0);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
