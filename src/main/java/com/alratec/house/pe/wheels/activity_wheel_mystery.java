/*
 * Runs a prize wheel of eight mystery-skin sections that the user may spin only after watching a
 * video ad. Unity Ads and a rewarded video ad both report back through this activity's listener
 * methods. When an ad starts, finishes, rewards or sends the user out of the app, setROLL(1)
 * grants one roll and hands control to the wheel. When the wheel settles, setROLL(0) takes the
 * roll back and the section index picks which skin activity opens. The roll counter text (mRolls)
 * is kept in step with roll by every caller of setROLL. A spin made without a roll opens no skin
 * screen.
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
 * Acts as its own listener for both ad networks, so every ad callback below runs on this activity
 * and can touch the wheel and the counter directly.
 */
public class activity_wheel_mystery extends AppCompatActivity implements IUnityAdsListener, RewardedVideoAdListener {

    ImageView homeImage;
    Button stop, flingCC;
    /**
     * Only 0 (no roll, prompt shown) and 1 (roll granted) are ever passed in; other values would
     * be stored but trigger nothing in setROLL.
     */
    private int roll = 0;

    PrizeWheelView wheelView;

    /**
     * List order fixes the section index reported to onWheelSettled: index 0 is mystery1, index 7
     * is mystery8.
     */
    final List<WheelSection> wheelSections = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wheel_mystery);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        String custom_font = "fonts/9303.ttf";
        // The same asset font is applied to the four text views and buttons below; createFromAsset
        // throws if the asset path is absent.
        Typeface CF = Typeface.createFromAsset(getAssets(),custom_font);

        TextView title = findViewById(R.id.textView4); title.setTypeface(CF);
        TextView rolls = findViewById(R.id.textView); rolls.setTypeface(CF);
        TextView flingText = findViewById(R.id.fling_wheel_cc); flingText.setTypeface(CF);
        TextView stopText = findViewById(R.id.stop_wheel); stopText.setTypeface(CF);


        homeImage = findViewById(R.id.home_image);
        stop = findViewById(R.id.stop_wheel);
        flingCC = findViewById(R.id.fling_wheel_cc);

        mRolls = findViewById(R.id.textView);

        // Despite its id, this button never stops the wheel itself; it only offers the ad prompt,
        // and any roll arrives later through an ad callback.
        stop.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlertDialog.Builder builder1 = new AlertDialog.Builder(activity_wheel_mystery.this);
                        builder1.setTitle("Info")
                                .setMessage("Watch Video to get rolls and win some interesting skins or maps.")
                                .setIcon(R.mipmap.ic_launcher)
                                .setCancelable(true)
                                .setPositiveButton("Back", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                        // Leaving via "Back" finishes the activity through the
                                        // default onBackPressed, discarding any unused roll.
                                        onBackPressed();
                                    }
                                })
                                .setNegativeButton("ОК", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                        // Shows whatever ad is ready now, then requests a fresh
                                        // rewarded video so a later prompt has one to show.
                                        showInterstitial();
                                        loadRewardedVideoAd();
                                    }
                                });
                        AlertDialog alert1 = builder1.create();
                        alert1.show();
                    }
                });

        // Same prompt and ad flow as the other button; neither button spins the wheel directly.
        flingCC.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlertDialog.Builder builder1 = new AlertDialog.Builder(activity_wheel_mystery.this);
                        builder1.setTitle("Rolls")
                                .setMessage("Watch Video to get 1 roll.")
                                .setIcon(R.mipmap.ic_launcher)
                                .setCancelable(true)
                                .setPositiveButton("Back", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                        onBackPressed();
                                    }
                                })
                                .setNegativeButton("ОК", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                        showInterstitial();
                                        loadRewardedVideoAd();
                                    }
                                });
                        AlertDialog alert1 = builder1.create();
                        alert1.show();
                    }
                });

        // Passing this as listener routes onUnityAdsFinish and onUnityAdsError back here; the app
        // id comes from a string resource.
        UnityAds.initialize(this,getString(R.string.app_unity),this);

        // Must be created and given its listener before any loadRewardedVideoAd or
        // showInterstitial call, since both dereference mRewardedVideoAd.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(this);
        loadRewardedVideoAd();

        //Sections
        Bitmap someBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.mystery1);
        // The first section is decoded to a Bitmap up front while the rest are passed as drawable
        // ids; both kinds go into the same list.
        wheelSections.add(new WheelBitmapSection(someBitmap));
        wheelSections.add(new WheelDrawableSection(R.drawable.mystery2));
        wheelSections.add(new WheelDrawableSection(R.drawable.mystery3));
        wheelSections.add(new WheelDrawableSection(R.drawable.mystery4));
        wheelSections.add(new WheelDrawableSection(R.drawable.mystery5));
        wheelSections.add(new WheelDrawableSection(R.drawable.mystery6));
        wheelSections.add(new WheelDrawableSection(R.drawable.mystery7));
        wheelSections.add(new WheelDrawableSection(R.drawable.mystery8));

        //Wheel properties
        wheelView = findViewById(R.id.home_prize_wheel_view);
        wheelView.setWheelSections(wheelSections);
        // All appearance and listener setters are applied before generateWheel so the wheel is
        // built with them.
        wheelView.setMarkerPosition(MarkerPosition.TOP_RIGHT);
        wheelView.setWheelBorderLineColor(R.color.border);
        wheelView.setWheelBorderLineThickness(2);
        wheelView.setWheelSeparatorLineColor(R.color.separator);
        wheelView.setWheelSeparatorLineThickness(2);
        wheelView.setWheelEventsListener(new WheelEventsListener());
        // Builds the wheel from the section list; adding sections after this call would not be
        // reflected.
        wheelView.generateWheel();
        // Starts with no roll, which also shows the non-cancellable prompt from setROLL.
        setROLL(0);
        mRolls.setText("0");

        // A second non-cancellable prompt; its OK only tries to show an ad and, unlike the button
        // prompts, does not request a new rewarded video.
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        builder1.setTitle("FAQ")
                .setMessage("Watch Video to get 1 roll.")
                .setIcon(R.mipmap.ic_launcher)
                .setCancelable(false)
                .setPositiveButton("Back", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        onBackPressed();
                    }
                })
                .setNegativeButton("ОК", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        showInterstitial();
                    }
                });
        AlertDialog alert1 = builder1.create();
        alert1.show();
    }


    private RewardedVideoAd mRewardedVideoAd;
    private void loadRewardedVideoAd() {
        mRewardedVideoAd.loadAd(getString(R.string.app_rewarded_admob),
                new AdRequest.Builder().build());
    }
    /**
     * Prefers Unity Ads, then the loaded rewarded video; if neither is ready, nothing is shown and
     * no roll is granted.
     */
    private void showInterstitial() {
        if (UnityAds.isReady()){
            UnityAds.show(this);
        } else if (mRewardedVideoAd.isLoaded()){
            mRewardedVideoAd.show();
        } else if (UnityAds.isReady()){
            UnityAds.show(this);
        } else if (mRewardedVideoAd.isLoaded()){
            mRewardedVideoAd.show();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Bridges wheel events back to the activity; only the settled event changes state, the others
     * just toast.
     */
    private class WheelEventsListener implements ve.com.abicelis.prizewheellib.WheelEventsListener {
        @Override
        public void onWheelStopped() {
            Toast.makeText(activity_wheel_mystery.this, "Wheel has just been stopped", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onWheelFlung() {
            Toast.makeText(activity_wheel_mystery.this, "Wheel has just been flung", Toast.LENGTH_SHORT).show();
        }
        @Override
        public void onWheelSettled(final int sectionIndex, double angle) {
            // A spin without a roll wins nothing; the prompt to watch a video comes back.
            if (roll == 0) {
                setROLL(0);
                return;
            }
            // Consumes the roll first, so the counter and prompt appear even while the fade-out
            // and skin screen follow.
            setROLL(0);
            mRolls.setText("0");
            Toast.makeText(activity_wheel_mystery.this, "Wheel settled activity_login " + angle + "°. Section #" + sectionIndex, Toast.LENGTH_SHORT).show();
            Animation fadeOut = AnimationUtils.loadAnimation(activity_wheel_mystery.this, R.anim.fade_out);
            homeImage.startAnimation(fadeOut);

            // The skin activity is launched only when the fade-out ends, so the image finishes
            // disappearing before navigation.
            fadeOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Maps index n to mystery_skin(n+1), e.g. a wheel settling on section 3 opens
                    // mystery_skin4.
                    if (sectionIndex == 0) {

                        Intent i = new Intent(activity_wheel_mystery.this, mystery_skin1.class);
                        startActivity(i);

                    } else if (sectionIndex == 1) {

                        Intent i = new Intent(activity_wheel_mystery.this, mystery_skin2.class);
                        startActivity(i);

                    } else if (sectionIndex == 2) {

                        Intent i = new Intent(activity_wheel_mystery.this, mystery_skin3.class);
                        startActivity(i);

                    } else if (sectionIndex == 3) {

                        Intent i = new Intent(activity_wheel_mystery.this, mystery_skin4.class);
                        startActivity(i);

                    } else if (sectionIndex == 4) {

                        Intent i = new Intent(activity_wheel_mystery.this, mystery_skin5.class);
                        startActivity(i);

                    } else if (sectionIndex == 5) {

                        Intent i = new Intent(activity_wheel_mystery.this, mystery_skin6.class);
                        startActivity(i);

                    } else if (sectionIndex == 6) {

                        Intent i = new Intent(activity_wheel_mystery.this, mystery_skin7.class);
                        startActivity(i);

                    } else if (sectionIndex == 7) {

                        Intent i = new Intent(activity_wheel_mystery.this, mystery_skin8.class);
                        startActivity(i);

                    }
                    // Runs for every index, including one outside 0..7 that opens no activity, so
                    // the image is always faded back in.
                    Animation fadeIn = AnimationUtils.loadAnimation(activity_wheel_mystery.this, R.anim.fade_in);
                    homeImage.startAnimation(fadeIn);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }


    }
    @Override
    public void onUnityAdsReady(String s) {

    }

    @Override
    public void onUnityAdsStart(String s) {

    }

    /**
     * Grants a roll whatever finishState reports, whether the video was completed, skipped or
     * errored.
     */
    @Override
    public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
        setROLL(1);
        mRolls.setText("1");
    }

    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
        // A screen that is finishing has no window left for the prompt.
        if (isFinishing()) {
            return;
        }
        // On a Unity Ads error the user is re-prompted; OK falls back to the rewarded video and
        // also requests another one.
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        builder1.setTitle("FAQ")
                .setMessage("Watch Video to get 1 roll.")
                .setIcon(R.mipmap.ic_launcher)
                .setCancelable(false)
                .setPositiveButton("Back", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        onBackPressed();
                    }
                })
                .setNegativeButton("ОК", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        showInterstitial();
                        loadRewardedVideoAd();
                    }
                });
        AlertDialog alert1 = builder1.create();
        alert1.show();
    }

    private TextView mRolls;

    /**
     * Stores the roll and acts on it: 0 shows a prompt whose Back leaves the screen and whose OK
     * tries an ad; 1 calls stopWheel on the wheel.
     */
    public void setROLL(int param) {
        roll = param;
        switch (roll) {
            case 0:
                AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
                builder1.setTitle("FAQ")
                        .setMessage("Watch Video to get 1 roll.")
                        .setIcon(R.mipmap.ic_launcher)
                        .setCancelable(false)
                        .setPositiveButton("Back", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                onBackPressed();
                            }
                        })
                        .setNegativeButton("ОК", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                showInterstitial();
                            }
                        });
                AlertDialog alert1 = builder1.create();
                alert1.show();
                break;
            case 1:
                // Called from the ad callbacks, so it runs whenever a rewarded or Unity ad grants
                // a roll.
                wheelView.stopWheel();
                break;
        }
    }

    /**
     * The roll is granted here and also on start and leave-application, so one ad can call
     * setROLL(1) several times; each call just sets roll to 1 again.
     */
    @Override
    public void onRewarded(RewardItem reward) {
        setROLL(1);
        mRolls.setText("1");
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        setROLL(1);
        mRolls.setText("1");
    }

    @Override
    public void onRewardedVideoAdClosed() {
        // Reloads after every close so the next prompt's OK has a loaded rewarded video when Unity
        // Ads is not ready.
        loadRewardedVideoAd();
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        // A screen that is finishing has no window left for the prompt.
        if (isFinishing()) {
            return;
        }
        // Shows the same non-cancellable prompt; its OK does not request another load, so
        // showInterstitial may find nothing ready.
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        builder1.setTitle("FAQ")
                .setMessage("Watch Video to get 1 roll.")
                .setIcon(R.mipmap.ic_launcher)
                .setCancelable(false)
                .setPositiveButton("Back", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        onBackPressed();
                    }
                })
                .setNegativeButton("ОК", new DialogInterface.OnClickListener() {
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
        setROLL(1);
        mRolls.setText("1");
    }
}
