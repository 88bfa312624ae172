/*
 * Registers a new shop through the login screen's register link, including both the captcha popup
 * and the SMS code, and checks that the app lands on the main screen logged in as the new account.
 * Captcha and SMS values come from AccountArea, so the test types exactly what the server expects.
 */
package com.MelneRel.wholesale.main.login.activity;

import android.view.View;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.TestSupport;
import com.MelneRel.wholesale.common.shareIns;
import com.MelneRel.wholesale.main.main.activity.MainActivity;
import com.MelneRel.wholesale.server.AccountArea;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.MelneRel.wholesale.main.login.activity.Screens.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.server();
    }

    @Test
    public void registerAShopThenLogInAutomatically() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.rlRegister);
        RegisterActivity reg = next(RegisterActivity.class);
        type(reg, R.id.etPhone, "13900000123");
        click(reg, R.id.tvCodeSend);
        // Sending the code first opens a captcha popup, which appears asynchronously.
        TestSupport.until(() -> popup() != null && popup().isShowing());
        android.widget.PopupWindow codePop = popup();
        View pop = codePop.getContentView();
        type(pop, R.id.etCapCode, "wrong");
        pop.findViewById(R.id.tvConfirm).performClick();
        waitToast("图形验证码错误");

        pop.findViewById(R.id.ivCapCode).performClick();
        // Refreshing loads a new captcha; the image is enabled again once it has loaded, and only
        // then does lastCaptcha hold the current value.
        TestSupport.until(() -> pop.findViewById(R.id.ivCapCode).isEnabled());
        type(pop, R.id.etCapCode, AccountArea.lastCaptcha);
        pop.findViewById(R.id.tvConfirm).performClick();
        waitToast("验证码已发送");
        // A correct captcha sends the SMS and closes the popup.
        assertFalse(codePop.isShowing());

        type(reg, R.id.etCode, AccountArea.smsCode("13900000123"));
        type(reg, R.id.etPassword, "abc123");
        click(reg, R.id.tvConfirm);
        // The store name is checked only after the code and password are filled.
        waitToast("请输入您的店铺名称");
        type(reg, R.id.etStoreName, "新开批发部");
        click(reg, R.id.tvConfirm);
        next(MainActivity.class);
        AccountArea.User boss = AccountArea.byAccount("13900000123");
        assertEquals("新开批发部", boss.shop.accName);
        // Registration also logs the user in, so the app holds the new account's token.
        assertEquals(boss.token, shareIns.into().getToken());
    }
}
