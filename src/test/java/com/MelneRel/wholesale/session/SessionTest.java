package com.MelneRel.wholesale.session;

import android.os.Looper;

import com.MelneRel.wholesale.TestSupport;
import com.MelneRel.wholesale.common.shareIns;
import com.MelneRel.wholesale.server.ShopServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    @Test
    public void postCarriesLoginHeadersAndBodyAndAnswersOnMainThread() throws Exception {
        ShopServer.route("/found-test/echo", req -> {
            Map<String, String> m = new HashMap<>();
            m.put("token", req.header("token"));
            m.put("accid", req.header("accid"));
            m.put("name", req.get("name"));
            return m;
        });
        TestSupport.server();
        shareIns.into();
        shareIns.nsPack.uToken = "t-1";
        shareIns.nsPack.accID = "42";
        Map<String, String> content = new HashMap<>();
        content.put("name", "box");
        final Object[] got = new Object[2];
        new Session("http://api.shop.example/found-test/echo", SessionMethod.Post).setContent(content)
                .send(new SessionHandleInterface<JSONObject>() {
                    @Override
                    public void ReviceJSON(SessionResult<JSONObject> session) {
                        got[0] = session;
                        got[1] = Thread.currentThread();
                    }
                });
        TestSupport.until(() -> got[0] != null);
        SessionResult<JSONObject> result = (SessionResult<JSONObject>) got[0];
        assertTrue(result.isSuccess);
        assertEquals("t-1", result.JSON.getString("token"));
        assertEquals("42", result.JSON.getString("accid"));
        assertEquals("box", result.JSON.getString("name"));
        assertSame(Looper.getMainLooper().getThread(), got[1]);
    }

    @Test
    public void failedReplyCarriesAnError() throws Exception {
        TestSupport.server();
        final SessionResult[] got = new SessionResult[1];
        new Session("http://api.shop.example/found-test/missing", "get").send(new SessionHandleInterface() {
            @Override
            public void ReviceJSON(SessionResult session) {
                got[0] = session;
            }
        });
        TestSupport.until(() -> got[0] != null);
        assertFalse(got[0].isSuccess);
        assertNotNull(got[0].getError().getMessage());
    }
}
