/*
 * Loads one payment URL, passed in the WEB_PAY_URL extra, in its own WebView and hands app-scheme
 * links to the WeChat or Alipay app. onCreate reads the extra, init configures the WebView and its
 * client, then refreshWebView loads the page. The activity finishes itself once an external
 * payment app is launched.
 */
package com.example.wkgame.myapplication;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.wxgame.njjh.R;

import java.util.HashMap;
import java.util.Map;

public class WebPayActivity extends FragmentActivity {

    /**
     * Intent extra key that MainActivity uses to pass the payment URL.
     */
    public final static String WEB_PAY_URL = "web_pay_url";
    private WebView webView;
    private String payUrl = "";
    private LinearLayout mainLy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_pay);
        mainLy = findViewById(R.id.wy_h5_pay_ll);
        mainLy.setVisibility(View.GONE);
        //常亮
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // payUrl must be set before refreshWebView runs, because it chooses the load style by the
        // URL's prefix.
        if (getIntent() != null) {
            payUrl = getIntent().getStringExtra(WEB_PAY_URL);
        }
        init();
        refreshWebView();
    }

    private void init() {
        webView = findViewById(R.id.web_pay_view);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);//加上这句话才能使用JS方法
        webView.setScrollContainer(true);
        webView.setVerticalScrollBarEnabled(true);
        webView.setHorizontalScrollBarEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);//可以通过js开启窗口。
        settings.setDomStorageEnabled(true);// 设置DOM storage是否可用。如果设置为true,WebView将会开启DOM storage功能

        webView.requestFocus(View.FOCUS_DOWN);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 支付链接交给微信或支付宝客户端处理
                if (url.startsWith("weixin:") || url.startsWith("alipays:") || url.startsWith("alipay")) {
                    // If the app opens, this activity finishes so that returning lands on the
                    // game. If no app handles the scheme, a toast asks the user to install the
                    // client and the page stays open.
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        finish();
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(WebPayActivity.this, "请检查是否安装客户端", Toast.LENGTH_SHORT).show();
                    }

                    // True is returned in both cases, so the WebView never tries to load the app
                    // scheme itself.
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }


        });
    }

    private void refreshWebView() {
        // WeChat Pay pages are loaded with a Referer header on the same host as the redirect_url
        // that MainActivity appended. Any other URL is loaded without extra headers.
        if (payUrl.startsWith("https://wx.tenpay.com")) {
            Map<String, String> extraHeaders = new HashMap<>();
            extraHeaders.put("Referer", "https://sdk.example");
            webView.loadUrl(payUrl, extraHeaders);
        } else {
            webView.loadUrl(payUrl);
        }

    }
}
