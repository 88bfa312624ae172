/*
 * Covers the start-up and login paths under Robolectric: the agreement dialog on first start,
 * password login, remembered accounts and renewal of an expired token. Login state persists
 * through SharedPrefsUtils, the USER preferences and shareIns, and the tests set or read these
 * directly to choose which path the splash screen takes.
 */
package com.MelneRel.wholesale.main.login.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ListView;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.TestSupport;
import com.MelneRel.wholesale.common.shareIns;
import com.MelneRel.wholesale.main.main.activity.MainActivity;
import com.MelneRel.wholesale.main.mine.activity.UserActivity;
import com.MelneRel.wholesale.server.AccountArea;
import com.MelneRel.wholesale.utils.SharedPrefsUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.MelneRel.wholesale.main.login.activity.Screens.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.server();
    }

    @Test
    public void firstStartAsksForTheAgreement() throws Exception {
        // Clearing the agreement flag makes the splash screen show the agreement dialog.
        SharedPrefsUtils.setConfirmAgreement(false);
        Robolectric.buildActivity(SplshActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tvAgreement).performClick();
        AgreementActivity agreement = next(AgreementActivity.class);
        assertEquals("用户协议", text(agreement, R.id.txtTopTitleCenterName));
        click(agreement, R.id.btnTopLeft);
        // Going back from the agreement screen finishes only that screen; the dialog stays open
        // for the confirm click.
        assertTrue(agreement.isFinishing());
        dialog.findViewById(R.id.btnConfirm).performClick();
        assertTrue(SharedPrefsUtils.getConfirmAgreement());
        next(LoginActivity.class);

        SharedPrefsUtils.setConfirmAgreement(false);
        SplshActivity refused = Robolectric.buildActivity(SplshActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDismiss).performClick();
        // Refusing the agreement finishes the splash screen.
        assertTrue(refused.isFinishing());
    }

    @Test
    public void logInFromStart() throws Exception {
        SharedPrefsUtils.setConfirmAgreement(true);
        Robolectric.buildActivity(SplshActivity.class).setup();
        LoginActivity login = next(LoginActivity.class);
        click(login, R.id.tvConfirm);
        // An empty phone number is refused first.
        waitToast("请输入手机号");
        type(login, R.id.etPhone, "13800000001");
        type(login, R.id.etPassword, "wrong1");
        click(login, R.id.tvConfirm);
        waitToast("账号或密码错误");
        // A wrong password keeps the login screen open.
        assertFalse(login.isFinishing());
        type(login, R.id.etPassword, "123456");
        click(login, R.id.tvConfirm);
        next(MainActivity.class);
        // A successful login stores the server's token in shareIns and the account in the USER
        // preferences.
        assertEquals(AccountArea.byAccount("13800000001").token, shareIns.into().getToken());
        assertTrue(login.getSharedPreferences("USER", Context.MODE_PRIVATE).getString("USER", "").contains("13800000001"));

        // the saved login takes the next start straight to the main screen
        Robolectric.buildActivity(SplshActivity.class).setup();
        // The splash screen skips login because the token and account saved above are still
        // present.
        next(MainActivity.class);
    }

    @Test
    public void rememberedAccountsFillAndDelete() throws Exception {
        SharedPreferences users = RuntimeEnvironment.getApplication().getSharedPreferences("USER", Context.MODE_PRIVATE);
        // USER holds a JSON array of remembered accounts; two are stored, so the list offers both.
        users.edit().putString("USER", "[{\"userName\":\"13800000001\",\"userPass\":\"123456\"},"
                + "{\"userName\":\"13800000002\",\"userPass\":\"654321\"}]").commit();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The dropdown shows only because remembered accounts are stored.
        assertEquals(View.VISIBLE, login.findViewById(R.id.rlMore).getVisibility());
        click(login, R.id.rlMore);
        ListView list = (ListView) popup().getContentView().findViewById(R.id.listview);
        // Picking the second entry fills both the phone and the password fields.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertEquals("13800000002", text(login, R.id.etPhone));
        assertEquals("654321", text(login, R.id.etPassword));

        click(login, R.id.rlMore);
        list = (ListView) popup().getContentView().findViewById(R.id.listview);
        // The first entry's delete icon removes it from the list and rewrites the stored array
        // without it.
        list.getAdapter().getView(0, null, list).findViewById(R.id.login_user_image).performClick();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("[{\"userName\":\"13800000002\",\"userPass\":\"654321\"}]", users.getString("USER", ""));
    }

    @Test
    public void expiredLoginIsRenewedSilentlyElseBackToLogin() throws Exception {
        AccountArea.User boss = TestSupport.loggedIn();
        AccountArea.expireTokens();
        Robolectric.buildActivity(UserActivity.class).setup();
        // With the token expired, opening a screen renews it in the background; the test waits
        // until the app holds the new token.
        TestSupport.until(() -> boss.token != null && boss.token.equals(shareIns.into().getToken()));

        AccountArea.expireTokens();
        // Writes a wrong value under ZHANG / MIMA, so this time the renewal fails and the app
        // falls back to the login screen.
        RuntimeEnvironment.getApplication().getSharedPreferences("ZHANG", Context.MODE_PRIVATE).edit().putString("MIMA", "stale1").commit();
        Robolectric.buildActivity(UserActivity.class).setup();
        next(LoginActivity.class);
    }
}
