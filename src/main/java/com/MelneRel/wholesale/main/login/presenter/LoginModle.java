/*
 * Copies the logged-in account details from a Login result into the shared shareIns.nsPack holder
 * and sets loginStatus to true. It then saves the user name and the URL-encoded password in
 * private SharedPreferences. The public context field must be assigned before loginIntent runs,
 * because the preferences are opened from it first.
 */
package com.MelneRel.wholesale.main.login.presenter;

import android.content.Context;
import android.content.SharedPreferences;

import com.MelneRel.wholesale.common.shareIns;
import com.MelneRel.wholesale.main.login.model.Login;
import com.MelneRel.wholesale.utils.Util;

public class LoginModle {
    public Context context;

    public void loginIntent(Login login, String _usr, String passWord) {
        SharedPreferences share = context.getSharedPreferences("ZHANG", Context.MODE_PRIVATE);

        shareIns.into();
        shareIns.nsPack.accID = login.getAccId();

        shareIns.into();
        shareIns.nsPack.uToken = login.getToken();

        shareIns.into();
        shareIns.nsPack.uID = login.getUserId();

        shareIns.into();
        shareIns.nsPack.LgUserName = login.getUserName();

        shareIns.into();
        shareIns.nsPack.accName = login.getAccName();

        shareIns.into();
        shareIns.nsPack.loginStatus = true;


        share.edit().putString("ZHANG", _usr).commit();
        share.edit().putString("MIMA", Util.toURLEncoded(passWord)).commit();


    }
}
