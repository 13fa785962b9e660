/*
 * Hosts a full-screen WebView game and builds its start URL from device identifiers and app/device
 * details. onCreate keeps the screen on and starts the permission check. Once READ_PHONE_STATE is
 * granted, either right away in getPermissions or later in onRequestPermissionsResult, init builds
 * the URL into the static sGameUrl, sets up the WebView and loads it. Payment pages the game
 * navigates to are handed to WebPayActivity. The back key asks for confirmation before killing the
 * process.
 */
package com.example.wkgame.myapplication;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.wkgame.myapplication.util.AppInfoUtils;
import com.example.wkgame.myapplication.util.DeviceUtils;
import com.wxgame.njjh.R;

public class MainActivity extends FragmentActivity {
    private Window window;
    private WebView mWebGameView;
    /**
     * Written by init and read only by refreshWebView, so the WebView must be set up by init
     * before any reload.
     */
    private static String sGameUrl;
    /**
     * The prefix ends with "ml_device_id=", so the device ID chosen in init becomes that
     * parameter's value, and every other parameter is appended after it with "&".
     */
    private static final String GAME_URL_PREFIX = "https://d.example/hdpt/platform/appid/YOUR_APP_ID/gameid/YOUR_GAME_ID?ml_appid=YOUR_ML_APPID&ml_device_id=";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        //常亮
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // getPermissions may call init synchronously when the permission is already granted, so
        // the WebView can be loaded before onCreate returns.
        getPermissions();
        AndroidBug5497Workaround.assistActivity(this);
    }

    /**
     * On Android P and above, location permissions are requested too; below P, only phone state is
     * requested. The same request code 1 is checked in onRequestPermissionsResult.
     */
    public void getPermissions() {
        String[] permissions;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            permissions = new String[]{"android.permission.READ_PHONE_STATE", "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
        } else {
            permissions = new String[]{"android.permission.READ_PHONE_STATE"};
        }

        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                // The whole array is requested, not just the missing permission, and the answer
                // arrives asynchronously in onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this, permissions, 1);
            } else {
                // Only an already-granted READ_PHONE_STATE starts the game directly; granted
                // location permissions alone do nothing here.
                if (permission.equals("android.permission.READ_PHONE_STATE")) {
                    init();
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            for (String permission : permissions) {
                if (permission.equals("android.permission.READ_PHONE_STATE") && mWebGameView == null) {
                    init();
                }
            }
        }
    }

    /**
     * Gathers identifiers and device details, turns them into query parameters on sGameUrl, then
     * configures the WebView and loads the URL.
     */
    private void init() {
        String wyVersionId = AppInfoUtils.getInstance().getWyVersionId();
        String wyPackageId = AppInfoUtils.getInstance().getWyPackageId();
        String wyCampaignId = AppInfoUtils.getInstance().getWyCampaignId();
        String androidVersion;
        String model;
        String deviceDefaultLanguage;
        String screen;
        String wifi;
        String androidOAId = "";
        String androidId = "";
        String adId = "";
        String imei = "";
        String imei2 = "";
        String meid = "";
        String macAddress = "";
        // 设备ID依次取OAID、广告ID、IMEI、IMEI2、MEID、MAC中第一个非空的值
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (!TextUtils.isEmpty(DeviceUtils.getOaid())) {
                androidOAId = DeviceUtils.getOaid();
                if (!TextUtils.isEmpty(androidId)) {
                    androidId = androidOAId;
                    androidOAId = "";
                } else {
                    androidId = androidOAId;
                }
            }
        }
        // Each later source is kept in its own variable for its own parameter, and it fills
        // androidId only if every earlier source was empty.
        if (!TextUtils.isEmpty(DeviceUtils.getAdid())) {
            adId = DeviceUtils.getAdid();
            if (TextUtils.isEmpty(androidId)) {
                androidId = adId;
            }
        }

        if (!TextUtils.isEmpty(DeviceUtils.getRealImei())) {
            imei = DeviceUtils.getRealImei();
            if (TextUtils.isEmpty(androidId)) {
                androidId = imei;
            }
        }
        if (!TextUtils.isEmpty(DeviceUtils.getRealImei2())) {
            imei2 = DeviceUtils.getRealImei2();
            if (TextUtils.isEmpty(androidId)) {
                androidId = imei2;
            }
        }
        if (!TextUtils.isEmpty(DeviceUtils.getRealMeid())) {
            meid = DeviceUtils.getRealMeid();
            if (TextUtils.isEmpty(androidId)) {
                androidId = meid;
            }
        }
        if (!TextUtils.isEmpty(DeviceUtils.tryGetWifiMac())) {
            macAddress = DeviceUtils.tryGetWifiMac();
            if (TextUtils.isEmpty(androidId)) {
                androidId = macAddress;
            }
        }
        if (!TextUtils.isEmpty(String.valueOf(DeviceUtils.getAndroidVersion()))) {
            androidVersion = String.valueOf(DeviceUtils.getAndroidVersion());
        } else {
            androidVersion = "";
        }
        if (!TextUtils.isEmpty(DeviceUtils.getModel())) {
            model = DeviceUtils.getModel();
        } else {
            model = "";
        }
        if (!TextUtils.isEmpty(DeviceUtils.getDeviceDefaultLanguage())) {
            deviceDefaultLanguage = DeviceUtils.getDeviceDefaultLanguage();
        } else {
            deviceDefaultLanguage = "";
        }
        if (!TextUtils.isEmpty(DeviceUtils.getScreen())) {
            screen = DeviceUtils.getScreen();
        } else {
            screen = "";
        }
        if (!TextUtils.isEmpty(DeviceUtils.getPhoneWifiName())) {
            // A Wi-Fi name containing "unknown ssid" is treated as no Wi-Fi. Otherwise quotes are
            // stripped and the name is percent-encoded; it is the only value encoded before it is
            // appended.
            if (DeviceUtils.getPhoneWifiName().contains("unknown ssid")) {
                wifi = "";
            } else {
                wifi = Uri.encode(DeviceUtils.getPhoneWifiName().replace("\"", ""));
            }
        } else {
            wifi = "";
        }

        // Example: androidId "abc", imei "123", model "M1" and nothing else gives the prefix +
        // "abc&ml_imei=123&ml_model=M1". If every ID source is empty, ml_device_id stays empty.
        sGameUrl = GAME_URL_PREFIX + androidId;
        if (!TextUtils.isEmpty(androidOAId)) {
            sGameUrl = sGameUrl + "&ml_oaid=" + androidOAId;
        }
        if (!TextUtils.isEmpty(imei)) {
            sGameUrl = sGameUrl + "&ml_imei=" + imei;
        }
        if (!TextUtils.isEmpty(imei2)) {
            sGameUrl = sGameUrl + "&ml_imei2=" + imei2;
        }
        if (!TextUtils.isEmpty(meid)) {
            sGameUrl = sGameUrl + "&ml_meid=" + meid;
        }
        if (!TextUtils.isEmpty(adId)) {
            sGameUrl = sGameUrl + "&ml_adid=" + adId;
        }
        if (!TextUtils.isEmpty(macAddress)) {
            sGameUrl = sGameUrl + "&ml_mac=" + macAddress;
        }
        if (!TextUtils.isEmpty(wyVersionId)) {
            sGameUrl = sGameUrl + "&ml_version=" + wyVersionId;
        }
        if (!TextUtils.isEmpty(wyPackageId)) {
            sGameUrl = sGameUrl + "&ml_package=" + wyPackageId;
        }
        if (!TextUtils.isEmpty(wyCampaignId)) {
            sGameUrl = sGameUrl + "&ml_campaign=" + wyCampaignId;
        }
        if (!TextUtils.isEmpty(androidVersion)) {
            sGameUrl = sGameUrl + "&ml_osv=" + androidVersion;
        }
        if (!TextUtils.isEmpty(model)) {
            sGameUrl = sGameUrl + "&ml_model=" + model;
        }
        if (!TextUtils.isEmpty(deviceDefaultLanguage)) {
            sGameUrl = sGameUrl + "&ml_lang=" + deviceDefaultLanguage;
        }
        if (!TextUtils.isEmpty(screen)) {
            sGameUrl = sGameUrl + "&ml_screen=" + screen;
        }
        if (!TextUtils.isEmpty(wifi)) {
            sGameUrl = sGameUrl + "&ml_wifi=" + wifi;
        }
        // The window field stays null until this point, which is why setHideVirtualKey checks for
        // null when onResume runs before init.
        window = getWindow();
        setHideVirtualKey(window);//隐藏底部，状态栏虚拟键

        mWebGameView = findViewById(R.id.web_game_view);
        WebSettings settings = mWebGameView.getSettings();
        settings.setJavaScriptEnabled(true);//加上这句话才能使用JS方法
        mWebGameView.setScrollContainer(true);
        mWebGameView.setVerticalScrollBarEnabled(true);
        mWebGameView.setHorizontalScrollBarEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);//可以通过js开启窗口。
        settings.setDomStorageEnabled(true);// 设置DOM storage是否可用。如果设置为true,WebView将会开启DOM storage功能

        mWebGameView.requestFocus(View.FOCUS_DOWN);
        // Intercepts navigation so that Alipay and WeChat Pay pages open in WebPayActivity instead
        // of replacing the game page.
        mWebGameView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("https://openapi.alipay.com")) {
                    Intent intent = new Intent(MainActivity.this, WebPayActivity.class);
                    intent.putExtra(WebPayActivity.WEB_PAY_URL, url);
                    MainActivity.this.startActivity(intent);
                    // Returning true stops the game WebView from loading the payment page itself.
                    return true;
                } else if (url.startsWith("https://wx.tenpay.com")) {
                    Intent intent = new Intent(MainActivity.this, WebPayActivity.class);
                    // The WeChat Pay URL gets a redirect_url parameter. WebPayActivity then loads
                    // it with a Referer header on the same host.
                    intent.putExtra(WebPayActivity.WEB_PAY_URL, url + "&redirect_url=http%3A%2F%2Fsdk.example");
                    MainActivity.this.startActivity(intent);
                    return true;
                }

                // Every other URL keeps loading inside the game WebView.
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        refreshWebView();
    }

    private void exitGame() {

    }

    private void refreshWebView() {
        mWebGameView.loadUrl(sGameUrl);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Re-applies immersive mode after 500 ms, since showing the dialog can bring the
            // system bars back.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    //延迟执行的代码
                    setHideVirtualKey(window);
                }
            }, 500);

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("确认要退出游戏吗？")
                    .setPositiveButton("确定退出", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Confirming ends the whole process right away, not just this
                            // activity; the negative button with a null listener only dismisses
                            // the dialog.
                            android.os.Process.killProcess(android.os.Process.myPid());    //结束当前进程
                        }
                    })
                    .setNegativeButton("取消退出", null).create().show();

        }
        // False is returned for every key, including back, so the event is never marked as
        // consumed here.
        return false;

    }

    /**
     * Hides the status and navigation bars. From KitKat on, sticky immersive mode lets a swipe
     * show the bars briefly before they hide again; older versions fall back to low-profile mode.
     */
    public void setHideVirtualKey(Window window) {
        int uiOptions;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//4.4及以上
            uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // 隐藏虚拟按键，用以实现沉浸模式
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        } else {
            uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LOW_PROFILE;
        }
        // A null window means init has not run yet, and the call is skipped.
        if (window != null) {
            window.getDecorView().setSystemUiVisibility(uiOptions);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hiding the bars again on every resume restores full screen after the user returns from
        // other apps or WebPayActivity.
        setHideVirtualKey(window);
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView only exists if init ran, for example not before the permission answer has
        // arrived.
        if (mWebGameView != null) {
            mWebGameView.destroy();
        }
    }
}
