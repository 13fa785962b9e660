/*
 * Static helpers built around one application Context stored by init. getContext throws a
 * NullPointerException with a message until init has run, and the resource accessors go through
 * it. getIdentifier resolves a resource ID by name within the app package, and the other util
 * classes pair it with getString and getInt. The rest are independent helpers: input validators,
 * URL decoding and encoding, a debuggable-build check and a click throttle backed by static state.
 */
package com.example.wkgame.myapplication.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Pattern;

public class Utils {

    private static Context sContext;

    public static void init(Context context) {
        // Stores the application context, not the passed one, so a short-lived context such as an
        // Activity is not kept alive by this static field.
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return Objects.requireNonNull(sContext, "please invoke the init method first");
    }

    public static <T> T checkNotNull(T object) {
        return Objects.requireNonNull(object);
    }

    public static String getString(int id) {
        return getContext().getString(id);
    }

    public static String getString(int id, Object... formatArgs) {
        return getContext().getString(id, formatArgs);
    }

    public static int getInt(int id) {
        return getContext().getResources().getInteger(id);
    }

    public static float getDimen(int id) {
        return getContext().getResources().getDimension(id);
    }

    public static int getColor(int colorResId) {
        return ContextCompat.getColor(getContext(), colorResId);
    }

    /**
     * Uses sContext directly, not through getContext. Resources.getIdentifier returns 0 when no
     * resource matches, and passing 0 to getString then throws Resources.NotFoundException.
     */
    public static int getIdentifier(String resourceName, String defType) {
        return sContext.getResources().getIdentifier(resourceName, defType, sContext.getPackageName());
    }

    /**
     * Looks for a public method of the runtime class, inherited ones included, first taking one
     * Map parameter and then taking none. Because this is an instance method, a subclass's methods
     * count.
     */
    public boolean isSupportFunction(String functionName) {
        try {
            Method method = this.getClass().getMethod(functionName,
                    Map.class);
            if (method != null) {
                return true;
            }
        } catch (NoSuchMethodException e) {
            try {
                Method method = this.getClass().getMethod(functionName);
                if (method != null) {
                    return true;
                }
            } catch (NoSuchMethodException e1) {
                return false;
            }
        }
        return false;
    }

    /**
     * tel num validator
     *
     * @param tel
     * @return boolean
     */
    public static boolean isMobile(String tel) {
        if (TextUtils.isEmpty(tel)) {
            return false;
        }
        // Accepts exactly 11 digits starting with 1, so "13800000000" passes and "2380000000"
        // fails.
        return tel.matches("^(1)\\d{10}$");

    }

    /* cardid validator */
    public static boolean isIdCardNum(String string) {
        if (TextUtils.isEmpty(string)) {
            return false;
        }
        // Accepts 15 digits, or 18 characters where the last may be x or X, so
        // "11010519491231002X" passes.
        return string.matches("\\d{15}(\\d{2}[0-9xX])?");
    }

    /**
     * Returns "" if UTF-8 is reported unsupported. A plus sign decodes to a space, so "a+b%21"
     * becomes "a b!".
     */
    public static String decodeText(String text) {
        String res = "";
        try {
            res = URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return res;
    }

    private String encoderText(String text) {
        String res = "";
        try {
            res = URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return res;
    }

    public static boolean isMatcher(String str) {
        // Compiles the regex resource on every call, and matches requires the whole string to fit.
        Pattern pattern = Pattern.compile(getString(getIdentifier("regex", "string")));
        return pattern.matcher(str).matches();
    }

    public static boolean isApkInDebug(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }

    private static long lastClickTime;

    /**
     * Returns true when called within 1000 ms of the previous call and updates the timestamp
     * either way. So taps every 900 ms all return true after the first, while the very first call
     * compares against 0 and returns false. All callers share the one static timestamp.
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (timeD < 1000) {
            lastClickTime = time;
            return true;
        } else {
            lastClickTime = time;
        }
        return false;
    }

    /**
     * 检测字符串有效性 非 null && 非 "" 非"0" 非null
     */
    public static boolean checkStringValidity(String str) {
        // The "0" check is done on the untrimmed string, so " 0 " is valid while "0" and "   " are
        // not.
        return !TextUtils.isEmpty(str) &&
                !TextUtils.isEmpty(str.trim())
                && !str.equals("0")
                && !str.contains("\0");
    }
}
