/*
 * Tests the static helpers in Utils: resource getters, the init requirement, input validators, URL
 * decoding, string checks and the double-tap timer. Utils keeps static state in sContext and
 * lastClickTime, which two tests set by reflection.
 */
package com.example.wkgame.myapplication.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.wxgame.njjh.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void resourceGettersReadTheShippedResources() {
        assertEquals("=", Utils.getString(R.string.separator));
        assertEquals(3, Utils.getInt(R.integer.show_log_level));
        assertEquals(R.string.regex, Utils.getIdentifier("regex", "string"));
        // An unknown name gives 0 rather than throwing.
        assertEquals(0, Utils.getIdentifier("no_such_name", "string"));
        assertEquals(RuntimeEnvironment.getApplication(), Utils.getContext());
    }

    @Test
    public void getContextThrowsBeforeInit() {
        Context context = Utils.getContext();
        // Clears the stored context to simulate a missing init. The finally block restores it so
        // later code in the same run still finds a context.
        ReflectionHelpers.setStaticField(Utils.class, "sContext", null);
        try {
            NullPointerException e = assertThrows(NullPointerException.class, Utils::getContext);
            assertEquals("please invoke the init method first", e.getMessage());
        } finally {
            Utils.init(context);
        }
    }

    @Test
    public void mobileNumbersAreElevenDigitsStartingWithOne() {
        assertTrue(Utils.isMobile("13812345678"));
        assertFalse(Utils.isMobile("23812345678"));
        // Ten and twelve digits both fail, so the length must be exactly eleven.
        assertFalse(Utils.isMobile("1381234567"));
        assertFalse(Utils.isMobile("138123456789"));
        assertFalse(Utils.isMobile(""));
        assertFalse(Utils.isMobile(null));
    }

    @Test
    public void idCardNumbersHaveFifteenOrEighteenCharacters() {
        assertTrue(Utils.isIdCardNum("110105491231002"));
        assertTrue(Utils.isIdCardNum("110105194912310021"));
        // An 18-character number may end in X in either case; the 15-character form is all digits.
        assertTrue(Utils.isIdCardNum("11010519491231002X"));
        assertTrue(Utils.isIdCardNum("11010519491231002x"));
        assertFalse(Utils.isIdCardNum("1101051949123100"));
        assertFalse(Utils.isIdCardNum("11010519491231002Y"));
        assertFalse(Utils.isIdCardNum(null));
    }

    @Test
    public void isMatcherUsesTheShippedRegexOnTheWholeText() {
        assertTrue(Utils.isMatcher("player01"));
        assertFalse(Utils.isMatcher("abc12"));
        assertFalse(Utils.isMatcher("player_01"));
        // The check covers the whole text: too long, too short or an underscore all fail, and
        // player01 passes.
        assertFalse(Utils.isMatcher("player01234567890"));
    }

    @Test
    public void decodeTextDecodesUtf8AndThrowsOnMalformedEscapes() {
        // Plus signs become spaces and percent escapes are read as UTF-8; a malformed escape
        // throws IllegalArgumentException.
        assertEquals("你 好", Utils.decodeText("%E4%BD%A0+%E5%A5%BD"));
        assertThrows(IllegalArgumentException.class, () -> Utils.decodeText("%zz"));
    }

    @Test
    public void checkStringValidityRejectsBlankZeroAndNul() {
        assertFalse(Utils.checkStringValidity(null));
        assertFalse(Utils.checkStringValidity(""));
        assertFalse(Utils.checkStringValidity("  "));
        assertFalse(Utils.checkStringValidity("0"));
        // A NUL character anywhere makes the string invalid, while 00 is valid even though 0 is
        // not.
        assertFalse(Utils.checkStringValidity("86\0"));
        assertTrue(Utils.checkStringValidity("00"));
    }

    @Test
    public void tapsUnderASecondApartAreFastDoubleClicks() throws InterruptedException {
        // A tap exactly 1000 ms after the last one is not fast, and one 900 ms after is, so the
        // limit is under a second.
        ReflectionHelpers.setStaticField(Utils.class, "lastClickTime", System.currentTimeMillis() - 1000);
        assertFalse(Utils.isFastDoubleClick());
        ReflectionHelpers.setStaticField(Utils.class, "lastClickTime", System.currentTimeMillis() - 900);
        assertTrue(Utils.isFastDoubleClick());
        // The fast tap moved the timestamp too, so a tap 200 ms later is fast again.
        Thread.sleep(200);
        assertTrue(Utils.isFastDoubleClick());
    }

    @Test
    public void debugFlagAndSupportedFunctions() {
        assertFalse(Utils.isApkInDebug(RuntimeEnvironment.getApplication()));
        Utils utils = new Utils();
        // Expects true for hashCode and false for isSupportFunction itself.
        assertTrue(utils.isSupportFunction("hashCode"));
        assertFalse(utils.isSupportFunction("isSupportFunction"));
    }
}
