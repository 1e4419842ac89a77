/*
 * Robolectric tests for the home menu: one checks the version label after setup, and one taps
 * every part button in turn and checks which activity each click started.
 */
package com.alratec.house.pe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.alratec.house.pe.intro.MainIntroActivity;
import com.alratec.house.pe.skinshop.skinshop_locked;
import com.alratec.house.pe.wheels.activity_four_wheels;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Activity_LoginTest {

    @Test
    public void showsTheVersion() {
        Activity_Login activity = Robolectric.setupActivity(Activity_Login.class);
        TextView version = activity.findViewById(R.id.version_text);
        // The label's text comes from AppUtils.getVersionName, so this exact string holds only
        // while that call returns it for the test build.
        assertEquals("Version 1.0", version.getText().toString());
    }

    @Test
    public void eachButtonOpensItsPart() {
        // Rows pair a button id with the activity class it must start; the order need not match
        // onCreate, because each click is checked right after it.
        Object[][] parts = {
                {R.id.button_intro, MainIntroActivity.class},
                {R.id.button_addon, activity_install_addon.class},
                {R.id.button_skinshop, skinshop_locked.class},
                {R.id.button_wheels, activity_four_wheels.class},
        };
        Activity_Login activity = Robolectric.setupActivity(Activity_Login.class);
        for (Object[] part : parts) {
            // getNextStartedActivity removes the oldest started intent, so each click's intent is
            // used up before the next button is tapped; a button that started nothing would give
            // null here and fail with an exception.
            activity.findViewById((Integer) part[0]).performClick();
            assertEquals(((Class<?>) part[1]).getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
