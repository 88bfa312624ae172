/*
 * Shows one supplier's details and links to its sales, history, debt and edit screens.
 * initVariables reads the supplier id from the launching bundle, then bindData fires two
 * independent requests: an unpaid-debt summary and the supplier detail. Their replies fill the
 * views and replace the held fields. The edit button passes the held detail object on, and the
 * debt screen receives the stored unpaid amount. EventBus registration lasts from onCreate to
 * onDestroy, and each "UpdateSupplier" event reruns both requests.
 */
package com.MelneRel.wholesale.main.supplier.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.carbs.android.avatarimageview.library.AvatarImageView;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.basic.BaseActivity;
import com.MelneRel.wholesale.common.AllApplication;
import com.MelneRel.wholesale.common.AppRunCache;
import com.MelneRel.wholesale.main.member.model.MemberUnpaidStat;
import com.MelneRel.wholesale.main.supplier.model.SupplierDetail;
import com.MelneRel.wholesale.network.callback.ApiRespCallBack;
import com.MelneRel.wholesale.network.model.ApiResp;
import com.MelneRel.wholesale.network.utils.OkGoUtils;
import com.MelneRel.wholesale.utils.DateUtils;
import com.MelneRel.wholesale.utils.GlideUtils;
import com.MelneRel.wholesale.utils.MyToastUtils;
import com.MelneRel.wholesale.utils.StringFormatUtils;
import com.MelneRel.wholesale.utils.Util;
import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.lzy.okgo.model.Response;
import com.parfoismeng.decimaltextviewlib.widget.ParfoisDecimalTextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SupplierDetailActivity extends BaseActivity {

    @BindView(R.id.ivIcon)
    AvatarImageView ivIcon;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.tvTotalMoney)
    ParfoisDecimalTextView tvTotalMoney;
    @BindView(R.id.tvTotalCnt)
    TextView tvTotalCnt;
    @BindView(R.id.tvHistory)
    TextView tvHistory;
    @BindView(R.id.tvRemark)
    TextView tvRemark;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.tvStatus)
    TextView tvStatus;
    @BindView(R.id.txtTopTitleCenterName)
    TextView txtTopTitleCenterName;
    @BindView(R.id.txtTitleRightName)
    TextView txtTitleRightName;
    @BindView(R.id.tvSales)
    TextView tvSales;
    @BindView(R.id.tvDebt)
    TextView tvDebt;

    /**
     * Read once in initVariables and sent with every request and every navigation bundle; it stays
     * null if reading the bundle throws.
     */
    private String supplierId;//供应商ID
    /**
     * Starts as an empty object so the edit and dial handlers always have something to use; a
     * detail reply with data replaces it.
     */
    private SupplierDetail supplierDetail;//供应商详情
    /**
     * Set only from the detail reply, so the sales screen receives null if it is opened before
     * that reply arrives.
     */
    private String supplierName;
    /**
     * Stays 0 until the unpaid-stat reply with data arrives; it is handed unchanged to the debt
     * screen.
     */
    private double unpaidMoney;//待付款总额

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_supplier_detail);
        Util.setWindowStatusBarColor(this, R.color.title_color);
        // Binding has to happen before initVariables, which writes the title into bound views.
        ButterKnife.bind(this);
        // Without this registration onMessageEvent never receives the refresh that the edit screen
        // posts after saving.
        EventBus.getDefault().register(this);
        AllApplication.getInstance().addActivity(this);
        initVariables();
        bindData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initVariables() {
        try {
            // Any failure is printed and ignored, leaving supplierId null for both requests.
            supplierId = getData().getString("supplierId");
        } catch (Exception e) {
            e.printStackTrace();
        }
        txtTopTitleCenterName.setText("供应商详情");
        txtTitleRightName.setText("编辑");
        supplierDetail = new SupplierDetail();
    }

    @Override
    protected void bindData() {
        getSupplierDetail();
    }

    @OnClick({R.id.btnTopLeft, R.id.txtTitleRightName, R.id.tvSales, R.id.tvPhone, R.id.llHistory, R.id.llDebt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnTopLeft://返回
                finish();
                break;
            case R.id.txtTitleRightName://编辑
                // Only users holding this permission reach the edit screen, which receives the
                // whole current detail object as a Serializable.
                if (AppRunCache.containsPermissions("supplier.management.modify")) {
                    Bundle bundle3 = new Bundle();
                    bundle3.putSerializable("supplierDetail", supplierDetail);
                    intent2Activity(SupplierEditActivity.class, bundle3);
                } else {
                    MyToastUtils.showShort("暂无此权限");
                }
                break;
            case R.id.tvSales:
                Bundle bundle2 = new Bundle();
                bundle2.putString("supplierId", supplierId);
                bundle2.putString("supplierName", supplierName);
                intent2Activity(SupplierSalesActivity.class, bundle2);
                break;
            case R.id.tvPhone:
                try {
                    // A failed dial is silently ignored, including when the phone is still unset
                    // because the detail reply has not arrived.
                    PhoneUtils.dial(supplierDetail.getPhone());
                } catch (Exception e) {

                }
                break;
            case R.id.llHistory://历史交易
                Bundle bundle4 = new Bundle();
                bundle4.putString("supplierId", supplierId);
                intent2Activity(SupplierHistoryActivity.class, bundle4);
                break;
            case R.id.llDebt://欠款详情
                Bundle bundle = new Bundle();
                bundle.putString("supplierId", supplierId);
                bundle.putDouble("unpaidMoney", unpaidMoney);
                // Unlike the other branches, this intent is built by hand, with the bundle under
                // the "data" extra, so the unpaid amount travels as a double.
                Intent intent = new Intent(mContext, SupplierUnpaidActivity.class);
                intent.putExtra("data", bundle);
                startActivity(intent);
                break;
        }
    }

    /**
     * 请求网络获取供应商详情
     */
    private void getSupplierDetail() {
        //供应商欠款数据
        OkGoUtils.unpaidStat_v2(this, supplierId, new ApiRespCallBack<ApiResp<MemberUnpaidStat>>() {
            @Override
            public void onSuccess(Response<ApiResp<MemberUnpaidStat>> response) {
                if (EmptyUtils.isNotEmpty(response.body().getData())) {
                    // The amount is stored for the debt screen, and the count is shown as document
                    // text; for example, a count of 3 shows "3张单据".
                    unpaidMoney = StringFormatUtils.formatQuantity4(response.body().getData().getAmounts());
                    tvDebt.setText(response.body().getData().getCount() + "张单据");
                }
            }
        });
        OkGoUtils.getSupplierDetail(this, supplierId, new ApiRespCallBack<ApiResp<SupplierDetail>>(true) {
            @Override
            public void onSuccess(Response<ApiResp<SupplierDetail>> response) {
                if (EmptyUtils.isNotEmpty(response.body().getData())) {
                    supplierDetail = response.body().getData();
                    GlideUtils.loadImage(mContext, StringFormatUtils.formatImageUrlSmall(supplierDetail.getPictures()), ivIcon, null, R.drawable.ic_mine_avatar);
                    supplierName = supplierDetail.getName();
                    tvName.setText(supplierName);
                    // With no contact name only the phone is shown; otherwise the view shows the
                    // name and the phone separated by a space.
                    if (EmptyUtils.isEmpty(supplierDetail.getContacts())) {
                        tvPhone.setText(supplierDetail.getPhone());
                    } else {
                        tvPhone.setText(supplierDetail.getContacts() + " " + supplierDetail.getPhone());
                    }
                    tvTotalMoney.setDecimalValue(StringFormatUtils.formatQuantity4(supplierDetail.getTotalMoney()));
                    // Appending "" turns the count into text for setText.
                    tvTotalCnt.setText(supplierDetail.getTotalCnt() + "");
                    if (EmptyUtils.isEmpty(supplierDetail.getLastSaleTime())) {
                        tvHistory.setText("暂无记录");
                    } else {
                        // The server timestamp is parsed with the full date-time pattern and shown
                        // with the date part only.
                        tvHistory.setText("最近交易：" + DateUtils.getFormatDate("yyyy-MM-dd HH:mm:ss", supplierDetail.getLastSaleTime(), "yyyy-MM-dd"));
                    }
                    if (EmptyUtils.isEmpty(supplierDetail.getRemark())) {
                        tvRemark.setText("-");
                    } else {
                        tvRemark.setText(supplierDetail.getRemark());
                    }
                    if (EmptyUtils.isEmpty(supplierDetail.getAddress())) {
                        tvAddress.setText("-");
                    } else {
                        tvAddress.setText(supplierDetail.getAddress());
                    }
                    // 0 shows stopped and 1 shows enabled; any other value leaves the status view
                    // as it was.
                    if (supplierDetail.getStatus() == 0) {
                        tvStatus.setText("停用");
                    } else if (supplierDetail.getStatus() == 1) {
                        tvStatus.setText("启用");
                    }
                }
            }
        });
    }

    /**
     * 刷新页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Only "UpdateSupplier" triggers a reload, which sends both requests again.
        if (event.type.equals("UpdateSupplier")) {
            getSupplierDetail();
        }
    }

    //创建下面的类，EventBus通道
    public static class MessageEvent {
        public String type;

        public MessageEvent(String type) {
            this.type = type;
        }
    }
}
