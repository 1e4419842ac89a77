/*
 * Robolectric tests for the skin shop. They go from the locked screen to the category list and on
 * to each of the 14 category screens, then check the arrows, apply, save and rate buttons. Apply
 * and save run with storage permission granted or withheld. Apply must write custom.png and switch
 * options.txt in the game folder under external storage, and save must write into the public
 * Pictures folder. The helpers start a screen from a SCREENS row, tap buttons by their visible
 * text, and name the shown drawable by its resource entry.
 */
package com.alratec.house.pe.skinshop;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.alratec.house.pe.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SkinShopTest {

    /** The 14 category screens in the order of choose_cat_skins: class, drawable prefix, count. */
    private static final Object[][] SCREENS = {
            {animals_skins.class, "a", 13}, {fantasy_skins.class, "f", 15},
            {games_skins.class, "g", 15}, {mobs_skins.class, "m", 13},
            {monsters_skins.class, "mon", 9}, {movies_skins.class, "mov", 15},
            {music_skins.class, "mus", 5}, {other_skins.class, "o", 10},
            {people_skins.class, "p", 10}, {professions_skins.class, "pr", 10},
            {scary_skins.class, "s", 13}, {sports_skins.class, "sp", 10},
            {tv_skins.class, "tv", 15}, {youtubers_skins.class, "y", 10}};
    private static final String[] STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Test
    public void unlockOpensTheCategories() {
        skinshop_locked activity = Robolectric.setupActivity(skinshop_locked.class);
        activity.findViewById(R.id.unlock).performClick();
        assertEquals(choose_cat_skins.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachCategoryButtonOpensItsScreen() {
        choose_cat_skins activity = Robolectric.setupActivity(choose_cat_skins.class);
        for (int i = 0; i < SCREENS.length; i++) {
            // Category buttons are looked up by the names button1 to button14, so row i of SCREENS
            // must belong to button i+1; a missing name gives id 0, and findViewById then returns
            // null.
            int id = activity.getResources().getIdentifier("button" + (i + 1), "id", activity.getPackageName());
            activity.findViewById(id).performClick();
            assertEquals(((Class<?>) SCREENS[i][0]).getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /**
     * On each screen, previous from the first skin must wrap to the last, next must wrap back to
     * the first, and a second next must reach the second. For example, animals (prefix a, count
     * 13) shows a_13_1, then a_1_1, then a_2_1.
     */
    @Test
    public void arrowsStepAndWrapAtBothEnds() {
        for (Object[] screen : SCREENS) {
            Activity activity = start(screen);
            String prefix = (String) screen[1];
            click(activity, R.string.skin_previous);
            assertEquals(prefix + "_" + screen[2] + "_1", shownSkin(activity));
            click(activity, R.string.skin_next);
            assertEquals(prefix + "_1_1", shownSkin(activity));
            click(activity, R.string.skin_next);
            assertEquals(prefix + "_2_1", shownSkin(activity));
        }
    }

    @Test
    public void applyInstallsTheSkinAndSwitchesOptions() throws IOException {
        // Granting both permissions first makes apply write at once instead of asking for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        File game = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftpe");
        game.mkdirs();
        File options = new File(game, "options.txt");
        for (int i = 0; i < SCREENS.length; i++) {
            // Even rows start with a game_skintype line, which must be replaced where it stands;
            // odd rows have none, so the custom line must be added at the end, as
            // ReaderWriter.toReadAndReplace does.
            boolean hasSkinLine = i % 2 == 0;
            write(options, hasSkinLine ? "mp_username:Steve\ngame_skintype:Standard_Alex\ngfx_fancy:1\n"
                    : "mp_username:Steve\ngfx_fancy:1\n");
            Activity activity = start(SCREENS[i]);
            // After one next the second skin is shown (e.g. a_2_1). The file applied must hold the
            // bytes of the drawable named prefix_2 (e.g. a_2), not those of the image shown.
            click(activity, R.string.skin_next);
            activity.findViewById(R.id.button_apply).performClick();
            assertArrayEquals(drawable(activity, SCREENS[i][1] + "_2"),
                    Files.readAllBytes(new File(game, "custom.png").toPath()));
            assertEquals(hasSkinLine ? "mp_username:Steve\ngame_skintype:Standard_Custom\ngfx_fancy:1\n"
                            : "mp_username:Steve\ngfx_fancy:1\ngame_skintype:Standard_Custom\n",
                    new String(Files.readAllBytes(options.toPath()), "UTF-8"));
            assertEquals("Skin installed", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void applyWithoutTheGameAsksToInstallIt() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // Permission is granted, but this test never creates the game folder, so every screen must
        // answer apply with the prompt toast.
        for (Object[] screen : SCREENS) {
            Activity activity = start(screen);
            activity.findViewById(R.id.button_apply).performClick();
            assertEquals("Please install Minecraft!", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void withoutPermissionApplyAndSaveAskForStorageAndWriteNothing() {
        File game = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftpe");
        game.mkdirs();
        for (Object[] screen : SCREENS) {
            // A fresh screen is started for each button, so a request left by one tap cannot hide
            // a missing request from the next.
            for (int button : new int[] {R.id.button_apply, R.id.button_save}) {
                Activity activity = start(screen);
                activity.findViewById(button).performClick();
                assertArrayEquals(STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
            }
        }
        // Without permission, no skin file may appear in the game folder, no Pictures folder may
        // be made, and no toast may be shown.
        assertFalse(new File(game, "custom.png").exists());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "Pictures").exists());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveWritesTheSkinToPictures() throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "skin2.png");
        for (Object[] screen : SCREENS) {
            // Deleting the file first means that a skin2.png left by the previous screen cannot
            // make the byte check pass.
            saved.delete();
            Activity activity = start(screen);
            click(activity, R.string.skin_next);
            activity.findViewById(R.id.button_save).performClick();
            assertArrayEquals(drawable(activity, screen[1] + "_2"), Files.readAllBytes(saved.toPath()));
            assertEquals("Skin save to gallery!", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void rateViewsTheStoreLink() {
        for (Object[] screen : SCREENS) {
            Activity activity = start(screen);
            activity.findViewById(R.id.button_more_skin).performClick();
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, next.getAction());
            assertEquals(activity.getString(R.string.rate), next.getDataString());
        }
    }

    /**
     * Starts the activity class held in a SCREENS row and runs it through setup.
     */
    private static Activity start(Object[] screen) {
        return Robolectric.setupActivity(((Class<?>) screen[0]).asSubclass(Activity.class));
    }

    /**
     * Finds views by their visible text (the string resource) rather than by id, and taps the
     * first match; if no view matches, get(0) throws.
     */
    private static void click(Activity activity, int text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, activity.getString(text), View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    private static String shownSkin(Activity activity) {
        ImageView image = activity.findViewById(R.id.imageSkin);
        // Robolectric's drawable shadow keeps the resource id that the image was loaded from, and
        // the entry name (e.g. mov_3_1) identifies the skin shown.
        return activity.getResources().getResourceEntryName(shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    private static byte[] drawable(Activity activity, String name) throws IOException {
        // Reads the drawable's raw resource bytes, which are compared byte for byte with the file
        // that was written; an unknown name gives id 0, and opening it throws.
        try (InputStream in = activity.getResources().openRawResource(
                activity.getResources().getIdentifier(name, "drawable", activity.getPackageName()))) {
            return in.readAllBytes();
        }
    }

    private static void write(File file, String text) throws IOException {
        FileOutputStream out = new FileOutputStream(file);
        out.write(text.getBytes("UTF-8"));
        out.close();
    }
}
