/*
 * Static helpers built on PackageManager: one reports whether a given package is installed, the
 * other returns this app's version name with a label in front.
 */
package com.alratec.house.pe.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.alratec.house.pe.R;

public class AppUtils {

    /**
     * Returns true when getPackageInfo finds the package. The NameNotFoundException it throws for
     * an unknown name is turned into false.
     */
    public static boolean checkAppInstalled(Context context, String pkgName) {
        try {
            PackageManager pm = context.getPackageManager();
            pm.getPackageInfo(pkgName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String getVersionName(Context context) {
        String version = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            version = packageInfo.versionName;
            // Puts the about_version string resource and a space before the version name. Any
            // exception leaves an empty string instead.
            version = context.getString(R.string.about_version) + " " + version;
        } catch (Exception e) {
            e.printStackTrace();
            version = "";
        }
        return version;
    }
}
