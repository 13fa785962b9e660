/*
 * Checks that L drops verbose and debug messages and splits long messages, reading the results
 * back from ShadowLog by tag.
 */
package com.example.wkgame.myapplication.util;

import static org.junit.Assert.assertEquals;

import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LTest {

    /**
     * Formats each entry as its priority number, a space and its text, so a list comparison checks
     * level and content together.
     */
    private static List<String> messages(String tag) {
        List<String> result = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            result.add(item.type + " " + item.msg);
        }
        return result;
    }

    @Test
    public void levelsBelowTheShippedLevelAreDropped() {
        L.v("levels", "v");
        L.d("levels", "d");
        L.i("levels", "i");
        L.w("levels", "w");
        L.e("levels", "e");

        // Only info, warn and error come through, in the order they were logged.
        assertEquals(Arrays.asList(Log.INFO + " i", Log.WARN + " w", Log.ERROR + " e"), messages("levels"));
    }

    @Test
    public void longMessagesAreSplitIntoChunks() {
        L.e(String.join("", Collections.nCopies(4000, "a")));
        L.e(String.join("", Collections.nCopies(4000, "b")) + String.join("", Collections.nCopies(4000, "c"))
                + String.join("", Collections.nCopies(1000, "d")));
        L.e(String.join("", Collections.nCopies(8000, "e")));

        List<String> logs = messages("DDDD");
        // The 4000-character message is logged whole. The 9000-character one gives a length line
        // and chunks 0, 1 and 2 of 4000, 4000 and 1000. The 8000-character one gives a length line
        // and chunks 0 to 2, which makes 1 + 4 + 4 = 9 entries.
        assertEquals(9, logs.size());
        assertEquals(Log.ERROR + " " + String.join("", Collections.nCopies(4000, "a")), logs.get(0));
        assertEquals(Log.ERROR + " msg.length = 9000", logs.get(1));
        assertEquals(Log.ERROR + " chunk 0 of 2:" + String.join("", Collections.nCopies(4000, "b")), logs.get(2));
        assertEquals(Log.ERROR + " chunk 1 of 2:" + String.join("", Collections.nCopies(4000, "c")), logs.get(3));
        assertEquals(Log.ERROR + " chunk 2 of 2:" + String.join("", Collections.nCopies(1000, "d")), logs.get(4));
        assertEquals(Log.ERROR + " msg.length = 8000", logs.get(5));
        // 8000 / 4000 = 2, so a third chunk is still logged, and it is empty.
        assertEquals(Log.ERROR + " chunk 2 of 2:", logs.get(8));
    }
}
