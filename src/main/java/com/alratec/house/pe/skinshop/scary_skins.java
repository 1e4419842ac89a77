/*
 * Activity that lets the user browse thirteen bundled skin images and then install the chosen one
 * into the game's data folder or export it to the public Pictures folder. onCreate sets the font,
 * starts the AdMob and AppLovin interstitial loads and the banner, and starts iDSkin at 1. The
 * left and right handlers move iDSkin, and onApplySkin and onSaveGallery read it to open the full
 * drawable "s_N". Both need the two storage permissions; without them they only call
 * requestPermissions, which depends on checkVersionSdk being set in onResume. Each completed
 * action ends with a full-screen ad from showInterstitial.
 */
package com.alratec.house.pe.skinshop;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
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

@SuppressWarnings("all")public class scary_skins extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback{
	private ImageView imageSkin;
	/**
	 * Current skin number, one-based and wrapped within 1..13; "s_" + iDSkin + "_1" is the preview
	 * drawable and "s_" + iDSkin is the image copied to disk.
	 */
	private int iDSkin;
	private boolean isTurn;
	/**
	 * True only if the external storage state equalled MEDIA_REMOVED when the activity was
	 * created; onApplySkin then tries a single install path.
	 */
	private boolean sDCardReady;
	private AdView bannerView;
	/**
	 * The two permissions asked for together by requestPermissions, the same pair both file
	 * handlers check before writing.
	 */
	private static String[] PERMISSIONS_EXTERNAL = {"android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};
	private boolean isGranted;
	/**
	 * Filled in by isCheckVersionSdk during onResume; true from API 23 upward, where
	 * requestPermissions shows a prompt.
	 */
	boolean checkVersionSdk;
	
	/**
	 * Set asynchronously by the AppLovin listener in onCreate and used by the last branch of
	 * showInterstitial.
	 */
	private AppLovinAd loadedAd;
	private InterstitialAd mInterstitialAd;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scary_skins);
		
		String custom_font = "fonts/9303.ttf";
		Typeface CF = Typeface.createFromAsset(getAssets(), custom_font);
		((TextView)findViewById(R.id.button_more_skin)).setTypeface(CF);
		((TextView)findViewById(R.id.button_save)).setTypeface(CF);
		((TextView)findViewById(R.id.button_apply)).setTypeface(CF);
		((TextView)findViewById(R.id.textView2)).setTypeface(CF);
		
		// mInterstitialAd has to be assigned before loadInterstitial runs, since that method loads
		// into it; this is its only load, so a second ad is never requested here.
		mInterstitialAd = newInterstitialAd();
		    loadInterstitial();
		    AppLovinSdk.initializeSdk(this);
		    
		  AppLovinSdk.getInstance(this).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener(){
		  @Override
		        public void adReceived(AppLovinAd ad) { 
		        loadedAd = ad;  
		    }
		    @Override
		    public void failedToReceiveAd(int errorCode) {
		    }
		});
		
		if (getActionBar() != null){
			getActionBar().hide();
		}
		
        // Evaluated once per creation; later storage changes do not reach onApplySkin.
        sDCardReady= Environment.getExternalStorageState().equals(Environment.MEDIA_REMOVED);
        
        initAds();
        
        imageSkin = findViewById(R.id.imageSkin);
        // Starting value 1: a left tap wraps to 13, a right tap moves to 2, and apply or save
        // before any tap act on skin 1.
        iDSkin = 1;
        isTurn = false;
    }
	
	@Override
	public void onBackPressed() {    	
    	super.onBackPressed();
    }
	
	/**
	 * Moves to the previous skin, wrapping at the low end: 1 becomes 0, which is below 1 and is
	 * replaced by 13, so s_13_1 is displayed.
	 */
	public void onClickLeft(View v){
		this.isTurn = false;
		iDSkin = (iDSkin - 1); 
		if (iDSkin<1){
			iDSkin= 13;
		}
		imageSkin.setImageResource
				(getResources().getIdentifier("s_" + iDSkin + "_1", "drawable", getPackageName()));
	}

	/**
	 * Moves to the next skin, wrapping at the high end: 13 becomes 14, which is above 13 and is
	 * replaced by 1, so s_1_1 is displayed.
	 */
	public void onClickRight(View v){
		this.isTurn = false;
		iDSkin = (iDSkin + 1); 
		if (iDSkin>13){
			iDSkin= 1;
		}
		imageSkin.setImageResource
				(getResources().getIdentifier("s_" + iDSkin + "_1", "drawable", getPackageName()));
	}

	/**
	 * Invoked from onCreate; the lifecycle overrides further down pause, resume and destroy this
	 * banner.
	 */
	private void initAds(){
		bannerView = findViewById(R.id.banner);
		AdRequest adRequest = new AdRequest.Builder().build();
		bannerView.loadAd(adRequest);
	}
	
	private InterstitialAd newInterstitialAd() {
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.app_admob_fullscreen));
        interstitialAd.setAdListener(new AdListener() {
            @Override public void onAdLoaded() {
            }

            @Override public void onAdFailedToLoad(int errorCode) {
             
            }

            @Override public void onAdClosed() {
           
            }
        });
        return interstitialAd;
    }
	
	/**
	 * Tries the networks in a fixed order and shows the first available: a loaded AdMob
	 * interstitial, then the Unity Ads placement "video" if ready, then an AppLovin dialog for
	 * loadedAd. A Flurry event records which branch ran.
	 */
	private void showInterstitial() {
		 if (mInterstitialAd != null && mInterstitialAd.isLoaded()){
	        mInterstitialAd.show();
	        FlurryAgent.logEvent("1_Try_Load_Admob");
	    } else if (mInterstitialAd != null && mInterstitialAd.isLoaded()){
	    	mInterstitialAd.show();
	    	FlurryAgent.logEvent("2_Try_Load_Admob");
	    } else if (UnityAds.isReady()){
	    	UnityAds.show(this,"video");
	    	FlurryAgent.logEvent("3_Try_Load_Unity");
	    } else {
	    	final AppLovinInterstitialAdDialog interstitialAd = AppLovinInterstitialAd.create(AppLovinSdk.getInstance( this ), this);
	    	interstitialAd.showAndRender(loadedAd);
	    	FlurryAgent.logEvent("4_Try_Load_AppLovin");
	    }
	}
	
	private void loadInterstitial() {
		    AdRequest adRequest = new AdRequest.Builder()
		            .setRequestAgent("android_studio:ad_template").build();
		    mInterstitialAd.loadAd(adRequest);
	}

	/**
	 * Writes the selected skin into the game folder. If either storage permission is missing it
	 * only requests them, and nothing is retried after a grant.
	 */
	public void onApplySkin(View v){
	    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

            String gamePath = "/games/com.mojang/minecraftpe";
            StringBuilder stringBuilder = new StringBuilder();
            boolean checkDirStorage = false;
            boolean checkDirPhone;
            boolean isSave = false;

            // If sDCardReady, the builder keeps just the storage root for the common gamePath
            // append below; otherwise the first target is tried now and the builder is then reset.
            if (sDCardReady) {
                stringBuilder.append(Environment.getExternalStorageDirectory());
            } else {
                stringBuilder.append(Environment.getExternalStorageDirectory());
                stringBuilder.append(gamePath);
                // The skin is written only when this game folder already exists: the image goes to
                // custom.png and options.txt in the same folder is rewritten by isSaveSkin.
                checkDirStorage = new File(stringBuilder.toString()).exists();

                if (checkDirStorage) {
                    String pathOptions = stringBuilder.toString() + "/options.txt";
                    stringBuilder.append("/custom.png");
                    isSave = isSaveSkin(stringBuilder.toString(), pathOptions);
                }
                // Swaps in the second root "/storage/sdcard1/"; gamePath is appended next, so both
                // locations get a copy when both exist.
                stringBuilder.replace(0, stringBuilder.length(), "/storage/sdcard1/");
            }
            stringBuilder.append(gamePath);
            checkDirPhone = new File(stringBuilder.toString()).exists();

            if (checkDirPhone) {
                String pathOptions = stringBuilder.toString() + "/options.txt";
                stringBuilder.append("/custom.png");
                // Overwrites any earlier isSave, so with both folders present the toast reflects
                // only this second write.
                isSave = isSaveSkin(stringBuilder.toString(), pathOptions);
            }

            if (isSave) {
                Printer.toPrint(getApplicationContext(), "Skin installed", Toast.LENGTH_SHORT);
            } else {
                Printer.toPrint(getApplicationContext(), "Error, please try again", Toast.LENGTH_SHORT);
            }

            // When neither folder exists nothing was written, so this message appears after the
            // error toast above.
            if (!checkDirStorage && !checkDirPhone) {
                Printer.toPrint(getApplicationContext(), "Please install Minecraft!", Toast.LENGTH_SHORT);
            }

            // Shown after every permitted attempt, successful or not.
            showInterstitial();
        }else {
            requestPermissions();
        }

    }

	/**
	 * It Saves Skin
	 */
    private boolean isSaveSkin(String path, String pathOptions){
        // Returns true only if both the image copy and the options.txt rewrite complete without an
        // IOException. On failure it shows a toast itself, and onApplySkin adds another error
        // toast.
        boolean isSave = false;
        File saveSkin = new File(path);
        InputStream sreamImage;

        try {
            Resources resources = getResources();
            sreamImage = resources.openRawResource(resources
                    .getIdentifier("s_" + iDSkin, "drawable", getPackageName()));

            byte []inputData;
            // The array is sized from available() and filled with a single read, then written out
            // in one piece.
            inputData = new byte[sreamImage.available()];
            sreamImage.read(inputData);
            sreamImage.close();
            // Returns false and keeps an existing custom.png, which the FileOutputStream below
            // truncates and replaces anyway.
            saveSkin.createNewFile();

            FileOutputStream outFile = new FileOutputStream(saveSkin);
            outFile.write(inputData);
            outFile.flush();
            outFile.close();

            // Only runs after the image is on disk, so a failed copy never touches options.txt.
            String toWrite = ReaderWriter.toReadAndReplace(pathOptions);
            ReaderWriter.toWrite(pathOptions, toWrite);
            isSave = true;

        } catch (FileNotFoundException e) {
            Printer.toPrint(getApplicationContext(), "Error, please try again", Toast.LENGTH_SHORT);
            e.printStackTrace();
        } catch (IOException e){
            Printer.toPrint(getApplicationContext(), "Error, please try again", Toast.LENGTH_SHORT);
            e.printStackTrace();
        }
        return isSave;
    }

	/**
	 * It Save in Gallery
	 */
	public void onSaveGallery(View v) {
		// Exports the selected skin to Pictures under "skin" + iDSkin + ".png" (skin12.png for
		// iDSkin 12), replacing a file of the same name.
		if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
				== PackageManager.PERMISSION_GRANTED
				&& ActivityCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

            File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            File file = new File(path, "skin" + iDSkin + ".png");
            int iDRes = getResources().getIdentifier("s_" + this.iDSkin, "drawable", getPackageName());

            try {
                // Ensures Pictures exists; a failed mkdir is not checked and surfaces as an
                // IOException when the stream opens.
                path.mkdir();
                Resources res = getResources();
                InputStream in_s = res.openRawResource(iDRes);
                OutputStream out = new FileOutputStream(file);

                byte[] b = new byte[in_s.available()];
                in_s.read(b);

                out.write(b);

                in_s.close();
                out.close();

                // Registers the new file with the media scanner so it shows up in gallery apps;
                // the callback only logs the path and URI.
                MediaScannerConnection.scanFile(this,
                        new String[]{file.toString()}, null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            public void onScanCompleted(String path, Uri uri) {
                                Log.i("ExternalStorage", "Scanned " + path + ":");
                                Log.i("ExternalStorage", "-> uri=" + uri);
                            }
                        });

                Printer.toPrint(getApplicationContext(), "Skin save to gallery!", Toast.LENGTH_SHORT);
                // The interstitial is shown on both the success path and the catch path.
                showInterstitial();
            } catch (IOException e) {
                Log.e("Picture error:", e.toString());
                Printer.toPrint(getApplicationContext(), "Error!", Toast.LENGTH_SHORT);
                showInterstitial();
            }
        } else {
            requestPermissions();
        }
	}
	
	@SuppressWarnings({ "e", "deprecation" })
	public void onRateUs(View v){
		// Launches ACTION_VIEW on the URI in R.string.rate, then shows an interstitial and records
		// a Flurry event.
		final Intent gp = new Intent(Intent.ACTION_VIEW); 
		gp.setData(Uri.parse(getString(R.string.rate)));
		startActivity(gp);
		showInterstitial();
		FlurryAgent.logEvent("RateThisApp_SkinActivity");
	}

    @Override public void onPause() {
    	if (bannerView != null){
    		bannerView.pause();
    	}              
      super.onPause();      
    }
    
    @Override public void onResume() {
    	if (bannerView != null){
    		bannerView.resume();
    	}
    	// Updates checkVersionSdk each time the activity resumes, before any button can trigger
    	// requestPermissions.
    	isCheckVersionSdk();
      super.onResume();
    }

    @Override public void onDestroy() {
    	if (bannerView != null){
    		bannerView.destroy();
    	}
      super.onDestroy();
    }

    /**
	 * 
	 * 	PERMISSION ANDROID ABOVE OF SDK 23 + ANDROID M
	 * 
	 */
    /**
     * Check of the Sdk-version.
     */
    private void isCheckVersionSdk(){
        // Runtime permission prompts begin at API 23 (M); earlier versions set checkVersionSdk to
        // false, so requestPermissions does nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            checkVersionSdk = false;
        else
            checkVersionSdk = true;
    }

    /**
     * Issues a request for both storage permissions with request code 0, and only when
     * checkVersionSdk is true.
     */
    private void requestPermissions(){
        if (checkVersionSdk){
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, PERMISSIONS_EXTERNAL, 0);
            } else {
                ActivityCompat.requestPermissions(this, PERMISSIONS_EXTERNAL, 0);
            }
        }

    }

    /**
     * Only delegates to the superclass; granting does not rerun the install or export, so the user
     * must tap the button again.
     */
    @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                                     @NonNull int[] grantResults){
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
