/*
 * Stand-in for the prize wheel library's bitmap section (no registry here serves the library): a
 * slice drawn with a given Bitmap.
 */
package ve.com.abicelis.prizewheellib.model;

import android.content.Context;
import android.graphics.Bitmap;

public class WheelBitmapSection extends WheelSection {

    private final Bitmap bitmap;

    public WheelBitmapSection(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public Bitmap getBitmap(Context context) {
        return bitmap;
    }
}
