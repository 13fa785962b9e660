/*
 * Robolectric tests of DeviceUtils' static getters against values planted in shadowed system
 * services. These cover IMEI and MEID choice, screen size, model, Wi-Fi, Bluetooth, installed-app
 * lists and density conversion. The phone helper sets the IMEI and MEID for the whole device and
 * for each slot, so the tests can check which source each getter prefers.
 */
package com.example.wkgame.myapplication.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DeviceUtilsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Grants phone state first so the getters can read the identifiers. Slot 0 gets the same IMEI
     * as the device-wide one, and the MEID gets both a device-wide value and a slot-0 value.
     */
    private TelephonyManager phone(String imei1, String imei2, String meid, String meidSlot0) {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setImei(imei1);
        shadowOf(telephony).setImei(0, imei1);
        shadowOf(telephony).setImei(1, imei2);
        shadowOf(telephony).setMeid(meid);
        shadowOf(telephony).setMeid(0, meidSlot0);
        return telephony;
    }

    @Test
    public void imeisAreSortedAndTheMeidIsTheFourteenCharacterOne() {
        // The two IMEIs are returned in ascending order, so the 861 value comes first. The MEID is
        // the device-wide 14-character one, not slot 0.
        phone("869999999999991", "861111111111112", "A1000012345678", "A1000087654321");

        assertEquals("861111111111112", DeviceUtils.getRealImei());
        assertEquals("869999999999991", DeviceUtils.getRealImei2());
        assertEquals("A1000012345678", DeviceUtils.getRealMeid());
    }

    @Test
    public void meidFallsBackToSlotZeroAndShortImeisAreSkipped() {
        // The first IMEI has only 14 characters and is skipped, leaving one IMEI and an empty
        // second one. The empty device-wide MEID falls back to slot 0.
        phone("86999999999999", "861111111111112", "", "A1000087654321");

        assertEquals("861111111111112", DeviceUtils.getRealImei());
        assertEquals("", DeviceUtils.getRealImei2());
        assertEquals("A1000087654321", DeviceUtils.getRealMeid());
    }

    @Test
    public void screenGivesTheLongSideFirst() {
        assertEquals("470x320", DeviceUtils.getScreen());
        // After switching to landscape, the long side must still come first.
        RuntimeEnvironment.setQualifiers("+land");
        assertEquals("470x320", DeviceUtils.getScreen());
    }

    @Test
    public void deviceFactsComeFromTheDevice() {
        ShadowBuild.setModel("Mi 9 SE");
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID("home-net");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        BluetoothAdapter.getDefaultAdapter().setName("desk phone");

        // Spaces in the model become plus signs.
        assertEquals("Mi+9+SE", DeviceUtils.getModel());
        assertEquals(Build.VERSION.RELEASE, DeviceUtils.getAndroidVersion());
        assertEquals(Locale.getDefault().getLanguage(), DeviceUtils.getDeviceDefaultLanguage());
        // The SSID comes back wrapped in double quotes.
        assertEquals("\"home-net\"", DeviceUtils.getPhoneWifiName());
        assertEquals("njjh", DeviceUtils.getAppName());
        assertEquals("desk phone", DeviceUtils.getPhoneName());
    }

    /**
     * Collects the bundle_id value of each app map, in list order; the raw List and Map types
     * match what DeviceUtils returns.
     */
    private static List<Object> bundleIds(List apps) {
        List<Object> ids = new ArrayList<>();
        for (Object app : apps) {
            ids.add(((Map) app).get("bundle_id"));
        }
        return ids;
    }

    @Test
    public void installedAppsAreSplitByTheSystemFlag() {
        for (String name : new String[]{"user.example", "system.example"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            info.versionName = "2.0";
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = name;
            // Only the package whose name starts with system gets FLAG_SYSTEM, which is what
            // splits the two lists.
            info.applicationInfo.flags = name.startsWith("system") ? ApplicationInfo.FLAG_SYSTEM : 0;
            shadowOf(app.getPackageManager()).installPackage(info);
        }

        // The user list must also contain this app itself, whose entry carries the label njjh.
        List userApps = DeviceUtils.getAllAppList();
        List<Object> systemIds = bundleIds(DeviceUtils.getSysAppList());
        assertEquals(true, bundleIds(userApps).contains("user.example"));
        assertEquals(false, bundleIds(userApps).contains("system.example"));
        assertEquals(Arrays.asList(true, false),
                Arrays.asList(systemIds.contains("system.example"), systemIds.contains("user.example")));
        assertEquals("2.0", ((Map) userApps.get(bundleIds(userApps).indexOf("user.example"))).get("version"));
        assertEquals("njjh", ((Map) userApps.get(bundleIds(userApps).indexOf(app.getPackageName()))).get("name"));
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void dipAndPixelsConvertByTheDensity() {
        // At xhdpi the scale is 2.0, so 10 dp gives 20 px and 30 px gives 15 dp.
        assertEquals(20, DeviceUtils.dip2px(10));
        assertEquals(15, DeviceUtils.px2dip(30));
        assertEquals(2.0f, DeviceUtils.getScale(), 0f);
    }
}
