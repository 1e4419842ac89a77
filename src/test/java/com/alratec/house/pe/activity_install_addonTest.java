package com.alratec.house.pe;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class activity_install_addonTest {

    @Test
    public void eachButtonCopiesItsPackAndOpensIt() throws IOException {
        activity_install_addon activity = Robolectric.setupActivity(activity_install_addon.class);
        assertInstalls(activity, R.id.button11, "resource_pack", "house_resources.mcpack");
        assertInstalls(activity, R.id.button15, "behavior_pack", "house_behavior.mcpack");
    }

    @Test
    public void installTwoCopiesAndOpensTheBehaviorPack() throws IOException {
        install_two activity = Robolectric.setupActivity(install_two.class);
        assertInstalls(activity, R.id.button_install, "behavior_pack", "house_behavior.mcpack");
    }

    /** Taps the button; checks the file in Downloads/MCWorlds, the toast and the VIEW intent. */
    static void assertInstalls(Activity activity, int button, String folder, String name)
            throws IOException {
        activity.findViewById(button).performClick();
        File file = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS), "MCWorlds/" + name);
        assertArrayEquals(activity.getAssets().open(folder + "/" + name).readAllBytes(),
                Files.readAllBytes(file.toPath()));
        assertEquals("Installing succesfull - Start Playing", ShadowToast.getTextOfLatestToast());
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.fromFile(file), view.getData());
        assertEquals("application/octet-stream", view.getType());
    }
}
