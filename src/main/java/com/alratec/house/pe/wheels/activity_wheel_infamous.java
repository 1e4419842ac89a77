/*
 * Runs a prize wheel of eight skin images whose rolls are gated behind video ads from Unity Ads
 * and AdMob rewarded video. onCreate builds the wheel, preloads a rewarded video and shows a
 * non-cancelable dialog that either leaves the screen or plays whichever ad network is ready. Ad
 * callbacks call setROLL(1), which stops the wheel and shows "1" in the counter. When the wheel
 * settles, setROLL(0) resets the counter to "0" and brings the dialog back. A fade-out on the home
 * image then opens the skin activity that matches the winning section index. A spin made without
 * a roll opens no skin screen.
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
 * Serves as the listener for both ad SDKs, so the ad callbacks below run with this activity as
 * context and can reach its views and the wheel directly.
 */
public class activity_wheel_infamous extends AppCompatActivity implements IUnityAdsListener,
        RewardedVideoAdListener
{
    Button stop;
    Button flingCC;
    ImageView homeImage;
    /**
     * Shows the roll state as "0" or "1"; every setROLL call in this class is paired with a
     * matching setText, and the two must change together.
     */
    private TextView mRolls;
    /**
     * Obtained in onCreate; it must be set before loadRewardedVideoAd or showInterstitial run,
     * because both call methods on it.
     */
    private RewardedVideoAd mRewardedVideoAd;
    PrizeWheelView wheelView;
    /**
     * Holds the last value passed to setROLL, which is 0 or 1 in the calls shown.
     */
    private int roll=0;
    /**
     * The order of the adds defines the index reported to onWheelSettled: index 0 is the infamous1
     * bitmap and index 7 is infamous8. Reordering the adds changes which skin activity each
     * section opens.
     */
    final List<WheelSection> wheelSections = new ArrayList<>();
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wheel_infamous);
        // Locks the screen to portrait, so the wheel is not rebuilt through a rotation.
        setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        String custom_font = "fonts/9303.ttf";
        // Loads the font from the app assets once and applies it to the two labels and both
        // buttons.
        Typeface CF = Typeface.createFromAsset(getAssets(),custom_font);
        ((TextView)findViewById(R.id.textView4)).setTypeface(CF);
        ((TextView)findViewById(R.id.textView)).setTypeface(CF);
        ((TextView)findViewById(R.id.fling_wheel_cc)).setTypeface(CF);
        ((TextView)findViewById(R.id.stop_wheel)).setTypeface(CF);
        homeImage = findViewById(R.id.home_image);
        stop=findViewById(R.id.stop_wheel);
        flingCC=findViewById(R.id.fling_wheel_cc);
        mRolls = findViewById(R.id.textView);

        // The stop button does not touch the wheel; it only offers a video, and the roll arrives
        // later through an ad callback.
        stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder1 = new AlertDialog.Builder(activity_wheel_infamous.this);
                builder1.setTitle("Info").setMessage("Watch Video to get rolls and win some interesting skins or maps.")
                        .setIcon(R.mipmap.ic_launcher)
                        .setCancelable(true).setPositiveButton("Back", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int id)
                    {
                        // Back finishes the activity through the default back handling.
                        onBackPressed();
                    }
                }).setNegativeButton("ОК", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int id)
                    {

                        // Tries to play an ad now, then requests a fresh AdMob video so a later
                        // attempt has one loaded even if nothing was ready this time.
                        showInterstitial();
                        loadRewardedVideoAd();
                    }
                });

                AlertDialog alert1 = builder1.create();
                alert1.show();

            }
        });
        // Uses the same dialog flow as the stop button with a different title and message; neither
        // button spins the wheel directly.
        flingCC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder1 = new AlertDialog.Builder(activity_wheel_infamous.this);
                builder1.setTitle("Rolls").setMessage("Watch Video to get 1 roll.").setIcon(R.mipmap.ic_launcher).setCancelable(true)
                        .setPositiveButton("Back", new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int id)
                            {
                                onBackPressed();
                            }
                        }).setNegativeButton("ОК", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int id)
                    {

                        showInterstitial();
                        loadRewardedVideoAd();
                    }
                });

                AlertDialog alert1 = builder1.create();
                alert1.show();

            }
        });
        // Both SDKs report to this activity. A first AdMob load is requested right away, before
        // the wheel is built.
        UnityAds.initialize(this, getString(R.string.app_unity), this);
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(this);
        loadRewardedVideoAd();
        //define wheelSections
        Bitmap someBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.infamous1);

        // The first section is a decoded bitmap while the other seven reference drawable
        // resources; both kinds go into the same WheelSection list.
        wheelSections.add(new WheelBitmapSection(someBitmap));
        wheelSections.add(new WheelDrawableSection(R.drawable.infamous2));
        wheelSections.add(new WheelDrawableSection(R.drawable.infamous3));
        wheelSections.add(new WheelDrawableSection(R.drawable.infamous4));
        wheelSections.add(new WheelDrawableSection(R.drawable.infamous5));
        wheelSections.add(new WheelDrawableSection(R.drawable.infamous6));
        wheelSections.add(new WheelDrawableSection(R.drawable.infamous7));
        wheelSections.add(new WheelDrawableSection(R.drawable.infamous8));
        //setup and generate wheel
        wheelView = findViewById(R.id.home_prize_wheel_view);
        // The setters only configure the wheel, and generateWheel at the end draws it, so any
        // change to sections or styling must come before that call.
        wheelView.setWheelSections(wheelSections);
        wheelView.setMarkerPosition(MarkerPosition.TOP_RIGHT);
        wheelView.setWheelBorderLineColor(R.color.border);
        wheelView.setWheelBorderLineThickness(2);
        wheelView.setWheelSeparatorLineColor(R.color.separator);
        wheelView.setWheelSeparatorLineThickness(2);
        // Routes stop, fling and settle events to the inner listener, which resets the roll and
        // launches the skin screen.
        wheelView.setWheelEventsListener(new WheelEventsListener());
        wheelView.generateWheel();

        // setROLL(0) already shows a non-cancelable FAQ dialog, and the builder below shows a
        // second one, so two such dialogs appear at start.
        setROLL(0);
        mRolls.setText("0");
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        builder1.setTitle("FAQ").setMessage("Watch Video to get 1 roll.").setIcon(R.mipmap.ic_launcher)
                .setCancelable(false).setPositiveButton("Back", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int id)
            {
                onBackPressed();
            }
        }).setNegativeButton("ОК", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int id)
            {

                // This OK only tries to show an ad and, unlike the button dialogs, does not
                // request a new AdMob load.
                showInterstitial();

            }
        });

        AlertDialog alert1 = builder1.create();
        alert1.show();

    }

    /**
     * The request is asynchronous; its outcome arrives in onRewardedVideoAdLoaded or
     * onRewardedVideoAdFailedToLoad.
     */
    private void loadRewardedVideoAd()
    {
        mRewardedVideoAd.loadAd(getString(R.string.app_rewarded_admob), new AdRequest.Builder().build());
    }
    /**
     * Prefers Unity Ads and falls back to the AdMob video. If neither is ready, nothing is shown
     * and no ad callback follows, so the roll stays at 0.
     */
    private void showInterstitial()
    {
        if (UnityAds.isReady())
        {UnityAds.show(this);}
        else if(mRewardedVideoAd.isLoaded())
        {mRewardedVideoAd.show();}
        else  if (UnityAds.isReady())
        {UnityAds.show(this);}
        else if(mRewardedVideoAd.isLoaded())
        {
            mRewardedVideoAd.show();}
    }
    /**
     * Delegates to the default behaviour, which finishes this activity; the dialogs' Back buttons
     * rely on that.
     */
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }
    /**
     * Does nothing, because readiness is checked on demand in showInterstitial through
     * UnityAds.isReady.
     */
    @Override
    public void onUnityAdsReady(String s)
    {

    }

    @Override
    public void onUnityAdsStart(String s)
    {

    }

    /**
     * finishState is not checked, so every Unity finish event calls setROLL(1) and shows "1".
     */
    @Override
    public void onUnityAdsFinish(String s, UnityAds.FinishState finishState)
    {

        setROLL(1);
        mRolls.setText("1");
    }

    /**
     * Shows the video offer again; its OK also reloads the AdMob video so the fallback in
     * showInterstitial has something to play.
     */
    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s)
    {
        // A screen that is finishing has no window left for the prompt.
        if (isFinishing()) {
            return;
        }
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        builder1.setTitle("FAQ").setMessage("Watch Video to get 1 roll.").setIcon(R.mipmap.ic_launcher)
                .setCancelable(false).setPositiveButton("Back", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int id)
            {
                onBackPressed();
            }
        }).setNegativeButton("ОК", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int id)
            {

                showInterstitial();
                loadRewardedVideoAd();

            }
        });
        AlertDialog alert1 = builder1.create();
        alert1.show();

    }
    /**
     * Stores the roll state and acts on it: 0 shows the non-cancelable video dialog and 1 calls
     * stopWheel. Any other value is stored with no further action, and callers update mRolls
     * themselves.
     */
    public void setROLL(int roll)
    {
        this.roll = roll;
        switch (roll) {
            case 0:
                AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
                // Because the dialog is not cancelable, it can only be left through Back, which
                // finishes the activity, or through OK, which tries to play an ad.
                builder1.setTitle("FAQ").setMessage("Watch Video to get 1 roll.").setIcon(R.mipmap.ic_launcher).setCancelable(false).setPositiveButton("Back", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int id)
                    {
                        onBackPressed();
                    }
                }).setNegativeButton("ОК", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int id)
                    {
                        showInterstitial();

                    }
                });

                AlertDialog alert1 = builder1.create();
                alert1.show();

                break;
            case 1:

                // Runs on ad callbacks, so the wheel must already have been generated in onCreate
                // before any ad event arrives.
                wheelView.stopWheel();
                break;

        }
    }
    /**
     * The reward item's type and amount are ignored; the roll is always set to 1.
     */
    @Override
    public void onRewarded(RewardItem reward)
    {
        setROLL(1);
        mRolls.setText("1");
    }

    /**
     * Also grants the roll when the user leaves the app from the ad.
     */
    @Override
    public void onRewardedVideoAdLeftApplication()
    {
        setROLL(1);
        mRolls.setText("1");
    }

    /**
     * Requests the next video as soon as one closes, keeping the AdMob fallback loaded for the
     * next roll.
     */
    @Override
    public void onRewardedVideoAdClosed()
    {
        loadRewardedVideoAd();

    }

    /**
     * On a failed load the offer dialog is shown again, and errorCode is not used. Its OK calls
     * showInterstitial, which can still play a Unity ad even though AdMob has nothing loaded.
     */
    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode)
    {
        // A screen that is finishing has no window left for the prompt.
        if (isFinishing()) {
            return;
        }
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        builder1.setTitle("FAQ").setMessage("Watch Video to get 1 roll.").setIcon(R.mipmap.ic_launcher).setCancelable(false).setPositiveButton("Back", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int id)
            {
                onBackPressed();
            }
        }).setNegativeButton("ОК", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int id)
            {
                showInterstitial();
            }
        });

        AlertDialog alert1 = builder1.create();
        alert1.show();
    }

    @Override
    public void onRewardedVideoAdLoaded()
    {

    }

    @Override
    public void onRewardedVideoAdOpened()
    {

    }

    /**
     * Grants the roll as soon as playback starts, before onRewarded sets it to 1 again.
     */
    @Override
    public void onRewardedVideoStarted()
    {
        setROLL(1);
        mRolls.setText("1");
    }

    /**
     * As an inner class, its callbacks can reach the activity's views and setROLL. The fully
     * qualified interface name keeps it apart from this class's own identical simple name.
     */
    private class WheelEventsListener implements ve.com.abicelis.prizewheellib.WheelEventsListener {

        /**
         * Stop and fling events only show a toast; the roll state changes only when the wheel
         * settles.
         */
        @Override
        public void onWheelStopped()
        {
            Toast.makeText(activity_wheel_infamous.this, "Wheel has just been stopped", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onWheelFlung()
        {
            Toast.makeText(activity_wheel_infamous.this, "Wheel has just been flung", Toast.LENGTH_SHORT).show();
        }

        /**
         * sectionIndex follows the wheelSections order; angle is used only in the toast.
         */
        @Override
        public void onWheelSettled(final int sectionIndex, double angle)
        {
            // A spin without a roll wins nothing; the prompt to watch a video comes back.
            if (roll == 0) {
                setROLL(0);
                return;
            }
            // Spends the roll as soon as the wheel settles, which also brings back the
            // non-cancelable video dialog before the skin screen opens.
            setROLL(0);
            mRolls.setText("0");
            Toast.makeText(activity_wheel_infamous.this, "Wheel settled activity_login " + angle + "°. Section #" + sectionIndex, Toast.LENGTH_SHORT).show();
            Animation fadeOut = AnimationUtils.loadAnimation(activity_wheel_infamous.this,
                    R.anim.fade_out);
            // The skin activity is launched only when this fade-out ends, through the listener
            // attached below.
            homeImage.startAnimation(fadeOut);

            fadeOut.setAnimationListener(new Animation.AnimationListener() {

                public void onAnimationStart(Animation animation) {
                }

                public void onAnimationRepeat(Animation animation) {
                }

                public void onAnimationEnd(Animation animation) {

                    // open the skin screen for the section the wheel settled on
                    if (sectionIndex == 0) {
                        // For example, a settle on section 3 reaches the fourth branch and starts
                        // infamous_skin4; an index outside 0 to 7 matches no branch and opens
                        // nothing.
                        Intent i = new Intent(activity_wheel_infamous.this, infamous_skin1.class);
                        startActivity(i);
                    }  else if (sectionIndex == 1) {
                        Intent i = new Intent(activity_wheel_infamous.this, infamous_skin2.class);
                        startActivity(i);
                    }  else if (sectionIndex == 2) {
                        Intent i = new Intent(activity_wheel_infamous.this, infamous_skin3.class);
                        startActivity(i);
                    }  else if (sectionIndex == 3) {
                        Intent i = new Intent(activity_wheel_infamous.this, infamous_skin4.class);
                        startActivity(i);
                    }  else if (sectionIndex == 4) {
                        Intent i = new Intent(activity_wheel_infamous.this, infamous_skin5.class);
                        startActivity(i);
                    }  else if (sectionIndex == 5) {
                        Intent i = new Intent(activity_wheel_infamous.this, infamous_skin6.class);
                        startActivity(i);
                    }
                    else if (sectionIndex == 6) {
                        Intent i = new Intent(activity_wheel_infamous.this, infamous_skin7.class);
                        startActivity(i);
                    }
                    else if (sectionIndex == 7) {
                        Intent i = new Intent(activity_wheel_infamous.this, infamous_skin8.class);
                        startActivity(i);
                    }

                    // Fades the home image back in whether or not a skin activity was started, so
                    // it is visible again when the user returns.
                    Animation fadeIn = AnimationUtils.loadAnimation(activity_wheel_infamous.this,
                            R.anim.fade_in);
                    homeImage.startAnimation(fadeIn);

                }
            });
        }
    }

}
