/*
 * Stand-in for the prize wheel library's drawable section (no registry here serves the library): a
 * slice drawn with a drawable resource.
 */
package ve.com.abicelis.prizewheellib.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class WheelDrawableSection extends WheelSection {

    private final int drawableRes;

    public WheelDrawableSection(int drawableRes) {
        this.drawableRes = drawableRes;
    }

    @Override
    public Bitmap getBitmap(Context context) {
        return BitmapFactory.decodeResource(context.getResources(), drawableRes);
    }
}
