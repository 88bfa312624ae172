/*
 * Hosts the three bottom tabs (first, sales, mine) and coordinates startup and later returns to
 * the app. onCreate binds the views, registers for EventBus events and hands itself to
 * ApplicationHandle. initView then creates the fragments, and initData loads them and selects the
 * sales tab. initData also renames the price names on the server when none is enabled, uploads a
 * device serial and asks for storage permission. onResume refreshes the cached permission list
 * each time. The isSales flag, fed by HasGoods events, decides whether leaving the sales tab needs
 * a confirmation. onNewIntent routes later intents to queries, member updates or a copied cart.
 */
package com.MelneRel.wholesale.main.main.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.basic.BaseActivity;
import com.MelneRel.wholesale.common.AllApplication;
import com.MelneRel.wholesale.common.AppRunCache;
import com.MelneRel.wholesale.common.ApplicationHandle;
import com.MelneRel.wholesale.main.goods.model.AddSales;
import com.MelneRel.wholesale.main.goods.model.Attributes;
import com.MelneRel.wholesale.main.goods.model.Sales_Tiaoma;
import com.MelneRel.wholesale.main.goods.model.ShowPictureObject;
import com.MelneRel.wholesale.main.goods.model.SkuInstances;
import com.MelneRel.wholesale.main.main.fragment.FirstFragment;
import com.MelneRel.wholesale.main.mine.fragment.MineFragment;
import com.MelneRel.wholesale.main.query.activity.QueryActivity;
import com.MelneRel.wholesale.main.sales.fragment.SalesFragment;
import com.MelneRel.wholesale.main.sales.model.CopyModel;
import com.MelneRel.wholesale.main.sales.model.ResponSuccess;
import com.MelneRel.wholesale.main.sales.model.SalesGoods;
import com.MelneRel.wholesale.main.supplier.activity.SupplierActivity;
import com.MelneRel.wholesale.main.supplier.activity.SupplierQueryActivity;
import com.MelneRel.wholesale.network.callback.ApiRespCallBack;
import com.MelneRel.wholesale.network.callback.RespCallBack;
import com.MelneRel.wholesale.network.model.ApiResp;
import com.MelneRel.wholesale.network.utils.OkGoUtils;
import com.MelneRel.wholesale.utils.DialogUtils;
import com.MelneRel.wholesale.utils.EquipmentModel;
import com.MelneRel.wholesale.utils.MyToastUtils;
import com.MelneRel.wholesale.utils.RuntimePermUtils;
import com.MelneRel.wholesale.utils.StringFormatUtils;
import com.MelneRel.wholesale.widget.popup.CancelPop;
import com.blankj.utilcode.util.EmptyUtils;
import com.lzy.okgo.model.Response;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {


    @BindView(R.id.ivFirst)
    ImageView ivFirst;
    @BindView(R.id.tvFirst)
    TextView tvFirst;

    @BindView(R.id.ivSales)
    ImageView ivSales;
    @BindView(R.id.tvSales)
    TextView tvSales;

    @BindView(R.id.ivMine)
    ImageView ivMine;
    @BindView(R.id.tvMine)
    TextView tvMine;

    @BindView(R.id.flFirst)
    FrameLayout flFirst;

    @BindView(R.id.flSales)
    FrameLayout flSales;
    @BindView(R.id.flMine)
    FrameLayout flMine;

    /**
     * These are created once in initView and then reused; the tab handlers check their visibility
     * so that a tab already on screen is not selected again.
     */
    private FirstFragment fmFirst;
    private SalesFragment fmSales;
    private MineFragment fmMine;

    //退出系统
    private long exitTime = 0;

    /**
     * True while the sales tab reports an unfinished order. It is set only by onMessageEvent from
     * HasGoods events and is read by the first-tab and mine-tab handlers.
     */
    private boolean isSales;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_main);
        AllApplication.getInstance().addActivity(this);
        ButterKnife.bind(this, this);
        // Registered here and unregistered in onDestroy, so events are received for the whole life
        // of the activity, including while it is paused.
        EventBus.getDefault().register(this);
        ApplicationHandle.setMainHandle(this);
        //初始化


        initView();
        // initView must run first, because initData passes the three fragments to
        // loadMultipleRootFragment and they would be null otherwise.
        initData();
    }

    @Override
    public void onPause() {
        // Leaving the screen resets the shared singleton holders: the picture list, the pending
        // goods fields, the sources, the SKU object and origin, and the attribute lists. Later
        // screens then start without the old values.
        ShowPictureObject._instances().setShowList(null);
        AddSales.AddSales().setgDiscount(null);
        AddSales.AddSales().setgPrice(null);
        AddSales.AddSales().setgName(null);
        AddSales.AddSales().setgQuantity(0);
        AddSales.AddSales().setgQuantityString(null);
        AddSales.AddSales().setBitmappicture(null);
        AddSales.AddSales().setFileName(null);
        //清空传输的Sources
        Sales_Tiaoma.saomainto().setSources(null);
        SkuInstances.instance().setObject(null);
        SkuInstances.instance().setFrom(0);
        Attributes.Attributes().setListSize(null);
        Attributes.Attributes().setListColor(null);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //反注册事件
        EventBus.getDefault().unregister(this);
    }


    /***
     * 重写按键事件：返回键退出，菜单键不处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back (not a repeat) goes through the double-press check in exit and is consumed. Menu
        // returns false. Home is consumed and does nothing. Every other key falls back to the
        // default handling.
        boolean flag = true;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            exit();
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            flag = false;
        } else if (keyCode == KeyEvent.KEYCODE_HOME) {
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    /**
     * 点击返回键退出程序
     */
    public void exit() {

        // Two back presses within 2000 ms close the app, and exitTime starts at 0, so the first
        // press always shows the toast. Example: a press at t=50000 stores that time, and a second
        // press at 51500 gives a gap of 1500, which is not above 2000, so the app exits. A second
        // press at 52500 would instead show the toast again and restart the window.
        if ((System.currentTimeMillis() - exitTime) > 2000) {

            MyToastUtils.showShort("再按一次退出登录");

            exitTime = System.currentTimeMillis();
        } else {
            AllApplication.getInstance().exit();
            System.exit(0);
        }
    }

    private void initView() {
        fmFirst = new FirstFragment();
        fmSales = new SalesFragment();
        fmMine = new MineFragment();

    }
    /**
     * Holds the price-name entries from the last getMultiUnit reply; it is cleared and refilled on
     * each non-empty reply.
     */
    private List<SalesGoods.PriceNamesBean> pricingList = new ArrayList<>();

    private void initData() {
        //清空传输的Sources
        Sales_Tiaoma.saomainto().setSources(null);
        OkGoUtils.getMultiUnit(this, new RespCallBack<ApiResp<List<SalesGoods.PriceNamesBean>>>() {
            @Override
            public void onSuccess(Response<ApiResp<List<SalesGoods.PriceNamesBean>>> response) {
                // A null or empty list leaves pricingList as it was and sends nothing back.
                if (EmptyUtils.isNotEmpty(response.body().getData())) {
                    pricingList.clear();
                    pricingList.addAll(response.body().getData());
                    // If no entry has state 1, every entry is renamed and switched on. For
                    // example, three entries that all have state 0 become 价格1, 价格2 and 价格3, each
                    // with state 1. If even one entry already has state 1, the list is left
                    // unchanged.
                    boolean isOpen = false;
                    for (int i = 0; i <pricingList.size() ; i++) {
                        if (pricingList.get(i).getState()==1)isOpen=true;
                    }
                    if (!isOpen) {
                        for (int i = 0; i < pricingList.size(); i++) {
                            pricingList.get(i).setName("价格" + (i + 1));
                            pricingList.get(i).setState(1);
                        }
                        // The whole renamed list is sent back under the key pricings, and the
                        // reply is not inspected.
                        Map<String, Object> map = new HashMap<>();
                        map.put("pricings", pricingList);
                        OkGoUtils.updateMultiUnit(this, map, new RespCallBack<ApiResp>() {
                            @Override
                            public void onSuccess(Response<ApiResp> response) {
                            }
                        });
                    }
                }
            }
        });

        //获取并上传序列号
        postSN();
        //检查文件读写权限
        RuntimePermUtils.requestStoragePerm(mContext, new RuntimePermUtils.RuntimePermListener() {
            @Override
            public void onListener(boolean hasPerm) {
                // A refusal only shows a toast asking for storage permission; startup goes on
                // either way.
                if (!hasPerm) {
                    MyToastUtils.showShort("请允许存储权限");
                }
            }
        });

        //首次添加fragment  三个tab均加入到栈
        loadMultipleRootFragment(R.id.frame_content, 1, fmFirst, fmSales, fmMine);

        // All three fragments were added just before this call, so later tab changes go through
        // showHideFragment. This call makes sales the starting tab and highlights its controls.
        clickSales();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so the cached permission list is also refreshed
        // after coming back from other screens.
        requestInfo();
    }

    @OnClick({R.id.flFirst, R.id.flSales, R.id.flMine})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.flFirst:
                // fmFirst is never null after initView, so visibility alone decides whether
                // anything happens when the first tab is tapped while already showing.
                if (fmFirst == null || !fmFirst.isVisible()) {
                    // With an unfinished sale, the switch waits for confirmation. Confirming first
                    // posts SalesSuccess to SalesFragment and then shows the first tab. Cancelling
                    // only closes the popup and stays on sales.
                    if (isSales) {
                        final CancelPop cancelPop = new CancelPop(mContext);
                        cancelPop.showPop("您当前有一笔未完成的销售订单，是否退出？", new CancelPop.OnClickListener() {
                            @Override
                            public void onCancelClick() {
                                cancelPop.dismiss();
                            }

                            @Override
                            public void onConfirmClick() {
                                EventBus.getDefault().post(new SalesFragment.MessageEvent("SalesSuccess"));
                                clickFirst();
                                cancelPop.dismiss();
                            }
                        });
                    }else {
                        clickFirst();
                    }

                }
                break;
            case R.id.flSales:
                // Entering the sales tab never asks for confirmation.
                if (fmSales == null || !fmSales.isVisible()) {
                    clickSales();
                }
                break;
            case R.id.flMine:
                if (fmMine == null || !fmMine.isVisible()) {
                    // Same confirmation flow as the first tab, but it ends on the mine tab.
                    if (isSales) {
                        final CancelPop cancelPop = new CancelPop(mContext);
                        cancelPop.showPop("您当前有一笔未完成的销售订单，是否退出？", new CancelPop.OnClickListener() {
                            @Override
                            public void onCancelClick() {
                                cancelPop.dismiss();
                            }

                            @Override
                            public void onConfirmClick() {
                                EventBus.getDefault().post(new SalesFragment.MessageEvent("SalesSuccess"));
                                clickMine();
                                cancelPop.dismiss();
                            }
                        });
                    }else {
                        clickMine();
                    }

                }
                break;
            default:
                break;
        }
    }

    private void clickFirst() {

        // Each click method sets all three tabs explicitly. Exactly one container and icon end up
        // selected, with its label in theme_main and the other two labels in gray_6.
        showHideFragment(fmFirst);

        flFirst.setSelected(true);
        ivFirst.setSelected(true);

        flSales.setSelected(false);
        ivSales.setSelected(false);
        flMine.setSelected(false);
        ivMine.setSelected(false);

        tvFirst.setTextColor(getResources().getColor(R.color.theme_main));
        tvSales.setTextColor(getResources().getColor(R.color.gray_6));
        tvMine.setTextColor(getResources().getColor(R.color.gray_6));
    }

    private void clickSales() {

        showHideFragment(fmSales);

        flFirst.setSelected(false);
        ivFirst.setSelected(false);

        flSales.setSelected(true);
        ivSales.setSelected(true);

        flMine.setSelected(false);
        ivMine.setSelected(false);

        tvFirst.setTextColor(getResources().getColor(R.color.gray_6));
        tvSales.setTextColor(getResources().getColor(R.color.theme_main));
        tvMine.setTextColor(getResources().getColor(R.color.gray_6));
    }

    private void clickMine() {

        showHideFragment(fmMine);

        flFirst.setSelected(false);
        ivFirst.setSelected(false);
        flSales.setSelected(false);
        ivSales.setSelected(false);
        flMine.setSelected(true);
        ivMine.setSelected(true);
        tvFirst.setTextColor(getResources().getColor(R.color.gray_6));
        tvSales.setTextColor(getResources().getColor(R.color.gray_6));
        tvMine.setTextColor(getResources().getColor(R.color.theme_main));
    }


    public void goLogin() {
        try {
            // Posting to the main looper lets goLogin be called from any thread while the dialog
            // still opens on the UI thread. An exception while posting is swallowed.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    dialog_login();
                }
            });
        } catch (Exception e) {

        }
    }

    public void dialog_login() {
        DialogUtils.showLoginExpiredDialog();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Extras are checked in this order and only the first match is handled. For example, an
        // intent carrying both querySales and body only opens QueryActivity.
        if (intent.hasExtra("querySales")) {
            intent2Activity(QueryActivity.class);
        } else if (intent.hasExtra("querySupplier")) {
            intent2Activity(SupplierQueryActivity.class);
        } else if (intent.hasExtra("salesMember")) {
            // Shows the sales tab, then passes memberId and memberName to SalesFragment in an
            // UpdateMember event.
            clickSales();
            try {
                String memberId = intent.getStringExtra("memberId");
                String memberName = intent.getStringExtra("memberName");
                EventBus.getDefault().post(new SalesFragment.MessageEvent("UpdateMember", memberId, memberName));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (intent.hasExtra("body")) {
            try {
                // Each copied line becomes a SalesGoods. The price fills price and dctprice and,
                // after unloadPrice, multiPrice. The quantity fills quantity and multiQuantity,
                // and unitName also fills multiName. The order number is copied only when it is
                // present.
                CopyModel copyModel = (CopyModel) intent.getSerializableExtra("body");
                if (EmptyUtils.isNotEmpty(copyModel)) {
                    List<SalesGoods> buyCartList = new ArrayList<>();
                    if (EmptyUtils.isNotEmpty(copyModel)) {
                        for (int i = 0; i < copyModel.getData().size(); i++) {
                            SalesGoods salesGoods = new SalesGoods();
                            if (EmptyUtils.isNotEmpty(copyModel.getOrderNo())) {
                                salesGoods.setOrderNo(copyModel.getOrderNo());
                            }
                            salesGoods.setGoodsId(copyModel.getData().get(i).getGoodsId());
                            salesGoods.setName(copyModel.getData().get(i).getName());
                            salesGoods.setPrice(copyModel.getData().get(i).getPrice());
                            salesGoods.setDctprice(copyModel.getData().get(i).getPrice());
                            salesGoods.setSkuId(copyModel.getData().get(i).getSkuId());
                            salesGoods.setPicture(copyModel.getData().get(i).getPicture());
                            salesGoods.setUnitId(copyModel.getData().get(i).getUnitId());
                            salesGoods.setUnitName(copyModel.getData().get(i).getUnitName());
                            salesGoods.setQuantity(copyModel.getData().get(i).getQuantity());
                            salesGoods.setMultiQuantity(copyModel.getData().get(i).getQuantity());
                            salesGoods.setMultiName(copyModel.getData().get(i).getUnitName());
                            salesGoods.setMultiPrice(StringFormatUtils.unloadPrice(copyModel.getData().get(i).getPrice()));
                            buyCartList.add(salesGoods);
                        }
                    }

                    // CopyMember is posted before UpdateBuyCart, so subscribers receive the member
                    // before the cart lines.
                    EventBus.getDefault().post(new SalesFragment.MessageEvent("CopyMember", copyModel.getMemberId(), copyModel.getMemberName()));
                    EventBus.getDefault().post(new SalesFragment.MessageEvent("UpdateBuyCart", buyCartList));

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs even if reading or converting the copied order threw, so the screen still ends
            // on the sales tab.
            clickSales();
        } else if (intent.hasExtra("salesSupplier")) {
            // Switches to sales first, then opens SupplierActivity on top of it.
            clickSales();
            intent2Activity(SupplierActivity.class);
        } else {
            // Any intent without one of the handled extras just returns to the sales tab.
            clickSales();
        }
    }

    private void postSN() {
        try {
            String sn;
            // The serial is read from the ro.serialno system property through reflection. The
            // Class object is passed as the receiver of invoke, which the call ignores because get
            // is static.
            Class c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            sn = (String) get.invoke(c, "ro.serialno");
            // Only when that value is empty: without READ_PHONE_STATE the Build serial is used,
            // and with it the SIM serial number.
            if (EmptyUtils.isEmpty(sn)) {
                TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    sn = Build.SERIAL;
                } else {
                    sn = tm.getSimSerialNumber();
                }
            }

            // Nothing is uploaded when the value is still empty. The manufacturer and model from
            // AppRunCache are sent along with the serial.
            if (EmptyUtils.isNotEmpty(sn)) {
                EquipmentModel equipmentModel = new EquipmentModel();
                equipmentModel.setChannel(AppRunCache.deviceManufacturer);
                equipmentModel.setDeviceType(AppRunCache.deviceModel);
                equipmentModel.setSn(sn);
                OkGoUtils.postSN(this, equipmentModel, new RespCallBack<ResponSuccess>() {
                    @Override
                    public void onSuccess(Response<ResponSuccess> response) {
                    }
                });
            }
        } catch (Exception e) {
            // Any failure, including reflection or permission errors, is only logged, and the
            // upload is skipped.
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.type.equals("HasGoods")) {
            isSales=event.isSales;
        }
    }
    /**
     * The event posted to this activity: type selects the handling, and isSales carries the
     * unfinished-order state for HasGoods.
     */
    public static class MessageEvent {
        public String type;
        public boolean isSales;

        public MessageEvent(String type, boolean isSales) {
            this.type = type;
            this.isSales=isSales;
        }
    }
    private void requestInfo() {
        OkGoUtils.permissions(this, new ApiRespCallBack<ApiResp<List<String>>>(false) {
            @Override
            public void onSuccess(Response<ApiResp<List<String>>> response) {
                // A null or empty list keeps the previous AppRunCache.permissions instead of
                // clearing them. The callback's own onSuccess then runs in every case.
                if (EmptyUtils.isNotEmpty(response.body().getData())) {
                    AppRunCache.permissions.clear();
                    AppRunCache.permissions.addAll(response.body().getData());
                }
                super.onSuccess(response);
            }
        });
    }
}
