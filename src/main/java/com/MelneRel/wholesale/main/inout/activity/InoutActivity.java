/*
 * Lists stock-in or stock-out orders in one list, and index selects which. selectTab clears the
 * list and asks the matching OkGoUtils endpoint for the first 100 orders. The callback refills the
 * shared list and toggles the empty view. A row click opens the in or out detail screen with the
 * orderNo. An "UpdateInout" EventBus event for the shown tab reloads the list, and the
 * subscription lives from onCreate to onDestroy.
 */
package com.MelneRel.wholesale.main.inout.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.basic.BaseActivity;
import com.MelneRel.wholesale.main.inout.model.InoutList;
import com.MelneRel.wholesale.network.callback.ApiRespCallBack;
import com.MelneRel.wholesale.network.model.ApiResp;
import com.MelneRel.wholesale.network.utils.OkGoUtils;
import com.MelneRel.wholesale.utils.StringFormatUtils;
import com.MelneRel.wholesale.utils.Util;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 出入库订单：入库（采购）与出库（销售）两个标签页，点订单进详情确认
 */
public class InoutActivity extends BaseActivity {
    @BindView(R.id.txtTopTitleCenterName)
    TextView txtTopTitleCenterName;
    @BindView(R.id.tvIn)
    TextView tvIn;
    @BindView(R.id.tvOut)
    TextView tvOut;
    @BindView(R.id.rvInout)
    RecyclerView rvInout;
    @BindView(R.id.llEmpty)
    LinearLayout llEmpty;

    private int index;//0-入库 1-出库
    /**
     * The adapter was built on this list, so it is always cleared and refilled in place and never
     * replaced.
     */
    private List<InoutList.ItemsBean> inoutList;
    private BaseQuickAdapter<InoutList.ItemsBean, BaseViewHolder> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_inout);
        Util.setWindowStatusBarColor(this, R.color.title_color);
        ButterKnife.bind(this);
        // Must be matched by unregister in onDestroy, or EventBus would keep delivering events to
        // the destroyed activity.
        EventBus.getDefault().register(this);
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
        txtTopTitleCenterName.setText("出入库");
        inoutList = new ArrayList<>();
        // convert reads index at bind time, so every row's state wording follows the tab currently
        // selected.
        adapter = new BaseQuickAdapter<InoutList.ItemsBean, BaseViewHolder>(R.layout.item_inout, inoutList) {
            @Override
            protected void convert(BaseViewHolder helper, InoutList.ItemsBean item) {
                helper.setText(R.id.tvOrderNo, item.getOrderNo());
                helper.setText(R.id.tvTime, item.getSaleTime());
                helper.setText(R.id.tvDisplay, item.getDisplay() + " x" + StringFormatUtils.formatDouble(item.getQuantity()));
                String state = index == 0 ? "入库" : "出库";
                // 80 means done, anything else pending, e.g. on the stock-out tab a shipState of
                // 80 shows "已出库".
                helper.setText(R.id.tvState, item.getShipState() == 80 ? "已" + state : "待" + state);
            }
        };
    }

    @Override
    protected void bindData() {
        rvInout.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvInout.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("orderNo", inoutList.get(position).getOrderNo());
                // index at click time picks the detail screen, and orderNo is the only value
                // passed to it.
                intent2Activity(index == 0 ? InDetailActivity.class : OutDetailActivity.class, bundle);
            }
        });
        // The first load always shows the stock-in tab.
        selectTab(0);
    }

    @OnClick({R.id.btnTopLeft, R.id.tvIn, R.id.tvOut})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnTopLeft:
                finish();
                break;
            case R.id.tvIn:
                selectTab(0);
                break;
            case R.id.tvOut:
                selectTab(1);
                break;
        }
    }

    private void selectTab(int index) {
        // Set before the request, so getList picks the right endpoint and convert uses the right
        // wording.
        this.index = index;
        tvIn.setSelected(index == 0);
        tvOut.setSelected(index == 1);
        // Clearing right away keeps the old tab's rows from showing under the new tab while the
        // request is pending.
        inoutList.clear();
        adapter.notifyDataSetChanged();
        getList();
    }

    private void getList() {
        // The tab is captured when the request starts. If the user switches tabs before the reply
        // arrives, e.g. tab 0 requested and index now 1, the callback drops the stale result.
        final int tab = index;
        Map<String, Object> map = new HashMap<>();
        // Only page 1 with up to 100 orders is ever requested, so later orders are not listed.
        map.put("pageIndex", 1);
        map.put("pageSize", 100);
        ApiRespCallBack<ApiResp<InoutList>> callBack = new ApiRespCallBack<ApiResp<InoutList>>(true) {
            @Override
            protected void onStatesSuccess(ApiResp<InoutList> result) {
                if (tab != index) return;
                inoutList.clear();
                // Null data or null items leave the list empty, which shows the empty view.
                if (result.getData() != null && result.getData().getItems() != null) {
                    inoutList.addAll(result.getData().getItems());
                }
                adapter.notifyDataSetChanged();
                llEmpty.setVisibility(inoutList.isEmpty() ? View.VISIBLE : View.GONE);
            }
        };
        if (index == 0) {
            OkGoUtils.getInList(this, map, callBack);
        } else {
            OkGoUtils.getOutList(this, map, callBack);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Reloads only when the event names the tab being shown. The other tab reloads anyway
        // whenever it is selected. Delivery is on the main thread, so the list and views can be
        // touched directly.
        if ("UpdateInout".equals(event.type) && event.index == index) {
            getList();
        }
    }

    /**
     * 出入库详情确认后通知列表刷新；index 0-入库 1-出库
     */
    public static class MessageEvent {
        /**
         * Matched against "UpdateInout" in onMessageEvent. Any other value is ignored.
         */
        public String type;
        public int index;

        public MessageEvent(String type, int index) {
            this.type = type;
            this.index = index;
        }
    }
}
