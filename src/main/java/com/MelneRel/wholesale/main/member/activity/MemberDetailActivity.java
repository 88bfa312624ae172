/*
 * Shows one customer's details and offers actions on that customer. On creation it reads the
 * customer id from the launch data. It then loads the active pricing schemes, and after they
 * arrive it asks for the scheme assigned to the customer. In parallel it fetches the detail record
 * and the unpaid-bill summary. The fetched detail, name and unpaid amount are kept in fields so
 * the click handler can pass them to the edit, sales, debt and dial actions. An "UpdateMember"
 * event reloads the detail and the assigned scheme. A confirmed delete posts an event of that type
 * and closes the screen.
 */
package com.MelneRel.wholesale.main.member.activity;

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
import com.MelneRel.wholesale.main.main.activity.MainActivity;
import com.MelneRel.wholesale.main.member.model.BaseResponR;
import com.MelneRel.wholesale.main.member.model.MemberDetail;
import com.MelneRel.wholesale.main.member.model.MemberUnpaidStat;
import com.MelneRel.wholesale.main.sales.model.SalesGoods;
import com.MelneRel.wholesale.network.callback.ApiRespCallBack;
import com.MelneRel.wholesale.network.callback.RespCallBack;
import com.MelneRel.wholesale.network.model.ApiResp;
import com.MelneRel.wholesale.network.utils.OkGoUtils;
import com.MelneRel.wholesale.utils.DateUtils;
import com.MelneRel.wholesale.utils.GlideUtils;
import com.MelneRel.wholesale.utils.MyToastUtils;
import com.MelneRel.wholesale.utils.StringFormatUtils;
import com.MelneRel.wholesale.utils.Util;
import com.MelneRel.wholesale.widget.popup.CancelPop;
import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.lzy.okgo.model.Response;
import com.parfoismeng.decimaltextviewlib.widget.ParfoisDecimalTextView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MemberDetailActivity extends BaseActivity {
    @BindView(R.id.txtTopTitleCenterName)
    TextView txtTopTitleCenterName;
    @BindView(R.id.txtTitleRightName)
    TextView txtTitleRightName;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.ivIcon)
    AvatarImageView ivIcon;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvMulti)
    TextView tvMulti;
    @BindView(R.id.tvSalesMoney)
    ParfoisDecimalTextView tvSalesMoney;
    @BindView(R.id.tvSalesTimes)
    TextView tvSalesTimes;
    @BindView(R.id.tvHistory)
    TextView tvHistory;
    @BindView(R.id.tvDebt)
    TextView tvDebt;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.tvRemark)
    TextView tvRemark;

    /**
     * Read once in initVariables. If reading it throws, the exception is only printed, this stays
     * null, and every request below is still sent with it.
     */
    private String memberId;
    private String memberName;
    /**
     * Set from the unpaid-stat response and forwarded to the debt screen. It stays 0 if that
     * response has not arrived or carried no data.
     */
    private double unpaidMoney;//欠款金额
    /**
     * Null until the detail response arrives, so edit and dial can see null if tapped early.
     */
    private MemberDetail memberDetail;
    /**
     * Holds only schemes whose state is 1, filled once in initVariables. The pricing-rank
     * callbacks search this list by id. The event handler reuses it without reloading it.
     */
    private List<SalesGoods.PriceNamesBean> pricingList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_member_detail);
        Util.setWindowStatusBarColor(this, R.color.title_color);
        ButterKnife.bind(this);
        // Registered before any request is sent, and undone in onDestroy so the bus stops
        // delivering events to a destroyed activity.
        EventBus.getDefault().register(this);
        AllApplication.getInstance().addActivity(this);
        // Must run before bindData, because getMemberDetail sends memberId, which initVariables
        // sets.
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
            memberId = getData().getString("memberId");
        } catch (Exception e) {
            e.printStackTrace();
        }
        txtTopTitleCenterName.setText("客户详情");
        txtTitleRightName.setText("编辑");

        pricingList = new ArrayList<>();
        // The rank request is nested in this success callback so pricingList is already filled
        // when the returned id is matched. If this response has no data, the rank is never
        // requested and tvMulti keeps its layout text.
        OkGoUtils.getMultiUnit(this, new RespCallBack<ApiResp<List<SalesGoods.PriceNamesBean>>>() {
            @Override
            public void onSuccess(Response<ApiResp<List<SalesGoods.PriceNamesBean>>> response) {
                if (EmptyUtils.isNotEmpty(response.body().getData())) {
                    pricingList.clear();
                    for (int i = 0; i < response.body().getData().size(); i++) {
                        if (response.body().getData().get(i).getState() == 1) {//只保留状态为1的定价方案
                            pricingList.add(response.body().getData().get(i));
                        }
                    }

                    //获取客户定价(返回值是pricingList中的id)
                    OkGoUtils.getPricingRank(this, memberId, new RespCallBack<ApiResp<Integer>>() {
                        @Override
                        public void onSuccess(Response<ApiResp<Integer>> response) {
                            // With no id returned, a dash is shown. With an id that matches no
                            // entry, tvMulti is left unchanged.
                            if (EmptyUtils.isNotEmpty(response.body().getData())) {
                                int id = response.body().getData();
                                for (int i = 0; i < pricingList.size(); i++) {
                                    // Example: if the kept schemes have ids 3 and 5 and the
                                    // response is 5, only the second entry is checked and its name
                                    // is shown.
                                    if (pricingList.get(i).getId() == id && pricingList.get(i).getState() == 1) {
                                        pricingList.get(i).setChecked(true);//默认选中
                                        tvMulti.setText(pricingList.get(i).getName());
                                    }
                                }
                            } else {
                                tvMulti.setText("-");
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void bindData() {
        getMemberDetail();
    }

    /**
     * One handler for every tappable view, dispatched on the clicked view's id.
     */
    @OnClick({R.id.btnTopLeft, R.id.txtTitleRightName, R.id.tvSales, R.id.tvPhone, R.id.llHistory, R.id.llDebt, R.id.tvDelete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnTopLeft:
                finish();
                break;
            case R.id.txtTitleRightName:
                // Editing needs the "members.detail.modify" permission. Without it only a toast is
                // shown.
                if (AppRunCache.containsPermissions("members.detail.modify")) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("memberDetail", memberDetail);
                    intent2Activity(MemberEditActivity.class, bundle);
                } else {
                    MyToastUtils.showShort("暂无此权限");
                }
                break;
            case R.id.tvSales:
                // Opens MainActivity in sales mode for this customer. memberName is null if the
                // detail response has not arrived yet.
                Intent intent = new Intent();
                intent.putExtra("salesMember", true);
                intent.putExtra("memberId", memberId);
                intent.putExtra("memberName", memberName);
                intent.setClass(mContext, MainActivity.class);
                startActivity(intent);
                break;
            case R.id.tvPhone:
                // Any exception here is swallowed, so a tap before the detail has loaded does
                // nothing.
                try {
                    PhoneUtils.dial(memberDetail.getMemberPhone());
                } catch (Exception e) {

                }
                break;
            case R.id.llHistory:
                Bundle bundleHis = new Bundle();
                bundleHis.putString("memberId", memberId);
                intent2Activity(MemberHistoryActivity.class, bundleHis);
                break;
            case R.id.llDebt:
                // The debt screen gets its arguments as a Bundle nested under the "data" extra,
                // not as direct extras.
                Bundle bundleM = new Bundle();
                bundleM.putString("memberId", memberId);
                bundleM.putDouble("unpaidMoney", unpaidMoney);
                Intent intent4 = new Intent(mContext, MemberUnpaidActivity.class);
                intent4.putExtra("data", bundleM);
                startActivity(intent4);
                break;
            case R.id.tvDelete:
                showDeleteDialog();
                break;
        }
    }

    /**
     * 获取客户详情
     */
    private void getMemberDetail() {
        // The unpaid summary and the detail are requested independently. Either may finish first,
        // since each callback updates only its own views and fields.
        OkGoUtils.unpaidStat(this, memberId, new ApiRespCallBack<ApiResp<MemberUnpaidStat>>() {
            @Override
            public void onSuccess(Response<ApiResp<MemberUnpaidStat>> response) {
                if (EmptyUtils.isNotEmpty(response.body().getData())) {
                    // The unpaid total is turned into a double by formatQuantity4, and the bill
                    // count is shown as text.
                    unpaidMoney = StringFormatUtils.formatQuantity4(response.body().getData().getAmounts());
                    tvDebt.setText(response.body().getData().getCount() + "张单据");
                }
            }
        });

        OkGoUtils.getMemberDetail(this, memberId, new ApiRespCallBack<ApiResp<MemberDetail>>(true) {
            @Override
            public void onSuccess(Response<ApiResp<MemberDetail>> response) {
                // With an empty response nothing is updated, so memberDetail and memberName keep
                // their previous values.
                if (EmptyUtils.isNotEmpty(response.body().getData())) {
                    memberDetail = response.body().getData();
                    // Falls back to the default avatar drawable when the portrait cannot be
                    // loaded.
                    GlideUtils.loadImage(mContext, StringFormatUtils.formatImageUrlSmall(memberDetail.getMemberPortrait()), ivIcon, null, R.drawable.ic_mine_avatar);
                    memberName = memberDetail.getMemberName();
                    tvName.setText(memberName);
                    tvPhone.setText(memberDetail.getMemberPhone());
                    tvSalesMoney.setDecimalValue(StringFormatUtils.formatQuantity4(memberDetail.getMemberSalesMoney()));
                    tvSalesTimes.setText(memberDetail.getMemberSalesTimes()+"");
                    // With no last purchase time, a "no record" text is shown. Otherwise the full
                    // timestamp is reformatted to its date part only.
                    if (EmptyUtils.isEmpty(memberDetail.getMemberLastBuyTime())) {
                        tvHistory.setText("暂无记录");
                    } else {
                        tvHistory.setText("最近交易：" + DateUtils.getFormatDate("yyyy-MM-dd HH:mm:ss", memberDetail.getMemberLastBuyTime(), "yyyy-MM-dd"));
                    }
                    // An empty address and an empty remark each show a dash.
                    if (EmptyUtils.isEmpty(memberDetail.getMemberAddress())) {
                        tvAddress.setText("-");
                    } else {
                        tvAddress.setText(memberDetail.getMemberAddress());
                    }
                    if (EmptyUtils.isEmpty(memberDetail.getMemberRemark())) {
                        tvRemark.setText("-");
                    } else {
                        tvRemark.setText(memberDetail.getMemberRemark());
                    }
                }
            }
        });
    }

    /**
     * 展示删除弹窗
     */
    private void showDeleteDialog() {
        // A new popup is built on each delete tap.
        CancelPop cancelPop = new CancelPop(mContext);
        cancelPop.showPop("您确认删除该客户？", new CancelPop.OnClickListener() {
            @Override
            public void onCancelClick() {
                cancelPop.dismiss();
            }

            @Override
            public void onConfirmClick() {
                // Deletes on the server. Only a body whose result is true leads to the toast, the
                // list-refresh event and closing the screen.
                OkGoUtils.deleteMember(this, memberId, new RespCallBack<BaseResponR>(true) {
                    @Override
                    public void onSuccess(Response<BaseResponR> result) {
                        if (EmptyUtils.isNotEmpty(result.body()) && result.body().getResult()) {
                            MyToastUtils.showShort("删除成功");
                            // Posts MemberActivity's event type, not the one nested in this class,
                            // so subscribers to that type refresh their customer data.
                            EventBus.getDefault().post(new MemberActivity.MessageEvent("UpdateMember"));
                            finish();
                        }
                    }
                });
                // Dismissed right after the request is sent, without waiting for its reply. A
                // false or failed result leaves this screen open with no message.
                cancelPop.dismiss();
            }
        });
    }

    /**
     * Delivered on the main thread because the handler's callbacks update views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Only the "UpdateMember" type is handled. It refetches the detail, unpaid summary and
        // assigned scheme, but not the scheme list.
        if (event.type.equals("UpdateMember")) {
            getMemberDetail();
            //获取客户定价(返回值是pricingList中的id)
            OkGoUtils.getPricingRank(this, memberId, new RespCallBack<ApiResp<Integer>>() {
                @Override
                public void onSuccess(Response<ApiResp<Integer>> response) {
                    if (EmptyUtils.isNotEmpty(response.body().getData())) {
                        int id = response.body().getData();
                        // Matches against the list loaded at creation. A match sets checked and
                        // shows that name. Entries checked earlier are not cleared here.
                        for (int i = 0; i < pricingList.size(); i++) {
                            if (pricingList.get(i).getId() == id && pricingList.get(i).getState() == 1) {
                                pricingList.get(i).setChecked(true);//默认选中
                                tvMulti.setText(pricingList.get(i).getName());
                            }
                        }
                    } else {
                        tvMulti.setText("-");
                    }
                }
            });
        }
    }

    /**
     * A plain event carrying a type string, which the subscriber above compares against
     * "UpdateMember".
     */
    public static class MessageEvent {
        public MessageEvent(String type) {
            this.type = type;
        }

        public String type;
    }
}
