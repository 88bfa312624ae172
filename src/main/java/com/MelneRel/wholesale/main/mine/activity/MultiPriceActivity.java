/*
 * Loads the list of price entries from the server into a vertical list, shows them through the
 * adapter, and sends the whole list back when the screen is left. onCreate binds the views, then
 * calls initVariables, which attaches the adapter and starts the load, and then bindData, which
 * sets the title bar. The back key and the two back buttons pass through the same gate: check()
 * must pass before saveMultiUnit() runs and the screen finishes. If it fails, a toast asks for a
 * price to be set and the screen stays open.
 */
package com.MelneRel.wholesale.main.mine.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.basic.BaseActivity;
import com.MelneRel.wholesale.common.AllApplication;
import com.MelneRel.wholesale.main.mine.adapter.MultiSettingAdapter;
import com.MelneRel.wholesale.main.sales.model.SalesGoods;
import com.MelneRel.wholesale.network.callback.RespCallBack;
import com.MelneRel.wholesale.network.model.ApiResp;
import com.MelneRel.wholesale.network.utils.OkGoUtils;
import com.MelneRel.wholesale.utils.MyToastUtils;
import com.MelneRel.wholesale.utils.Util;
import com.blankj.utilcode.util.EmptyUtils;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MultiPriceActivity extends BaseActivity {

    @BindView(R.id.txtTopTitleCenterName)
    TextView txtTopTitleCenterName;
    @BindView(R.id.txtTitleRightName)
    TextView txtTitleRightName;

    @BindView(R.id.rvMultiPrice)
    RecyclerView rvMultiPrice;

    private MultiSettingAdapter adapter;
    /**
     * getMultiUnit fills this list in place, and check and saveMultiUnit read it. It is the list
     * handed to the adapter, so it is cleared and refilled rather than replaced.
     */
    private List<SalesGoods.PriceNamesBean> pricingList = new ArrayList<SalesGoods.PriceNamesBean>();
    /**
     * Set once the first cached response has been applied, so later cache deliveries do not
     * overwrite the list.
     */
    private boolean isInitCacheGetMultiUnit = false;//多单位

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_multi_price);
        ButterKnife.bind(this);
        AllApplication.getInstance().addActivity(this);
        Util.setWindowStatusBarColor(this, R.color.title_color);
        initVariables();
        bindData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event is handled here; repeats fall through to super. When check
        // fails, returning false leaves the screen open. On success the save request is started
        // and finish is called without waiting for the reply.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            if (!check()) {
                MyToastUtils.showShort("请设置货品价格");
                return false;
            } else {
                saveMultiUnit();
            }
            this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void initVariables() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        adapter = new MultiSettingAdapter(pricingList);
        rvMultiPrice.setLayoutManager(linearLayoutManager);
        rvMultiPrice.setAdapter(adapter);
        // Started after the adapter is attached, because both response callbacks call
        // adapter.notifyDataSetChanged.
        getMultiUnit();
    }

    @Override
    protected void bindData() {
        txtTopTitleCenterName.setText("货品价格");
        txtTitleRightName.setVisibility(View.GONE);
    }


    @OnClick({2131755238, R.id.btnTopLeftImg, R.id.btnTopLeft})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.btnTopLeftImg://返回
            case R.id.btnTopLeft:
                if (!check()) {
                    MyToastUtils.showShort("请设置货品价格");
                } else {
                    saveMultiUnit();
                    this.finish();
                }
                break;
        }
    }


    /**
     * 获取多单位
     */
    private void getMultiUnit() {
        OkGoUtils.getMultiUnit(this, new RespCallBack<ApiResp<List<SalesGoods.PriceNamesBean>>>() {
            @Override
            public void onSuccess(Response<ApiResp<List<SalesGoods.PriceNamesBean>>> response) {
                // An empty or absent data list keeps the current entries instead of clearing them.
                if (EmptyUtils.isNotEmpty(response.body().getData())) {
                    pricingList.clear();
                    pricingList.addAll(response.body().getData());
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onCacheSuccess(Response<ApiResp<List<SalesGoods.PriceNamesBean>>> response) {
                // Only the first cache delivery goes through onSuccess. A later network onSuccess
                // still replaces the list.
                if (!isInitCacheGetMultiUnit) {
                    onSuccess(response);
                    isInitCacheGetMultiUnit = true;
                }
            }
        });
    }

    /**
     * Returns true only when at least one entry has state 1 and every entry with state 1 has a
     * non-empty name. Example: states [1,0] with names ["A",""] give true, [0,0] gives false, and
     * [1,1] with names ["A",""] gives false.
     */
    private boolean check() {
        boolean isOpen = false;
        for (int i = 0; i < pricingList.size(); i++) {
            if (pricingList.get(i).getState() == 1) {
                isOpen = true;
            }
        }
        if (isOpen) {
            for (int i = 0; i < pricingList.size(); i++) {
                if (pricingList.get(i).getState() == 1 && EmptyUtils.isEmpty(pricingList.get(i).getName())) {
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * 请求设置接口保存
     */
    private void saveMultiUnit() {
        Map<String, Object> map = new HashMap<>();
        // The whole list goes under the key "pricings", including entries whose state is not 1.
        map.put("pricings", pricingList);
        OkGoUtils.updateMultiUnit(this, map, new RespCallBack<ApiResp>() {
            // The reply is ignored, since callers finish the screen right after starting this
            // request.
            @Override
            public void onSuccess(Response<ApiResp> response) {
            }
        });

    }

}
