/*
 * A Robolectric test that walks the intro through its five slides. On each slide it finds the
 * slide's title by its text in the view tree and taps the Next button, or Done on the last slide.
 * It then expects the activity to be finishing.
 */
package com.alratec.house.pe.intro;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alratec.house.pe.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainIntroActivityTest {

    @Test
    public void nextPagesThroughTheFiveSlidesAndCloses() {
        MainIntroActivity activity = Robolectric.setupActivity(MainIntroActivity.class);
        int[] titles = {R.string.slide_1, R.string.slide_2, R.string.slide_3, R.string.slide_4,
                R.string.slide_5};
        for (int i = 0; i < titles.length; i++) {
            assertNotNull(find(activity.getWindow().getDecorView(), activity.getString(titles[i])));
            // On indexes 0 to 3 the button labelled Next is tapped, and on index 4 Done is tapped;
            // if a label is not found, find returns null and the click throws.
            find(activity.getWindow().getDecorView(), i < titles.length - 1 ? "Next" : "Done")
                    .performClick();
        }
        assertTrue(activity.isFinishing());
    }

    /**
     * Depth-first search that returns the first view whose text equals the given string;
     * contentEquals compares any CharSequence, so styled text also matches.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null means no view in this subtree shows the text, so the caller's loop moves on to the
        // next child.
        return null;
    }
}
