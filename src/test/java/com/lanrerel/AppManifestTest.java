/*
 * Checks through Robolectric's PackageManager that the app label resolves to the app_name string
 * and that both WeChat callback activities are exported and themed with DCloudTranslucentTheme.
 */
package com.lanrerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.lanrerel.wxapi.WXEntryActivity;
import com.lanrerel.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppManifestTest {

    @Test
    public void labelAndCallbackActivitiesAsTheAppLoadsThem() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        // The first assertion checks which resource the label points at; the second checks that
        // loading it yields that string's text.
        assertEquals(R.string.app_name, app.getApplicationInfo().labelRes);
        assertEquals(app.getString(R.string.app_name), app.getApplicationInfo().loadLabel(pm).toString());
        for (Class<?> callback : new Class<?>[] {WXEntryActivity.class, WXPayEntryActivity.class}) {
            // getActivityInfo throws NameNotFoundException for an activity the manifest lacks,
            // which fails the test.
            ActivityInfo info = pm.getActivityInfo(new ComponentName(app, callback), 0);
            // An exported activity can be started by another app, which is how WeChat reaches it.
            assertTrue(info.exported);
            assertEquals(R.style.DCloudTranslucentTheme, info.getThemeResource());
        }
    }
}
