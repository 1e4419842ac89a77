/*
 * Robolectric tests for the launch screen: its start button must open the home menu, and its
 * banner must start a VIEW intent.
 */
package com.alratec.house.pe.intro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alratec.house.pe.Activity_Login;
import com.alratec.house.pe.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startOpensTheHomeMenu() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Setup finishes before the click, so the only intent queued afterwards is the one this
        // tap starts.
        activity.findViewById(R.id.btn_launch_activity).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Activity_Login.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void bannerViewsThePromoLink() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.findViewById(R.id.banner_developer).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        // The expected link is read from the string resource, so a change to the link in resources
        // keeps this test passing.
        assertEquals(activity.getString(R.string.intro_promo_app_banner), next.getDataString());
    }
}
