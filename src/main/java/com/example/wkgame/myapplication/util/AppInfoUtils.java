/*
 * Holds a single lazily created instance that, when constructed, resolves three channel
 * identifiers (campaign, version and package) and caches them in fields for the getters. It also
 * reads app metadata from PackageManager and looks up the Wi-Fi MAC address. For each identifier,
 * initChannelInfo first parses the MCPTool channel string through getValueByMCPTools. Only when
 * that yields the resource default does it check for the channel asset file and read a properties
 * file through getValueByAssets. Every key, default, separator and file name is a string resource
 * looked up by name through Utils, so Utils.init must run before the first getInstance call.
 */
package com.example.wkgame.myapplication.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.wanyugame.multiChannelPackageTool.MCPTool;

import java.io.IOException;
import java.io.InputStream;
import java.net.NetworkInterface;
import java.util.Properties;

public class AppInfoUtils {
    /**
     * volatile makes other threads see a fully constructed instance once the double-checked lock
     * in getInstance publishes it.
     */
    private volatile static AppInfoUtils sInstance;
    private String mWyCampaignId;
    private String mWyVersionId;
    private String mWyPackageId;

    /**
     * The channel lookup runs once, here. getValueByMCPTools has no catch, so an exception from it
     * escapes getInstance and leaves sInstance null, and the next call tries again.
     */
    private AppInfoUtils() {
        initChannelInfo();
    }

    public static AppInfoUtils getInstance() {
        // The outer check avoids locking once the instance exists. The inner check stops two
        // threads that both saw null from each building an instance.
        if (sInstance == null) {
            synchronized (AppInfoUtils.class) {
                if (sInstance == null) {
                    sInstance = new AppInfoUtils();
                }
            }
        }
        return sInstance;
    }

    /**
     * Reads the integer meta-data entry whose key is the app_id string resource and returns it as
     * decimal text, so 12345 becomes "12345". A missing key gives "0" because Bundle.getInt
     * defaults to 0. Any thrown failure, including a null metaData bundle, leaves the empty
     * string.
     */
    public String getAppId() {
        String appId = "";
        try {
            PackageManager packageManager = Utils.getContext().getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(Utils.getContext().getPackageName(), PackageManager.GET_META_DATA);
            int id = applicationInfo.metaData.getInt(Utils.getString(Utils.getIdentifier("app_id", "string")));
            appId += id;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            // ignore
        }
        return appId;
    }

    public String getWyCampaignId() {
        return mWyCampaignId;
    }

    public String getWyVersionId() {
        return mWyVersionId;
    }

    public String getWyPackageId() {
        return mWyPackageId;
    }


    /**
     * Returns versionCode as text, or "" when the package lookup throws NameNotFoundException.
     */
    public String getVersionCode() {
        String version = "";
        try {
            PackageInfo packageInfo = Utils.getContext().getPackageManager().
                    getPackageInfo(Utils.getContext().getPackageName(), 0);
            version += packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    public String getVersionName() {
        String version = "";
        try {
            PackageInfo packageInfo = Utils.getContext().getPackageManager().
                    getPackageInfo(Utils.getContext().getPackageName(), 0);
            // Whatever versionName holds is returned as is. The "" starting value survives only if
            // the lookup throws.
            version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    private void initChannelInfo() {
        mWyCampaignId = getValueByMCPTools(
                Utils.getString(Utils.getIdentifier("wy_key_campaign_id", "string")),
                Utils.getString(Utils.getIdentifier("default_campaign_id", "string")));

        // A value equal to the default counts as not found, so the asset file is consulted even
        // when the channel string really carried the default.
        if (mWyCampaignId.equals(Utils.getString(Utils.getIdentifier("default_campaign_id", "string")))) {
            // Each of the three identifiers repeats this check, and each check lists the asset
            // root again.
            if (isFileExists()) {
                mWyCampaignId = getValueByAssets(
                        Utils.getString(Utils.getIdentifier("wy_key_campaign_id", "string")),
                        Utils.getString(Utils.getIdentifier("default_campaign_id", "string")));
            }
        }

        mWyVersionId = getValueByMCPTools(
                Utils.getString(Utils.getIdentifier("wy_key_version_id", "string")),
                Utils.getString(Utils.getIdentifier("default_version_id", "string")));
        if (mWyVersionId.equals(Utils.getString(Utils.getIdentifier("default_version_id", "string")))) {
            if (isFileExists()) {
                mWyVersionId = getValueByAssets(
                        Utils.getString(Utils.getIdentifier("wy_key_version_id", "string")),
                        Utils.getString(Utils.getIdentifier("default_version_id", "string")));
            }
        }

        mWyPackageId = getValueByMCPTools(
                Utils.getString(Utils.getIdentifier("wy_key_package_id", "string")),
                Utils.getString(Utils.getIdentifier("default_package_id", "string")));

        if (mWyPackageId.equals(Utils.getString(Utils.getIdentifier("default_package_id", "string")))) {
            if (isFileExists()) {
                mWyPackageId = getValueByAssets(
                        Utils.getString(Utils.getIdentifier("wy_key_package_id", "string")),
                        Utils.getString(Utils.getIdentifier("default_package_id", "string")));
            }
        }
    }

    /**
     * Matches the configured file name exactly against entries in the top-level asset directory
     * only. An IOException while listing gives false.
     */
    private boolean isFileExists() {
        try {
            String[] list = Utils.getContext().getAssets().list("");
            for (String s : list) {
                if (Utils.getString(Utils.getIdentifier("key_channel_info_file_name", "string")).equals(s)) {
                    return true;
                }
            }
            return false;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Loads the properties file again on every call. A missing or empty property, or any
     * exception, yields defValue, so a line "key=" in the file returns the default.
     */
    private String getValueByAssets(String key, String defValue) {
        String value;
        try {
            Properties property = new Properties();
            String channelInfoFileName = Utils.getString(Utils.getIdentifier("key_channel_info_file_name", "string"));
            // try-with-resources closes the asset stream even when load throws, and the outer
            // catches then apply the default.
            try (InputStream is = Utils.getContext().getAssets().open(channelInfoFileName)) {
                property.load(is);
            }
            String info = property.getProperty(key);
            if (TextUtils.isEmpty(info)) {
                value = defValue;
            } else {
                value = info;
            }
        } catch (IOException e) {
            e.printStackTrace();
            value = defValue;
        } catch (Throwable e) {
            value = defValue;
        }
        return value;
    }

    /**
     * Splits the channel string on the channel_info_separator resource, which String.split treats
     * as a regex. In the first piece that merely contains the key, it returns the text after the
     * first separator. For example, the piece "k=v" with separator "=" gives index 1 and returns
     * "v". If the separator is absent, indexOf returns -1 and the whole piece is returned.
     */
    private String getValueByMCPTools(String key, String defValue) {
        String[] channelInfos = MCPTool.getChannelId(Utils.getContext(), null, "").
                split(Utils.getString(Utils.getIdentifier("channel_info_separator", "string")));
        for (String info : channelInfos) {
            if (info.contains(key)) {
                int index = info.indexOf(Utils.getString(Utils.getIdentifier("separator", "string")));
                return info.substring(index + 1);
            }
        }
        return defValue;
    }

    /**
     * Formats the wlan0 hardware address as uppercase hex pairs joined by colons. Any exception,
     * such as a missing interface or a null address, falls back to WifiManager. A
     * NullPointerException there keeps the fixed literal.
     */
    public String tryGetWifiMac() {
        String strMacAddr;
        try {
            byte[] macBytes = NetworkInterface.getByName("wlan0").getHardwareAddress();
            StringBuilder buf = new StringBuilder();
            for (byte b : macBytes) {
                // For a Byte argument, %X prints the unsigned value, so (byte) 0xAB prints "AB"
                // and not a negative number.
                buf.append(String.format("%02X:", b));
            }
            if (buf.length() > 0) {
                // Removes the trailing colon. An empty address array yields "".
                buf.deleteCharAt(buf.length() - 1);
            }
            strMacAddr = buf.toString();
        } catch (Exception e) {
            WifiManager wifiManager = (WifiManager) Utils.getContext().getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            strMacAddr = "02:00:00:00:00:00";
            try {
                strMacAddr = wifiManager.getConnectionInfo().getMacAddress();
            } catch (NullPointerException ignored) {
            }
        }
        return strMacAddr;
    }
}
