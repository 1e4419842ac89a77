/*
 * Shows a short message to the user as a Toast.
 */
package com.alratec.house.pe.utils;

import android.content.Context;
import android.widget.Toast;

public class Printer {

    public static void toPrint(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }
}
