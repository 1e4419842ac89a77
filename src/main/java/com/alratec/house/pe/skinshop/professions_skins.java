/*
 * Activity that lets the user page through ten bundled skin images and then either install the
 * chosen one into the game's data folder or copy it to the public Pictures folder. onCreate
 * applies the font, starts the AdMob and AppLovin interstitial loads and the banner, and sets
 * iDSkin to 1. The arrow handlers move iDSkin, and the apply and save handlers use it to pick the
 * full drawable "pr_N". Both file handlers need the two storage permissions and otherwise only ask
 * for them. Each handler that completes ends by showing an interstitial through showInterstitial.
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

public class professions_skins extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback{
	private ImageView imageSkin;
	/**
	 * One-based index of the shown skin, kept within 1..10 by the arrow handlers; "pr_" + iDSkin +
	 * "_1" names the preview drawable and "pr_" + iDSkin names the image that gets written out.
	 */
	private int iDSkin;
	private boolean isTurn;
	/**
	 * True only when the external storage state was MEDIA_REMOVED at creation; onApplySkin then
	 * skips its first target and tries only the storage root plus gamePath.
	 */
	private boolean sDCardReady;
	private AdView bannerView;
	/**
	 * Permission set handed to ActivityCompat.requestPermissions; it matches the two checks
	 * repeated in onApplySkin and onSaveGallery.
	 */
	private static String[] PERMISSIONS_EXTERNAL = {"android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};
	private boolean isGranted;
	/**
	 * Set by isCheckVersionSdk on every onResume; true on API 23 or later, the only case in which
	 * requestPermissions prompts.
	 */
	boolean checkVersionSdk;
	
	/**
	 * AppLovin interstitial stored by the load listener in onCreate; showInterstitial falls back
	 * to it when neither AdMob nor Unity Ads has an ad ready.
	 */
	private AppLovinAd loadedAd;
	private InterstitialAd mInterstitialAd;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.professions_skins);
		
		String custom_font = "fonts/9303.ttf";
		Typeface CF = Typeface.createFromAsset(getAssets(), custom_font);
		((TextView)findViewById(R.id.button_more_skin)).setTypeface(CF);
		((TextView)findViewById(R.id.button_save)).setTypeface(CF);
		((TextView)findViewById(R.id.button_apply)).setTypeface(CF);
		((TextView)findViewById(R.id.textView2)).setTypeface(CF);
		
		// The AdMob interstitial must exist before loadInterstitial, which loads into
		// mInterstitialAd; this is the only load call, so no fresh ad is requested after one is
		// shown.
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
		
        // Read once here, so a storage change after creation is not seen by onApplySkin.
        sDCardReady= Environment.getExternalStorageState().equals(Environment.MEDIA_REMOVED);
        
        initAds();
        
        imageSkin = findViewById(R.id.imageSkin);
        // Starting at 1 means the first left tap wraps to 10, the first right tap moves to 2, and
        // apply or save before any tap use skin 1.
        iDSkin = 1;
        isTurn = false;
    }
	
	@Override
	public void onBackPressed() {    	
    	super.onBackPressed();
    }
	
	/**
	 * Steps back one skin with wrap-around: from 1 the index becomes 0, fails the lower bound and
	 * is set to 10, so pr_10_1 is shown.
	 */
	public void onClickLeft(View v){
		this.isTurn = false;
		iDSkin = (iDSkin - 1); 
		if (iDSkin<1){
			iDSkin= 10;
		}
		imageSkin.setImageResource
				(getResources().getIdentifier("pr_" + iDSkin + "_1", "drawable", getPackageName()));
	}

	/**
	 * Steps forward with wrap-around: from 10 the index becomes 11 and is reset to 1, showing
	 * pr_1_1.
	 */
	public void onClickRight(View v){
		this.isTurn = false;
		iDSkin = (iDSkin + 1); 
		if (iDSkin>10){
			iDSkin= 1;
		}
		imageSkin.setImageResource
				(getResources().getIdentifier("pr_" + iDSkin + "_1", "drawable", getPackageName()));
	}

	/**
	 * Called from onCreate; the pause, resume and destroy overrides below act on the same view.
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
	 * Shows one full-screen ad in a fixed order: the AdMob interstitial if loaded, else the Unity
	 * Ads placement "video" if ready, else an AppLovin dialog rendering loadedAd. Each branch logs
	 * a Flurry event naming the network used.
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
	 * Installs the selected skin. Without both storage permissions it only calls
	 * requestPermissions, and the user must tap again after granting.
	 */
	public void onApplySkin(View v){
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED){

            String gamePath = "/games/com.mojang/minecraftpe";
            StringBuilder stringBuilder = new StringBuilder();
            boolean checkDirStorage = false;
            boolean checkDirPhone;
            boolean isSave = false;

            // With sDCardReady the builder holds only the storage root and the shared append below
            // adds gamePath; otherwise the first target is handled here and the builder is then
            // reset to the second root.
            if (sDCardReady){
                stringBuilder.append(Environment.getExternalStorageDirectory());
            }else {
                stringBuilder.append(Environment.getExternalStorageDirectory());
                stringBuilder.append(gamePath);

                // A write happens only if the game folder already exists; the skin goes to
                // custom.png beside options.txt, which isSaveSkin also rewrites.
                checkDirStorage = new File(stringBuilder.toString()).exists();

                if (checkDirStorage) {
                    String pathOptions = stringBuilder.toString() + "/options.txt";
                    stringBuilder.append("/custom.png");
                    isSave = isSaveSkin(stringBuilder.toString(), pathOptions);
                }
                // The builder is reset to "/storage/sdcard1/" and gamePath is appended next, so
                // when both folders exist both are written.
                stringBuilder.replace(0, stringBuilder.length(), "/storage/sdcard1/");
            }
            stringBuilder.append(gamePath);
            checkDirPhone = new File(stringBuilder.toString()).exists();

            if (checkDirPhone) {
                String pathOptions = stringBuilder.toString() + "/options.txt";
                stringBuilder.append("/custom.png");
                // This result replaces any earlier isSave, so when both folders exist the toast
                // reports only the second write.
                isSave = isSaveSkin(stringBuilder.toString(), pathOptions);
            }

            if (isSave){
                Printer.toPrint(getApplicationContext(), "Skin installed", Toast.LENGTH_SHORT);
            }else {
                Printer.toPrint(getApplicationContext(), "Error, please try again", Toast.LENGTH_SHORT);
            }

            // With neither folder present nothing is written, so this message appears after the
            // error toast above.
            if (!checkDirStorage && !checkDirPhone){
                Printer.toPrint(getApplicationContext(), "Please install Minecraft!", Toast.LENGTH_SHORT);
            }

            // Runs whether or not the install worked.
            showInterstitial();
        }else {
            requestPermissions();
        }
    }
	
	/**
	* It Saves Skin
	*/
   private boolean isSaveSkin(String path, String pathOptions){
       // Returns true only if the image copy and the options rewrite both finish without an
       // IOException. A failure shows its own toast here, and onApplySkin then shows a second
       // error toast.
       boolean isSave = false;
       File saveSkin = new File(path);
       InputStream sreamImage;

       try {
           Resources resources = getResources();
           sreamImage = resources.openRawResource(resources
                   .getIdentifier("pr_" + iDSkin, "drawable", getPackageName()));

           byte []inputData;
           // The buffer is sized from available() and filled by one read call, and the whole
           // buffer goes out in a single write.
           inputData = new byte[sreamImage.available()];
           sreamImage.read(inputData);
           sreamImage.close();
           // createNewFile leaves an existing custom.png in place; the FileOutputStream below
           // truncates and overwrites it in either case.
           saveSkin.createNewFile();

           FileOutputStream outFile = new FileOutputStream(saveSkin);
           outFile.write(inputData);
           outFile.flush();
           outFile.close();

           // Reached only after the image is written, so a failed image copy leaves options.txt
           // untouched.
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
 * Copies the selected full skin to Pictures as "skin" + iDSkin + ".png" (skin3.png when iDSkin is
 * 3), overwriting any file of that name.
 */
public void onSaveGallery(View v){
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED){

        File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File file=new File(path,"skin" + iDSkin + ".png");
        int iDRes = getResources().getIdentifier("pr_" + this.iDSkin, "drawable", getPackageName());

        try {
            // Creates Pictures if it is missing. Its return value is ignored, so a failure only
            // surfaces as an IOException from the stream below.
            path.mkdir();
            Resources res  = getResources();
            InputStream in_s = res.openRawResource(iDRes);
            OutputStream out = new FileOutputStream(file);

            byte[] b = new byte[in_s.available()];
            in_s.read(b);

            out.write(b);

            in_s.close();
            out.close();

            // Asks the media scanner to index the new file so gallery apps can list it; the
            // callback only logs the scanned path and URI.
            MediaScannerConnection.scanFile(this,
                    new String[] { file.toString() }, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                            Log.i("ExternalStorage", "Scanned " + path + ":");
                            Log.i("ExternalStorage", "-> uri=" + uri);
                        }
                    });

            Printer.toPrint(getApplicationContext(),"Skin save to gallery!",Toast.LENGTH_SHORT);
            // An interstitial follows both the success toast and the error toast.
            showInterstitial();
        } catch (IOException e) {
            Log.e("Picture error:", e.toString());
            Printer.toPrint(getApplicationContext(), "Error!", Toast.LENGTH_SHORT);
            showInterstitial();
        }
    }else {
            requestPermissions();
        }
}

	@SuppressWarnings("deprecation")
	public void onRateUs(View v){
		// Opens the URI from R.string.rate in whatever app handles ACTION_VIEW, then shows an
		// interstitial and logs a Flurry event.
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
    	// Refreshes checkVersionSdk before any button can be tapped, so requestPermissions sees
    	// the current API level.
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
        // Runtime permission prompts start at API 23 (M); below it checkVersionSdk is false and
        // requestPermissions does nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            checkVersionSdk = false;
        else
            checkVersionSdk = true;
    }

    /**
     * Requests both storage permissions with request code 0, and only when checkVersionSdk is
     * true.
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
     * Only forwards to the superclass; a grant does not retry the install or save, so the user
     * taps the button again.
     */
    @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                                     @NonNull int[] grantResults){
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
