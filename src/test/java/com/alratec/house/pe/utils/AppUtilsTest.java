/*
 * A Robolectric test for AppUtils.checkAppInstalled: the app's own package counts as installed
 * under the test runtime, and a package that is not known there does not.
 */
package com.alratec.house.pe.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    @Test
    public void checkAppInstalledKnowsOnlyInstalledPackages() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(AppUtils.checkAppInstalled(context, "com.alratec.house.pe"));
        assertFalse(AppUtils.checkAppInstalled(context, "com.example.not.installed"));
    }
}
