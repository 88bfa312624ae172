/*
 * Lists a supplier's unpaid purchase orders in pages of 20 and pays them in cash. A refresh
 * reloads page 1 and replaces the list; load-more advances the page and appends, stepping the page
 * back if the request fails. The header shows the total owed from the extras and is hidden when
 * that total is zero. Paying everything sends the whole amount with no order list. Paying part
 * sends the checked orders with an amount the user enters, capped by adapter.getUnpaidMoney().
 * After a successful payment the screen posts an UpdateSupplier event and closes.
 */
package com.MelneRel.wholesale.main.supplier.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.basic.BaseActivity;
import com.MelneRel.wholesale.main.member.adapter.MemberUnpaidAdapter;
import com.MelneRel.wholesale.main.member.model.MemberUnpaid;
import com.MelneRel.wholesale.main.supplier.model.SupplierRepayPost;
import com.MelneRel.wholesale.network.callback.ApiRespCallBack;
import com.MelneRel.wholesale.network.model.ApiResp;
import com.MelneRel.wholesale.network.utils.OkGoUtils;
import com.MelneRel.wholesale.utils.MyToastUtils;
import com.MelneRel.wholesale.utils.StringFormatUtils;
import com.MelneRel.wholesale.utils.Util;
import com.MelneRel.wholesale.widget.popup.CancelPop;
import com.MelneRel.wholesale.widget.popup.EditPop;
import com.blankj.utilcode.util.EmptyUtils;
import com.lzy.okgo.model.Response;
import com.parfoismeng.decimaltextviewlib.widget.ParfoisDecimalTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 供应商欠款页: the supplier's unpaid purchase orders (extras in "data": supplierId, unpaidMoney);
 * pays all of them, or an amount over the checked orders.
 */
public class SupplierUnpaidActivity extends BaseActivity {

    @BindView(R.id.txtTopTitleCenterName)
    TextView txtTopTitleCenterName;
    @BindView(R.id.txtTitleRightName)
    TextView txtTitleRightName;
    @BindView(R.id.rlUnpaid)
    RelativeLayout rlUnpaid;
    @BindView(R.id.tvUnpaidMoney)
    ParfoisDecimalTextView tvUnpaidMoney;
    @BindView(R.id.rvUnpaid)
    RecyclerView rvUnpaid;
    @BindView(R.id.refreshList)
    SmartRefreshLayout refreshList;
    @BindView(R.id.llEmpty)
    LinearLayout llEmpty;

    /**
     * Reuses the member unpaid adapter and its item type for supplier orders.
     */
    private MemberUnpaidAdapter adapter;
    private List<MemberUnpaid.ItemsBean> unpaidList;
    /**
     * Current page, starting at 1; it is reset to 1 on every refresh and raised before each
     * load-more.
     */
    private int page;
    private String supplierId;
    /**
     * Total owed from the extras, defaulting to 0.00; it feeds the header and is the amount of a
     * full payment.
     */
    private double unpaidMoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_member_unpaid);
        Util.setWindowStatusBarColor(this, R.color.title_color);
        ButterKnife.bind(this);
        initVariables();
        bindData();
    }

    @Override
    protected void initVariables() {
        // An exception while reading the extras is only printed, leaving any field not yet read at
        // its default: supplierId null, unpaidMoney 0.
        try {
            supplierId = getData().getString("supplierId");
            unpaidMoney = getData().getDouble("unpaidMoney", 0.00);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The adapter holds this list object, so every later load must change it in place.
        unpaidList = new ArrayList<>();
        adapter = new MemberUnpaidAdapter(unpaidList);
    }

    @Override
    protected void bindData() {
        txtTopTitleCenterName.setText("欠款");
        txtTitleRightName.setText("付款记录");
        tvUnpaidMoney.setText(StringFormatUtils.formatPrice2(unpaidMoney));
        // Nothing is owed, so the unpaid header row is hidden.
        if (unpaidMoney == 0) {
            rlUnpaid.setVisibility(View.GONE);
        }
        rvUnpaid.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvUnpaid.setAdapter(adapter);
        refreshList.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getUnpaidList(false);
            }

            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page is raised before the request; onError lowers it again, so a failed
                // load-more retries the same page next time.
                page++;
                getUnpaidList(true);
            }
        });
        // The first load is a refresh, which sets the page to 1.
        getUnpaidList(false);
    }

    @OnClick({R.id.btnTopLeft, R.id.txtTitleRightName, R.id.tvRepay, R.id.btnMemberRepaymentRepay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnTopLeft:
                finish();
                break;
            case R.id.txtTitleRightName:
                // Opens the payment record screen for this supplier.
                Bundle bundle = new Bundle();
                bundle.putString("supplierId", supplierId);
                intent2Activity(SupplierRepayActivity.class, bundle);
                break;
            case R.id.tvRepay:
                final CancelPop cancelPop = new CancelPop(mContext);
                cancelPop.showPop("是否结清欠款？", new CancelPop.OnClickListener() {
                    @Override
                    public void onCancelClick() {
                        cancelPop.dismiss();
                    }

                    @Override
                    public void onConfirmClick() {
                        // Settle-all passes no order list and the full unpaidMoney from the
                        // extras, not the sum of the loaded rows.
                        repay(null, unpaidMoney);
                        cancelPop.dismiss();
                    }
                });
                break;
            case R.id.btnMemberRepaymentRepay:
                // A partial payment needs at least one checked order; otherwise only a toast is
                // shown.
                if (EmptyUtils.isEmpty(adapter.getCheckedDebtList_v2())) {
                    MyToastUtils.showShort("请先选择欠款单");
                    break;
                }
                final EditPop editPop = new EditPop(mContext, adapter.getUnpaidMoney(), 1);
                editPop.showPop("付款", new EditPop.OnClickListener() {
                    @Override
                    public void onCancelClick() {
                        editPop.dismiss();
                    }

                    @Override
                    public void onConfirmClick(String content) {
                    }

                    @Override
                    public void onConfirmClick(double quantity) {
                        // Zero is refused, and so is anything above adapter.getUnpaidMoney(). For
                        // example, with 300.00 unpaid, entering 350 shows a toast and keeps the
                        // popup open, while 120.5 pays and closes it.
                        if (quantity == 0) {
                            MyToastUtils.showShort("请输入付款金额");
                        } else if (quantity > adapter.getUnpaidMoney()) {
                            MyToastUtils.showShort("付款金额不能大于欠款");
                        } else {
                            repay(adapter.getCheckedDebtList_v2(), quantity);
                            editPop.dismiss();
                        }
                    }
                });
                break;
        }
    }

    private void getUnpaidList(final boolean isLoadMore) {
        // A refresh resets the page before the call but clears the list only once a reply
        // succeeds, so a failed refresh keeps the old rows.
        if (!isLoadMore) {
            page = 1;
        }
        OkGoUtils.unpaidList_v2(mContext, page, 20, supplierId, new ApiRespCallBack<ApiResp<MemberUnpaid>>(true) {
            @Override
            public void onSuccess(Response<ApiResp<MemberUnpaid>> response) {
                if (!isLoadMore) {
                    unpaidList.clear();
                }
                // Each level of the reply is checked; a missing body, data or item list adds
                // nothing, so a load-more ends with no new rows.
                if (EmptyUtils.isNotEmpty(response.body()) && EmptyUtils.isNotEmpty(response.body().getData()) && EmptyUtils.isNotEmpty(response.body().getData().getItems())) {
                    unpaidList.addAll(response.body().getData().getItems());
                }
            }

            @Override
            public void onError(Response<ApiResp<MemberUnpaid>> response) {
                super.onError(response);
                if (isLoadMore) page--;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (!isLoadMore) {
                    refreshList.finishRefresh();
                } else {
                    refreshList.finishLoadmore();
                }
                adapter.notifyDataSetChanged();
                llEmpty.setVisibility(EmptyUtils.isEmpty(unpaidList) ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Pays the given orders (null: all of the supplier's unpaid orders) in cash.
     */
    private void repay(List<String> orderNos, double money) {
        // Builds the repay request: debtIds holds the checked order list or null, and a single
        // PaysBean carries the pay type and amount.
        SupplierRepayPost bean = new SupplierRepayPost();
        bean.setDebtIds(orderNos);
        bean.setSupplierId(supplierId);
        SupplierRepayPost.PaysBean paysBean = new SupplierRepayPost.PaysBean();
        // Pay type is fixed to "1", the code SupplierSalesSuccessActivity names 现金.
        paysBean.setPt("1");
        // The amount passes through StringFormatUtils.formatDouble into a BigDecimal, and ItemOut
        // then converts it for the request.
        paysBean.setPa(StringFormatUtils.ItemOut(new BigDecimal(StringFormatUtils.formatDouble(money))));
        bean.setPays(paysBean);
        OkGoUtils.repaySupplier(mContext, bean, new ApiRespCallBack<ApiResp>(true) {
            @Override
            public void onSuccess(Response<ApiResp> response) {
                // Success needs a body with non-empty data; only then does the screen show a
                // toast, tell SupplierDetailActivity to update through EventBus and close, and any
                // other reply leaves it open.
                if (EmptyUtils.isNotEmpty(response.body()) && EmptyUtils.isNotEmpty(response.body().getData())) {
                    MyToastUtils.showShort("付款成功");
                    EventBus.getDefault().post(new SupplierDetailActivity.MessageEvent("UpdateSupplier"));
                    finish();
                }
            }
        });
    }
}
