/*
 * Drives the settings screen under Robolectric in one test. A click on the Wi-Fi-only upload
 * switch must turn the stored UploadPictureOnlyWifi config from false to true, and the version
 * label must read the fixed text. A click on the domain entry must start LoginActivity on the
 * system-choice route.
 */
package com.calrolin.advertsales.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.calrolin.advertsales.R;
import com.calrolin.advertsales.utils.StoreUtils;
import com.calrolin.advertsales.webview.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void wifiOnlySwitchVersionAndDomainChoice() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The flag is read back through StoreUtils, not from the switch, so the click has to
        // persist it and not only redraw the view.
        assertEquals(false, StoreUtils.getConfig(StoreUtils.Config.UploadPictureOnlyWifi));
        activity.findViewById(R.id.sw_upload_only_wifi).performClick();
        assertEquals(true, StoreUtils.getConfig(StoreUtils.Config.UploadPictureOnlyWifi));
        assertEquals("版本：1.0", ((TextView) activity.findViewById(R.id.tv_version)).getText().toString());
        activity.findViewById(R.id.tv_select_domain).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("extra_web_url").endsWith("#/chooseSys"));
    }
}
