package com.alratec.house.pe;

import android.os.Environment;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/**
 * Robolectric's Environment, except that getExternalStoragePublicDirectory, as on a device, names
 * a path under getExternalStorageDirectory (where the app's FileProvider looks), and returns a
 * path naming an existing file as it is, instead of failing to make it a folder (the install
 * screens ask it for Downloads/MCWorlds/&lt;pack file&gt;). Set in robolectric.properties.
 */
@Implements(Environment.class)
public class DeviceEnvironment extends ShadowEnvironment {

    @Implementation
    protected static File getExternalStoragePublicDirectory(String type) {
        File base = ShadowEnvironment.getExternalStorageDirectory();
        File path = type == null || base == null ? base : new File(base, type);
        if (path != null && !path.isFile()) {
            path.mkdirs();
        }
        return path;
    }
}
