/*
 * Shows an eight-section prize wheel and ties each spin to watching a rewarded video, from Unity
 * Ads or Google Mobile Ads. onCreate sets up fonts, buttons, both ad SDKs and the wheel, then
 * prompts the user to watch a video. The ad callbacks call setROLL(1) and set the counter text to
 * "1". When the wheel settles, the listener resets to 0, fades the home image out, opens one of
 * eight golden_skin activities chosen by section index, and fades the image back in. Every caller
 * of setROLL also writes the matching digit into mRolls, because setROLL never touches the text
 * itself. A spin made without a roll opens no skin screen.
 */
package com.alratec.house.pe.wheels;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.alratec.house.pe.R;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.util.ArrayList;
import java.util.List;

import ve.com.abicelis.prizewheellib.PrizeWheelView;
import ve.com.abicelis.prizewheellib.model.MarkerPosition;
import ve.com.abicelis.prizewheellib.model.WheelBitmapSection;
import ve.com.abicelis.prizewheellib.model.WheelDrawableSection;
import ve.com.abicelis.prizewheellib.model.WheelSection;

/**
 * The activity is its own listener for both ad SDKs, so all Unity and AdMob callbacks below arrive
 * on this instance.
 */
public class activity_wheel_golden extends AppCompatActivity implements IUnityAdsListener,RewardedVideoAdListener{

    PrizeWheelView wheelView;
    ImageView homeImage;
    Button stop,flingCC,flingCW;
    /**
     * Last value passed to setROLL; the shown callers pass only 0 or 1.
     */
    private int roll=0;
    /**
     * Counter view (R.id.textView) showing "0" or "1"; it also gets the custom font in onCreate.
     */
    private TextView mRolls;
    /**
     * Section order matters: onWheelSettled maps section numbers 0 to 7 onto golden_skin1 to
     * golden_skin8 in exactly this insertion order.
     */
    final List<WheelSection> wheelSections = new ArrayList<>();
    /**
     * A single AdMob rewarded-video object, created in onCreate and reloaded in place by
     * loadRewardedVideoAd after each close or on demand.
     */
    private RewardedVideoAd mRewardedVideoAd;//reward video

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wheel_golden);
        // Locks the screen to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Setting custom font
        String custom_font = "fonts/9303.ttf";
        // One Typeface is built from the asset and shared by the four views below.
        Typeface CF = Typeface.createFromAsset(getAssets(),custom_font);
        // Apply font to TextView
        TextView title = findViewById(R.id.textView4);
        title.setTypeface(CF);
        TextView rolls = findViewById(R.id.textView);
        rolls.setTypeface(CF);
        TextView flingText = findViewById(R.id.fling_wheel_cc);
        flingText.setTypeface(CF);
        TextView stopText = findViewById(R.id.stop_wheel);
        stopText.setTypeface(CF);

        homeImage = findViewById(R.id.home_image);
        stop = findViewById(R.id.stop_wheel);
        flingCC = findViewById(R.id.fling_wheel_cc);
        mRolls=findViewById(R.id.textView);
        // Despite the view id, this button does not stop the wheel; it only opens an info dialog
        // offering a video.
        stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder1 = new AlertDialog.Builder(activity_wheel_golden.this);
                builder1.setTitle("Info")
                        .setMessage("Watch Video to get rolls and win some interesting skins or maps.")
                        .setIcon(R.mipmap.ic_launcher)
                        .setCancelable(true)
                        .setPositiveButton("Back",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        onBackPressed();
                                    }
                                })
                        .setNegativeButton("ОК",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // Shows whichever ad is already ready, then requests a
                                        // fresh AdMob video so a later OK has something to show.
                                        showInterstitial();
                                        loadRewardedVideoAd();
                                    }
                                });
                AlertDialog alert1 = builder1.create();
                alert1.show();
            }
        });

        // Same ad flow as the stop button, with a different title and message; the wheel itself is
        // not flung here.
        flingCC.setOnClickListener(new View.OnClickListener() {



            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder1 = new AlertDialog.Builder(activity_wheel_golden.this);
                builder1.setTitle("Rolls")
                        .setMessage("Watch Video to get 1 roll.")
                        .setIcon(R.mipmap.ic_launcher)
                        .setCancelable(true)
                        .setPositiveButton("Back",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        onBackPressed();
                                    }
                                })
                        .setNegativeButton("ОК",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        showInterstitial();
                                        loadRewardedVideoAd();
                                    }
                                });
                AlertDialog alert1 = builder1.create();
                alert1.show();
            }
        });


        //reward video
        UnityAds.initialize(this, getString(R.string.app_unity), this);
        // The listener is set before the first load so that load results and reward callbacks
        // reach this activity.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(this);
        // Initial request, made early so an AdMob video can be ready by the time the user taps OK
        // in the startup prompt.
        loadRewardedVideoAd();

        // Create the sections in order, clockwise!
        Bitmap someBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.golden1);
        // The first section is built from a decoded Bitmap and the rest from drawable ids; the
        // wheel accepts both section kinds in one list.
        wheelSections.add(new WheelBitmapSection(someBitmap));
        wheelSections.add(new WheelDrawableSection(R.drawable.golden2));
        wheelSections.add(new WheelDrawableSection(R.drawable.golden3));
        wheelSections.add(new WheelDrawableSection(R.drawable.golden4));
        wheelSections.add(new WheelDrawableSection(R.drawable.golden5));
        wheelSections.add(new WheelDrawableSection(R.drawable.golden6));
        wheelSections.add(new WheelDrawableSection(R.drawable.golden7));
        wheelSections.add(new WheelDrawableSection(R.drawable.golden8));
        wheelView = findViewById(R.id.home_prize_wheel_view);
        wheelView.setWheelSections(wheelSections);
        wheelView.setMarkerPosition(MarkerPosition.TOP_RIGHT);      //Set the marker position
        wheelView.setWheelBorderLineColor(R.color.border);          //Set the outer border color
        wheelView.setWheelBorderLineThickness(2);                   //Set the thickness of the outer border
        wheelView.setWheelSeparatorLineColor(R.color.separator);    //Set the section separator line color
        wheelView.setWheelSeparatorLineThickness(2);                //Set the section separator line thickness
        wheelView.setWheelEventsListener(new WheelEventsListener());
        // Called last, after sections, marker, border, separators and listener are all set, so the
        // wheel is built from that configuration.
        wheelView.generateWheel();
        // Starts with zero rolls; setROLL(0) shows its own non-cancelable prompt, and the dialog
        // below adds a second one.
        setROLL(0);
        mRolls.setText("0");

        // Non-cancelable, so the user must choose Back, which leaves the activity, or OK, which
        // tries to show an ad without requesting a new one.
        AlertDialog.Builder builder1 = new AlertDialog.Builder(activity_wheel_golden.this);
        builder1.setTitle("FAQ")
                .setMessage("Watch Video to get 1 roll.")
                .setIcon(R.mipmap.ic_launcher)
                .setCancelable(false)
                .setPositiveButton("Back",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                onBackPressed();
                            }
                        })
                .setNegativeButton("ОК",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                showInterstitial();
                            }
                        });
        AlertDialog alert1 = builder1.create();
        alert1.show();
    }
    /**
     * Receives wheel events from the prize wheel library; stop and fling only toast, while settle
     * drives the reward navigation.
     */
    private class WheelEventsListener implements ve.com.abicelis.prizewheellib.WheelEventsListener {
        @Override
        public void onWheelStopped() {
            Toast.makeText(activity_wheel_golden.this, "Wheel has just been stopped", Toast.LENGTH_SHORT).show();
        }
        @Override
        public void onWheelFlung() {
            Toast.makeText(activity_wheel_golden.this, "Wheel has just been flung", Toast.LENGTH_SHORT).show();
        }
        @Override
        public void onWheelSettled(final int sectionIndex, double angle) {
            // A spin without a roll wins nothing; the prompt to watch a video comes back.
            if (roll == 0) {
                setROLL(0);
                return;
            }
            // Uses up the single roll at once, so the counter shows "0" and the watch-video prompt
            // reappears before the skin screen opens.
            setROLL(0);
            mRolls.setText("0");
            Toast.makeText(activity_wheel_golden.this, "Wheel settled activity_login " + angle + "°. Section #" + sectionIndex, Toast.LENGTH_SHORT).show();
            final Animation fadeOut = AnimationUtils.loadAnimation(activity_wheel_golden.this, R.anim.fade_out);
            homeImage.startAnimation(fadeOut);
            // Navigation waits for the fade-out to end, so the new activity opens only after the
            // home image has faded.
            fadeOut.setAnimationListener(new Animation.AnimationListener(){
                @Override public void onAnimationStart(Animation animation) {}
                @Override public void onAnimationRepeat(Animation animation) {}
                @Override public void onAnimationEnd(Animation animation) {
                    // Index-to-screen mapping, for example section 3 opens golden_skin4; an index
                    // outside 0 to 7 opens nothing but still runs the fade-in.
                    if(sectionIndex==0){
                        Intent i = new Intent(activity_wheel_golden.this,golden_skin1.class);
                        startActivity(i);
                    }else if(sectionIndex==1){
                        Intent i = new Intent(activity_wheel_golden.this,golden_skin2.class);
                        startActivity(i);
                    }else if(sectionIndex==2){
                        Intent i = new Intent(activity_wheel_golden.this,golden_skin3.class);
                        startActivity(i);
                    }else if(sectionIndex==3){
                        Intent i = new Intent(activity_wheel_golden.this,golden_skin4.class);
                        startActivity(i);
                    }else if(sectionIndex==4){
                        Intent i = new Intent(activity_wheel_golden.this,golden_skin5.class);
                        startActivity(i);
                    }else if(sectionIndex==5){
                        Intent i = new Intent(activity_wheel_golden.this,golden_skin6.class);
                        startActivity(i);
                    }else if(sectionIndex==6){
                        Intent i = new Intent(activity_wheel_golden.this,golden_skin7.class);
                        startActivity(i);
                    }else if(sectionIndex==7){
                        Intent i = new Intent(activity_wheel_golden.this,golden_skin8.class);
                        startActivity(i);
                    }
                    // Runs after every settle, whether or not an activity was started, restoring
                    // the home image faded out above.
                    Animation fadeIn = AnimationUtils.loadAnimation(activity_wheel_golden.this, R.anim.fade_in);
                    homeImage.startAnimation(fadeIn);
                }
            });
        }
    }

    //reward video
    private void loadRewardedVideoAd() {
        // The ad unit id comes from a string resource; the outcome is reported through
        // onRewardedVideoAdLoaded or onRewardedVideoAdFailedToLoad.
        mRewardedVideoAd.loadAd(getString(R.string.app_rewarded_admob),
                new AdRequest.Builder().build());
    }
    /**
     * Prefers Unity Ads and falls back to the loaded AdMob video; if neither is ready nothing is
     * shown and no roll is granted.
     */
    private void showInterstitial() {
        if(UnityAds.isReady()){
            UnityAds.show(this);
        } else if (mRewardedVideoAd.isLoaded()){
            mRewardedVideoAd.show();
        } else if(UnityAds.isReady()){
            UnityAds.show(this);
        } else if (mRewardedVideoAd.isLoaded()){
            mRewardedVideoAd.show();
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }
    //reward video
    @Override
    public void onUnityAdsReady(String s) {

    }
    /**
     * Nothing happens when a Unity ad starts; the roll is granted only when it finishes.
     */
    @Override
    public void onUnityAdsStart(String s) {
    }
    @Override
    public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
        // Grants the roll for any finishState, whether the video was completed, skipped or ended
        // in error.
        setROLL(1);
        mRolls.setText("1");
    }
    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
        // A screen that is finishing has no window left for the prompt.
        if (isFinishing()) {
            return;
        }
        // A Unity error brings back the prompt; its OK both retries showing an ad and requests a
        // new AdMob video.
        AlertDialog.Builder builder1 = new AlertDialog.Builder(activity_wheel_golden.this);
        builder1.setTitle("FAQ")
                .setMessage("Watch Video to get 1 roll.")
                .setIcon(R.mipmap.ic_launcher)
                .setCancelable(false)
                .setPositiveButton("Back",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                onBackPressed();
                            }
                        })
                .setNegativeButton("ОК",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                showInterstitial();
                                loadRewardedVideoAd();
                            }
                        });
        AlertDialog alert1 = builder1.create();
        alert1.show();
    }


    /**
     * Stores the roll, then acts on it: 1 calls wheelView.stopWheel(), 0 shows the watch-video
     * prompt, and any other value is only stored.
     */
    public void setROLL(int roll){
        this.roll=roll;
        switch (roll){
            case 1:
                // Every grant path reaches this call, so a single video can call it several times,
                // for example once on start and again on reward.
                wheelView.stopWheel();
                break;
            case 0:
                // The same non-cancelable FAQ dialog as in onCreate, built anew each time a roll
                // is used up.
                AlertDialog.Builder builder1 = new AlertDialog.Builder(activity_wheel_golden.this);
                builder1.setTitle("FAQ")
                        .setMessage("Watch Video to get 1 roll.")
                        .setIcon(R.mipmap.ic_launcher)
                        .setCancelable(false)
                        .setPositiveButton("Back",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        onBackPressed();
                                    }
                                })
                        .setNegativeButton("ОК",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        showInterstitial();
                                    }
                                });
                AlertDialog alert = builder1.create();
                alert.show();
                break;

        }

    }

    //reward video
    @Override
    public void onRewarded(RewardItem reward) {
        // AdMob reward callback; like the other grant paths, it sets the roll to 1 and updates the
        // counter itself.
        setROLL(1);
        mRolls.setText("1");
    }
    @Override
    public void onRewardedVideoAdLeftApplication() {
        // Leaving the app through the ad also grants the roll.
        setROLL(1);
        mRolls.setText("1");
    }
    @Override
    public void onRewardedVideoAdClosed() {
        // Reloads after each close so the next OK tap can find a loaded AdMob video.
        loadRewardedVideoAd();
    }
    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        // A screen that is finishing has no window left for the prompt.
        if (isFinishing()) {
            return;
        }
        // A failed load shows the prompt again; its OK tries only showInterstitial, so without a
        // ready Unity ad nothing appears until another load succeeds.
        AlertDialog.Builder builder1 = new AlertDialog.Builder(activity_wheel_golden.this);
        builder1.setTitle("FAQ")
                .setMessage("Watch Video to get 1 roll.")
                .setIcon(R.mipmap.ic_launcher)
                .setCancelable(false)
                .setPositiveButton("Back",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                onBackPressed();
                            }
                        })
                .setNegativeButton("ОК",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                showInterstitial();
                            }
                        });
        AlertDialog alert1 = builder1.create();
        alert1.show();
    }
    /**
     * Nothing happens on load; showInterstitial checks isLoaded() when it needs a video.
     */
    @Override
    public void onRewardedVideoAdLoaded() {

    }
    /**
     * Nothing happens when the AdMob video opens; the roll is granted on start and reward instead.
     */
    @Override
    public void onRewardedVideoAdOpened() {

    }
    @Override
    public void onRewardedVideoStarted() {
        // The roll is granted as soon as the video starts, before onRewarded, so closing the video
        // early still leaves the counter at "1".
        setROLL(1);
        mRolls.setText("1");
    }





}
