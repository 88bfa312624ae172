/*
 * Lists tickets page by page in a pull-to-refresh list. The user can mark a ticket for deletion
 * and delete it on the server, or pick one to turn back into a sales cart. Refresh reloads page 1
 * and replaces the list, while load-more advances the shared page field and appends; a failed
 * load-more rolls the page back. Picking a ticket rebuilds each cart item as a SalesGoods, with
 * units and prices parsed from the item's extra JSON. It then posts the result with the ticket's
 * id and member on EventBus and closes the screen. The adapter reads ticketList directly, so each
 * change to it is followed by notifyDataSetChanged.
 */
package com.MelneRel.wholesale.main.ticket.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.basic.BaseActivity;
import com.MelneRel.wholesale.main.sales.fragment.SalesFragment;
import com.MelneRel.wholesale.main.sales.model.SalesGoods;
import com.MelneRel.wholesale.main.ticket.adapter.TicketAdapter;
import com.MelneRel.wholesale.main.ticket.model.TicketList;
import com.MelneRel.wholesale.main.ticket.model.TicketListPost;
import com.MelneRel.wholesale.network.callback.RespCallBack;
import com.MelneRel.wholesale.network.model.ApiResp;
import com.MelneRel.wholesale.network.utils.OkGoUtils;
import com.MelneRel.wholesale.utils.Util;
import com.blankj.utilcode.util.EmptyUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TicketActivity extends BaseActivity {

    @BindView(R.id.txtTopTitleCenterName)
    TextView txtTopTitleCenterName;
    @BindView(R.id.txtTitleRightName)
    TextView txtTitleRightName;
    @BindView(R.id.refreshGoods)
    SmartRefreshLayout refreshGoods;
    @BindView(R.id.rvTicket)
    RecyclerView rvTicket;
    @BindView(R.id.rlEmpty)
    RelativeLayout rlEmpty;
    private TicketAdapter ticketAdapter;
    /**
     * Backing list handed to TicketAdapter. It is changed in place and never replaced, so the
     * adapter always sees the current items.
     */
    private List<TicketList.ItemsBeanX> ticketList;
    /**
     * 1-based index of the last page requested. Refresh resets it and load-more advances it.
     */
    private int page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_ticket);
        Util.setWindowStatusBarColor(this, R.color.title_color);
        ButterKnife.bind(this);
        // initVariables must run before bindData, because bindData adds listeners to the adapter
        // initVariables creates.
        initVariables();
        bindData();
    }

    @Override
    protected void initVariables() {
        ticketList = new ArrayList<>();
        ticketAdapter = new TicketAdapter(ticketList);
        rvTicket.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvTicket.setAdapter(ticketAdapter);
        page = 1;
    }

    @Override
    protected void bindData() {
        txtTopTitleCenterName.setText("提取订单");
        txtTitleRightName.setVisibility(View.GONE);

        refreshGoods.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getTicketList(true);
            }

            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page is advanced before the request. onError undoes this if the load fails,
                // so the next load-more asks for the same page again.
                page++;
                getTicketList(false);
            }
        });

        ticketAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Sets the delete flag on the pressed ticket only and leaves the others as they
                // are. Returning true consumes the long press.
                ticketList.get(position).setDelete(true);
                ticketAdapter.notifyDataSetChanged();
                return true;
            }
        });
        ticketAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Map<String, String> map;
                switch (view.getId()) {
                    // 确认提取
                    case R.id.tvConfirm:
                        Bundle bundle = new Bundle();
                        List<SalesGoods> buyCartList = new ArrayList<>();
                        // Builds one SalesGoods per cart item of the chosen ticket, in item order.
                        for (int i = 0; i < ticketList.get(position).getCart().getItems().size(); i++) {
                            SalesGoods goods = new SalesGoods();
                            List<SalesGoods.PriceTicketsBean> unitList = new ArrayList<>();
                            try {
                                // extra holds a JSON array of units. Each unit has an id, rank,
                                // factor, name, checked flag and a pricings value that is read as
                                // text and parsed again as an array.
                                JSONArray jsonArray = new JSONArray(ticketList.get(position).getCart().getItems().get(i).getExtra());
                                for (int j = 0; j < jsonArray.length(); j++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(j);
                                    SalesGoods.PriceTicketsBean priceTicketsBean = new SalesGoods.PriceTicketsBean();
                                    priceTicketsBean.setUnitId(jsonObject.getString("unitId"));
                                    priceTicketsBean.setRank(jsonObject.getInt("rank"));
                                    priceTicketsBean.setFactor(jsonObject.getInt("factor"));
                                    priceTicketsBean.setUnitName(jsonObject.getString("unitName"));
                                    priceTicketsBean.setChecked(jsonObject.getBoolean("isChecked"));

                                    JSONArray jsonArray2 = new JSONArray(jsonObject.getString("pricings"));
                                    List<SalesGoods.PriceTicketsBean.PricingsBean> pricingsList = new ArrayList<>();
                                    for (int k = 0; k < jsonArray2.length(); k++) {
                                        JSONObject jsonObject2 = jsonArray2.getJSONObject(k);
                                        SalesGoods.PriceTicketsBean.PricingsBean pricingsBean = new SalesGoods.PriceTicketsBean.PricingsBean();
                                        pricingsBean.setId(jsonObject2.getInt("id"));
                                        pricingsBean.setPricing(jsonObject2.getDouble("pricing"));
                                        pricingsBean.setName(jsonObject2.getString("name"));
                                        pricingsBean.setChecked(jsonObject2.getBoolean("isChecked"));
                                        pricingsList.add(pricingsBean);
                                        // Each pass sets the same list object, so the unit ends up
                                        // holding all of its parsed pricings.
                                        priceTicketsBean.setPricings(pricingsList);
                                    }
                                    unitList.add(priceTicketsBean);
                                }
                            } catch (JSONException e) {
                                // On a parse error, the units parsed so far are kept and the item
                                // is still built from them.
                                e.printStackTrace();
                            }
                            // 按选中价格所在单位换算数量
                            double factor = 1;
                            // The factor comes from the unit that holds a checked pricing; if
                            // several do, the last one wins. Index 0 gives 1. With three units
                            // whose factors are 1, 12 and 10, a checked pricing in unit 2 gives 10
                            // × 12 = 120, and one in unit 1 gives 12. Unit counts other than 2 or
                            // 3 always give 1.
                            for (int j = 0; j < unitList.size(); j++) {
                                for (int k = 0; k < unitList.get(j).getPricings().size(); k++) {
                                    if (unitList.get(j).getPricings().get(k).isChecked()) {
                                        factor = 1;
                                        if (unitList.size() == 3) {
                                            if (j == 2) {
                                                factor = unitList.get(2).getFactor() * unitList.get(1).getFactor();
                                            } else if (j == 1) {
                                                factor = unitList.get(1).getFactor();
                                            }
                                        }
                                        if (unitList.size() == 2) {
                                            if (j == 1) {
                                                factor = unitList.get(1).getFactor();
                                            }
                                        }
                                    }
                                }
                            }

                            goods.setGoodsId(ticketList.get(position).getCart().getItems().get(i).getItemId());
                            goods.setSkuId(ticketList.get(position).getCart().getItems().get(i).getSkuId());
                            goods.setName(ticketList.get(position).getCart().getItems().get(i).getDisplay());
                            goods.setUnitId(ticketList.get(position).getCart().getItems().get(i).getUnitId());
                            goods.setPrice(ticketList.get(position).getCart().getItems().get(i).getPrice());
                            goods.setDctprice(ticketList.get(position).getCart().getItems().get(i).getDctprice());
                            // number is the converted quantity and multiQuantity the raw one. For
                            // example, quantity 3 with factor 120 gives 360 and 3.
                            goods.setNumber(ticketList.get(position).getCart().getItems().get(i).getQuantity() * factor);
                            goods.setMultiQuantity(ticketList.get(position).getCart().getItems().get(i).getQuantity());
                            goods.setPriceTickets(unitList);
                            // The last checked unit wins; within it the checked pricing is taken.
                            for (int j = 0; j < unitList.size(); j++) {
                                if (unitList.get(j).isChecked()) {
                                    goods.setMultiName(unitList.get(j).getUnitName());
                                    for (int k = 0; k < unitList.get(j).getPricings().size(); k++) {
                                        if (unitList.get(j).getPricings().get(k).isChecked()) {
                                            goods.setPricingName(unitList.get(j).getPricings().get(k).getName());
                                            goods.setMultiPrice(unitList.get(j).getPricings().get(k).getPricing());
                                        }
                                    }
                                }
                            }
                            buyCartList.add(goods);
                        }
                        // The list is an ArrayList, so the cast to Serializable holds.
                        bundle.putSerializable("buyCartList", (Serializable) buyCartList);
                        bundle.putString("ticketId", ticketList.get(position).getId());
                        bundle.putString("memberId", ticketList.get(position).getMemberId());
                        bundle.putString("memberName", ticketList.get(position).getMemberName());
                        // Sends the cart through the default EventBus under the tag UpdateTicket,
                        // with the bundle keys set above as payload. The screen then closes.
                        EventBus.getDefault().post(new SalesFragment.MessageEvent("UpdateTicket", bundle));
                        finish();
                        break;
                    // 取消删除状态
                    case R.id.rlTicketDelete:
                        // Clears the delete flag on every ticket, not just the tapped one.
                        for (int i = 0; i < ticketList.size(); i++) {
                            ticketList.get(i).setDelete(false);
                        }
                        ticketAdapter.notifyDataSetChanged();
                        break;
                    case R.id.tvActiveTime:
                        // Tapping the time label marks this ticket for deletion, the same as a
                        // long press.
                        ticketList.get(position).setDelete(true);
                        ticketAdapter.notifyDataSetChanged();
                        break;
                    // 删除
                    case R.id.rlDelete:
                        map = new HashMap<>();
                        // Asks the server to delete by ticket id. The list reloads from page 1
                        // only when the response data is Boolean true, which drops the deleted
                        // ticket and restarts paging.
                        map.put("ticketid", ticketList.get(position).getId());
                        OkGoUtils.ticketDelete(this, map, new RespCallBack<ApiResp>() {
                            @Override
                            public void onSuccess(Response<ApiResp> response) {
                                if (EmptyUtils.isNotEmpty(response.body()) && EmptyUtils.isNotEmpty(response.body().getData()) && (Boolean) response.body().getData()) {
                                    getTicketList(true);
                                }
                            }
                        });
                        break;
                }
            }
        });
        // Loads the first page as soon as the screen is set up.
        getTicketList(true);
    }

    @OnClick(R.id.btnTopLeft)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnTopLeft:
                finish();
                break;
        }
    }

    /**
     * 提取订单列表
     */
    private void getTicketList(boolean status) {
        // True means refresh: page goes back to 1 and old items are dropped on success. False
        // requests the current page and appends it. Each request asks for 20 tickets.
        if (status) {
            page = 1;
        }
        TicketListPost bean = new TicketListPost();
        bean.setPageIndex(page);
        bean.setPageSize(20);
        OkGoUtils.getTicketList(this, bean, new RespCallBack<ApiResp<TicketList>>(true) {
            @Override
            public void onSuccess(Response<ApiResp<TicketList>> response) {
                if (status) {
                    // The list is cleared only once a successful response arrives, so a failed
                    // refresh keeps the old items on screen.
                    ticketList.clear();
                }
                // A missing or empty page adds nothing, but the adapter is still notified.
                if (EmptyUtils.isNotEmpty(response.body()) && EmptyUtils.isNotEmpty(response.body().getData()) && EmptyUtils.isNotEmpty(response.body().getData().getItems())) {
                    ticketList.addAll(response.body().getData().getItems());
                }
                ticketAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response<ApiResp<TicketList>> response) {
                super.onError(response);
                // Only load-more rolls back the page, since a refresh has already set it to 1.
                if (!status) page--;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Stops whichever indicator this request's kind belongs to.
                if (status) {
                    refreshGoods.finishRefresh();
                } else {
                    refreshGoods.finishLoadmore();
                }
                // Shows the empty view instead of the list whenever no tickets remain, for example
                // after the last one is deleted.
                if (EmptyUtils.isNotEmpty(ticketList)) {
                    rvTicket.setVisibility(View.VISIBLE);
                    rlEmpty.setVisibility(View.GONE);
                } else {
                    rvTicket.setVisibility(View.GONE);
                    rlEmpty.setVisibility(View.VISIBLE);
                }
                ticketAdapter.notifyDataSetChanged();
            }
        });
    }

}
