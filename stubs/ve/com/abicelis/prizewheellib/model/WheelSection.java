/*
 * Stand-in for the prize wheel library's section (no registry here serves the library): one slice
 * of the wheel, drawn with its image.
 */
package ve.com.abicelis.prizewheellib.model;

import android.content.Context;
import android.graphics.Bitmap;

public abstract class WheelSection {

    public abstract Bitmap getBitmap(Context context);
}
