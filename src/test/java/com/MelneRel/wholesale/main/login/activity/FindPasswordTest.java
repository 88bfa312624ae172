/*
 * Walks the three password recovery screens (phone check, reset code, new password) against the
 * AccountArea test accounts, with the test server running and no one logged in. Each test adds its
 * account only when it is absent, so repeated runs reuse the same account.
 */
package com.MelneRel.wholesale.main.login.activity;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.TestSupport;
import com.MelneRel.wholesale.server.AccountArea;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.MelneRel.wholesale.main.login.activity.Screens.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class FindPasswordTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.server();
    }

    @Test
    public void recoverAForgottenPassword() throws Exception {
        // The account starts with the password oldpw1.
        if (AccountArea.byAccount("13700000007") == null) AccountArea.addShop("找回测试店", "13700000007", "赵", "oldpw1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.forgetPassword);
        FindPasswordActivity find = next(FindPasswordActivity.class);
        click(find, R.id.btn_password_ti);
        // An empty phone number is refused before any lookup.
        waitToast("手机号码不能为空");
        type(find, R.id.newpasswordphone, "13700009999");
        click(find, R.id.btn_password_ti);
        waitToast("账号不存在");
        type(find, R.id.newpasswordphone, "13700000007");
        click(find, R.id.btn_password_ti);
        FindPasswordYanZhengActivity code = next(FindPasswordYanZhengActivity.class);
        click(code, R.id.btn_password_code);
        waitToast("请输入验证码");
        // Types the reset code that AccountArea issued for this phone.
        type(code, R.id.newpassword_code, AccountArea.resetCode("13700000007"));
        click(code, R.id.btn_password_code);
        FindPasswordReturnActivity reset = next(FindPasswordReturnActivity.class);
        type(reset, R.id.newpassword_return, "newpw22");
        type(reset, R.id.newpassword_returnagin, "newpw33");
        click(reset, R.id.btn_password_return);
        // Mismatched passwords are refused on the screen.
        waitToast("两次密码输入不一致，请重新输入");
        type(reset, R.id.newpassword_returnagin, "newpw22");
        click(reset, R.id.btn_password_return);
        AgainLoginActivity again = next(AgainLoginActivity.class);
        // The stored password is the new one, read back from AccountArea.
        assertEquals("newpw22", AccountArea.byAccount("13700000007").password);
        click(again, R.id.btn_loginagain);
        next(LoginActivity.class);
    }

    @Test
    public void aWrongCodeChangesNothing() throws Exception {
        if (AccountArea.byAccount("13700000008") == null) AccountArea.addShop("找回测试店2", "13700000008", "钱", "oldpw1");
        FindPasswordActivity find = Robolectric.buildActivity(FindPasswordActivity.class).setup().get();
        type(find, R.id.newpasswordphone, "13700000008");
        click(find, R.id.btn_password_ti);
        FindPasswordYanZhengActivity code = next(FindPasswordYanZhengActivity.class);
        // Picks a code that is sure to differ from the real one.
        type(code, R.id.newpassword_code, "000000".equals(AccountArea.resetCode("13700000008")) ? "111111" : "000000");
        click(code, R.id.btn_password_code);
        // A wrong code still reaches the reset screen; the failure shows only when the new
        // password is submitted.
        FindPasswordReturnActivity reset = next(FindPasswordReturnActivity.class);
        type(reset, R.id.newpassword_return, "newpw22");
        type(reset, R.id.newpassword_returnagin, "newpw22");
        click(reset, R.id.btn_password_return);
        waitToast("密码修改失败");
        // The old password is unchanged.
        assertEquals("oldpw1", AccountArea.byAccount("13700000008").password);
    }
}
