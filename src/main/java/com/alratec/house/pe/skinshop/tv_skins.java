/*
 * Shows a carousel of fifteen skins and lets the user install the selected one into the game's
 * data folder, save it to the public Pictures folder, or open the rating link. The index iDSkin is
 * set to 1 in onCreate and moved by onClickLeft and onClickRight. It selects drawable tv_N_1 for
 * the preview and tv_N for the bytes that get written. onApplySkin and onSaveGallery act only when
 * both storage permissions are held, and otherwise call requestPermissions, which depends on the
 * API level that onResume records. After an install, save or rating action, showInterstitial picks
 * one ad network and logs the choice to Flurry.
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

public class tv_skins extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback{
    /**
     * Current skin number, kept within 1..15 by the wraparound in the click handlers; isSaveSkin
     * and onSaveGallery read it to choose which drawable to copy.
     */
    private int iDSkin;
    private boolean isTurn;

    private ImageView imageSkin;

    private AdView bannerView;
    private InterstitialAd mInterstitialAd;
    private AppLovinAd loadedAd;

    /**
     * Both storage permissions are requested together under request code 0.
     */
    private static final String[] PERMISSIONS_EXTERNAL = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private boolean isGranted;

    private boolean sDCardReady;

    /**
     * Set on every onResume; requestPermissions asks for anything only while this is true.
     */
    boolean checkVersionSdk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tv_skins);

        String custom_font = "fonts/9303.ttf";
        Typeface CF = Typeface.createFromAsset(getAssets(), custom_font);

        TextView buttonMore = findViewById(R.id.button_more_skin);
        TextView buttonSave = findViewById(R.id.button_save);
        TextView buttonApply = findViewById(R.id.button_apply);
        TextView textView = findViewById(R.id.textView2);

        // The three buttons and the label share one Typeface instance built from the bundled asset
        // font.
        buttonMore.setTypeface(CF);
        buttonSave.setTypeface(CF);
        buttonApply.setTypeface(CF);
        textView.setTypeface(CF);

        //inicializamos el interstitial.
        mInterstitialAd = newInterstitialAd();
        //ejecutamos el metodo para que cargue el interstitial.
        loadInterstitial();

        AppLovinSdk.initializeSdk(this);
        // Preloads an AppLovin interstitial asynchronously; loadedAd stays null until adReceived
        // runs, and the failure callback leaves it unchanged.
        AppLovinSdk.getInstance(this).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd appLovinAd) {
                loadedAd = appLovinAd;
            }

            @Override
            public void failedToReceiveAd(int i) {

            }
        });

        // getActionBar returns null when the theme provides no action bar, hence the guard.
        if(getActionBar() != null) getActionBar().hide();

        // Compares the storage state against the "removed" state string.
        sDCardReady = Environment.getExternalStorageState().equals(Environment.MEDIA_REMOVED);

        initAds();

        imageSkin = findViewById(R.id.imageSkin);
        // Starting at 1 means the first left press wraps to 15 and the first right press shows
        // skin 2.
        iDSkin = 1;
        isTurn = false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Steps back one skin with wraparound: from 1, iDSkin drops to 0 and is reset to 15, so the
     * preview becomes tv_15_1. getIdentifier returns 0 when no drawable of that name exists.
     */
    public void onClickLeft(View v){
        isTurn = false;
        iDSkin--;

        if(iDSkin < 1){
            iDSkin = 15;
        }
        imageSkin.setImageResource(getResources().getIdentifier("tv_"+iDSkin+"_1", "drawable", getPackageName()));
    }
    /**
     * Steps forward with wraparound: from 15, iDSkin reaches 16 and is reset to 1, so the preview
     * becomes tv_1_1.
     */
    public void onClickRight(View v){
        isTurn = false;
        iDSkin++;

        if(iDSkin > 15){
            iDSkin = 1;
        }
        imageSkin.setImageResource(getResources().getIdentifier("tv_"+iDSkin+"_1", "drawable", getPackageName()));
    }

    //Metodos de admob.
    private void initAds(){
        //Banner publicitario.
        bannerView = findViewById(R.id.banner);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The banner loads once here; onPause, onResume and onDestroy then pause, resume and
        // release it.
        bannerView.loadAd(adRequest);
    }
    /**
     * Builds the AdMob interstitial for the unit id in resources. All listener callbacks are
     * empty, so nothing reloads the ad after it closes or fails, and loading happens only through
     * loadInterstitial in onCreate.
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
     * Shows at most one ad per call. AdMob is used if its interstitial has finished loading,
     * otherwise the Unity Ads "video" placement if ready, otherwise an AppLovin dialog that
     * renders whatever loadedAd holds. Each branch logs its own Flurry event.
     */
    private void showInterstitial() {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();

            FlurryAgent.logEvent("1_Try_Load_Admob");

        } else if(mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();

            FlurryAgent.logEvent("2_Try_Load_Admob");
        }else if(UnityAds.isReady()){
            UnityAds.show(tv_skins.this, "video");

            FlurryAgent.logEvent("3_Try_Load_Unity");
        }else {
            AppLovinInterstitialAdDialog interstitialAd = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(this), this);
            interstitialAd.showAndRender(loadedAd);

            FlurryAgent.logEvent("4_Try_Load_AppLovin");
        }

    }
    private void loadInterstitial() {
        // Dereferences mInterstitialAd, so it must run after newInterstitialAd has assigned the
        // field, as onCreate does.
        AdRequest adRequest = new AdRequest.Builder().setRequestAgent("android_studio:ad_template").build();
        //Cargar un interstitial.
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Writes the selected skin as custom.png into each game directory it finds. When sDCardReady
     * is false, it first tries the external storage directory plus gamePath, then rebuilds the
     * path under /storage/sdcard1/ and tries again. When both exist, isSave holds the result of
     * the later attempt. When neither exists, isSave stays false, so the error toast is followed
     * by the install prompt.
     */
    public void onApplySkin(View v){
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            String gamePath = "/games/com.mojang/minecraftpe";
            StringBuilder stringBuilder = new StringBuilder();
            boolean checkDirStorage = false, checkDirPhone;
            boolean isSave = false;

            if(sDCardReady) {
                stringBuilder.append(Environment.getExternalStorageDirectory());
            }else{
                stringBuilder.append(Environment.getExternalStorageDirectory());

                stringBuilder.append(gamePath);
                checkDirStorage = new File(stringBuilder.toString()).exists();
                if(checkDirStorage) {
                    // Taken before the append below mutates the builder, so options.txt is located
                    // in the game directory itself.
                    String pathOptions = stringBuilder.toString()+"/options.txt";

                    stringBuilder.append("/custom.png");
                    isSave = isSaveSkin(stringBuilder.toString(), pathOptions);
                }

                // Overwrites the whole builder so the shared check below targets the secondary
                // mount instead of the external storage directory.
                stringBuilder.replace(0, stringBuilder.length(),"/storage/sdcard1/");
            }
            stringBuilder.append(gamePath);
            checkDirPhone = new File(stringBuilder.toString()).exists();
            if(checkDirPhone) {
                String pathOptions = stringBuilder.toString()+"/options.txt";

                stringBuilder.append("/custom.png");
                isSave = isSaveSkin(stringBuilder.toString(), pathOptions);
            }

            if(isSave) Printer.toPrint(getApplicationContext(),"Skin installed",Toast.LENGTH_SHORT);
            else Printer.toPrint(getApplicationContext(),"Error, please try again",Toast.LENGTH_SHORT);

            if(!checkDirStorage && !checkDirPhone){
                Printer.toPrint(getApplicationContext(),"Please install Minecraft!",Toast.LENGTH_SHORT);
            }

            // Runs after every permitted apply attempt, whether the save succeeded or not.
            showInterstitial();

        } else {
            // The apply is not retried after a grant, because onRequestPermissionsResult only
            // delegates to super; the user must tap again.
            requestPermissions();
        }
    }

    /**
     * Copies drawable tv_N into path, then passes options.txt through
     * ReaderWriter.toReadAndReplace and writes the result back. It returns true only if neither
     * catch ran. The catches show their own error toast, so onApplySkin then adds a second one.
     */
    private boolean isSaveSkin(String path, String pathOptions){
        boolean isSave = false;
        File save = new File(path);
        try {
            // openRawResource yields the packaged file's bytes, so the image is copied as stored
            // rather than decoded to a bitmap.
            InputStream sreamImage = getResources().openRawResource(getResources().getIdentifier("tv_"+iDSkin, "drawable", getPackageName()));
            byte[] buffer = new byte[sreamImage.available()];
            sreamImage.read(buffer);
            sreamImage.close();
            // createNewFile returns false without error if custom.png already exists; the stream
            // below then truncates it, so an earlier skin is replaced.
            save.createNewFile();
            FileOutputStream fos = new FileOutputStream(save);
            fos.write(buffer);
            fos.flush();
            fos.close();

            //cambiando el archivo optiones.txt
            ReaderWriter.toWrite(pathOptions, ReaderWriter.toReadAndReplace(pathOptions));

            isSave = true;
        }catch(FileNotFoundException e){
            Printer.toPrint(getApplicationContext(),"Error, please try again",Toast.LENGTH_SHORT);
            e.printStackTrace();
        }catch (IOException io){
            Printer.toPrint(getApplicationContext(),"Error, please try again",Toast.LENGTH_SHORT);
            io.printStackTrace();
        }
        return isSave;
    }
    /**
     * Copies tv_N to Pictures/skinN.png, so iDSkin 7 gives skin7.png, and saving the same number
     * again overwrites it. The media scanner is then told about the file so gallery apps can index
     * it. Both the success path and the IOException path end in showInterstitial.
     */
    public void onSaveGallery(View v){
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED){
            File path = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES);
            File file = new File(path, "skin"+ iDSkin +".png");
            int iDRes = getResources().getIdentifier("tv_"+iDSkin, "drawable", getPackageName());
            try {
                // The boolean result is ignored; if the directory cannot be made, opening the
                // output stream throws FileNotFoundException, which the IOException catch handles.
                path.mkdir();
                InputStream is = getResources().openRawResource(iDRes);
                OutputStream os = new FileOutputStream(file);
                byte[] data = new byte[is.available()];
                is.read(data);
                os.write(data);
                is.close();
                os.close();

                // The scan is asynchronous and its callback only logs the path and content URI, so
                // the success toast below does not wait for it.
                MediaScannerConnection.scanFile(this,
                        new String[] { file.toString() } , null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            public void onScanCompleted(String path, Uri uri) {
                                Log.i("ExternalStorage", "Scanned " + path + ":");
                                Log.i("ExternalStorage", "-> uri=" + uri);
                            }
                        });

                Printer.toPrint(getApplicationContext(),"Skin save to gallery!", Toast.LENGTH_SHORT);

                //call interstitial
                showInterstitial();
            } catch (IOException e) {
                Log.e("Picture error:", e.toString());
                Printer.toPrint(getApplicationContext(),"Error!", Toast.LENGTH_SHORT);

                //call interstitial
                showInterstitial();
            }
        }else{
            requestPermissions();
        }
    }

    /**
     * Opens the URI from the rate string resource with ACTION_VIEW, then shows an interstitial and
     * logs a Flurry event.
     */
    public void onRateUs(View v){
        Intent gp = new Intent(Intent.ACTION_VIEW);
        gp.setData(Uri.parse(getString(R.string.rate)));
        startActivity(gp);

        showInterstitial();

        FlurryAgent.logEvent("RateThisApp_SkinActivity");
    }

    //ciclo de vida de la activity.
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
        // Refreshing the flag here means it is set before any button handler can reach
        // requestPermissions.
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

    //Permisos.
    private void isCheckVersionSdk(){
        // API 23 (M) and above grant storage permissions at run time; below that they are granted
        // at install, so requestPermissions stays idle.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) checkVersionSdk = false;
        else checkVersionSdk = true;
    }

    /**
     * On API 23+ asks for both storage permissions under request code 0; on older versions it does
     * nothing.
     */
    private void requestPermissions(){
        if(checkVersionSdk) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

                ActivityCompat.requestPermissions(tv_skins.this, PERMISSIONS_EXTERNAL, 0);
            } else {

                ActivityCompat.requestPermissions(tv_skins.this, PERMISSIONS_EXTERNAL, 0);
            }
        }
    }

    /**
     * Only forwards to super; the grant outcome is not acted on here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
