/*
 * Shows one skin on a portrait screen; its install button copies the bundled asset rar/inf6.png
 * into the public Downloads folder and reports the outcome in a toast. onCreate starts an AdMob
 * interstitial load, asks for external storage write access, styles three text views with an asset
 * font, queues an AppLovin ad into loadedAd and wires the buttons to onClick. Each handled tap
 * ends in showInterstitial, which shows the first ready source among AdMob, Unity Ads and
 * AppLovin.
 */
package com.alratec.house.pe.wheels;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.view.View;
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
import com.google.android.gms.ads.InterstitialAd;
import com.alratec.house.pe.Activity_Login;
import com.alratec.house.pe.R;
import com.unity3d.ads.UnityAds;

import flipagram.assetcopylib.AssetCopier;

import java.io.File;
import java.io.IOException;

public class infamous_skin6 extends Activity implements View.OnClickListener {
	/**
	 * loadInterstitial, the only place loadAd is called, runs once in onCreate, so isLoaded
	 * reflects that single request.
	 */
	private    InterstitialAd   mInterstitialAd;
	/**
	 * Stays null until the AppLovin listener in onCreate receives an ad; a failed load leaves it
	 * unchanged.
	 */
	private AppLovinAd loadedAd;
	private boolean sDCardReady;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.infamous_skin6);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// Must precede loadInterstitial, which dereferences mInterstitialAd; loading is
		// asynchronous, so isLoaded is false until it completes.
		mInterstitialAd = newInterstitialAd();
		loadInterstitial();

		// Only opens the system prompt (request code 0) and returns at once, so the install copy
		// can run before the user answers.
		ActivityCompat.requestPermissions(this,
										  new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
										  0);

		String custom_font = "fonts/9303.ttf";
		Typeface CF = Typeface.createFromAsset(getAssets(),custom_font);
		TextView install = findViewById(R.id.button_install);
		install.setTypeface(CF);
		TextView prize1 = findViewById(R.id.prize1);
		prize1.setTypeface(CF);
		TextView prize= findViewById(R.id.prize);
		prize.setTypeface(CF);


		AppLovinSdk.initializeSdk(this);
		AppLovinSdk.getInstance( this ).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
			@Override
			public void adReceived(final AppLovinAd ad) {
				loadedAd = ad;
			}

			@Override
			public void failedToReceiveAd(int errorCode) {
			}
		});

		findViewById(R.id.start_game_button).setOnClickListener(this);
		findViewById(R.id.settings_game_button).setOnClickListener(this);
		findViewById(R.id.google_play_button).setOnClickListener(this);
		findViewById(R.id.tooltip).setOnClickListener(this);
		// The tooltip has no case in onClick, so its taps fall to the default branch and do
		// nothing.
		findViewById(R.id.button_install).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.start_game_button:
				Intent intent = new Intent(this, Activity_Login.class);
				startActivity(intent);
				showInterstitial();
				break;
			case R.id.settings_game_button:
				Intent i = new Intent(this, activity_four_wheels.class);
				startActivity(i);
				showInterstitial();
				break;
			case R.id.google_play_button:
				Intent rate = new Intent(Intent.ACTION_VIEW);
				rate.setData(Uri.parse(getString(R.string.rate)));
				startActivity(rate);
				showInterstitial();
				break;
			case R.id.button_install:

				try {
					// mkdirs returns false when the folder already exists; that result is ignored
					// and the copy runs either way.
					File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
					path.mkdirs();
					new AssetCopier(this)
							.withFileScanning()
							.copy("rar/inf6.png",
								  path);
					Toast.makeText(this, "Installing succesfull. You can find skin in Downloads.", Toast.LENGTH_LONG).show();

				} catch (IOException e) {
					// An IOException from the copy lands here; the ad attempt below still runs.
					e.printStackTrace();
					Toast.makeText(this, "Error, please try again", Toast.LENGTH_LONG).show();
				}

				showInterstitial();
				break;
			default:
		}
	}

	/**
	 * Sets the ad unit id from the app_admob_fullscreen string; all listener callbacks are empty,
	 * so load state is seen only through isLoaded.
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
	 * Tries sources in order: the AdMob interstitial once loaded, then the Unity Ads placement
	 * "video" if ready, else an AppLovin dialog for loadedAd; each branch logs a Flurry event
	 * naming the source tried.
	 */
	private void showInterstitial() {
		if(mInterstitialAd != null && mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
			FlurryAgent.logEvent("1_Try_Load_Admob");
		}  else if(mInterstitialAd != null && mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
			FlurryAgent.logEvent("2_Try_Load_Admob");
		} else if(UnityAds.isReady()) {
			UnityAds.show(this, "video");
			FlurryAgent.logEvent("3_Try_Load_Unity");
		}else {
			AppLovinInterstitialAdDialog interstitialAd = AppLovinInterstitialAd.create( AppLovinSdk.getInstance( this ), this );
			interstitialAd.showAndRender( loadedAd );
			FlurryAgent.logEvent("4_Try_Load_AppLovin");
		}
	}

	/**
	 * The request carries only a request-agent tag; mInterstitialAd must already be set, which
	 * onCreate does on the line before the call.
	 */
	private void loadInterstitial() {
		AdRequest interstitialRequest = new AdRequest.Builder()
				.setRequestAgent("android_studio:ad_template").build();
		mInterstitialAd.loadAd(interstitialRequest);
	}
}
