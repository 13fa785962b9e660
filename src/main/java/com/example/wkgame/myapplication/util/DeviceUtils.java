/*
 * Gathers telephony identifiers, display sizes, hardware and build properties, installed-package
 * lists and unit conversions for the running app, and returns most of them as strings or ints.
 * Each lookup goes through the context from Utils.getContext(), so that context must be ready
 * before any method here runs. The single-source telephony getters return "" when a lookup fails,
 * and getRealImei, getRealImei2 and getRealMeid call them in bulk, then pick a 14- or 15-character
 * value by filtering, deduplicating and sorting the candidates. The screen-size methods choose
 * between the app-area size and the full panel size by brand and navigation-bar state, and
 * getScreen joins their results long side first. Apart from one static location listener the class
 * holds no fields, so each call queries the platform afresh.
 */
package com.example.wkgame.myapplication.util;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.example.wkgame.myapplication.MyApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.regex.Pattern;

/**
 * All members are static and are called on the class itself; every platform lookup goes through
 * Utils.getContext().
 */
public class DeviceUtils {


    /**
     * Errors are logged with a fixed message and other exceptions are dropped without a log;
     * either way the method falls through to "". A null returned by getDeviceId is passed back as
     * null, not turned into "", so callers that take length() on the result can hit a
     * NullPointerException.
     */
    public static String getImeiOrMeid() {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) Utils.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                return telephonyManager.getDeviceId();
            }
        } catch (Error e) {
            L.e("Error");
        } catch (Exception ex) {
        }
        return "";
    }

    /**
     * getImei(int) is found by reflection at run time, so a platform that lacks that method ends
     * in the Exception catch and returns "". A null telephony service also ends there, because
     * getClass() is called on it without a check.
     */
    public static String getImeiForSlotId(int slotId) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) Utils.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            Method method = telephonyManager.getClass().getMethod("getImei", int.class);
            return (String) method.invoke(telephonyManager, slotId);
        } catch (Error e) {
            L.e("Error");
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Calls the slot-indexed getDeviceId directly; callers in this class pass 0 for the first slot
     * and 1 for the second.
     */
    public static String getImeiForDeviceId(int slotId) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) Utils.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                return telephonyManager.getDeviceId(slotId);
            }
        } catch (Error e) {
            L.e("Error");
        } catch (Exception e) {
        }
        return "";
    }

    public static String getIMEI() {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) Utils.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            // getImei exists only from API 26 (O), so older platforms take getDeviceId instead; a
            // null service on either branch falls through to "".
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                if (telephonyManager != null) {
                    return telephonyManager.getDeviceId();
                }
            } else {
                if (telephonyManager != null) {
                    return telephonyManager.getImei();
                }
            }
        } catch (Error e) {
            L.e("Error");
        } catch (Exception e) {
        }
        return "";

    }

    public static String getIMEI2() {
        String imei = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) Utils.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                // Asks for the IMEI of slot index 1, the second slot; on any failure imei keeps
                // its initial "".
                imei = telephonyManager.getImei(1);
            }
        } catch (Error e) {
            L.e("Error");
        } catch (Exception e) {
        }
        return imei;
    }

    public static String getMEID() {
        String meid = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) Utils.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                // getMeid exists only from API 26; on older platforms the call fails with an
                // Error, which is logged, and "" is returned.
                meid = telephonyManager.getMeid();
            }
        } catch (Error e) {
            L.e("Error");
        } catch (Exception e) {
        }
        return meid;
    }

    public static String getMEIDForSlotId(int slotId) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) Utils.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            // Same reflective pattern as getImeiForSlotId, applied to getMeid(int); a missing
            // method or a null service gives "".
            Method method = telephonyManager.getClass().getMethod("getMeid", int.class);
            return (String) method.invoke(telephonyManager, slotId);
        } catch (Error e) {
            L.e("Error");
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Fills a map with the keys "meid", "imei1" and "imei2", which getRealImei, getRealImei2 and
     * getRealMeid read back. Values are strings and may be null when a getDeviceId call returns
     * null.
     */
    public static Map getImeiAndMeid() {
        Map<String, Object> map = new HashMap<>();
        TelephonyManager telephonyManager = (TelephonyManager) Utils.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        try {
            // android.os.SystemProperties is reached by reflection, and its two-argument get(key,
            // default) returns the default "" when a property is not set.
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method method = clazz.getMethod("get", String.class, String.class);
            String gsm = (String) method.invoke(null, "ril.gsm.imei", "");
            String cdma = (String) method.invoke(null, "ril.cdma.meid", "");
            // "meid" is stored first and unconditionally, so it is present even when both IMEI
            // keys later come from getDeviceId.
            map.put("meid", cdma);
            if (!TextUtils.isEmpty(gsm)) {
                // A comma-separated property value is split into slots: "A,B" gives imei1 A and
                // imei2 B, while "A" gives imei1 A and takes imei2 from getDeviceId(1).
                String imeiArray[] = gsm.split(",");
                if (imeiArray != null && imeiArray.length > 0) {
                    map.put("imei1", imeiArray[0]);
                    if (imeiArray.length > 1) {
                        map.put("imei2", imeiArray[1]);
                    } else {
                        String imei2 = telephonyManager.getDeviceId(1);
                        map.put("imei2", imei2);
                    }
                } else {
                    String imei1 = telephonyManager.getDeviceId(0);
                    String imei2 = telephonyManager.getDeviceId(1);
                    map.put("imei1", imei1);
                    map.put("imei2", imei2);
                }
            } else {
                String imei1 = telephonyManager.getDeviceId(0);
                String imei2 = telephonyManager.getDeviceId(1);
                map.put("imei1", imei1);
                map.put("imei2", imei2);
            }
        } catch (ClassNotFoundException e) {
            L.e("ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            L.e("NoSuchMethodException");
        } catch (IllegalAccessException e) {
            L.e("IllegalAccessException");
        } catch (InvocationTargetException e) {
            L.e("InvocationTargetException");
        }
        return map;
    }

    /**
     * 获取Oaid
     *
     * @return
     */
    public static String getOaid() {
        // Returns "" unless MyApplication reports OAID support, in which case the value comes
        // straight from MyApplication.getOaid().
        return MyApplication.isSupportOaid() ? MyApplication.getOaid() : "";
    }

    public static String getAdid() {
        String adid = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) Utils.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            // ANDROID_ID is read through Settings.System.getString using the Settings.Secure key
            // name; the value is returned only when the telephony service is non-null, otherwise
            // adid stays "".
            String androidId = Settings.System.getString(Utils.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            if (telephonyManager != null) {
                return androidId;
            }
        } catch (Error e) {
        }
        return adid;
    }

    public static String getIMSI() {
        TelephonyManager telephonyManager = (TelephonyManager) Utils.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        // There is no try block here, so anything getSubscriberId throws reaches the caller; a
        // null service or a null or empty ID both end as "".
        String imsi = telephonyManager != null ? telephonyManager.getSubscriberId() : null;
        return TextUtils.isEmpty(imsi) ? "" : imsi;
    }

    /**
     * 获得屏幕宽度
     *
     * @return
     */
    public static int getScreenWidth() {
        // Width from getMetrics is the app's usable area, which can be smaller than the full panel
        // that getRealSize reports; 0 means no window manager was available.
        WindowManager wm = (WindowManager) Utils.getContext()
                .getSystemService(Activity.WINDOW_SERVICE);
        if (wm != null) {
            DisplayMetrics outMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(outMetrics);
            return outMetrics.widthPixels;
        } else {
            return 0;
        }
    }

    /**
     * Height counterpart of getScreenWidth with the same app-area measurement and the same 0
     * fallback.
     */
    public static int getScreenHeight() {
        WindowManager wm = (WindowManager) Utils.getContext()
                .getSystemService(Activity.WINDOW_SERVICE);
        if (wm != null) {
            DisplayMetrics outMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(outMetrics);
            return outMetrics.heightPixels;
        } else {
            return 0;
        }
    }


    public static boolean vivoNavigationBarEnabled(Context context) {
        ContentResolver resolver = context.getContentResolver();
        // Reads the secure setting with default 0, so an absent setting counts the same as 0 and
        // yields true; a stored value of 1 yields false.
        int result = Settings.Secure.getInt(resolver, "navigation_gesture_on", 0);
        return result == 0;
    }

    public static boolean isXiaoMiNavigationBarShow(Activity context) {
        // Settings.Global first appeared in API 17 (JELLY_BEAN_MR1), so older platforms return
        // true without reading anything.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return true;
        }
        ContentResolver resolver = context.getContentResolver();
        int flag = Settings.Global.getInt(resolver, "force_fsg_nav_bar", 0);
        // Any non-zero value of the global setting, not only 1, makes the method return false.
        if (flag != 0) {
            return false;
        }
        return true;
    }

    /**
     * Picks between getSize (app area) and getRealSize (whole panel) according to brand and
     * navigation-bar state, returning the x coordinate, or 0 when no window manager exists.
     * getDeviceBrand reads the constant Build.BRAND, so the repeated calls all see the same value.
     */
    public static int getScreenWidthRealByPoint() {
        WindowManager wm = (WindowManager) Utils.getContext()
                .getSystemService(Activity.WINDOW_SERVICE);

        if (wm != null) {
            Point outSize = new Point();
            Point realSize = new Point();
            // The brand comparison is done after lower-casing, so "VIVO" and "vivo" take the same
            // branch.
            if ((getDeviceBrand() != null) && (getDeviceBrand().toLowerCase().equals("vivo"))) {
                //vivo
                if (!vivoNavigationBarEnabled(Utils.getContext())) {
                    wm.getDefaultDisplay().getSize(outSize);
                    wm.getDefaultDisplay().getRealSize(realSize);
                    // When vivoNavigationBarEnabled reports true, the app width plus the resource
                    // bar height is compared with the real width. For example, an app width of
                    // 1080, a bar of 126 and a real width of 1080 give 1206 > 1080, so the real
                    // width 1080 is returned.
                    if ((outSize.x + getVirtualBarHeightByResource(Utils.getContext())) > realSize.x) {
                        return realSize.x;
                    } else {
                        return outSize.x;
                    }
                } else {
                    // With the vivo setting non-zero, the full panel size is used without any
                    // comparison.
                    wm.getDefaultDisplay().getRealSize(outSize);
                }
            } else if ((getDeviceBrand() != null) && (getDeviceBrand().toLowerCase().equals("xiaomi"))) {
                //xiaomi
                wm.getDefaultDisplay().getRealSize(outSize);
            } else {
                //other
                if (getVirtualBarHeightBySize(Utils.getContext()) > 0) {
                    wm.getDefaultDisplay().getRealSize(outSize);
                } else {
                    wm.getDefaultDisplay().getSize(outSize);
                }
            }
            return outSize.x;
        } else {
            return 0;
        }
    }

    /**
     * Mirrors getScreenWidthRealByPoint on the y axis, with the same brand branches and the same 0
     * fallback.
     */
    public static int getScreenHeightRealByPoint() {
        WindowManager wm = (WindowManager) Utils.getContext()
                .getSystemService(Activity.WINDOW_SERVICE);
        if (wm != null) {
            Point outSize = new Point();
            Point realSize = new Point();
            if ((getDeviceBrand() != null) && (getDeviceBrand().toLowerCase().equals("vivo"))) {
                //vivo
                if (!vivoNavigationBarEnabled(Utils.getContext())) {
                    wm.getDefaultDisplay().getSize(outSize);
                    wm.getDefaultDisplay().getRealSize(realSize);
                    // The comparison is strict. For example, an app height of 2210, a bar of 130
                    // and a real height of 2340 sum to exactly 2340, which is not greater than
                    // 2340, so the app height 2210 is returned.
                    if ((outSize.y + getVirtualBarHeightByResource(Utils.getContext())) > realSize.y) {
                        return realSize.y;
                    } else {
                        return outSize.y;
                    }
                } else {
                    wm.getDefaultDisplay().getRealSize(outSize);
                }
            } else if ((getDeviceBrand() != null) && (getDeviceBrand().toLowerCase().equals("xiaomi"))) {
                //xiaomi
                wm.getDefaultDisplay().getRealSize(outSize);
            } else {
                //other
                if (getVirtualBarHeightBySize(Utils.getContext()) > 0) {
                    wm.getDefaultDisplay().getRealSize(outSize);
                } else {
                    wm.getDefaultDisplay().getSize(outSize);
                }
            }
            return outSize.y;
        } else {
            return 0;
        }
    }

    /**
     * Returns the difference between panel size and app-area size along the panel's longer axis,
     * or 0 without a window manager.
     */
    public static int getVirtualBarHeightBySize(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            Point realSize = new Point();
            Point outSize = new Point();
            windowManager.getDefaultDisplay().getRealSize(realSize);
            windowManager.getDefaultDisplay().getSize(outSize);

            int realLong;
            int outLong;
            // The longer real axis is chosen so the result does not depend on orientation.
            // Portrait 1080x2340 against an app area of 1080x2210 gives 130, and landscape
            // 2340x1080 against 2210x1080 also gives 130 because x is used there.
            if (realSize.x > realSize.y) {
                realLong = realSize.x;
                outLong = outSize.x;
            } else {
                realLong = realSize.y;
                outLong = outSize.y;
            }

            return realLong - outLong;
        } else {
            return 0;
        }
    }

    public static int getVirtualBarHeightByResource(Context context) {
        int vh = 0;
        // getIdentifier returns 0 when the platform has no such dimen, and in that case vh stays
        // 0.
        int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        if (id > 0) {
            vh = context.getResources().getDimensionPixelSize(id);
        }
        return vh;
    }

    // 获取硬件配置信息
    public static String getXdpi() {
        // Returns the float xdpi as text, for example "420.0", not rounded to an int.
        return String.valueOf(Utils.getContext().getResources().getDisplayMetrics().xdpi);
    }

    public static String getYdpi() {
        return String.valueOf(Utils.getContext().getResources().getDisplayMetrics().ydpi);
    }

    public static float getScale() {
        // Returns the raw density factor used by dip2px and px2dip, for example 2.75.
        return Utils.getContext().getResources().getDisplayMetrics().density;
    }

    public static int getSDKVersion() {
        return Build.VERSION.SDK_INT;
    }


    public static String getModel() {
        String model = Build.MODEL;
        try {
            // The model is URL-encoded as UTF-8, so a name such as "Pixel 5" comes back as
            // "Pixel+5"; "" is returned only if that encoding fails.
            model = URLEncoder.encode(model, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
        return model;
    }

    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    // 电话卡序列号
    public static String getSimSerialNumber() {
        // There is no null check or try block here, so a null service or an exception from
        // getSimSerialNumber reaches the caller.
        return ((TelephonyManager) Utils.getContext().getSystemService(Context.TELEPHONY_SERVICE)).getSimSerialNumber();
    }

    /**
     * Builds a string of pwd_len characters drawn from 26 lowercase letters and 10 digits; zero or
     * a negative length gives "".
     */
    public static String genRandomNum(int pwd_len) {
        int i; // 生成的随机数
        int count = 0; // 生成的密码的长度
        // 26个字母+10个数字
        char[] str = {'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};

        StringBuffer pwd = new StringBuffer("");
        Random r = new Random();
        while (count < pwd_len) {
            // 生成随机数，取绝对值，防止 生成负数，
            i = Math.abs(r.nextInt(50));

            // Draws fall in 0..49, but only values below 36, the alphabet size, are kept and the
            // loop simply draws again otherwise. Each kept character is therefore uniform over the
            // 36 symbols, and 8 characters take about 11 draws on average.
            if (i >= 0 && i < str.length) {
                pwd.append(str[i]);
                count++;
            }
        }
        return pwd.toString();
    }

    /**
     * Collects non-system packages (FLAG_SYSTEM bit clear) as name, bundle_id and version maps and
     * returns the list's toString form, such as "[{name=..., bundle_id=..., version=...}]". The
     * key order inside each entry follows HashMap, and a missing versionName prints as "null".
     */
    public static String getAllApps() {
        PackageManager packageManager = Utils.getContext().getPackageManager();
        List<PackageInfo> packageInfoList = packageManager.getInstalledPackages(0);
        List<Map> resultList = new ArrayList<>();
        for (int i = 0; i < packageInfoList.size(); i++) {
            Map<String, String> map = new HashMap<>();
            PackageInfo packageInfo = packageInfoList.get(i);
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
                String appName = packageManager.getApplicationLabel(packageInfo.applicationInfo).toString();
                String packageName = packageInfo.packageName;
                String versionName = packageInfo.versionName;
                map.put("name", appName);
                map.put("bundle_id", packageName);
                map.put("version", versionName);
                resultList.add(map);
            }
        }
        return resultList.toString();
    }

    /**
     * Same selection and map layout as getAllApps, but returns the list itself instead of its
     * text.
     */
    public static List getAllAppList() {
        PackageManager packageManager = Utils.getContext().getPackageManager();
        List<PackageInfo> packageInfoList = packageManager.getInstalledPackages(0);
        List<Map> resultList = new ArrayList<>();
        for (int i = 0; i < packageInfoList.size(); i++) {
            Map<String, String> map = new HashMap<>();
            PackageInfo packageInfo = packageInfoList.get(i);
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
                String appName = packageManager.getApplicationLabel(packageInfo.applicationInfo).toString();
                String packageName = packageInfo.packageName;
                String versionName = packageInfo.versionName;
                map.put("name", appName);
                map.put("bundle_id", packageName);
                map.put("version", versionName);
                resultList.add(map);
            }
        }
        return resultList;
    }

    public static List getSysAppList() {
        PackageManager packageManager = Utils.getContext().getPackageManager();
        List<PackageInfo> packageInfoList = packageManager.getInstalledPackages(0);
        List<Map> resultList = new ArrayList<>();
        for (int i = 0; i < packageInfoList.size(); i++) {
            Map<String, String> map = new HashMap<String, String>();
            PackageInfo packageInfo = packageInfoList.get(i);

            // Keeps only packages whose FLAG_SYSTEM bit is set, the complement of getAllAppList,
            // with the same map layout.
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0) {
                String appName = packageManager.getApplicationLabel(packageInfo.applicationInfo).toString();
                String packageName = packageInfo.packageName;
                String versionName = packageInfo.versionName;
                map.put("name", appName);
                map.put("bundle_id", packageName);
                map.put("version", versionName);
                resultList.add(map);
            }
        }
        return resultList;
    }

    /**
     * No flag test here, so every installed package is listed, system or not, with the same three
     * keys.
     */
    public static List getAllAppListWithSystem() {
        PackageManager packageManager = Utils.getContext().getPackageManager();
        List<PackageInfo> packageInfoList = packageManager.getInstalledPackages(0);
        List<Map> resultList = new ArrayList<>();
        for (int i = 0; i < packageInfoList.size(); i++) {
            Map<String, String> map = new HashMap<String, String>();
            PackageInfo packageInfo = packageInfoList.get(i);
            String appName = packageManager.getApplicationLabel(packageInfo.applicationInfo).toString();
            String packageName = packageInfo.packageName;
            String versionName = packageInfo.versionName;
            map.put("name", appName);
            map.put("bundle_id", packageName);
            map.put("version", versionName);
            resultList.add(map);
        }
        return resultList;
    }

    /*以下为设备属性信息*/
    public static String getDeviceManufacturer() {
        // The Build getters below return the raw platform constants with no encoding or null
        // handling, unlike getModel, which URL-encodes.
        return Build.MANUFACTURER;
    }

    public static String getDeviceProduct() {
        return Build.PRODUCT;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getDeviceBoard() {
        return Build.BOARD;
    }

    public static String getDeviceDevice() {
        return Build.DEVICE;
    }

    public static String getDeviceHardware() {
        return Build.HARDWARE;
    }

    public static String getDeviceCPU() {
        return Build.CPU_ABI;
    }

    public static String getDeviceHost() {
        return Build.HOST;
    }

    public static String getDeviceDisplay() {
        return Build.DISPLAY;
    }

    public static String getDeviceId() {
        // Returns Build.ID, the build label, not a telephony identifier like the one getImeiOrMeid
        // returns.
        return Build.ID;
    }

    public static String getDeviceUser() {
        return Build.USER;
    }

    public static String getDeviceSerial() {
        return Build.SERIAL;
    }

    public static String getDeviceDefaultLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * Tries the device_name system property first, then the Bluetooth adapter name. Any exception
     * is printed and leaves name as it was, and a final null is turned into "".
     */
    public static String getPhoneName() {
        String name = "";
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            // Uses the one-argument SystemProperties.get, which has no default parameter, so an
            // unset property is treated the same as an empty one by the check below.
            Method method = clazz.getDeclaredMethod("get", new Class[]{String.class});
            method.setAccessible(true);
            name = (String) method.invoke(null, new Object[]{"persist.sys.device_name"});
            if (name == null || name.equals("")) {
                // If the device has no Bluetooth adapter, getDefaultAdapter returns null, and the
                // resulting NullPointerException is caught; name then stays "" or null, and the
                // method returns "".
                name = BluetoothAdapter.getDefaultAdapter().getName();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (name != null) {
            return name;
        }
        return "";

    }

    public static String getPhoneWifiName() {
        WifiManager wifiManager = (WifiManager) Utils.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifiManager.getWifiState();
        // The SSID is returned as WifiInfo.getSSID gives it, which wraps UTF-8 names in double
        // quotes. null is returned only when there is no connection info, and a null WifiManager
        // throws to the caller.
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo != null) {
            return wifiInfo.getSSID();
        }
        return null;
    }

    /**
     * Synchronized on the class. When the app label is a literal string rather than a resource,
     * labelRes is 0, getString throws, and the method returns null.
     */
    public static synchronized String getAppName() {
        try {
            Context context = Utils.getContext();
            int labelRes = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Counts the entries under /sys/devices/system/cpu whose names match cpu followed by exactly
     * one digit; when listFiles returns null or anything else throws, 1 is returned.
     */
    public static int getNumCores() {
        // Private Class to display only CPU devices in the directory listing
        class CpuFilter implements FileFilter {
            @Override
            public boolean accept(File pathname) {
                // Check if filename is "cpu", followed by a single digit number
                if (Pattern.matches("cpu[0-9]", pathname.getName())) {
                    return true;
                }
                return false;
            }
        }
        try {
            // Get directory containing CPU info
            File dir = new File("/sys/devices/system/cpu/");
            // Filter to only list the devices we care about
            File[] files = dir.listFiles(new CpuFilter());
            return files.length;
        } catch (Exception e) {
            e.printStackTrace();
            // Return 1 to avoid crashing
            return 1;
        }
    }

    public static String getTotalMemory() {// 获取手机内存
        // /proc/meminfo读出的内核信息进行解释
        FileReader fr = null;
        String retVal = "";
        try {
            fr = new FileReader("/proc/meminfo");
            BufferedReader br = new BufferedReader(fr, 8192); // 8K
            String str = null;
            while ((str = br.readLine()) != null) {
                if (str.contains("MemTotal")) {
                    // lastIndexOf is taken on the original line but applied to the space-stripped
                    // one. For "MemTotal:        3809012 kB" the colon sits at index 8 in both, so
                    // the result is ":3809012kB", leading colon and unit kept.
                    retVal = str.replace(" ", "").substring(str.lastIndexOf(":"));
                    break;
                }
            }
            br.close();
        } catch (IOException e) {
        }
        // Returns "" when no MemTotal line is found or reading fails.
        return retVal;
    }

    public static String getPhoneNum() {
        String phoneNum = "";
        try {
            TelephonyManager manager = (TelephonyManager) Utils.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            String subscriberId = "";
            // The public getLine1Number is tried first; a non-empty value is returned at once.
            if (manager.getLine1Number() != null) {
                subscriberId = manager.getLine1Number();
            }
            if (!TextUtils.isEmpty(subscriberId)) {
                return subscriberId;
            }
            // Falls back to a getLine1Number(int) declared on the runtime class and asks for index
            // 0; a missing method, an access failure or any other exception gives "".
            Method m = manager.getClass().getDeclaredMethod("getLine1Number", int.class);
            String phoneId = (String) m.invoke(manager, 0);
            if (!TextUtils.isEmpty(phoneId)) {
                return phoneId;
            }
        } catch (Exception e) {
        }
        return phoneNum;
    }

    public static int dip2px(int dipValue) {
        final float scale = Utils.getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to nearest: 10 dp at density 2.75
        // is 27.5 + 0.5 = 28 px. For negative input the cast truncates toward zero instead.
        return (int) (dipValue * scale + 0.5D);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2dip(int pxValue) {
        final float scale = Utils.getContext().getResources().getDisplayMetrics().density;
        // 100 px at density 2.75 is 36.36 + 0.5 = 36.86, which truncates to 36 dp.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 sp
     */
    public static int px2sp(int pxValue) {
        // scaledDensity includes the user's font-size setting, so the same pixel count maps to
        // fewer sp when the system font is enlarged.
        final float fontScale = Utils.getContext().getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 sp 的单位 转成为 px(像素)
     */
    public static int sp2px(int spValue) {
        // Inverse of px2sp with the same +0.5 rounding: 14 sp at a scaledDensity of 3.0 gives 42
        // px.
        final float fontScale = Utils.getContext().getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * 监听GPS状态
     */
    private static LocationListener locationListener = new LocationListener() {

        // Every callback in this listener is empty, so any update delivered to it has no effect.
        @Override
        public void onLocationChanged(Location location) {

        }

        @Override
        public void onProviderDisabled(String provider) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onStatusChanged(String provider, int status,
                                    Bundle extras) {

        }
    };

    public static boolean isProviderEnabled() {
        // Checks only the GPS provider; a device with just network location enabled still returns
        // false, as does a missing LocationManager.
        LocationManager lm = (LocationManager) Utils.getContext().getSystemService(Context.LOCATION_SERVICE);
        if (lm != null) {
            return lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        }
        return false;
    }

    /**
     * 收集IMEI信息
     *
     * @return
     */
    public static String getRealImei() {
        // Picks one IMEI by platform level. Below API 21 the single getImeiOrMeid value is
        // returned if it is 14 or 15 characters long. On API 21 to 25 many sources are pooled, and
        // on API 26 and above four 15-character sources are pooled. Any exception, including one
        // from a null identifier, ends in "".
        try {
            String imei = "";
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                imei = getImeiOrMeid();
                if (imei.length() == 14 || imei.length() == 15) {
                    return imei;
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP &&
                    Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                // On API 21 to 25, candidates are added in a fixed order: the system-property map
                // values, then the reflective slot lookups, then getIMEI and getDeviceId for slots
                // 0 and 1. Empty values are skipped.
                Map imeiMeidMap = getImeiAndMeid();
                String meid = "";
                String imei1 = "";
                String imei2 = "";
                if (imeiMeidMap.get("meid") != null) {
                    meid = imeiMeidMap.get("meid").toString();
                }
                if (imeiMeidMap.get("imei1") != null) {
                    imei1 = imeiMeidMap.get("imei1").toString();
                }
                if (imeiMeidMap.get("imei2") != null) {
                    imei2 = imeiMeidMap.get("imei2").toString();
                }
                String meid2 = getMEIDForSlotId(0);
                String imei1_2 = getImeiForSlotId(0);
                String imei2_2 = getImeiForSlotId(1);
                String imei3 = getIMEI();
                String imei1_3 = getImeiForDeviceId(0);
                String imei2_3 = getImeiForDeviceId(1);

                List<String> list = new ArrayList<>();
                List<String> fifteenList = new ArrayList<>();
                String fourTeenImei = "";
                String firstImei = "";
                String secondImei = "";
                if (!TextUtils.isEmpty(meid)) {
                    list.add(meid);
                }
                if (!TextUtils.isEmpty(imei1)) {
                    list.add(imei1);
                }
                if (!TextUtils.isEmpty(imei2)) {
                    list.add(imei2);
                }
                if (!TextUtils.isEmpty(meid2)) {
                    list.add(meid2);
                }
                if (!TextUtils.isEmpty(imei1_2)) {
                    list.add(imei1_2);
                }
                if (!TextUtils.isEmpty(imei2_2)) {
                    list.add(imei2_2);
                }
                if (!TextUtils.isEmpty(imei3)) {
                    list.add(imei3);
                }
                if (!TextUtils.isEmpty(imei1_3)) {
                    list.add(imei1_3);
                }
                if (!TextUtils.isEmpty(imei2_3)) {
                    list.add(imei2_3);
                }
                // Only 15-character candidates go into fifteenList; a 14-character value does not
                // take part in the choice below.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).length() == 14) {
                        if (TextUtils.isEmpty(fourTeenImei)) {
                            fourTeenImei = list.get(i);
                        }
                    }
                    if (list.get(i).length() == 15) {
                        fifteenList.add(list.get(i));
                    }
                }
                // LinkedHashSet drops duplicates and sort then orders the rest lexicographically.
                // Candidates B, A, B become [B, A] and then [A, B], so the smallest value always
                // becomes firstImei regardless of source order.
                List<String> newList = new ArrayList<>(new LinkedHashSet<>(fifteenList));
                Collections.sort(newList);
                for (int i = 0; i < newList.size(); i++) {
                    if (newList.get(i).length() == 15) {
                        if (TextUtils.isEmpty(firstImei)) {
                            firstImei = newList.get(i);
                        } else {
                            if (!newList.get(i).equals(firstImei)) {
                                if (TextUtils.isEmpty(secondImei)) {
                                    secondImei = newList.get(i);
                                } else {
                                }
                            } else {
                            }
                        }
                    }
                }

                // The result depends only on firstImei passing Utils.checkStringValidity; if it
                // does not pass, control falls through to "".
                if (Utils.checkStringValidity(firstImei)) {
                    return firstImei;
                }
                Utils.checkStringValidity(secondImei);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String meid1 = getMEID();
                if (TextUtils.isEmpty(meid1) || meid1.length() != 14) {
                    String meid1_1 = getMEIDForSlotId(0);
                    if (!TextUtils.isEmpty(meid1_1)) {
                        int length = meid1_1.length();
                    }
                }
                // From API 26 only getIMEI, getIMEI2 and the two reflective slot lookups feed the
                // list, each admitted only when it is exactly 15 characters long.
                String imei1_1 = getIMEI();
                String imei2_1 = getIMEI2();
                String imei1_2 = getImeiForSlotId(0);
                String imei2_2 = getImeiForSlotId(1);
                List<String> list = new ArrayList<>();
                String firstImei = "";
                String secondImei = "";
                if (!TextUtils.isEmpty(imei1_1) && imei1_1.length() == 15) {
                    list.add(imei1_1);
                }
                if (!TextUtils.isEmpty(imei2_1) && imei2_1.length() == 15) {
                    list.add(imei2_1);
                }
                if (!TextUtils.isEmpty(imei1_2) && imei1_2.length() == 15) {
                    list.add(imei1_2);
                }
                if (!TextUtils.isEmpty(imei2_2) && imei2_2.length() == 15) {
                    list.add(imei2_2);
                }
                // Same dedupe-then-sort step as on API 21 to 25, so firstImei is the
                // lexicographically smallest distinct 15-character value.
                List<String> newList = new ArrayList<>(new LinkedHashSet<>(list));
                Collections.sort(newList);
                for (int i = 0; i < newList.size(); i++) {
                    if (newList.get(i).length() == 15) {
                        if (TextUtils.isEmpty(firstImei)) {
                            firstImei = newList.get(i);
                        } else {
                            if (!newList.get(i).equals(firstImei)) {
                                if (TextUtils.isEmpty(secondImei)) {
                                    secondImei = newList.get(i);
                                } else {
                                }
                            } else {
                            }
                        }
                    }
                }


                if (Utils.checkStringValidity(firstImei)) {
                    return firstImei;
                }
                Utils.checkStringValidity(secondImei);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Same candidate gathering as getRealImei at every platform level; the difference is which
     * value is returned. Below API 21 it returns the same single value as getRealImei.
     */
    public static String getRealImei2() {
        try {
            String imei = "";
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                imei = getImeiOrMeid();
                if (imei.length() == 14 || imei.length() == 15) {
                    return imei;
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP &&
                    Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                Map imeiMeidMap = getImeiAndMeid();
                String meid = "";
                String imei1 = "";
                String imei2 = "";
                if (imeiMeidMap.get("meid") != null) {
                    meid = imeiMeidMap.get("meid").toString();
                }
                if (imeiMeidMap.get("imei1") != null) {
                    imei1 = imeiMeidMap.get("imei1").toString();
                }
                if (imeiMeidMap.get("imei2") != null) {
                    imei2 = imeiMeidMap.get("imei2").toString();
                }
                String meid2 = getMEIDForSlotId(0);
                String imei1_2 = getImeiForSlotId(0);
                String imei2_2 = getImeiForSlotId(1);
                String imei3 = getIMEI();
                String imei1_3 = getImeiForDeviceId(0);
                String imei2_3 = getImeiForDeviceId(1);

                List<String> list = new ArrayList<>();
                List<String> fifteenList = new ArrayList<>();
                String fourTeenImei = "";
                String firstImei = "";
                String secondImei = "";
                if (!TextUtils.isEmpty(meid)) {
                    list.add(meid);
                }
                if (!TextUtils.isEmpty(imei1)) {
                    list.add(imei1);
                }
                if (!TextUtils.isEmpty(imei2)) {
                    list.add(imei2);
                }
                if (!TextUtils.isEmpty(meid2)) {
                    list.add(meid2);
                }
                if (!TextUtils.isEmpty(imei1_2)) {
                    list.add(imei1_2);
                }
                if (!TextUtils.isEmpty(imei2_2)) {
                    list.add(imei2_2);
                }
                if (!TextUtils.isEmpty(imei3)) {
                    list.add(imei3);
                }
                if (!TextUtils.isEmpty(imei1_3)) {
                    list.add(imei1_3);
                }
                if (!TextUtils.isEmpty(imei2_3)) {
                    list.add(imei2_3);
                }
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).length() == 14) {
                        if (TextUtils.isEmpty(fourTeenImei)) {
                            fourTeenImei = list.get(i);
                        }
                    }
                    if (list.get(i).length() == 15) {
                        fifteenList.add(list.get(i));
                    }
                }
                // After dedupe and sort, secondImei is the second distinct value. For candidates A
                // and B with A < B it is B, and with only one distinct candidate secondImei stays
                // empty.
                List<String> newList = new ArrayList<>(new LinkedHashSet<>(fifteenList));
                Collections.sort(newList);
                for (int i = 0; i < newList.size(); i++) {
                    if (newList.get(i).length() == 15) {
                        if (TextUtils.isEmpty(firstImei)) {
                            firstImei = newList.get(i);
                        } else {
                            if (!newList.get(i).equals(firstImei)) {
                                if (TextUtils.isEmpty(secondImei)) {
                                    secondImei = newList.get(i);
                                } else {
                                }
                            } else {
                            }
                        }
                    }
                }

                Utils.checkStringValidity(firstImei);
                // The result here is secondImei when it passes Utils.checkStringValidity;
                // firstImei is checked but does not decide the return value.
                if (Utils.checkStringValidity(secondImei)) {
                    return secondImei;
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String meid1 = getMEID();
                if (TextUtils.isEmpty(meid1) || meid1.length() != 14) {
                    String meid1_1 = getMEIDForSlotId(0);
                    if (!TextUtils.isEmpty(meid1_1)) {
                        int length = meid1_1.length();
                    }
                }
                String imei1_1 = getIMEI();
                String imei2_1 = getIMEI2();
                String imei1_2 = getImeiForSlotId(0);
                String imei2_2 = getImeiForSlotId(1);
                List<String> list = new ArrayList<>();
                String firstImei = "";
                String secondImei = "";
                if (!TextUtils.isEmpty(imei1_1) && imei1_1.length() == 15) {
                    list.add(imei1_1);
                }
                if (!TextUtils.isEmpty(imei2_1) && imei2_1.length() == 15) {
                    list.add(imei2_1);
                }
                if (!TextUtils.isEmpty(imei1_2) && imei1_2.length() == 15) {
                    list.add(imei1_2);
                }
                if (!TextUtils.isEmpty(imei2_2) && imei2_2.length() == 15) {
                    list.add(imei2_2);
                }
                List<String> newList = new ArrayList<>(new LinkedHashSet<>(list));
                Collections.sort(newList);
                for (int i = 0; i < newList.size(); i++) {
                    if (newList.get(i).length() == 15) {
                        if (TextUtils.isEmpty(firstImei)) {
                            firstImei = newList.get(i);
                        } else {
                            if (!newList.get(i).equals(firstImei)) {
                                if (TextUtils.isEmpty(secondImei)) {
                                    secondImei = newList.get(i);
                                } else {
                                }
                            } else {
                            }
                        }
                    }
                }
                Utils.checkStringValidity(firstImei);
                // Same rule as on API 21 to 25: only a valid secondImei is returned, otherwise
                // control falls through to "".
                if (Utils.checkStringValidity(secondImei)) {
                    return secondImei;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns a 14-character identifier when one is found, using the same candidate sources as
     * getRealImei. Below API 21 it returns getImeiOrMeid's value when that is 14 or 15 characters
     * long, like the IMEI variants.
     */
    public static String getRealMeid() {
        try {
            String imei = "";
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                imei = getImeiOrMeid();
                if (imei.length() == 14 || imei.length() == 15) {
                    return imei;
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP &&
                    Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                Map imeiMeidMap = getImeiAndMeid();
                String meid = "";
                String imei1 = "";
                String imei2 = "";
                if (imeiMeidMap.get("meid") != null) {
                    meid = imeiMeidMap.get("meid").toString();
                }
                if (imeiMeidMap.get("imei1") != null) {
                    imei1 = imeiMeidMap.get("imei1").toString();
                }
                if (imeiMeidMap.get("imei2") != null) {
                    imei2 = imeiMeidMap.get("imei2").toString();
                }
                String meid2 = getMEIDForSlotId(0);
                String imei1_2 = getImeiForSlotId(0);
                String imei2_2 = getImeiForSlotId(1);
                String imei3 = getIMEI();
                String imei1_3 = getImeiForDeviceId(0);
                String imei2_3 = getImeiForDeviceId(1);

                List<String> list = new ArrayList<>();
                List<String> fifteenList = new ArrayList<>();
                String fourTeenImei = "";
                String firstImei = "";
                String secondImei = "";
                if (!TextUtils.isEmpty(meid)) {
                    list.add(meid);
                }
                if (!TextUtils.isEmpty(imei1)) {
                    list.add(imei1);
                }
                if (!TextUtils.isEmpty(imei2)) {
                    list.add(imei2);
                }
                if (!TextUtils.isEmpty(meid2)) {
                    list.add(meid2);
                }
                if (!TextUtils.isEmpty(imei1_2)) {
                    list.add(imei1_2);
                }
                if (!TextUtils.isEmpty(imei2_2)) {
                    list.add(imei2_2);
                }
                if (!TextUtils.isEmpty(imei3)) {
                    list.add(imei3);
                }
                if (!TextUtils.isEmpty(imei1_3)) {
                    list.add(imei1_3);
                }
                if (!TextUtils.isEmpty(imei2_3)) {
                    list.add(imei2_3);
                }
                // fourTeenImei is never filled in this copy of the loop, so the first candidate of
                // exactly 14 characters, in the fixed source order, is returned at once. The map's
                // "meid" value comes first and so wins when it qualifies.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).length() == 14) {
                        if (TextUtils.isEmpty(fourTeenImei)) {
                            return list.get(i);
                        }
                    }
                    if (list.get(i).length() == 15) {
                        fifteenList.add(list.get(i));
                    }
                }
                // When no 14-character candidate exists on API 21 to 25, the method ends with ""
                // whatever the 15-character candidates are.
                List<String> newList = new ArrayList<>(new LinkedHashSet<>(fifteenList));
                Collections.sort(newList);
                for (int i = 0; i < newList.size(); i++) {
                    if (newList.get(i).length() == 15) {
                        if (TextUtils.isEmpty(firstImei)) {
                            firstImei = newList.get(i);
                        } else {
                            if (!newList.get(i).equals(firstImei)) {
                                if (TextUtils.isEmpty(secondImei)) {
                                    secondImei = newList.get(i);
                                } else {
                                }
                            } else {
                            }
                        }
                    }
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String meid1 = getMEID();
                // From API 26 the plain getMeid result is preferred, then the reflective slot-0
                // lookup, each only when it is exactly 14 characters long; otherwise the method
                // ends with "".
                if (!TextUtils.isEmpty(meid1) && meid1.length() == 14) {
                    return meid1;
                }
                String meid1_1 = getMEIDForSlotId(0);
                if (!TextUtils.isEmpty(meid1_1) && meid1_1.length() == 14) {
                    return meid1_1;
                }
                String imei1_1 = getIMEI();
                String imei2_1 = getIMEI2();
                String imei1_2 = getImeiForSlotId(0);
                String imei2_2 = getImeiForSlotId(1);
                List<String> list = new ArrayList<>();
                String firstImei = "";
                String secondImei = "";
                if (!TextUtils.isEmpty(imei1_1) && imei1_1.length() == 15) {
                    list.add(imei1_1);
                }
                if (!TextUtils.isEmpty(imei2_1) && imei2_1.length() == 15) {
                    list.add(imei2_1);
                }
                if (!TextUtils.isEmpty(imei1_2) && imei1_2.length() == 15) {
                    list.add(imei1_2);
                }
                if (!TextUtils.isEmpty(imei2_2) && imei2_2.length() == 15) {
                    list.add(imei2_2);
                }
                List<String> newList = new ArrayList<>(new LinkedHashSet<>(list));
                Collections.sort(newList);
                for (int i = 0; i < newList.size(); i++) {
                    if (newList.get(i).length() == 15) {
                        {
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Reads the hardware address of the interface named wlan0 and formats it as colon-separated
     * hex. On any failure it falls back to the address WifiManager reports, or to the preset
     * literal if that lookup itself throws a NullPointerException.
     */
    public static String tryGetWifiMac() {
        String strMacAddr;
        try {
            //获取wlan0网络接口
            NetworkInterface wlan0 = NetworkInterface.getByName("wlan0");
            //获取网络接口的硬件地址
            byte[] macBytes = wlan0.getHardwareAddress();
            //转换为16进制，并拼装为字符串
            StringBuilder buf = new StringBuilder();
            for (byte b : macBytes) {
                // %02X prints each byte as two uppercase hex digits and treats a negative byte as
                // unsigned, so 0x0A then 0xAB become "0A:AB:" before the trailing colon is
                // removed.
                buf.append(String.format("%02X:", b));

            }
            // An empty address array leaves buf empty, and the result is then "" rather than the
            // fallback.
            if (buf.length() > 0) {
                buf.deleteCharAt(buf.length() - 1);
            }
            strMacAddr = buf.toString();
        } catch (Exception e) {
            strMacAddr = "02:00:00:00:00:00";
            WifiManager wifi = (WifiManager) Utils.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            try {
                WifiInfo info = wifi.getConnectionInfo();
                // getMacAddress can itself return null, and that null is returned as is; only a
                // NullPointerException is caught, so other exceptions from this call reach the
                // caller.
                strMacAddr = info.getMacAddress();
            } catch (NullPointerException ex) {

            }

        }
        return strMacAddr;
    }

    /**
     * Always puts the larger side first, so a 1080 by 2340 portrait screen gives "2340x1080", and
     * equal sides give, for example, "1080x1080". Each getter is called again to build the string,
     * so each size is queried twice per call.
     */
    public static String getScreen() {
        // getRealSize exists only from API 17, so older platforms use the app-area sizes from
        // getScreenWidth and getScreenHeight instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (getScreenWidthRealByPoint() > getScreenHeightRealByPoint()) {
                return getScreenWidthRealByPoint() + "x" + getScreenHeightRealByPoint();
            } else {
                return getScreenHeightRealByPoint() + "x" + getScreenWidthRealByPoint();
            }
        } else {
            if (getScreenWidth() > getScreenHeight()) {
                return getScreenWidth() + "x" + getScreenHeight();
            } else {
                return getScreenHeight() + "x" + getScreenWidth();
            }
        }
    }
}
