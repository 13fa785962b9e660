/*
 * Follows the OAID from application start into MyApplication and DeviceUtils, and checks how
 * WyMiitHelper.OnSupport treats a missing supplier and an unsupported one. The second test leaves
 * MyApplication's static support flag false.
 */
package com.example.wkgame.myapplication.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bun.miitmdid.interfaces.IdSupplier;
import com.example.wkgame.myapplication.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WyMiitHelperTest {

    @Test
    public void oaidFromStartReachesDeviceUtils() {
        assertTrue(MyApplication.isSupportOaid());
        assertFalse(MyApplication.getOaid().isEmpty());
        assertEquals(MyApplication.getOaid(), DeviceUtils.getOaid());
    }

    @Test
    public void onSupportSetsTheFlagAndForwardsTheOaid() {
        final List<String> forwarded = new ArrayList<>();
        WyMiitHelper helper = new WyMiitHelper(new WyMiitHelper.AppIdsUpdater() {
            @Override
            public void OnIdsAvailable(String oaid) {
                forwarded.add(oaid);
            }
        });

        // A null supplier forwards nothing and leaves the flag from startup untouched.
        helper.OnSupport(false, null);
        assertTrue(forwarded.isEmpty());
        assertTrue(MyApplication.isSupportOaid());

        helper.OnSupport(false, new IdSupplier() {
            @Override
            public String getOAID() {
                return "unsupported-oaid";
            }
        });
        assertEquals(Collections.singletonList("unsupported-oaid"), forwarded);
        // The OAID is forwarded even when unsupported, and the flag becomes false.
        assertFalse(MyApplication.isSupportOaid());
        // With the flag false, DeviceUtils gives an empty OAID, although MyApplication still holds
        // the one from startup.
        assertEquals("", DeviceUtils.getOaid());
    }
}
