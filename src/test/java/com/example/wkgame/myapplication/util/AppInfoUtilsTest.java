/*
 * Checks the values that the AppInfoUtils singleton reports under Robolectric. The channel ids
 * come from the assets file when the package has none, the app id and version come from the
 * manifest, and the Wi-Fi address is MAC-shaped.
 */
package com.example.wkgame.myapplication.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppInfoUtilsTest {

    @Test
    public void channelIdsComeFromTheAssetsFileWhenThePackageHasNone() {
        AppInfoUtils info = AppInfoUtils.getInstance();

        assertEquals("1001", info.getWyCampaignId());
        assertEquals("1", info.getWyVersionId());
        assertEquals("2001", info.getWyPackageId());
    }

    @Test
    public void appInfoComesFromTheManifest() {
        AppInfoUtils info = AppInfoUtils.getInstance();

        assertEquals("1", info.getAppId());
        assertEquals("1", info.getVersionCode());
        assertEquals("1.0", info.getVersionName());
        String mac = info.tryGetWifiMac();
        // Six colon-separated pairs of hex digits, in either letter case.
        assertTrue(mac, mac.matches("([0-9A-Fa-f]{2}:){5}[0-9A-Fa-f]{2}"));
    }
}
