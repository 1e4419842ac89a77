/*
 * Shows a menu of fourteen skin categories. Each button opens its category activity, logs a Flurry
 * event and shows an interstitial. The title and all fourteen buttons share the asset font. The
 * activity itself is the click listener for every button and dispatches on view id in onClick. A
 * banner loads at creation, and the interstitial chain runs in order: AdMob, then Unity Ads, then
 * the AppLovin ad stored by the load listener.
 */
package com.alratec.house.pe.skinshop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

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
import com.unity3d.ads.UnityAds;

/**
 * Implements View.OnClickListener so that one onClick handles every category button instead of one
 * listener per button.
 */
public class choose_cat_skins extends Activity implements View.OnClickListener {

    //VAR
    private InterstitialAd mInterstitialAd;
    /**
     * Last AppLovin interstitial received; null until the load in onCreate succeeds, and used as
     * the final fallback in showInterstitial.
     */
    private AppLovinAd loadedAd;
    private AdView bannerView;

    //START BASIC
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_cat_skins);

        //font
        String custom_font = "fonts/9303.ttf";
        // One Typeface loaded from assets is shared by textView3 and button1 to button14; the
        // buttons are read as TextViews, which Android buttons extend.
        Typeface CF = Typeface.createFromAsset(getAssets(), custom_font);
        TextView label = findViewById(R.id.textView3);
        label.setTypeface(CF);
        TextView label1 = findViewById(R.id.button1);
        label1.setTypeface(CF);
        TextView label2 = findViewById(R.id.button2);
        label2.setTypeface(CF);
        TextView label3 = findViewById(R.id.button3);
        label3.setTypeface(CF);
        TextView label4 = findViewById(R.id.button4);
        label4.setTypeface(CF);
        TextView label5 = findViewById(R.id.button5);
        label5.setTypeface(CF);
        TextView label6 = findViewById(R.id.button6);
        label6.setTypeface(CF);
        TextView label7 = findViewById(R.id.button7);
        label7.setTypeface(CF);
        TextView label8 = findViewById(R.id.button8);
        label8.setTypeface(CF);
        TextView label9 = findViewById(R.id.button9);
        label9.setTypeface(CF);
        TextView label10 = findViewById(R.id.button10);
        label10.setTypeface(CF);
        TextView label11 = findViewById(R.id.button11);
        label11.setTypeface(CF);
        TextView label12 = findViewById(R.id.button12);
        label12.setTypeface(CF);
        TextView label13 = findViewById(R.id.button13);
        label13.setTypeface(CF);
        TextView label14 = findViewById(R.id.button14);
        label14.setTypeface(CF);

        // Each id needs both a line here and a case in onClick. An id missing from either place
        // does nothing when tapped.
        findViewById(R.id.button1).setOnClickListener(this);
        findViewById(R.id.button2).setOnClickListener(this);
        findViewById(R.id.button3).setOnClickListener(this);
        findViewById(R.id.button4).setOnClickListener(this);
        findViewById(R.id.button5).setOnClickListener(this);
        findViewById(R.id.button6).setOnClickListener(this);
        findViewById(R.id.button7).setOnClickListener(this);
        findViewById(R.id.button8).setOnClickListener(this);
        findViewById(R.id.button9).setOnClickListener(this);
        findViewById(R.id.button10).setOnClickListener(this);
        findViewById(R.id.button11).setOnClickListener(this);
        findViewById(R.id.button12).setOnClickListener(this);
        findViewById(R.id.button13).setOnClickListener(this);
        findViewById(R.id.button14).setOnClickListener(this);

        //banner
        bannerView = findViewById(R.id.banner);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The banner request has no extras and is loaded once. It is not reloaded when the
        // activity comes back to the front.
        bannerView.loadAd(adRequest);

        //applovin
        {
            // The SDK is initialized before its ad service is asked for the next interstitial. The
            // ad arrives later through adReceived; a failed load is ignored and leaves loadedAd
            // null.
            AppLovinSdk.initializeSdk(this);
            AppLovinSdk.getInstance(this).getAdService().loadNextAd( AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener()
            {
                @Override
                public void adReceived( final AppLovinAd ad )
                {
                    loadedAd = ad;
                }

                @Override
                public void failedToReceiveAd( final int errorCode )
                {

                }
            });
        }

        //interstitial
        mInterstitialAd = newInterstitialAd();
        // newInterstitialAd must run first, because loadInterstitial calls loadAd on
        // mInterstitialAd.
        loadInterstitial();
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
        super.onResume();
    }

    @Override
    public void onDestroy() {
        if (bannerView != null) {
            bannerView.destroy();
        }
        super.onDestroy();
    }

    //START CLICK BUTTONS
    @Override
    public void onClick(View view) {
        // Every case follows the same steps: start the category activity, log a Flurry event named
        // after the category, then show an interstitial. For example, button4 opens mobs_skins and
        // logs Skins_Mobs_Cat.
        switch (view.getId()) {
            case R.id.button1:
                startActivity(new Intent(view.getContext(), animals_skins.class));
                FlurryAgent.logEvent("Skins_Animals_Cat");
                showInterstitial();
                break;

            case R.id.button2:
                startActivity(new Intent(view.getContext(), fantasy_skins.class));
                FlurryAgent.logEvent("Skins_Fantasy_Cat");
                showInterstitial();
                break;

            case R.id.button3:
                startActivity(new Intent(view.getContext(), games_skins.class));
                FlurryAgent.logEvent("Skins_Games_Cat");
                showInterstitial();
                break;

            case R.id.button4:
                startActivity(new Intent(view.getContext(), mobs_skins.class));
                FlurryAgent.logEvent("Skins_Mobs_Cat");
                showInterstitial();
                break;

            case R.id.button5:
                startActivity(new Intent(view.getContext(), monsters_skins.class));
                FlurryAgent.logEvent("Skins_Monsters_Cat");
                showInterstitial();
                break;

            case R.id.button6:
                startActivity(new Intent(view.getContext(), movies_skins.class));
                FlurryAgent.logEvent("Skins_Movies_Cat");
                showInterstitial();
                break;

            case R.id.button7:
                startActivity(new Intent(view.getContext(), music_skins.class));
                FlurryAgent.logEvent("Skins_Music_Cat");
                showInterstitial();
                break;

            case R.id.button8:
                startActivity(new Intent(view.getContext(), other_skins.class));
                FlurryAgent.logEvent("Skins_Other_Cat");
                showInterstitial();
                break;

            case R.id.button9:
                startActivity(new Intent(view.getContext(), people_skins.class));
                FlurryAgent.logEvent("Skins_People_Cat");
                showInterstitial();
                break;

            case R.id.button10:
                startActivity(new Intent(view.getContext(), professions_skins.class));
                FlurryAgent.logEvent("Skins_Professions_Cat");
                showInterstitial();
                break;

            case R.id.button11:
                startActivity(new Intent(view.getContext(), scary_skins.class));
                FlurryAgent.logEvent("Skins_Scary_Cat");
                showInterstitial();
                break;

            case R.id.button12:
                startActivity(new Intent(view.getContext(), sports_skins.class));
                FlurryAgent.logEvent("Skins_Sports_Cat");
                showInterstitial();
                break;

            case R.id.button13:
                startActivity(new Intent(view.getContext(), tv_skins.class));
                FlurryAgent.logEvent("Skins_TV_Cat");
                showInterstitial();
                break;

            case R.id.button14:
                startActivity(new Intent(view.getContext(), youtubers_skins.class));
                FlurryAgent.logEvent("Skins_Youtubers_Cat");
                showInterstitial();
                break;

            // Only the fourteen registered ids reach onClick, so this case is not taken with the
            // listeners set in onCreate.
            default:
                break;
        }
    }
    //END CLICK BUTTONS

    //START INTERSTITIAL
    //init interstitial admob
    private InterstitialAd newInterstitialAd() {
        // Uses the unit id from app_admob_fullscreen with an empty listener, so an ad that has
        // been shown or has failed is not reloaded. Later calls then fall through to Unity Ads or
        // AppLovin.
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.app_admob_fullscreen));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {}

            @Override
            public void onAdFailedToLoad(int errorCode) {}

            @Override
            public void onAdClosed()
            {
            }
        });
        return interstitialAd;
    }

    //show interstitial
    private void showInterstitial() {
        // Shows at most one network per call, in order: AdMob when loaded, Unity Ads placement
        // video when ready, then AppLovin with loadedAd. The Flurry event name records which one
        // was chosen.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            FlurryAgent.logEvent("1_Try_Load_Admob");
        }else if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            FlurryAgent.logEvent("2_Try_Load_Admob");
        } else if (UnityAds.isReady()) {
            UnityAds.show(this, "video");
            FlurryAgent.logEvent("3_Try_Load_Unity");
        } else {
            // A new AppLovin dialog is created on each call from the shared SDK instance.
            final AppLovinInterstitialAdDialog interstitialAd = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(this), this);
            interstitialAd.showAndRender(loadedAd);
            FlurryAgent.logEvent("4_Try_Load_AppLovin");
        }
    }

    //load interstitial
    private void loadInterstitial() {
        // The ad loads in the background, and isLoaded becomes true only after the load finishes,
        // so a tap before then goes to the fallback networks.
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template")
                .build();
        mInterstitialAd.loadAd(adRequest);
    }
    //END INTERSTITIAL

}
