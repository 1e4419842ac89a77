package com.alratec.house.pe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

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
        assertEquals("Version 1.0", version.getText().toString());
    }

    @Test
    public void wheelsButtonOpensTheWheelsMenu() {
        Activity_Login activity = Robolectric.setupActivity(Activity_Login.class);
        activity.findViewById(R.id.button_wheels).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(activity_four_wheels.class.getName(), next.getComponent().getClassName());
    }
}
