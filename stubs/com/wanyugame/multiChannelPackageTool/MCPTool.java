/*
 * Replacement for the multi-channel packaging tool's reader: packaging writes the channel text
 * into the zip comment of the installed package, and getChannelId reads it back.
 */
package com.wanyugame.multiChannelPackageTool;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.util.zip.ZipFile;

public class MCPTool {

    /**
     * The channel text in the zip comment of context.getPackageCodePath(), or defValue where
     * there is none or it can't be read. The caller passes no password: the text is plain.
     */
    public static String getChannelId(Context context, String password, String defValue) {
        try (ZipFile apk = new ZipFile(context.getPackageCodePath())) {
            String comment = apk.getComment();
            return TextUtils.isEmpty(comment) ? defValue : comment;
        } catch (IOException e) {
            return defValue;
        }
    }
}
