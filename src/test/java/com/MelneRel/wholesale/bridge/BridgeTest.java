/*
 * Drives the web page host screen through its script interface and checks what it sends back to
 * the page or starts. Each test opens BridgeScriptView at a URL with page(), gets the object
 * registered under "android" with js(), feeds it JSON built by call(), and reads the reply with
 * answer(). answer() waits until the WebView last loaded a start script for that queue, then
 * strips the wrapper. Replies and popups arrive asynchronously, so answer() or a main-looper idle
 * must come before each assertion. The logged-in user from setUp supplies the account values that
 * replies are compared with.
 */
package com.MelneRel.wholesale.bridge;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.TestSupport;
import com.MelneRel.wholesale.main.goods.activity.GoodsAddActivity;
import com.MelneRel.wholesale.main.main.activity.MainActivity;
import com.MelneRel.wholesale.main.member.activity.MemberActivity;
import com.MelneRel.wholesale.server.AccountArea;
import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.time.Duration;
import java.util.List;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import me.shaohui.shareutil.ShareUtil;

import static com.MelneRel.wholesale.main.login.activity.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BridgeTest {
    /**
     * The account TestSupport.loggedIn() returns before each test; its shop accId, token and
     * account are the exact strings the account replies must equal.
     */
    private AccountArea.User boss;

    @Before
    public void setUp() throws Exception {
        // Logging in first means every page opened in a test has account data behind its bridge
        // calls.
        boss = TestSupport.loggedIn();
        // the scanner's beep: the stand-in player needs to know the sound
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
    }

    /**
     * Builds the web screen with the two extras it reads, "url" and "titles". setup() runs create,
     * start and resume, so on return the WebView has already loaded the URL, as the first test
     * asserts.
     */
    private static BridgeScriptView page(String url) {
        return Robolectric.buildActivity(BridgeScriptView.class,
                new Intent(RuntimeEnvironment.getApplication(), BridgeScriptView.class).putExtra("url", url).putExtra("titles", "测试页")).setup().get();
    }

    /**
     * Returns the receiver of window.android calls registered on the page's WebView; the cast
     * fails if anything else is registered under that name.
     */
    public static BridgeScript js(BridgeScriptView page) {
        return (BridgeScript) shadowOf(page.getWebView()).getJavascriptInterface("android");
    }

    /** The page's script call, as window.android.javascript2android(...) hands it over. */
    public static String call(String space, String action, String queue, String container) {
        // Callback is always true, so the screen always replies. Container is spliced in raw, so
        // callers pass JSON text, with quotes for a string:
        // call("pay","with_alipay","y1","\"order=A1&fee=100\"") gives
        // {"space":"pay","action":"with_alipay","callback":true,"queue":"y1","container":"order=A1&fee=100"}.
        // A null container leaves the key out.
        return "{\"space\":\"" + space + "\",\"action\":\"" + action + "\",\"callback\":true,\"queue\":\"" + queue + "\""
                + (container == null ? "" : ",\"container\":" + container) + "}";
    }

    /**
     * Returns the text between the queue's start prefix and the URL's last two characters, so the
     * caller sees the argument exactly as the app wrote it, quotes and escapes included.
     */
    public static String answer(BridgeScriptView page, String queue) throws Exception {
        String start = "javascript: window.$bridge_queue[\"" + queue + "\"].start(";
        // String.valueOf keeps the wait from failing while nothing has loaded yet, since a null
        // URL becomes the text "null".
        TestSupport.until(() -> String.valueOf(shadowOf(page.getWebView()).getLastLoadedUrl()).startsWith(start));
        String url = shadowOf(page.getWebView()).getLastLoadedUrl();
        return url.substring(start.length(), url.length() - 2);
    }

    @Test
    public void accountDataAndTheShopsApisReachThePage() throws Exception {
        BridgeScriptView page = page("http://hybrid.shop.example#/setting/sales");
        assertEquals("http://hybrid.shop.example#/setting/sales", shadowOf(page.getWebView()).getLastLoadedUrl());
        assertEquals("测试页", text(page, R.id.txtTopTitleCenterName));

        js(page).javascript2android(call("account", "accid", "a1", null));
        assertEquals(String.valueOf(boss.shop.accId), answer(page, "a1"));
        // Mixed-case space and action still get an answer, so the screen matches them regardless
        // of case.
        js(page).javascript2android(call("Account", "Token", "a2", null));
        assertEquals(boss.token, answer(page, "a2"));
        js(page).javascript2android(call("account", "username", "a3", null));
        assertEquals(boss.account, answer(page, "a3"));

        // a call without its space is dropped: nothing goes back to the page
        js(page).javascript2android("{\"action\":\"accid\",\"callback\":true,\"queue\":\"bad\"}");
        // No reply is awaited for a dropped call, so the looper is idled to let any queued load
        // happen before checking that no URL names the bad queue.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(shadowOf(page.getWebView()).getLastLoadedUrl().contains("bad"));

        // The send call relays the GET with its data to the server and returns the raw response.
        // The reply holding only the matching employee shows that the keyword filter reached the
        // server.
        js(page).javascript2android(call("session", "send", "s1", "{\"url\":\"http://api.wholesale.example/accsec/employee/list\","
                + "\"method\":\"get\",\"data\":{\"keyword\":\"小张\"}}"));
        String staff = answer(page, "s1");
        assertTrue(staff, staff.startsWith("{\"code\":0") && staff.contains("\"name\":\"小张\"") && !staff.contains("王老板"));
        // a plain GET carries no data
        js(page).javascript2android(call("session", "send", "s2", "{\"url\":\"http://api.wholesale.example/accsec/employee/list\",\"method\":\"get\"}"));
        assertTrue(answer(page, "s2").contains("\"name\":\"小张\""));

        // Refresh gives no reply to check; its effect is seen only in the BUY preferences, where
        // GUA_DAN becomes 3.
        js(page).javascript2android(call("account", "refresh", "r1", null));
        assertEquals(3, RuntimeEnvironment.getApplication().getSharedPreferences("BUY", 0).getInt("GUA_DAN", 0));

        // Show and dismiss are posted to the main thread, so each idle is needed before popup()
        // reflects them.
        js(page).javascript2android(call("progress", "show", "p1", null));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(popup().isShowing());
        js(page).javascript2android(call("progress", "dismiss", "p2", null));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(popup().isShowing());

        // popviewcontroller finishes the web screen itself rather than starting anything.
        js(page).javascript2android(call("navigation", "popviewcontroller", "n1", null));
        assertTrue(page.isFinishing());
    }

    @Test
    public void pagesOpenAppScreensAndTheMall() throws Exception {
        BridgeScriptView page = page("http://hybrid.shop.example#/analyze-chart");
        // Page calls start native screens. The goods form gets the bridge extra, which tells it
        // that a web page opened it.
        js(page).javascript2android(call("page", "addgoods", "g1", null));
        Intent goods = started();
        assertEquals(GoodsAddActivity.class.getName(), goods.getComponent().getClassName());
        assertTrue(goods.getBooleanExtra("bridge", false));
        js(page).javascript2android(call("page", "memberlist", "g2", null));
        assertEquals(MemberActivity.class.getName(), started().getComponent().getClassName());

        // The mall opens in another BridgeScriptView. Building it from the started intent shows
        // that the extras resolve to the service detail URL and the 商城 title.
        js(page).javascript2android(call("gobuy", "buy", "g3", null));
        Intent mall = started();
        assertEquals("商城", mall.getStringExtra("title"));
        BridgeScriptView shop = Robolectric.buildActivity(BridgeScriptView.class, mall).setup().get();
        assertEquals("http://shop.example/shop_v5.html?redirectUrl=/valueAddedService/detail/136",
                shadowOf(shop.getWebView()).getLastLoadedUrl());
        assertEquals("商城", text(shop, R.id.txtTopTitleCenterName));

        // This call only launches the com.tencent.mm package; no reply is checked.
        js(page).javascript2android(call("wake", "wechat", "w1", null));
        assertEquals("com.tencent.mm", started().getComponent().getPackageName());

        // gohomepage both starts MainActivity and finishes the web screen.
        js(page).javascript2android(call("page", "gohomepage", "g4", null));
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    @Test
    public void paymentsAnswerThePage() throws Exception {
        BridgeScriptView page = page("http://mall.shop.example/shop_v5.html");
        // no wallet: Alipay answers unpaid, and the page hears of the failure
        js(page).javascript2android(call("pay", "with_alipay", "y1", "\"order=A1&fee=100\""));
        String failed = answer(page, "y1");
        // The Alipay results carry the _WECHAT_PAY_ markers, so the page reads one set of markers
        // for both wallets.
        assertTrue(failed, failed.contains("_WECHAT_PAY_ERROR_"));
        waitToast("支付错误");

        PayTask.setPaid("order=A2&fee=100");
        js(page).javascript2android(call("pay", "with_alipay", "y2", "\"order=A2&fee=100\""));
        assertTrue(answer(page, "y2").contains("_WECHAT_PAY_SUCCESS_"));

        // WeChat pay needs WeChat on the phone
        js(page).javascript2android(call("pay", "with_wechat", "x1", "{\"productName\":\"续费\",\"orderNo\":\"W1\"}"));
        // Without the com.tencent.mm package installed, the call only shows a toast. Installing it
        // through the package manager shadow lets the next call through.
        waitToast("请确保微信处于登录状态～");
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        js(page).javascript2android(call("pay", "with_wechat", "x2", "{\"productName\":\"续费\",\"orderNo\":\"W2\",\"appid\":\"wx1\","
                + "\"partnerid\":\"p1\",\"prepayid\":\"PRE2\",\"noncestr\":\"n\",\"timestamp\":\"1\",\"package\":\"Sign=WXPay\",\"sign\":\"s\"}"));
        // The last request given to the WeChat API must be a PayReq carrying the container's
        // prepayid, which shows that the container fields map onto the request.
        List<BaseReq> sent = WXAPIFactory.getSentRequests();
        assertEquals("PRE2", ((PayReq) sent.get(sent.size() - 1)).prepayId);
    }

    @Test
    public void scanningACodeForThePageAndForOtherScreens() throws Exception {
        // The camera permission is granted before the scan is asked for, so the capture screen can
        // open its camera view.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        BridgeScriptView page = page("http://hybrid.shop.example#/multiple-sale");
        js(page).javascript2android(call("device", "scancamera", "c1", null));
        Intent scanIntent = started();
        assertEquals(CaptureActivity.class.getName(), scanIntent.getComponent().getClassName());
        CaptureActivity scan = Robolectric.buildActivity(CaptureActivity.class, scanIntent).setup().get();
        // Idling 200 ms lets delayed start-up work in the scanner screen run before a code is fed
        // to it.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Bitmap code = CodeUtils.createImage("6901234567892", 300, 300, null);
        ((QRCodeView) scan.findViewById(R.id.zbarview)).decodeQRCode(code);
        assertTrue(scan.isFinishing());
        // Result code 101 marks a scan made for a page. receiveResult hands the result to the web
        // screen, which answers queue c1 with the barcode object wrapped in a JSON string.
        assertEquals(101, shadowOf(scan).getResultCode());
        shadowOf(page).receiveResult(scanIntent, 101, shadowOf(scan).getResultIntent());
        assertEquals("\"{\\\"barcode\\\":\\\"6901234567892\\\"}\"", answer(page, "c1"));

        // a caller that asks for the code gets RESULT_OK
        Intent forData = new Intent(RuntimeEnvironment.getApplication(), CaptureActivity.class).putExtra("data", true);
        CaptureActivity withData = Robolectric.buildActivity(CaptureActivity.class, forData).setup().get();
        // Calling onScanQRCodeSuccess directly skips image decoding; with the data extra set, the
        // code comes back in the "result" extra.
        withData.onScanQRCodeSuccess("A-100");
        assertEquals(Activity.RESULT_OK, shadowOf(withData).getResultCode());
        assertEquals("A-100", shadowOf(withData).getResultIntent().getStringExtra("result"));

        // leaving a plain scan opens the goods form with no code
        CaptureActivity plain = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        click(plain, R.id.return_back);
        Intent add = started();
        assertEquals(GoodsAddActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("0000", add.getStringExtra("OBJ"));
    }

    @Test
    public void sharingAndSavingPicturesForThePage() throws Exception {
        BridgeScriptView page = page("http://hybrid.shop.example#/goods-share");
        String link = "{\"link\":\"http://shop.example/s/1\",\"title\":\"新品\",\"description\":\"到货\",\"imgUrl\":\"none\"}";
        js(page).javascript2android(call("share", "wechat", "h1", link));
        waitToast("您还未安装微信客户端");
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        // The count taken before the call lets the test pick out the request this share sends,
        // whatever the shared list already holds.
        int before = WXAPIFactory.getSentRequests().size();
        js(page).javascript2android(call("share", "circlefriends", "h2", link));
        TestSupport.until(() -> WXAPIFactory.getSentRequests().size() > before);
        SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.getSentRequests().get(before);
        // circlefriends maps to scene 1, the SDK's timeline scene, and the link fields map onto
        // the message.
        assertEquals(1, req.scene);
        assertEquals("新品", req.message.title);
        assertEquals("http://shop.example/s/1", req.message.mediaObject.webpageUrl);

        // A real 24x24 PNG in the cache directory gives the picture shares and the save a readable
        // file path.
        File pic = new File(RuntimeEnvironment.getApplication().getCacheDir(), "share.png");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(24, 24, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", pic);
        String picture = "{\"imgUrl\":\"" + pic.getPath() + "\"}";
        // the share is cancelled: the page hears back, no success shown
        js(page).javascript2android(call("share", "wechat_sharepicture", "h3", picture));
        // A cancelled picture share answers with an empty string. ShareUtil records each share as
        // a platform number and the path: 3 for wechat, 4 for circlefriends.
        assertEquals("", answer(page, "h3"));
        assertEquals("3 " + pic.getPath(), ShareUtil.getShared().get(ShareUtil.getShared().size() - 1));
        // setAnswer(true) makes the next share succeed. The finally block resets it to null so
        // that later tests see the default outcome, even if an assertion fails.
        ShareUtil.setAnswer(true);
        try {
            js(page).javascript2android(call("share", "circlefriends_sharepicture", "h4", picture));
            waitToast("图片分享成功");
            assertEquals("4 " + pic.getPath(), ShareUtil.getShared().get(ShareUtil.getShared().size() - 1));
        } finally {
            ShareUtil.setAnswer(null);
        }

        // Saving writes into a SYZJ folder under the public Pictures directory. Awaiting the
        // answer first ensures the save has run before the toast and folder checks.
        js(page).javascript2android(call("share", "savepicture", "h5", picture));
        answer(page, "h5");
        waitToast("图片保存成功");
        File saved = new File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES), "SYZJ");
        assertTrue(saved.list().length > 0);
    }
}
