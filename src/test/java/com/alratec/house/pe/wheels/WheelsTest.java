package com.alratec.house.pe.wheels;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alratec.house.pe.Activity_Login;
import com.alratec.house.pe.R;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Robolectric tests for the prize wheels: the menu's buttons, rolls earned from rewarded ads and
 * spent by a fling, the prize screen opened for the section under the marker, a roll kept when a
 * spin is stopped, no prompt after leaving a wheel, and each prize screen's install and
 * navigation.
 */
@RunWith(RobolectricTestRunner.class)
public class WheelsTest {

    private static final String[] WHEELS = {"argent", "golden", "infamous", "mystery"};
    /**
     * Index w of this array goes with index w of WHEELS: the wheel named WHEELS[w] copies assets
     * named ASSETS[w] plus the prize number, e.g. inf3.png for the third infamous prize.
     */
    private static final String[] ASSETS = {"a", "g", "inf", "m"};

    @Test
    public void menuButtonsOpenTheirWheels() {
        activity_four_wheels menu = Robolectric.setupActivity(activity_four_wheels.class);
        int[] buttons = {R.id.button_argent, R.id.button_golden, R.id.button_infamous, R.id.button_mystery};
        for (int w = 0; w < 4; w++) {
            // Screen classes are compared by fully qualified name, built by the screen helper.
            assertEquals(screen("activity_wheel_" + WHEELS[w]), click(menu, buttons[w]).getComponent().getClassName());
        }
    }

    @Test
    public void rewardsGiveARollAndAFlingOpensThePrizeUnderTheMarker() throws Exception {
        for (int w = 0; w < 4; w++) {
            Activity wheel = Robolectric.setupActivity(
                    Class.forName(screen("activity_wheel_" + WHEELS[w])).asSubclass(Activity.class));
            TextView counter = wheel.findViewById(R.id.textView);
            // a fling without a roll wins nothing
            fling(wheel, 40 + 50 * w);
            // Thirty seconds of looper time lets the spin animation and any delayed messages it
            // posts run to their end before anything is checked.
            idle(30);
            assertNull(shadowOf(wheel).getNextStartedActivity());
            ((RewardedVideoAdListener) wheel).onRewarded(new RewardItem() {});
            // The counter shows the rolls held; one reward raises it from 0 to 1.
            assertEquals("1", counter.getText().toString());

            // The distance changes with the wheel (40, 90, 140 and 190 pixels for w = 0 to 3), so
            // the wheels settle at different angles.
            fling(wheel, 40 + 50 * w);
            idle(30);
            // sections run clockwise from the top; the marker stands at the top right (45 degrees)
            Matcher settled = Pattern.compile("(\\S+)°\\. Section #(\\d+)")
                    .matcher(ShadowToast.getTextOfLatestToast());
            assertTrue(settled.find());
            double angle = Double.parseDouble(settled.group(1));
            // The section under the marker is derived from the toast's angle. For an angle of 100,
            // 45 - 100 = -55; Java's % keeps the sign, so adding 360 and taking % 360 again gives
            // 305, and 305 / 45 cut to an int gives section 6. For an angle of 30, the result is
            // 15 / 45, which is section 0.
            int section = (int) (((45 - angle) % 360 + 360) % 360 / 45);
            assertEquals(section, Integer.parseInt(settled.group(2)));
            // Sections are counted from 0 but prize screens from 1, so section 6 must open the
            // wheel's skin7 screen.
            assertEquals(screen(WHEELS[w] + "_skin" + (section + 1)),
                    shadowOf(wheel).getNextStartedActivity().getComponent().getClassName());
            // A winning spin uses up the roll, so the counter falls back to 0.
            assertEquals("0", counter.getText().toString());

            // a Unity reward in the middle of a spin stops the wheel: no prize, one roll kept
            fling(wheel, 200);
            ((IUnityAdsListener) wheel).onUnityAdsFinish("video", UnityAds.FinishState.COMPLETED);
            assertEquals("Wheel has just been stopped", ShadowToast.getTextOfLatestToast());
            idle(30);
            // After the stop, even a full idle must start no prize screen, and the roll earned by
            // the Unity reward stays on the counter.
            assertNull(shadowOf(wheel).getNextStartedActivity());
            assertEquals("1", counter.getText().toString());
        }
    }

    @Test
    public void aWheelLeftWithBackShowsNoPromptForALateAdCallback() throws Exception {
        for (int w = 0; w < 4; w++) {
            Activity wheel = Robolectric.setupActivity(
                    Class.forName(screen("activity_wheel_" + WHEELS[w])).asSubclass(Activity.class));
            wheel.onBackPressed();
            // The dialog is recorded after back is pressed, so only dialogs shown by the two late
            // callbacks below can differ from it.
            Dialog latest = ShadowDialog.getLatestDialog();
            ((RewardedVideoAdListener) wheel).onRewardedVideoAdFailedToLoad(3);
            ((IUnityAdsListener) wheel).onUnityAdsError(UnityAds.UnityAdsError.SHOW_ERROR, "video");
            // assertSame passes only if neither the failed load nor the Unity error opened another
            // dialog.
            assertSame(latest, ShadowDialog.getLatestDialog());
        }
    }

    @Test
    public void prizeScreensInstallTheirSkinAndNavigate() throws Exception {
        for (int w = 0; w < 4; w++) {
            // Each of the four wheels has eight prize screens, named <wheel>_skin1 to
            // <wheel>_skin8.
            for (int i = 1; i <= 8; i++) {
                Activity prize = Robolectric.setupActivity(
                        Class.forName(screen(WHEELS[w] + "_skin" + i)).asSubclass(Activity.class));
                int image = shadowOf(((ImageView) prize.findViewById(R.id.imageprize)).getDrawable())
                        .getCreatedFromResId();
                // The prize image must be the drawable named after the wheel and the number, e.g.
                // golden4.
                assertEquals(prize.getResources().getIdentifier(WHEELS[w] + i, "drawable",
                        prize.getPackageName()), image);

                assertNull(click(prize, R.id.button_install));
                // The copy lands directly in Downloads; the source is the same name under the
                // assets folder rar/.
                String asset = ASSETS[w] + i + ".png";
                File copied = new File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS), asset);
                assertArrayEquals(asset, prize.getAssets().open("rar/" + asset).readAllBytes(),
                        Files.readAllBytes(copied.toPath()));
                assertEquals("Installing succesfull. You can find skin in Downloads.",
                        ShadowToast.getTextOfLatestToast());

                // The start button must go back to the home menu, and the settings button to the
                // wheels menu.
                assertEquals(Activity_Login.class.getName(),
                        click(prize, R.id.start_game_button).getComponent().getClassName());
                assertEquals(activity_four_wheels.class.getName(),
                        click(prize, R.id.settings_game_button).getComponent().getClassName());
                Intent rate = click(prize, R.id.google_play_button);
                assertEquals(Intent.ACTION_VIEW, rate.getAction());
                assertEquals(prize.getString(R.string.rate), rate.getDataString());
            }
        }
    }

    @Test
    public void prizeScreensReportAFailedCopy() throws Exception {
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // delete only removes the empty Downloads folder made by the environment shadow, and a
        // plain file of the same name then takes its place; every later copy into Downloads fails,
        // and each prize screen must report it.
        assertTrue(downloads.delete() && downloads.createNewFile());
        for (int w = 0; w < 4; w++) {
            for (int i = 1; i <= 8; i++) {
                Activity prize = Robolectric.setupActivity(
                        Class.forName(screen(WHEELS[w] + "_skin" + i)).asSubclass(Activity.class));
                assertNull(click(prize, R.id.button_install));
                assertEquals("Error, please try again", ShadowToast.getTextOfLatestToast());
            }
        }
    }

    private static String screen(String name) {
        // Prefixes the wheels package, giving the name that the tests compare with a started
        // intent's component or load with Class.forName.
        return "com.alratec.house.pe.wheels." + name;
    }

    // clicks a view and returns the activity that it started (a permission request is skipped)
    private static Intent click(Activity activity, int id) {
        while (shadowOf(activity).getNextStartedActivity() != null) {
        }
        activity.findViewById(id).performClick();
        // Returns null when the click started nothing, which the install checks expect.
        return shadowOf(activity).getNextStartedActivity();
    }

    // a touch swept rightwards across the upper part of the wheel in 50 ms, a clockwise fling
    private static void fling(Activity activity, int distance) {
        View wheel = activity.findViewById(R.id.home_prize_wheel_view);
        // The touch starts distance/2 left of the center and ends distance/2 right of it, at a
        // quarter of the height. For a 400-pixel-wide view and a distance of 40, x moves from 180
        // to 220 in steps of 8.
        float x = wheel.getWidth() / 2f - distance / 2f;
        float y = wheel.getHeight() / 4f;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 5; step++) {
            // Four moves and a final up, 10 ms apart, so the fling lasts 50 ms and moves
            // distance/5 per step.
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * step,
                    step < 5 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP, x + distance * step / 5f, y, 0));
        }
    }

    private static void idle(int seconds) {
        // idleFor moves the main looper's clock forward and runs every message due in that time,
        // including delayed posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
