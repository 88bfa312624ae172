/*
 * Shows a member's outstanding debt total and a paged list of unpaid records, and lets the user
 * pay off selected records or settle everything. initVariables reads memberId and unpaidMoney from
 * the launch bundle and creates the list and adapter. bindData then fills the header, wires
 * pull-to-refresh and load-more to getUnpaidList, and starts the first load. getUnpaidList writes
 * into the unpaidList that the adapter renders. Both repay and repayAll send a MemberRepayPost
 * through OkGoUtils.repay; on a response with data they post an "UpdateMember" event on EventBus
 * and close the screen.
 */
package com.MelneRel.wholesale.main.member.activity;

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
import com.MelneRel.wholesale.main.member.model.MemberRepayPost;
import com.MelneRel.wholesale.main.member.model.MemberUnpaid;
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
 * 显示欠款页
 */
public class MemberUnpaidActivity extends BaseActivity {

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
     * Shares unpaidList by reference, and supplies the checked debt ids and their total through
     * getCheckedDebtList and getUnpaidMoney.
     */
    private MemberUnpaidAdapter adapter;
    /**
     * 欠款记录列表
     */
    private List<MemberUnpaid.ItemsBean> unpaidList;
    /**
     * One-based page index sent with a page size of 20; load-more advances it before the request
     * and onError steps it back.
     */
    private int page;
    /**
     * 会员id
     */
    private String memberId;
    /**
     * 欠款
     */
    private double unpaidMoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_member_unpaid);
        Util.setWindowStatusBarColor(this, R.color.title_color);
        ButterKnife.bind(this);
        // initVariables must run before bindData, because bindData hands the adapter created there
        // to the RecyclerView.
        initVariables();
        bindData();
    }

    /**
     * 变量初始化
     */
    @Override
    protected void initVariables() {
        // If reading the bundle throws, the exception is printed and the fields keep their
        // defaults: memberId null and unpaidMoney 0.0.
        try {
            memberId = getData().getString("memberId");
            // Falls back to 0.00 when the key is absent, which also hides the debt header below.
            unpaidMoney = getData().getDouble("unpaidMoney", 0.00);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The adapter keeps this same list instance, so getUnpaidList only clears and appends it
        // and then calls notifyDataSetChanged.
        unpaidList = new ArrayList<>();
        adapter = new MemberUnpaidAdapter(unpaidList);
    }

    /**
     * 控件数据初始化
     */
    @Override
    protected void bindData() {
        txtTopTitleCenterName.setText("欠款");
        txtTitleRightName.setText("还款记录");

        tvUnpaidMoney.setText(StringFormatUtils.formatPrice2(unpaidMoney));
        // An exact zero hides the summary row with the settle-all control; any other value, even a
        // tiny one, keeps it visible.
        if (unpaidMoney == 0){
            rlUnpaid.setVisibility(View.GONE);
        }

        rvUnpaid.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvUnpaid.setAdapter(adapter);

        page = 1;
        refreshList.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getUnpaidList(false);
            }

            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // For example, page 1 is loaded and the user scrolls, so page becomes 2 and is
                // requested; if that fails, onError returns it to 1 so the next load-more asks for
                // 2 again.
                page++;
                getUnpaidList(true);
            }
        });

        // The first load goes through the refresh path, so page is reset to 1 and the list is
        // cleared on success.
        getUnpaidList(false);
    }

    @OnClick({R.id.btnTopLeft, R.id.txtTitleRightName, R.id.tvRepay, R.id.btnMemberRepaymentRepay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnTopLeft:
                finish();
                break;
            case R.id.txtTitleRightName:
                Bundle bundle = new Bundle();
                bundle.putString("memberId", memberId);
                // Opens the repayment history for the same member, passing only memberId.
                intent2Activity(MemberRepayActivity.class, bundle);
                break;

            case R.id.tvRepay:
                CancelPop cancelPop = new CancelPop(mContext);
                cancelPop.showPop("是否结清欠款？", new CancelPop.OnClickListener() {
                    @Override
                    public void onCancelClick() {
                        cancelPop.dismiss();
                    }

                    @Override
                    public void onConfirmClick() {
                        // Starts the full-settlement request and then closes this screen straight
                        // away, without waiting for the response.
                        repayAll();
                        finish();
                        cancelPop.dismiss();
                    }
                });
                break;

            case R.id.btnMemberRepaymentRepay:
                // Part payment needs at least one checked debt; the dialog is seeded with the
                // total of the checked debts.
                if (EmptyUtils.isEmpty(adapter.getCheckedDebtList())) {
                    MyToastUtils.showShort("请先选择欠款单");
                } else {
                    EditPop editPop = new EditPop(mContext, adapter.getUnpaidMoney(), 1);
                    editPop.showPop("还款", new EditPop.OnClickListener() {
                        @Override
                        public void onCancelClick() {
                            editPop.dismiss();
                        }

                        @Override
                        public void onConfirmClick(String content) {
                        }

                        @Override
                        public void onConfirmClick(double quantity) {
                            if (EmptyUtils.isEmpty(quantity)) {
                                MyToastUtils.showShort("请输入还款金额");
                            } else if (EmptyUtils.isNotEmpty(quantity)) {
                                // The amount must be non-zero and no larger than the checked
                                // total; for example, with 150.00 checked, 200 is rejected and 100
                                // is sent.
                                if (quantity == 0) {
                                    MyToastUtils.showShort("请输入还款金额");
                                } else if (quantity > adapter.getUnpaidMoney()) {
                                    MyToastUtils.showShort("还款金额不能大于欠款");
                                } else {
                                    repay(quantity);
                                    editPop.dismiss();
                                }
                            }
                        }
                    });
                }
                break;
        }
    }

    /**
     * 欠款列表
     */
    private void getUnpaidList(final boolean isLoadMore) {
        // A refresh restarts paging from the first page, whatever page load-more had reached.
        if (!isLoadMore) {
            page = 1;
        }
        OkGoUtils.unpaidList(mContext, page, 20, memberId, new ApiRespCallBack<ApiResp<MemberUnpaid>>(true) {
            @Override
            public void onSuccess(Response<ApiResp<MemberUnpaid>> response) {
                // The list is cleared only inside onSuccess, so a failed refresh leaves the old
                // rows on screen.
                if (!isLoadMore) {
                    unpaidList.clear();
                }
                // Each level of the response is checked before use, so a missing body, data or
                // items adds nothing instead of throwing.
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
                // Stops whichever indicator this request started, redraws the list, and shows the
                // empty view when the list has no rows.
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
     * 还款
     *
     * @param repayMoney 还款金额
     */
    private void repay(double repayMoney) {
        // Builds a payment for the checked debts only: their ids, this member, no SMS, and a
        // single payment with type "1" for the entered amount.
        MemberRepayPost bean = new MemberRepayPost();
        bean.setDebtIds(adapter.getCheckedDebtList());
        bean.setMemberId(memberId);
        bean.setIsSendSms(false);

        MemberRepayPost.PaysBean paysBean = new MemberRepayPost.PaysBean();
        paysBean.setPt("1");
        // The entered amount goes through StringFormatUtils.formatDouble, then into a BigDecimal,
        // and then through StringFormatUtils.ItemOut before it is stored as pa.
        paysBean.setPa(StringFormatUtils.ItemOut(new BigDecimal(StringFormatUtils.formatDouble(repayMoney))));

        bean.setPays(paysBean);

        OkGoUtils.repay(mContext, bean, new ApiRespCallBack<ApiResp>() {
            @Override
            public void onSuccess(Response<ApiResp> response) {
                // Success needs both a body and data; otherwise the server's message is shown and
                // the screen stays open.
                if (EmptyUtils.isNotEmpty(response.body()) && EmptyUtils.isNotEmpty(response.body().getData())) {
                    MyToastUtils.showShort("还款成功");
                    // Posting this event lets subscribers, such as the member detail screen,
                    // reload the member after the debt changes.
                    EventBus.getDefault().post(new MemberDetailActivity.MessageEvent("UpdateMember"));
                    finish();
                } else {
                    MyToastUtils.showShort(response.body().getMessage());
                }
            }
        });
    }

    /**
     * 全部还款
     */
    private void repayAll() {
        // Unlike repay, no debt ids are set, and the amount is the whole unpaidMoney from the
        // launch bundle, passed to BigDecimal without formatDouble.
        MemberRepayPost bean = new MemberRepayPost();
        bean.setMemberId(memberId);
        bean.setIsSendSms(false);

        MemberRepayPost.PaysBean paysBean = new MemberRepayPost.PaysBean();
        paysBean.setPt("1");
        paysBean.setPa(StringFormatUtils.ItemOut(new BigDecimal(unpaidMoney)));

        bean.setPays(paysBean);

        OkGoUtils.repay(mContext, bean, new ApiRespCallBack<ApiResp>() {
            @Override
            public void onSuccess(Response<ApiResp> response) {
                if (EmptyUtils.isNotEmpty(response.body()) && EmptyUtils.isNotEmpty(response.body().getData())) {
                    MyToastUtils.showShort("还款成功");
                    EventBus.getDefault().post(new MemberDetailActivity.MessageEvent("UpdateMember"));
                    finish();
                } else {
                    MyToastUtils.showShort(response.body().getMessage());
                }
            }
        });
    }

}
