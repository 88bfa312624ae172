/*
 * Robolectric tests that drive CashierHelper's consume, query, print, refund and settle calls
 * against the terminal's billing service, which runs in-process. Before each test the service is
 * registered and bound to a real OuterInvokeService instance, so every helper call reaches that
 * service's own code. Each call gets a fresh callback from callBack(), which stores the reply in
 * answer. waitAnswer then runs the main looper so the asynchronous reply arrives before it is
 * read.
 */
package com.jalrarix.by.cashier3;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.jalrarix.cashier.service.OuterInvokeService;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.HashMap;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CashierHelperTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds the last reply as "failed " or "success " followed by the payload; callBack() resets
     * it to null so a reply left over from an earlier call cannot satisfy a later check.
     */
    private String answer;

    /** The terminal app with its billing service is on the phone. */
    @Before
    public void installTerminal() throws Exception {
        // Registering the component and an intent filter for its action lets a bind resolve
        // whether it names the action or the component.
        ComponentName svc = new ComponentName("com.jalrarix.cashier", OuterInvokeService.class.getName());
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(svc);
        shadowOf(app.getPackageManager()).addIntentFilterForService(svc, new IntentFilter("com.jalrarix.cashier.service.OUTER_INVOKE"));
        // as on a phone, unbinding doesn't report the service as disconnected
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
        // Binding returns the binder of a real OuterInvokeService built by Robolectric, so the
        // helper talks to that service's actual code.
        shadowOf(app).setComponentNameAndServiceForBindService(svc, Robolectric.setupService(OuterInvokeService.class).onBind(null));
    }

    private HashMap<String, String> trade(String no, String... more) {
        HashMap<String, String> p = new HashMap<>();
        p.put("app_id", "shop1");
        p.put("out_trade_no", no);
        // Reads the extra arguments as key/value pairs; for example trade("T1", "body", "x") gives
        // app_id=shop1, out_trade_no=T1, body=x. An odd count throws, and trade(null) keeps
        // out_trade_no as a key with a null value.
        for (int i = 0; i < more.length; i += 2) p.put(more[i], more[i + 1]);
        return p;
    }

    private CashierHelper.PayCallBack callBack() {
        answer = null;
        return new CashierHelper.PayCallBack() {
            @Override
            public void failed(String errInfo) {
                answer = "failed " + errInfo;
            }

            @Override
            public void success(String data) {
                answer = "success " + data;
            }
        };
    }

    private String waitAnswer() {
        // Advances the paused main looper by one second and runs what falls due, such as bind
        // callbacks and posted replies; if none of them set answer, the test fails here.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotNull(answer);
        return answer;
    }

    @Test
    public void consumeRefundQueryPrintAndSettleOnTheTerminal() throws Exception {
        // the customer doesn't pay: the terminal answers unpaid
        HashMap<String, String> unpaid = trade("T1", "body", "货款", "pay_type", "1", "total_fee", "500");
        CashierHelper.consume(app, unpaid, callBack());
        String a = waitAnswer();
        assertTrue(a, a.startsWith("failed") && a.contains("未支付"));
        // consume is expected to write trade_type and app_package into the caller's own map.
        assertEquals("consume", unpaid.get("trade_type"));
        assertEquals(app.getPackageName(), unpaid.get("app_package"));

        // a paid trade, and the answer is brought back to the screen the caller names
        OuterInvokeService.setPaid("T2");
        CashierHelper.consume(app, trade("T2", "body", "货款", "pay_type", "1", "total_fee", "1200",
                "activity_path", "com.MelneRel.wholesale.main.main.activity.MainActivity"), callBack());
        assertTrue(waitAnswer().startsWith("success"));
        // With activity_path given, a success also starts that activity, carrying errCode 0 and
        // the trade as JSON in data.
        Intent back = shadowOf(app).getNextStartedActivity();
        assertEquals("com.MelneRel.wholesale.main.main.activity.MainActivity", back.getComponent().getClassName());
        assertEquals(0, back.getIntExtra("errCode", -1));
        assertEquals("SUCCESS", new JSONObject(back.getStringExtra("data")).getString("trade_state"));

        CashierHelper.query(app, trade("T2"), callBack());
        assertTrue(waitAnswer().contains("SUCCESS"));
        CashierHelper.print(app, trade("T2"), callBack());
        assertTrue(waitAnswer().contains("打印成功"));
        CashierHelper.refund(app, trade("T1"), callBack());
        assertTrue(waitAnswer().contains("不能退款"));

        // T3 is paid only so the settlement below has exactly one live trade.
        OuterInvokeService.setPaid("T3");
        CashierHelper.consume(app, trade("T3", "body", "货款", "pay_type", "1", "total_fee", "300"), callBack());
        waitAnswer();
        CashierHelper.refund(app, trade("T2"), callBack());
        assertTrue(waitAnswer().contains("退款成功"));
        // Settling expects count 1 and total_fee 300: T1 was never paid and T2 was refunded, so
        // only T3's 300 counts. The data is JSON nested in a string, which is why its quotes
        // appear escaped.
        CashierHelper.settle(app, trade(null), callBack());
        a = waitAnswer();
        assertTrue(a, a.startsWith("success") && a.contains("\\\"count\\\":1,\\\"total_fee\\\":300"));
        CashierHelper.query(app, trade("T3"), callBack());
        // After settlement, T3 is expected to be unknown to the terminal.
        assertTrue(waitAnswer().contains("订单不存在"));
    }

    @Test
    public void missingParametersAreRefusedBeforeTheTerminal() throws Exception {
        HashMap<String, String> noApp = trade("T9", "body", "货款", "pay_type", "1", "total_fee", "1");
        noApp.remove("app_id");
        CashierHelper.consume(app, noApp, callBack());
        // There is no waitAnswer here, because a refusal must reach the callback synchronously.
        // substring(7) drops the seven characters of "failed " and leaves the JSON error.
        assertEquals("app_id不能为空", new JSONObject(answer.substring(7)).getString("errMsg"));
        CashierHelper.consume(app, trade("T9", "pay_type", "1", "total_fee", "1"), callBack());
        assertTrue(answer.contains("body不能为空"));
        CashierHelper.refund(app, trade(null), callBack());
        assertTrue(answer.contains("out_trade_no不能为空"));
        // Names starting with CashierHelper's name also cover its nested and anonymous classes. No
        // such connection means the refusals happened without binding.
        assertTrue(shadowOf(app).getBoundServiceConnections().stream()
                .noneMatch(c -> c.getClass().getName().startsWith(CashierHelper.class.getName())));
    }
}
