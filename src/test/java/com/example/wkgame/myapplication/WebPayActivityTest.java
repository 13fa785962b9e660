/*
 * Tests WebPayActivity by starting it from the exact intent MainActivity sends for a pay link,
 * then checking which URL and headers its pay WebView loaded. They also check how the pay view's
 * WebViewClient hands wallet-scheme links to other apps. All shared setup goes through
 * openPayLink, so each test first runs a full MainActivity setup.
 */
package com.example.wkgame.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.wxgame.njjh.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class WebPayActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts the game, follows a pay link from its page and opens the pay screen with the intent it sent. */
    private WebPayActivity openPayLink(String link) {
        // All three grants let the game load during setup, as in a normal start.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get();
        WebView gameView = (WebView) game.findViewById(R.id.web_game_view);
        // The return value is ignored; only the intent the game activity started matters.
        shadowOf(gameView).getWebViewClient().shouldOverrideUrlLoading(gameView, link);
        // getNextStartedActivity removes the intent from the recorded queue, and it is then used
        // unchanged to build the pay screen.
        Intent intent = shadowOf(game).getNextStartedActivity();
        return Robolectric.buildActivity(WebPayActivity.class, intent).setup().get();
    }

    private static WebView payView(WebPayActivity activity) {
        return (WebView) activity.findViewById(R.id.web_pay_view);
    }

    @Test
    public void alipayPageLoadsWithoutHeaders() {
        WebPayActivity activity = openPayLink("https://openapi.alipay.com/gateway.do?biz=1");

        // Expects the view with id wy_h5_pay_ll to be hidden for this link.
        assertEquals(View.GONE, activity.findViewById(R.id.wy_h5_pay_ll).getVisibility());
        assertEquals("https://openapi.alipay.com/gateway.do?biz=1", shadowOf(payView(activity)).getLastLoadedUrl());
        // Null means the page was loaded without any extra header map.
        assertNull(shadowOf(payView(activity)).getLastAdditionalHttpHeaders());
    }

    @Test
    public void tenpayPageLoadsWithReferer() {
        WebPayActivity activity = openPayLink("https://wx.tenpay.com/cgi-bin/pay?prepay_id=9");

        assertEquals("https://wx.tenpay.com/cgi-bin/pay?prepay_id=9&redirect_url=http%3A%2F%2Fsdk.example",
                shadowOf(payView(activity)).getLastLoadedUrl());
        // The Referer is the only extra header; the URL keeps the redirect_url parameter added by
        // the game screen.
        assertEquals(Collections.singletonMap("Referer", "https://sdk.example"),
                shadowOf(payView(activity)).getLastAdditionalHttpHeaders());
    }

    @Test
    public void walletLinksGoToTheWalletAppAndCloseTheScreen() {
        WebPayActivity activity = openPayLink("https://wx.tenpay.com/cgi-bin/pay?prepay_id=9");
        WebView view = payView(activity);
        WebViewClient client = shadowOf(view).getWebViewClient();
        String[] links = {"weixin://wap/pay?prepayid=9", "alipays://platformapi/startApp?a=1", "alipay://pay"};
        for (String link : links) {
            ResolveInfo wallet = new ResolveInfo();
            wallet.activityInfo = new ActivityInfo();
            wallet.activityInfo.packageName = "wallet.example";
            wallet.activityInfo.name = "wallet.example.Pay";
            // Registers a resolver for a VIEW intent on each link, so the package manager finds an
            // app to handle it.
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                    new Intent(Intent.ACTION_VIEW, Uri.parse(link)), wallet);
        }
        // With activity checks on, starting an intent that nothing resolves fails, so the
        // registrations above are required for the links to go out.
        shadowOf(app).checkActivities(true);

        for (String link : links) {
            assertTrue(client.shouldOverrideUrlLoading(view, link));
            Intent sent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, sent.getAction());
            assertEquals(link, sent.getDataString());
        }
        // After handing a link to a wallet app, the pay screen finishes itself.
        assertTrue(activity.isFinishing());
        // An ordinary https link is not intercepted; the WebView loads it in place.
        assertFalse(client.shouldOverrideUrlLoading(view, "https://wx.tenpay.com/next"));
    }

    @Test
    public void withoutWalletAppAToastShowsAndTheScreenStays() {
        WebPayActivity activity = openPayLink("https://openapi.alipay.com/gateway.do?biz=1");
        // No resolver is registered here, so starting the wallet intent fails under activity
        // checks.
        shadowOf(app).checkActivities(true);
        WebView view = payView(activity);

        // The link is still consumed, but the failure only shows a toast: nothing is started and
        // the screen stays open.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "alipays://platformapi/startApp"));

        assertEquals("请检查是否安装客户端", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }
}
