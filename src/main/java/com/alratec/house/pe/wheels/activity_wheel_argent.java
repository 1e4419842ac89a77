/*
 * Screen with a prize wheel of eight sections, where a rewarded ad gives the player a roll and the
 * section the wheel settles on opens a matching skin screen. Unity Ads and an AdMob rewarded video
 * both report back through this activity's listener methods. Each reward callback calls
 * setROLL(1), which calls stopWheel on the wheel view. When the wheel settles, setROLL(0) is
 * called, and in that state the non-cancelable FAQ dialog appears again. The roll field and the
 * mRolls label always move together: every setROLL call is followed by setting mRolls to the same
 * number. The dialogs' "Back" button leaves the screen, and their "ОК" button tries to show an ad.
 * A spin made without a roll opens no skin screen.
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

public class activity_wheel_argent extends AppCompatActivity implements IUnityAdsListener, RewardedVideoAdListener {

    PrizeWheelView wheelView;
    ImageView homeImage;
    Button flingCW, flingCC, stop;
    /**
     * Label showing the current roll value, 0 or 1. It is updated by hand right after each setROLL
     * call.
     */
    private TextView mRolls;
    private RewardedVideoAd mRewardedVideoAd;
   /**
    * Only ever set to 0 or 1, never added to. Two rewards in a row therefore still leave 1, and
    * settling the wheel always resets it to 0.
    */
   private int roll = 0;

    /**
     * The order of this list fixes the section index that onWheelSettled receives, so index 0 is
     * argent1 and index 7 is argent8.
     */
    final List<WheelSection> wheelSections = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wheel_infamous);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        String custom_font = "fonts/9303.ttf";
        // The same asset font is applied to the two text views and to both buttons below.
        Typeface CF = Typeface.createFromAsset(getAssets(),custom_font);
        ((TextView) findViewById(R.id.textView4)).setTypeface(CF);
        ((TextView) findViewById(R.id.textView)).setTypeface(CF);
        ((TextView) findViewById(R.id.fling_wheel_cc)).setTypeface(CF);
        ((TextView) findViewById(R.id.stop_wheel)).setTypeface(CF);

        homeImage = findViewById(R.id.home_image);
        stop   = findViewById(R.id.stop_wheel);
        flingCC = findViewById(R.id.fling_wheel_cc);
        mRolls   =findViewById(R.id.textView);

        // The button with the stop_wheel id opens an info dialog and does not touch the wheel
        // itself.
        stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            AlertDialog.Builder builder1 = new AlertDialog.Builder(activity_wheel_argent.this);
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
                                    // Shows whichever ad is ready now, then requests another AdMob
                                    // ad so one may be loaded for the next try.
                                    showInterstitial();
                                    loadRewardedVideoAd();
                                }
                            });
            AlertDialog alert1 = builder1.create();
            alert1.show();
            }
        });

        flingCC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same dialog flow as the info button, with the roll text instead.
                AlertDialog.Builder builder1 = new AlertDialog.Builder(activity_wheel_argent.this);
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
        // This activity is passed as the Unity listener, so onUnityAdsFinish and onUnityAdsError
        // below receive its results.
        UnityAds.initialize(this, getString(R.string.app_unity), this);
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(this);
        // Starts the first AdMob load early, so an ad may already be loaded when the player first
        // taps "ОК".
        loadRewardedVideoAd();

        Bitmap someBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.argent1);
        // Only the first section is decoded into a Bitmap; the other seven are passed as drawable
        // resource ids.
        wheelSections.add(new WheelBitmapSection(someBitmap));
        wheelSections.add(new WheelDrawableSection(R.drawable.argent2));
        wheelSections.add(new WheelDrawableSection(R.drawable.argent3));
        wheelSections.add(new WheelDrawableSection(R.drawable.argent4));
        wheelSections.add(new WheelDrawableSection(R.drawable.argent5));
        wheelSections.add(new WheelDrawableSection(R.drawable.argent6));
        wheelSections.add(new WheelDrawableSection(R.drawable.argent7));
        wheelSections.add(new WheelDrawableSection(R.drawable.argent8));
        wheelView = findViewById(R.id.home_prize_wheel_view);
        wheelView.setWheelSections(wheelSections);
        wheelView.setMarkerPosition(MarkerPosition.TOP_RIGHT);
        wheelView.setWheelBorderLineColor(R.color.border);
        wheelView.setWheelBorderLineThickness(2);
        wheelView.setWheelSeparatorLineColor(R.color.separator);
        wheelView.setWheelSeparatorLineThickness(2);
        // Settle events from the wheel go to the inner WheelEventsListener, which resets the roll
        // and picks the skin screen.
        wheelView.setWheelEventsListener(new WheelEventsListener());
        // Called after the sections, marker, line styling and listener have all been set above.
        wheelView.generateWheel();

        // setROLL(0) shows its own FAQ dialog, and the builder below creates another one, so two
        // dialogs open at start.
        setROLL(0);
        mRolls.setText("0");

        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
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
     * The ad unit id comes from a string resource. The result arrives later in
     * onRewardedVideoAdLoaded or onRewardedVideoAdFailedToLoad.
     */
    private void loadRewardedVideoAd() {
        mRewardedVideoAd.loadAd(getString(R.string.app_rewarded_admob),
                new AdRequest.Builder().build());
    }

    /**
     * Unity is tried first, then AdMob. If neither is ready, nothing is shown, no reward callback
     * follows, and roll stays as it is.
     */
    private void showInterstitial() {
        if (UnityAds.isReady()) {
            UnityAds.show(this);
        } else if (mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.show();
        }else if (UnityAds.isReady()) {
            UnityAds.show(this);
        } else if (mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.show();
        }
    }

    @Override
    public void onUnityAdsReady(String placementId) {
    }
    @Override
    public void onUnityAdsStart(String placementId) {

    }
    @Override
    public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
        // Gives the roll for any FinishState, because finishState is not checked.
        setROLL(1);
        mRolls.setText("1");

    }
    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message) {
        // A screen that is finishing has no window left for the prompt.
        if (isFinishing()) {
            return;
        }

        // On a Unity error the blocking FAQ dialog is shown again, so the player can retry through
        // "ОК" or leave.
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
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
    * Stores the value and acts on it. 0 opens the blocking FAQ dialog, 1 calls stopWheel on the
    * wheel view, and any other value is stored with no further effect.
    */
   public void setROLL(int i){
       roll = i;
       switch (roll){
           case 0:
               AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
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
               break;
           case 1:
               wheelView.stopWheel();
               break;
           default:
               break;
       }
   }

    /**
     * Only calls super, so the dialogs' "Back" buttons get the activity's default back handling.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    public void onRewarded(RewardItem rewardItem) {
        // AdMob's reward grants the roll; the same grant is also made on start and on leaving the
        // app, below.
        setROLL(1);
        mRolls.setText("1");
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        // Leaving the app through the ad also counts as earning the roll.
        setROLL(1);
        mRolls.setText("1");
    }

    @Override
    public void onRewardedVideoAdClosed() {
        // An AdMob rewarded ad is not shown twice, so a new one is requested as soon as this one
        // closes.
        loadRewardedVideoAd();
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        // A screen that is finishing has no window left for the prompt.
        if (isFinishing()) {
            return;
        }

        // Unlike the Unity error dialog, this "ОК" only tries to show an ad and does not request a
        // new AdMob load.
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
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

    @Override
    public void onRewardedVideoAdLoaded() {

    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {
        // The roll is granted as soon as playback starts, before any reward event.
        setROLL(1);
        mRolls.setText("1");
    }


    /**
     * Handles the wheel's events: stop and fling only show a toast, while settling drives the
     * navigation to a skin screen.
     */
    private class WheelEventsListener implements ve.com.abicelis.prizewheellib.WheelEventsListener {

        @Override
        public void onWheelStopped(){
            Toast.makeText(activity_wheel_argent.this, "Wheel has just been stopped", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onWheelFlung() {
            Toast.makeText(activity_wheel_argent.this, "Wheel has just been flung", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onWheelSettled(final int sectionIndex, double angle) {
            // A spin without a roll wins nothing; the prompt to watch a video comes back.
            if (roll == 0) {
                setROLL(0);
                return;
            }
            // Resets the roll before anything else, so the FAQ dialog opens at once while the
            // fade-out runs.
            setROLL(0);
            mRolls.setText("0");
            Toast.makeText(activity_wheel_argent.this, "Wheel settled activity_login " + angle + "°. Section #" + sectionIndex, Toast.LENGTH_SHORT).show();
            final Animation fadeOut = AnimationUtils.loadAnimation(activity_wheel_argent.this, R.anim.fade_out);
            homeImage.startAnimation(fadeOut);
            // The listener is attached right after startAnimation; animation callbacks run on
            // later frames, so onAnimationEnd is still received.
            fadeOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }
                @Override
                public void onAnimationEnd(Animation animation) {

                    // Each index opens the skin screen with the next number; for example, settling
                    // on section #3, which shows argent4, opens argent_skin4. An index outside 0
                    // to 7 opens nothing.
                    if (sectionIndex == 0 ){
                        Intent i = new Intent (activity_wheel_argent.this, argent_skin1.class);
                        startActivity(i);
                    }else if (sectionIndex == 1){
                        Intent i = new Intent (activity_wheel_argent.this, argent_skin2.class);
                        startActivity(i);
                    }else if (sectionIndex == 2){
                        Intent i = new Intent (activity_wheel_argent.this, argent_skin3.class);
                        startActivity(i);
                    }else if (sectionIndex == 3){
                        Intent i = new Intent (activity_wheel_argent.this, argent_skin4.class);
                        startActivity(i);
                    }else if (sectionIndex == 4){
                        Intent i = new Intent (activity_wheel_argent.this, argent_skin5.class);
                        startActivity(i);
                    }else if (sectionIndex == 5){
                        Intent i = new Intent (activity_wheel_argent.this, argent_skin6.class);
                        startActivity(i);
                    }else if (sectionIndex == 6){
                        Intent i = new Intent (activity_wheel_argent.this, argent_skin7.class);
                        startActivity(i);
                    }else if (sectionIndex == 7){
                        Intent i = new Intent (activity_wheel_argent.this, argent_skin8.class);
                        startActivity(i);
                    }
                    // Fades homeImage back in whether or not a screen was started, undoing the
                    // fade-out.
                    final Animation fadeIn = AnimationUtils.loadAnimation(activity_wheel_argent.this, R.anim.fade_in);
                    homeImage.startAnimation(fadeIn);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }
}
