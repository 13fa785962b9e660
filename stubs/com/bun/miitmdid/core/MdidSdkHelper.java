/*
 * Stand-in for the OAID SDK's entry point (the phone's id service is not available here).
 * It answers at once through the listener, supported, with this install's anonymous id: made
 * once at random and kept in the app's preferences. It returns 0, none of the SDK's error codes.
 */
package com.bun.miitmdid.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.util.UUID;

public class MdidSdkHelper {

    private static final String PREFS = "mdid_stand_in";
    private static final String KEY_OAID = "oaid";

    public static int InitSdk(Context context, boolean isGetOaid, IIdentifierListener listener) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String oaid = prefs.getString(KEY_OAID, null);
        if (oaid == null) {
            oaid = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_OAID, oaid).apply();
        }
        final String id = oaid;
        listener.OnSupport(true, new IdSupplier() {
            @Override
            public String getOAID() {
                return id;
            }
        });
        return 0;
    }
}
