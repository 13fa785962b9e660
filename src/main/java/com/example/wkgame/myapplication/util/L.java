/*
 * Level-gated wrappers around android.util.Log. The threshold LEVEL is read once from the
 * show_log_level integer resource when the class initializes, so Utils.init must run before L is
 * first used. A call logs only when LEVEL is at most its level constant: with LEVEL 3, i, w and e
 * pass while v and d are dropped. The one-argument e uses the fixed TAG and splits long messages
 * into chunks.
 */
package com.example.wkgame.myapplication.util;

import android.util.Log;

public class L {

    private static final String TAG = "DDDD";

    private static final int VERBOSE = 1;
    private static final int DEBUG = 2;
    private static final int INFO = 3;
    private static final int WARN = 4;
    private static final int ERROR = 5;

    private static final int LEVEL = Utils.getInt(Utils.getIdentifier("show_log_level", "integer"));

    public static void v(String tag, String msg) {
        if (LEVEL <= VERBOSE) {
            Log.v(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (LEVEL <= DEBUG) {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (LEVEL <= INFO) {
            Log.i(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (LEVEL <= WARN) {
            Log.w(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (LEVEL <= ERROR) {
            Log.e(tag, msg);
        }
    }

    /**
     * Messages over 4000 characters are logged in numbered slices after a length line. For a
     * length of 9000, chunkCount is 2 and the slices are [0,4000), [4000,8000) and [8000,9000).
     * The last slice takes the remainder because max reaches the length.
     */
    public static void e(String msg) {
        final int logLength = 4000;
        if (LEVEL <= ERROR) {
            if (msg.length() > logLength) {
                Log.e(TAG, "msg.length = " + msg.length());
                int chunkCount = msg.length() / logLength;
                for (int i = 0; i <= chunkCount; i++) {
                    int max = logLength * (i + 1);
                    if (max >= msg.length()) {
                        Log.e(TAG, "chunk " + i + " of " + chunkCount + ":" + msg.substring(logLength * i));
                    } else {
                        Log.e(TAG, "chunk " + i + " of " + chunkCount + ":" + msg.substring(logLength * i, max));
                    }
                }
            } else {
                Log.e(TAG, msg);
            }
        }
    }

}
