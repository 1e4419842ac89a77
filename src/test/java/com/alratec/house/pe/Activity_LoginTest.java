package com.alratec.house.pe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.alratec.house.pe.intro.MainIntroActivity;
import com.alratec.house.pe.skinshop.skinshop_locked;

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
        assertEquals("Version 1.0", version.getText().toString());
    }

    @Test
    public void introButtonOpensTheIntro() {
        Activity_Login activity = Robolectric.setupActivity(Activity_Login.class);
        activity.findViewById(R.id.button_intro).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainIntroActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void skinShopButtonOpensTheGate() {
        Activity_Login activity = Robolectric.setupActivity(Activity_Login.class);
        activity.findViewById(R.id.button_skinshop).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(skinshop_locked.class.getName(), next.getComponent().getClassName());
    }
}
