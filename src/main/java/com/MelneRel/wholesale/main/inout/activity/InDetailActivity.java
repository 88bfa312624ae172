/*
 * Shows one stock-in order, identified by the "orderNo" launch value, loads its detail from the
 * server, lists its items and lets the user confirm stocking it in. onCreate binds the views, then
 * initVariables reads the order number and builds the list and adapter, and bindData requests the
 * detail and attaches the adapter. Confirming goes through a CancelPop prompt to in(). When the
 * server returns true, in() posts an "UpdateInout" event and closes the screen.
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

public class InDetailActivity extends BaseActivity {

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

    private List<InoutDetail.ItemsBean> inoutDetailList;
    private InoutDetailAdapter inoutDetailAdapter;

    private String orderNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_in_detail);
        Util.setWindowStatusBarColor(this, R.color.title_color);
        // Binding must run before initVariables, which writes to the bound title views.
        ButterKnife.bind(this);
        initVariables();
        bindData();
    }

    @Override
    protected void initVariables() {
        try {
            // Without launch data the screen is closed.
            orderNo = getData().getString("orderNo");
        } catch (Exception e) {
            finish();
            e.printStackTrace();
        }
        txtTopTitleCenterName.setText("入库订单详情");
        txtTitleRightName.setVisibility(View.GONE);
        // The same list instance is handed to the adapter and later refilled in place, so a
        // notifyDataSetChanged call is enough to update the view.
        inoutDetailList = new ArrayList<>();
        inoutDetailAdapter = new InoutDetailAdapter(inoutDetailList);
    }

    @Override
    protected void bindData() {
        // Starts the detail request; the result fills the list through the callback.
        getInDetail();
        rvQuery.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvQuery.setAdapter(inoutDetailAdapter);
    }

    @OnClick({R.id.btnTopLeft, R.id.tvConfirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnTopLeft:
                finish();
                break;
            case R.id.tvConfirm:
                // Stocking in happens only after the user confirms in the popup; cancelling just
                // closes it.
                CancelPop cancelPop = new CancelPop(mContext);
                cancelPop.showPop("确定入库？", new CancelPop.OnClickListener() {
                    @Override
                    public void onCancelClick() {
                        cancelPop.dismiss();
                    }

                    @Override
                    public void onConfirmClick() {
                        in();
                        cancelPop.dismiss();
                    }
                });
                break;
            default:
                break;
        }
    }

    private void getInDetail() {
        OkGoUtils.getInDetail(this, orderNo, new ApiRespCallBack<ApiResp<InoutDetail>>(true) {
            @Override
            public void onSuccess(Response<ApiResp<InoutDetail>> response) {
                // An empty data payload leaves the screen unchanged.
                if (EmptyUtils.isNotEmpty(response.body().getData())) {
                    InoutDetail data = response.body().getData();
                    // The holder shown is the logged-in account name from shared state, not a
                    // field of the order.
                    tvHolder.setText(shareIns.nsPack.accName);
                    tvTime.setText(data.getSaleTime());
                    tvSerial.setText(data.getOrderNo());
                    tvRemark.setText(data.getRemark());
                    inoutDetailList.clear();
                    inoutDetailList.addAll(data.getItems());
                    inoutDetailAdapter.notifyDataSetChanged();

                    // Ship state 80: the order has already been stocked in
                    if (data.getShipState() == 80) {
                        // The button is disabled and restyled so a stocked order cannot be
                        // submitted again. Any other state leaves it enabled.
                        tvConfirm.setText("已入库");
                        tvConfirm.setEnabled(false);
                        tvConfirm.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_orange_r20_v3));
                    }
                }
            }
        });
    }

    private void in() {
        Map<String, Object> maps = new HashMap<>();
        // Only the order number is sent.
        maps.put("orderNo", orderNo);
        OkGoUtils.in(mContext, maps, new ApiRespCallBack<ApiResp>() {
            @Override
            public void onSuccess(Response<ApiResp> response) {
                if (EmptyUtils.isNotEmpty(response.body()) && EmptyUtils.isNotEmpty(response.body().getData())) {
                    // A false result neither shows a toast nor closes the screen.
                    boolean data = (Boolean) response.body().getData();
                    if (data) {
                        MyToastUtils.showShort("入库成功");
                        // Screens subscribed to this event can refresh their order lists before
                        // this one closes.
                        EventBus.getDefault().post(new InoutActivity.MessageEvent("UpdateInout", 0));
                        finish();
                    }
                } else {
                    // When the body or its data is empty, the server's message is shown instead.
                    MyToastUtils.showShort(response.body().getMessage());
                }
            }
        });
    }
}
