package com.alratec.house.pe;

import android.os.Environment;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/**
 * Robolectric's Environment, except that getExternalStoragePublicDirectory of a path naming an
 * existing file returns that file, as a device does, instead of failing to make it a folder (the
 * install screens ask it for Downloads/MCWorlds/&lt;pack file&gt;). Set in robolectric.properties.
 */
@Implements(Environment.class)
public class DeviceEnvironment extends ShadowEnvironment {

    @Implementation
    protected static File getExternalStoragePublicDirectory(String type) {
        File base = ShadowEnvironment.getExternalStoragePublicDirectory(null);
        File path = type == null || base == null ? base : new File(base, type);
        if (path != null && !path.isFile()) {
            path.mkdirs();
        }
        return path;
    }
}
