/*
 * Connects MdidSdkHelper to the app. getDeviceIds initializes the SDK with this object as its
 * listener, logs the returned code, and reports each listed code to MyApplication as unsupported.
 * When the SDK calls OnSupport with a supplier, the support flag goes to MyApplication and the
 * OAID from the supplier goes to the AppIdsUpdater passed to the constructor.
 */
package com.example.wkgame.myapplication.util;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.example.wkgame.myapplication.MyApplication;

public class WyMiitHelper implements IIdentifierListener {

    private AppIdsUpdater mListener;

    public interface AppIdsUpdater {
        /**
         * Receives the OAID string exactly as the supplier returned it.
         */
        void OnIdsAvailable(String oaid);
    }


    public WyMiitHelper(AppIdsUpdater listener) {
        mListener = listener;
    }

    public void getDeviceIds(Context context) {
        int errCode = initSdk(context);

        // SDK init error codes: OAID is not available on this device
        if (errCode == 1008612) {
            MyApplication.setIsSupportOaid(false, errCode);
        } else if (errCode == 1008613) {
            MyApplication.setIsSupportOaid(false, errCode);
        } else if (errCode == 1008611) {
            MyApplication.setIsSupportOaid(false, errCode);
        } else if (errCode == 1008614) {
            MyApplication.setIsSupportOaid(false, errCode);
        } else if (errCode == 1008615) {
            MyApplication.setIsSupportOaid(false, errCode);
        }
        // Every return code is logged, including those not listed above.
        Log.d(getClass().getSimpleName(), "return value: " + errCode);
    }

    private int initSdk(Context context) {
        return MdidSdkHelper.InitSdk(context, true, this);
    }

    private int DirectCall(Context cxt) {
        return 0;
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier supplier) {
        // With a null supplier, neither the support flag nor the listener is updated.
        if (supplier == null) {
            return;
        }
        MyApplication.setIsSupportOaid(isSupport);
        String oaid = supplier.getOAID();
        // A null listener is allowed. The OAID is then read but not delivered.
        if (mListener != null) {
            mListener.OnIdsAvailable(oaid);
        }

    }
}
