/*
 * Robolectric tests that drive MainActivity through its lifecycle and check its game WebView and
 * window. They cover the URL it loads, the permission request, routing of pay links through its
 * WebViewClient, the back-key exit dialog with its delayed bar hiding, and the keyboard resize.
 * startWithPermissions grants all three permissions before setup so the game loads at once; tests
 * that skip it exercise the request path instead. The expected URLs depend on MyApplication's
 * static OAID, which is already set when the application starts.
 */
package com.example.wkgame.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;

import com.wxgame.njjh.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowProcess;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Expected prefix up to the empty ml_device_id value; the tests append the OAID to it, so the
     * device id sent is the OAID.
     */
    private static final String GAME_URL = "https://d.example/hdpt/platform/appid/YOUR_APP_ID/gameid/YOUR_GAME_ID"
            + "?ml_appid=YOUR_ML_APPID&ml_device_id=";
    /**
     * Tests mask systemUiVisibility with this value, so other flags the activity sets do not
     * affect the checks.
     */
    private static final int HIDDEN_BARS = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Permissions must be granted before setup, because setup runs create and resume, where the
     * activity decides whether to load or to ask first.
     */
    private ActivityController<MainActivity> startWithPermissions() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    private static WebView gameView(MainActivity activity) {
        return (WebView) activity.findViewById(R.id.web_game_view);
    }

    @Test
    public void startLoadsGameUrlWithDeviceAndChannelIds() {
        MainActivity activity = startWithPermissions().get();

        assertTrue(app instanceof MyApplication);
        String oaid = MyApplication.getOaid();
        // The OAID must be non-empty, otherwise the prefix check below would pass even with an
        // empty device id.
        assertFalse(oaid.isEmpty());
        String url = shadowOf(gameView(activity)).getLastLoadedUrl();
        // Expects the OAID right after ml_device_id=, followed directly by the ml_oaid parameter.
        assertTrue(url, url.startsWith(GAME_URL + oaid + "&ml_oaid="));
        assertTrue(url, url.contains("&ml_version=1&ml_package=2001&ml_campaign=1001&ml_osv="));
        // 470x320 is the long side first for Robolectric's default screen, matching what
        // DeviceUtilsTest expects from getScreen.
        assertTrue(url, url.contains("&ml_screen=470x320"));
        assertTrue(gameView(activity).getSettings().getJavaScriptEnabled());
        int flags = activity.getWindow().getAttributes().flags;
        assertEquals(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        assertEquals(HIDDEN_BARS, activity.getWindow().getDecorView().getSystemUiVisibility() & HIDDEN_BARS);
    }

    @Test
    public void withoutPhoneStateNothingLoadsUntilThePermissionResult() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // Without any grant, setup must request all three permissions under request code 1 and
        // load nothing.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertEquals(Arrays.asList(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
                Arrays.asList(request.requestedPermissions));
        assertNull(shadowOf(gameView(activity)).getLastLoadedUrl());

        // Only phone state is granted, which matches the result array passed below: granted,
        // denied, denied.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        activity.onRequestPermissionsResult(1, request.requestedPermissions, new int[]{
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});

        String url = shadowOf(gameView(activity)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(GAME_URL + MyApplication.getOaid() + "&"));
        // split with limit -1 keeps empty trailing parts, so parts minus one counts occurrences.
        // For example, one ml_device_id= gives 2 parts, so a device id appended twice would give
        // 3.
        assertEquals(1, url.split("ml_device_id=", -1).length - 1);
    }

    @Test
    public void grantedPhoneStateLoadsTheGameOnceWhileLocationIsAsked() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(shadowOf(gameView(activity)).getLastLoadedUrl().startsWith(GAME_URL));
        // about:blank marks the view, so any reload triggered by the permission result would
        // replace it.
        gameView(activity).loadUrl("about:blank");
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();

        activity.onRequestPermissionsResult(1, request.requestedPermissions, new int[]{
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});

        // Phone state was already granted at setup, so a later result must not load the game a
        // second time.
        assertEquals("about:blank", shadowOf(gameView(activity)).getLastLoadedUrl());
    }

    @Test
    public void recreatedActivityLoadsTheSameUrl() {
        ActivityController<MainActivity> controller = startWithPermissions();
        String first = shadowOf(gameView(controller.get())).getLastLoadedUrl();

        controller.recreate();

        assertEquals(first, shadowOf(gameView(controller.get())).getLastLoadedUrl());
        // The recreated activity must build the URL afresh rather than appending the device id to
        // a kept URL.
        assertEquals(1, first.split("ml_device_id=", -1).length - 1);
    }

    @Test
    public void payLinksOpenThePayScreenAndOthersLoadInPlace() {
        MainActivity activity = startWithPermissions().get();
        WebView view = gameView(activity);
        android.webkit.WebViewClient client = shadowOf(view).getWebViewClient();

        // Returning true means the client consumed the link and started WebPayActivity with the
        // URL as an extra.
        assertTrue(client.shouldOverrideUrlLoading(view, "https://openapi.alipay.com/gateway.do?x=1"));
        Intent alipay = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebPayActivity.class.getName(), alipay.getComponent().getClassName());
        assertEquals("https://openapi.alipay.com/gateway.do?x=1", alipay.getStringExtra(WebPayActivity.WEB_PAY_URL));

        assertTrue(client.shouldOverrideUrlLoading(view, "https://wx.tenpay.com/pay?prepay_id=7"));
        Intent tenpay = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebPayActivity.class.getName(), tenpay.getComponent().getClassName());
        // Links from this host are passed on with a redirect_url parameter appended, whereas the
        // gateway link above goes through unchanged.
        assertEquals("https://wx.tenpay.com/pay?prepay_id=7&redirect_url=http%3A%2F%2Fsdk.example",
                tenpay.getStringExtra(WebPayActivity.WEB_PAY_URL));

        // false lets the WebView load the link itself, and no activity is started.
        assertFalse(client.shouldOverrideUrlLoading(view, "http://d.example/next"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void backKeyAsksBeforeExitAndHidesBarsAgain() {
        MainActivity activity = startWithPermissions().get();
        View decor = activity.getWindow().getDecorView();
        // Clears the bars first, so the delayed re-hiding after the back key can be observed.
        decor.setSystemUiVisibility(0);
        long pressed = SystemClock.uptimeMillis();

        // The test expects false from onKeyDown even though the key opens the exit dialog.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("确认要退出游戏吗？", shadowOf(dialog).getTitle().toString());
        assertEquals("取消退出", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());

        // Advances the clock to 499 ms after the key press: the bars must still be showing. One
        // more millisecond, to 500 ms, must hide them again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(pressed + 499 - SystemClock.uptimeMillis()));
        assertEquals(0, decor.getSystemUiVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(HIDDEN_BARS, decor.getSystemUiVisibility() & HIDDEN_BARS);

        // The negative button only closes the dialog; the activity keeps running and the process
        // stays alive.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The positive button of a fresh dialog must end the process, which ShadowProcess records
        // as a kill of this pid.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void resumeHidesBarsAgain() {
        ActivityController<MainActivity> controller = startWithPermissions();
        View decor = controller.get().getWindow().getDecorView();
        controller.pause();
        // Bars are cleared while paused, so only onResume can have hidden them again.
        decor.setSystemUiVisibility(0);

        controller.resume();

        assertEquals(HIDDEN_BARS, decor.getSystemUiVisibility() & HIDDEN_BARS);
    }

    @Test
    public void contentFollowsTheVisibleAreaWhileTheKeyboardShows() {
        MainActivity activity = startWithPermissions().get();
        // This is the same child that AndroidBug5497Workaround resizes.
        View content = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        int fullHeight = content.getLayoutParams().height;
        ShadowDisplay display = shadowOf(ShadowDisplay.getDefaultDisplay());

        // The soft keyboard takes the lower half of the 470-pixel screen.
        display.setHeight(235);
        // Triggers the resize listener by hand. 470 - 235 = 235 exceeds 470/4 = 117, so the height
        // becomes the visible 235.
        content.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(235, content.getLayoutParams().height);

        display.setHeight(470);
        // With 470 visible the difference is 0, so the listener restores the height captured at
        // start; the changed height also gets past its unchanged-height guard.
        content.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(fullHeight, content.getLayoutParams().height);
    }
}
