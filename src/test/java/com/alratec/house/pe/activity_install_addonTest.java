/*
 * Robolectric tests for the pack install screens. They check that a tap copies an asset pack into
 * Downloads/MCWorlds, shows a toast, and opens the copy through a content URI. They also check
 * what happens when the copy fails or no app can open the pack. The paths depend on the
 * DeviceEnvironment shadow, which puts the public Downloads folder under external storage, where
 * the FileProvider resolves its roots.
 */
package com.alratec.house.pe;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class activity_install_addonTest {

    // FileProvider keeps its storage roots in a static cache, which would outlive a test's storage
    @Before
    public void clearFileProviderRoots() throws ReflectiveOperationException {
        // sCache is a private static field of the support library's FileProvider, so this lookup
        // depends on that field name and throws if it is not found.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void eachButtonCopiesItsPackAndOpensIt() throws IOException {
        activity_install_addon activity = Robolectric.setupActivity(activity_install_addon.class);
        // Both buttons are tapped on one activity; assertInstalls takes each started intent off
        // the queue, so the second check sees only the second tap.
        assertInstalls(activity, R.id.button11, "resource_pack", "house_resources.mcpack");
        assertInstalls(activity, R.id.button15, "behavior_pack", "house_behavior.mcpack");
    }

    @Test
    public void installTwoCopiesAndOpensTheBehaviorPack() throws IOException {
        install_two activity = Robolectric.setupActivity(install_two.class);
        assertInstalls(activity, R.id.button_install, "behavior_pack", "house_behavior.mcpack");
    }

    /** Taps the button; checks the file in Downloads/MCWorlds, the toast and the VIEW intent that reads it. */
    static void assertInstalls(Activity activity, int button, String folder, String name)
            throws IOException {
        // The copy is expected at Downloads/MCWorlds/<name>, while the source is
        // assets/<folder>/<name>.
        activity.findViewById(button).performClick();
        File file = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS), "MCWorlds/" + name);
        assertArrayEquals(activity.getAssets().open(folder + "/" + name).readAllBytes(),
                Files.readAllBytes(file.toPath()));
        assertEquals("Installing succesfull - Start Playing", ShadowToast.getTextOfLatestToast());
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("content", view.getData().getScheme());
        // Masking with the flag only checks that read permission is granted; any other flags set
        // on the intent are allowed.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Reading through the content resolver proves that the URI in the intent maps back to the
        // same file that was copied.
        assertArrayEquals(Files.readAllBytes(file.toPath()),
                activity.getContentResolver().openInputStream(view.getData()).readAllBytes());
        assertEquals("application/octet-stream", view.getType());
    }

    @Test
    public void aFailedCopyIsReportedAndOpensNothing() throws IOException {
        File folder = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS), "MCWorlds");
        // A plain file named MCWorlds takes the folder's place, so each copy into it fails;
        // assertTrue also confirms nothing was there before.
        assertTrue(folder.createNewFile());
        Activity addon = Robolectric.setupActivity(activity_install_addon.class);
        // Both addon buttons live on the same screen, so it appears twice, lined up index by index
        // with the buttons array.
        Activity[] screens = {addon, addon, Robolectric.setupActivity(install_two.class)};
        int[] buttons = {R.id.button11, R.id.button15, R.id.button_install};
        for (int b = 0; b < buttons.length; b++) {
            // Empties the queue of intents started during setup, so the assertNull below sees only
            // what the click started.
            while (shadowOf(screens[b]).getNextStartedActivity() != null) { // permission requests
            }
            screens[b].findViewById(buttons[b]).performClick();
            assertEquals("Error, please try again", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(screens[b]).getNextStartedActivity());
        }
    }

    @Test
    public void withNoAppForThePackTheUserIsAskedToInstallTheGame() {
        install_two activity = Robolectric.setupActivity(install_two.class);
        // With checkActivities on, starting an intent that no installed activity resolves throws,
        // as on a device without an app for the pack, and the screen answers with the install
        // prompt toast.
        shadowOf(activity.getApplication()).checkActivities(true);
        activity.findViewById(R.id.button_install).performClick();
        assertEquals("Please install Minecraft!", ShadowToast.getTextOfLatestToast());
    }
}
