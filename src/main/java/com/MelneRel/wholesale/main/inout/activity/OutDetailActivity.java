/*
 * Shows one outbound order, looked up by the "orderNo" value in the screen's data bundle, and lets
 * the user confirm shipping it. onCreate loads the layout, binds the views, then runs
 * initVariables and bindData in that order, because initVariables both reads the order number and
 * creates the list and adapter that bindData attaches. The detail request fills the header text
 * views and refills the shared item list in place so the adapter redraws. The confirm button opens
 * a dialog; confirming sends the order number to the server, and a true result posts an EventBus
 * update and closes the screen.
 */
package com.MelneRel.wholesale.main.inout.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.basic.BaseActivity;
import com.MelneRel.wholesale.common.shareIns;
import com.MelneRel.wholesale.main.inout.adapter.InoutDetailAdapter;
import com.MelneRel.wholesale.main.inout.model.InoutDetail;
import com.MelneRel.wholesale.network.callback.ApiRespCallBack;
import com.MelneRel.wholesale.network.model.ApiResp;
import com.MelneRel.wholesale.network.utils.OkGoUtils;
import com.MelneRel.wholesale.utils.MyToastUtils;
import com.MelneRel.wholesale.utils.Util;
import com.MelneRel.wholesale.widget.popup.CancelPop;
import com.blankj.utilcode.util.EmptyUtils;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 出库详情
 */
public class OutDetailActivity extends BaseActivity {
    @BindView(R.id.txtTopTitleCenterName)
    TextView txtTopTitleCenterName;
    @BindView(R.id.txtTitleRightName)
    TextView txtTitleRightName;
    @BindView(R.id.tvHolder)
    TextView tvHolder;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvSerial)
    TextView tvSerial;
    @BindView(R.id.tvRemark)
    TextView tvRemark;
    @BindView(R.id.rvQuery)
    RecyclerView rvQuery;
    @BindView(R.id.tvConfirm)
    TextView tvConfirm;


    /**
     * Read once in initVariables and sent by both the detail request and the outbound request.
     */
    private String orderNo;
    /**
     * The adapter is built with this same list instance, so it must only be changed in place
     * (clear and addAll); assigning a new list would leave the adapter showing the old one.
     */
    private List<InoutDetail.ItemsBean> inoutDetailList;
    private InoutDetailAdapter inoutDetailAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_out_detail);
        Util.setWindowStatusBarColor(this, R.color.title_color);
        // Must run after setContentView, so the ids can be found, and before initVariables, which
        // sets text on bound views.
        ButterKnife.bind(this);
        initVariables();
        bindData();
    }

    @Override
    protected void initVariables() {
        try {
            // Any exception while reading the order number closes the screen.
            orderNo = getData().getString("orderNo");
        } catch (Exception e) {
            finish();
            e.printStackTrace();
        }
        txtTopTitleCenterName.setText("出库订单详情");
        txtTitleRightName.setVisibility(View.GONE);
        inoutDetailList = new ArrayList<>();
        inoutDetailAdapter = new InoutDetailAdapter(inoutDetailList);
    }

    @Override
    protected void bindData() {
        // The request is only started here; its callback runs later on the main thread, after the
        // layout manager and adapter below are in place.
        getOutDetail();
        rvQuery.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvQuery.setAdapter(inoutDetailAdapter);
    }

    @OnClick({R.id.btnTopLeft, R.id.tvConfirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnTopLeft:
                finish();
                break;
            case R.id.tvConfirm://出库
                // A new dialog is made on each click, and both of its buttons dismiss it.
                CancelPop cancelPop = new CancelPop(mContext);
                cancelPop.showPop("确定出库？", new CancelPop.OnClickListener() {
                    @Override
                    public void onCancelClick() {
                        cancelPop.dismiss();
                    }

                    @Override
                    public void onConfirmClick() {
                        // The outbound request is asynchronous, so the dialog is dismissed at
                        // once, without waiting for the server.
                        out();
                        cancelPop.dismiss();
                    }
                });
                break;
        }
    }

    private void getOutDetail() {
        OkGoUtils.getOutDetail(this, orderNo, new ApiRespCallBack<ApiResp<InoutDetail>>(true) {
            @Override
            public void onSuccess(Response<ApiResp<InoutDetail>> response) {
                // With no data in the response nothing is filled in, and the confirm button stays
                // enabled.
                if (EmptyUtils.isNotEmpty(response.body().getData())) {
                    InoutDetail inoutDetail = response.body().getData();
                    //填充UI
                    tvHolder.setText(shareIns.nsPack.accName);
                    tvTime.setText(inoutDetail.getSaleTime());
                    tvSerial.setText(inoutDetail.getOrderNo());
                    tvRemark.setText(inoutDetail.getRemark());
                    // Replaces rather than appends, so reloading never duplicates rows.
                    inoutDetailList.clear();
                    inoutDetailList.addAll(inoutDetail.getItems());
                    inoutDetailAdapter.notifyDataSetChanged();
                    //判断状态
                    if (inoutDetail.getShipState() == 80) {
                        tvConfirm.setText("已出库");
                        tvConfirm.setEnabled(false);
                        tvConfirm.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_orange_r20_v3));
                    }
                }
            }
        });
    }

    private void out() {
        Map<String, Object> map = new HashMap<>();
        map.put("orderNo", orderNo);
        OkGoUtils.out(mContext, map, new ApiRespCallBack<ApiResp>() {
            @Override
            public void onSuccess(Response<ApiResp> response) {
                // Three outcomes: body and data present with data true gives a toast, an event and
                // finish; data present but false does nothing; body present with empty data shows
                // the server's message.
                if (EmptyUtils.isNotEmpty(response.body()) && EmptyUtils.isNotEmpty(response.body().getData())) {
                    if ((Boolean) response.body().getData()) {//出库成功回调
                        MyToastUtils.showShort("出库成功");
                        // Posted before finish so a listening InoutActivity can reload its list
                        // with this "UpdateInout" event and the value 1.
                        EventBus.getDefault().post(new InoutActivity.MessageEvent("UpdateInout", 1));
                        finish();
                    }
                } else if (EmptyUtils.isNotEmpty(response.body())) {
                    MyToastUtils.showShort(response.body().getMessage());
                }
            }
        });
    }

}
