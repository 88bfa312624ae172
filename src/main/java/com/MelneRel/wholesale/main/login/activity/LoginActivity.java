/*
 * Runs a login screen that prefills the phone and password fields from the "ZHANG" preferences,
 * offers a drop-down of saved accounts kept as a JSON list under "USER", and sends the entered
 * credentials through OkGoUtils.login. A response with status 1 posts message 4 to mHandlers. The
 * handler adds the phone and password to the saved list if that name is not already there, then
 * opens MainActivity. Clicking rlMore fills the list field. The popup's item clicks and
 * LoginAdapter's delete icons share that same list, and the delete icons rewrite the "USER" entry.
 */
package com.MelneRel.wholesale.main.login.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.basic.BaseActivity;
import com.MelneRel.wholesale.common.AllApplication;
import com.MelneRel.wholesale.common.AppConfig;
import com.MelneRel.wholesale.common.AppRunCache;
import com.MelneRel.wholesale.common.shareIns;
import com.MelneRel.wholesale.main.login.model.Login;
import com.MelneRel.wholesale.main.login.model.RemindPassObject;
import com.MelneRel.wholesale.main.main.activity.MainActivity;
import com.MelneRel.wholesale.network.callback.ApiRespCallBack;
import com.MelneRel.wholesale.network.model.ApiResp;
import com.MelneRel.wholesale.network.utils.OkGoUtils;
import com.MelneRel.wholesale.utils.MyTextWatcher;
import com.MelneRel.wholesale.utils.MyToastUtils;
import com.MelneRel.wholesale.utils.Util;
import com.blankj.utilcode.util.EmptyUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.etPassword)
    EditText etPassword;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.rlCancel)
    RelativeLayout rlCancel;
    @BindView(R.id.ivPasswordLook)
    ImageView ivPasswordLook;
    /**
     * True while the password field shows plain text. Only the rlPasswordLook click flips it.
     */
    private boolean mPasswordVisible;
    //上次点击退出的时间
    private long exitTime = 0;

    /**
     * share reads "ZHANG", "MIMA" and "PASS_YES" from the "ZHANG" file, and LoguerList reads the
     * account list JSON under key "USER". Both are assigned in init, which every later use depends
     * on.
     */
    private SharedPreferences share, LoguerList;
    @BindView(R.id.rlMore)
    RelativeLayout rlMore;
    @BindView(R.id.ivLogin)
    ImageView ivLogin;

    /**
     * After a confirm click this holds the URL-encoded text, not the raw field, and that encoded
     * value is passed to AppConfig.setLoginData.
     */
    private String password;
    private PopupWindow popupWindow;
    /**
     * Filled from "USER" only when rlMore is clicked, so the popup and its adapter work on a
     * snapshot taken at that click.
     */
    private List<RemindPassObject> list;
    /**
     * Raw phone text from the last confirm click, read later by handler message 4 when saving the
     * account.
     */
    private String phone;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.act_login);
        // Binding must come before init, which reads and changes the bound views.
        ButterKnife.bind(this);
        init();
        AllApplication.getInstance().setShowDialog(false);
    }

    @Override
    public void onResume() {
        try {
            // Version name and code are copied into shareIns on every resume. If the lookup
            // throws, only the stack trace is printed and the resume still completes.
            shareIns.into().setVersion(this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName);
            shareIns.into().setVersionCode(this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean value;
        // Only the first down event of a Back press is handled here, and held-key repeats go to
        // super. For example, with exitTime 0 a press at 10000 ms shows the toast and sets
        // exitTime to 10000. A press at 11500 gives 1500, which is not over 2000, so the app
        // exits. A press at 12500 instead gives 2500, which shows the toast again.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                MyToastUtils.showShort("再按一次退出登录");
                exitTime = System.currentTimeMillis();
                // Both branches consume the event by returning true.
                value = true;
            } else {
                AllApplication.getInstance().exit();
                finish();
                System.exit(0);
                value = true;
            }

        } else {
            value = super.onKeyDown(keyCode, event);
        }
        return value;
    }

    protected void init() {
        AllApplication.getInstance().addActivity(this);

        LoguerList = getSharedPreferences("USER", Context.MODE_PRIVATE);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        try {
            // On devices whose cached manufacturer is "idata" the header image is replaced. Any
            // exception from decoding is ignored, so the layout's image stays.
            if ("idata".equals(AppRunCache.deviceManufacturer)) {
                ivLogin.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.logoin_title640));
            }
        } catch (Exception ignored) {

        }
        share = getSharedPreferences("ZHANG", Context.MODE_PRIVATE);
        // The password is only prefilled when a saved phone exists, so a "MIMA" value without
        // "ZHANG" is never shown.
        if (EmptyUtils.isNotEmpty(share.getString("ZHANG", ""))) {
            etPhone.setText(share.getString("ZHANG", ""));
            if (EmptyUtils.isNotEmpty(share.getString("MIMA", ""))) {
                etPassword.setText(share.getString("MIMA", ""));
            }

        }

        // rlMore appears only if a non-empty "USER" string is stored. This runs once, so clearing
        // the list from the popup does not hide it until init runs again.
        if ((LoguerList.getString("USER", "") != null)
                && (!LoguerList.getString("USER", "").equals(""))) {
            rlMore.setVisibility(View.VISIBLE);
        } else {
            rlMore.setVisibility(View.GONE);
        }

        // The initial check trims but the watcher does not. Prefilled whitespace keeps the clear
        // button hidden, while typed whitespace shows it.
        if (EmptyUtils.isNotEmpty(etPhone.getText().toString().trim())) {
            rlCancel.setVisibility(View.VISIBLE);
        }
        etPhone.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (EmptyUtils.isEmpty(s.toString())) {
                    rlCancel.setVisibility(View.GONE);
                } else {
                    rlCancel.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * Only message 4 is acted on, and every other message just reaches super.handleMessage.
     */
    Handler mHandlers = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 4:
                    Gson gson = new Gson();
                    if ((LoguerList.getString("USER", "") != null)
                            && (!LoguerList.getString("USER", "").equals(""))) {
                        // The stored JSON is parsed into a new list on each message. The duplicate
                        // check compares names to phone exactly, so a name differing by case or
                        // spaces becomes a new entry.
                        List<RemindPassObject> list = gson.fromJson(LoguerList.getString("USER", ""), new TypeToken<List<RemindPassObject>>() {
                        }.getType());
                        int flage = 0;
                        for (int i = 0; i < list.size(); i++) {
                            // A single match is enough, and the loop keeps going without changing
                            // the result.
                            if (list.get(i).getUserName().equals(phone)) {
                                flage = 1;
                            }
                        }
                        if (flage == 0) {
                            RemindPassObject remindPassObject = new RemindPassObject();
                            remindPassObject.setUserName(phone);
                            // The saved password is the raw field text, unlike the URL-encoded
                            // password field.
                            remindPassObject.setUserPass(etPassword.getText().toString());
                            list.add(remindPassObject);
                            // commit writes synchronously, so the list is on disk before this
                            // activity finishes.
                            LoguerList.edit().putString("USER", gson.toJson(list)).commit();
                        }

                    } else {
                        // With no stored list, a new one is started with just this account.
                        List<RemindPassObject> list = new ArrayList<>();
                        RemindPassObject remindPassObject = new RemindPassObject();
                        remindPassObject.setUserName(phone);
                        remindPassObject.setUserPass(etPassword.getText().toString());
                        list.add(remindPassObject);
                        LoguerList.edit().putString("USER", gson.toJson(list)).commit();
                    }
                    intent2Activity(MainActivity.class);
                    finish();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @OnClick({R.id.tvConfirm, R.id.rlCancel, R.id.rlMore, R.id.rlPasswordLook, R.id.forgetPassword, R.id.rlRegister, R.id.tvAgreement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvConfirm:
                phone = etPhone.getText().toString();
                password = etPassword.getText().toString();
                // The emptiness check runs on the encoded value, and the same value is sent in the
                // request.
                password = Util.toURLEncoded(password);
                if (EmptyUtils.isEmpty(phone)) {
                    MyToastUtils.showShort("请输入手机号");
                } else if (EmptyUtils.isEmpty(password)) {
                    MyToastUtils.showShort("请输入登录密码");
                } else {
                    Map<String, Object> map = new HashMap<>();
                    map.put("username", phone);
                    map.put("password", password);
                    map.put("deviceType", 2);

                    OkGoUtils.login(this, map,
                            new ApiRespCallBack<ApiResp<Login>>() {
                                @Override
                                public void onSuccess(Response<ApiResp<Login>> response) {
                                    // A missing body or data does nothing at all: no toast and no
                                    // navigation.
                                    if (EmptyUtils.isNotEmpty(response.body())
                                            && EmptyUtils.isNotEmpty(response.body().getData())) {
                                        if (response.body().getData().getStatus() == 1) {
                                            // This only queues message 4. Saving the account and
                                            // opening MainActivity happen when mHandlers processes
                                            // it, not inside this callback.
                                            mHandlers.sendEmptyMessage(4);
                                            Login login = response.body().getData();
                                            AppConfig.setLoginData(mContext, login, phone, password);
                                        } else {
                                            MyToastUtils.showShort(response.body().getData().getErrDesc());
                                        }
                                    }
                                }
                            }
                    );
                }
                break;
            case R.id.rlCancel:
                // Clears both fields. The watcher would hide the button too, but hiding it here
                // does not depend on the watcher.
                etPhone.setText("");
                etPassword.setText("");
                rlCancel.setVisibility(View.GONE);
                break;

            case R.id.rlMore:
                // With nothing stored the click does nothing, so the popup never opens on an empty
                // list.
                if (!((LoguerList.getString("USER", "") == null)
                        || (LoguerList.getString("USER", "").equals("")))) {
                    Gson gson = new Gson();
                    list = gson.fromJson(LoguerList.getString("USER", ""), new TypeToken<List<RemindPassObject>>() {
                    }.getType());
                    initPopuwindow();
                }
                break;

            case R.id.rlPasswordLook:
                if (!mPasswordVisible) {
                    ivPasswordLook.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_password_look_pressed));
                    // HideReturnsTransformationMethod shows the characters as typed, while
                    // PasswordTransformationMethod masks them.
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mPasswordVisible = true;
                } else {
                    ivPasswordLook.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_password_look_normal));
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mPasswordVisible = false;
                }
                // Moves the cursor back to the end of the text after the transformation is
                // swapped.
                etPassword.setSelection(etPassword.getText().length());
                break;
            case R.id.forgetPassword:
                intent2Activity(FindPasswordActivity.class);
                // Forgot-password and register replace this screen, while the agreement screen
                // opens on top, so Back from it returns here.
                finish();
                break;
            case R.id.rlRegister:
                intent2Activity(RegisterActivity.class);
                finish();

                break;

            case R.id.tvAgreement:
                intent2Activity(AgreementActivity.class);
                break;
            default:
                break;
        }
    }


    /**
     * Builds the account drop-down over the list field. The width is copied from rela_log and the
     * popup is anchored 10 px below it, so the layout must already be measured or getWidth returns
     * 0.
     */
    public void initPopuwindow() {
        popupWindow = new PopupWindow(this);
        View view = getLayoutInflater().inflate(R.layout.pop_login_listview, null);
        popupWindow.setWidth(findViewById(R.id.rela_log).getWidth());
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(view);
        // Outside touches, together with the background drawable set next, let a tap outside the
        // popup dismiss it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.wright_back));
        popupWindow.showAsDropDown(findViewById(R.id.rela_log), 0, 10);

        ListView listview = (ListView) view.findViewById(R.id.listview);
        LoginAdapter adapter = new LoginAdapter(mContext, list);
        listview.setAdapter(adapter);


        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the shared list, which the adapter also shortens on delete.
                // After notifyDataSetChanged the rows rebind, so positions stay in step with the
                // list.
                etPhone.setText(list.get(position).getUserName());
                etPassword.setText(list.get(position).getUserPass());
                popupWindow.dismiss();
            }
        });

    }

    /**
     * Returns this package's installed versionName, the same value onResume stores in shareIns.
     */
    public String getAppVersionName() {
        // 包管理器
        PackageManager packageManager = getPackageManager();
        PackageInfo packInfo = null;
        try {
            // 包信息
            packInfo = packageManager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packInfo.versionName;


    }

    /**
     * Holds a row's login_name TextView so a recycled row skips findViewById.
     */
    class ViewHolder {// 自定义控件集合
        private TextView textView;
    }

    /**
     * Lists saved user names, each with a delete icon. Sources is the activity's list object
     * itself, so removals here are also seen by the popup's item-click handler.
     */
    public class LoginAdapter extends BaseAdapter {
        List<RemindPassObject> Sources;
        Context context;
        private LayoutInflater mInflater;

        public LoginAdapter(Context context, List<RemindPassObject> Sources) {
            this.Sources = Sources;
            this.context = context;
            this.mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return Sources.size();
        }

        @Override
        public Object getItem(int position) {
            return Sources.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (getCount() == 0)
                return null;
            View view = convertView;
            ViewHolder holder;

            if (view == null) {
                view = mInflater.inflate(R.layout.item_login_user, null);
                holder = new ViewHolder();

                holder.textView = (TextView) view.findViewById(R.id.login_name);
                view.setTag(holder);
                view.setTag(holder);

            } else {
                holder = (ViewHolder) view.getTag();
            }


            // The name is set on every bind, so a recycled row never shows a previous entry's
            // name.
            holder.textView.setText(Sources.get(position).getUserName().toString());
            // The delete listener is attached again on each bind so that it captures the row's
            // current position.
            addListener(view, position);
            return view;
        }

        public void addListener(final View convertView, final int position) {
            ImageView imageViews = (ImageView) convertView.findViewById(R.id.login_user_image);
            imageViews.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    Gson gson = new Gson();
                    // Deleting the only account blanks both fields, sets "PASS_YES" false, empties
                    // "MIMA" and "USER" and closes the popup. "ZHANG" is left unchanged, and
                    // Sources keeps its entry.
                    if (LoginAdapter.this.Sources.size() == 1) {
                        etPhone.setText("");
                        etPassword.setText("");
                        share.edit().putBoolean("PASS_YES", false).commit();
                        share.edit().putString("MIMA", "").commit();
                        LoguerList.edit().putString("USER", "").commit();
                        popupWindow.dismiss();
                    } else {
                        // With more than one account, the entry is removed and the shorter list is
                        // saved as JSON while the popup stays open. For example, deleting position
                        // 1 of three accounts leaves two, and the old third one moves to position
                        // 1.
                        Sources.remove(position);
                        notifyDataSetChanged();
                        LoguerList.edit().putString("USER",
                                gson.toJson(Sources)).commit();

                    }


                }
            });
        }

    }

}
