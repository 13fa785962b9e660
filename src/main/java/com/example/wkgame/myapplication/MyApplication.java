/*
 * Sets up the shared Utils context when the process starts and asks WyMiitHelper for the device's
 * OAID. The OAID and the support flag are kept in static fields, which the rest of the app reads
 * through getOaid and isSupportOaid.
 */
package com.example.wkgame.myapplication;

import android.app.Application;

import com.example.wkgame.myapplication.util.Utils;
import com.example.wkgame.myapplication.util.WyMiitHelper;

public class MyApplication extends Application {

    private static boolean sIsSupportOaid;
    /**
     * Stays empty until the OAID callback delivers a value, so early readers get an empty string
     * rather than null.
     */
    private static String sOaid = "";

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        // 获取OAID
        new WyMiitHelper(new WyMiitHelper.AppIdsUpdater() {
            @Override
            public void OnIdsAvailable(String oaid) {
                sOaid = oaid;
            }
        }).getDeviceIds(this);
    }

    public static void setIsSupportOaid(boolean isSupportOaid) {
        sIsSupportOaid = isSupportOaid;
    }

    public static void setIsSupportOaid(boolean isSupportOaid, int errorCode) {
        setIsSupportOaid(isSupportOaid);
    }

    public static boolean isSupportOaid() {
        return sIsSupportOaid;
    }

    public static String getOaid() {
        return sOaid;
    }
}
