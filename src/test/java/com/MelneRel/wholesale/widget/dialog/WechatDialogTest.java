/*
 * Checks the WeChat binding dialog for a logged-in shop: it shows a bitmap code image, refuses an
 * empty code with a toast, and refuses a code absent from StaffArea.WECHAT_CODES without closing.
 * A code added to that list is bound to the shop's accId in StaffArea.WECHAT_BOUND, after which
 * the dialog shows a toast and closes.
 */
package com.MelneRel.wholesale.widget.dialog;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.TestSupport;
import com.MelneRel.wholesale.server.AccountArea;
import com.MelneRel.wholesale.server.StaffArea;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.MelneRel.wholesale.main.login.activity.Screens.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class WechatDialogTest {
    @Test
    public void bindsTheShopsWechatWithTheCodeItSent() throws Exception {
        AccountArea.User boss = TestSupport.loggedIn();
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        WechatDialog dialog = new WechatDialog(a, R.style.CustomProgressDialog);
        dialog.show();
        assertTrue(((ImageView) dialog.findViewById(R.id.ivCode)).getDrawable() instanceof BitmapDrawable);

        dialog.findViewById(R.id.btSure).performClick();
        waitToast("请输入验证码");
        // a code the shop's WeChat account never sent is refused and the dialog stays
        ((android.widget.EditText) dialog.findViewById(R.id.etCode)).setText("111111");
        dialog.findViewById(R.id.btSure).performClick();
        TestSupport.settle();  // the refusal comes back without a sign on screen
        assertTrue(dialog.isShowing());
        // Nothing is bound under this shop's accId after the refused code.
        assertNull(StaffArea.WECHAT_BOUND.get(boss.shop.accId));

        // Only codes found in WECHAT_CODES are accepted, so adding this one marks it as sent to
        // the shop's account.
        StaffArea.WECHAT_CODES.add("482913");
        ((android.widget.EditText) dialog.findViewById(R.id.etCode)).setText("482913");
        dialog.findViewById(R.id.btSure).performClick();
        waitToast("绑定成功");
        assertFalse(dialog.isShowing());
        // The accepted code is stored per shop, keyed by accId.
        assertEquals("482913", StaffArea.WECHAT_BOUND.get(boss.shop.accId));
    }
}
