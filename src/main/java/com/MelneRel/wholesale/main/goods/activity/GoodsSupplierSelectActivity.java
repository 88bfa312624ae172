/*
 * Loads up to 100 suppliers with status "1" in one request and lists them; tapping one calls
 * select(). What select() does depends on the "from" and "gid" read from the "data" bundle in
 * initVariables. For from 1 or 4 it only posts the chosen supplier to the opening screen and to
 * GoodsSupplierActivity. For any other value it first links the supplier to gid on the server and
 * then tells GoodsSupplierActivity and GoodsEditActivity to refresh.
 */
package com.MelneRel.wholesale.main.goods.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.basic.BaseActivity;
import com.MelneRel.wholesale.main.goods.fragment.GoodsAddFragment;
import com.MelneRel.wholesale.main.supplier.adapter.SupplierAdapter;
import com.MelneRel.wholesale.main.supplier.model.SupplierResp;
import com.MelneRel.wholesale.network.callback.ApiRespCallBack;
import com.MelneRel.wholesale.network.model.ApiResp;
import com.MelneRel.wholesale.network.utils.OkGoUtils;
import com.MelneRel.wholesale.utils.Util;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择要关联的供应商。from 1/4：只告知添加页；from 3/6：在服务器关联到商品 gid 后告知编辑页
 */
public class GoodsSupplierSelectActivity extends BaseActivity {
    @BindView(R.id.txtTopTitleCenterName)
    TextView txtTopTitleCenterName;
    @BindView(R.id.rvSupplier)
    RecyclerView rvSupplier;

    private List<SupplierResp.ItemsBean> supplierList;
    private SupplierAdapter supplierAdapter;
    private int from;
    private String gid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_goods_supplier_select);
        Util.setWindowStatusBarColor(this, R.color.title_color);
        ButterKnife.bind(this);
        initVariables();
        bindData();
    }

    @Override
    protected void initVariables() {
        txtTopTitleCenterName.setText("选择供应商");
        // A missing "from" reads as 0, which select() treats like the server-linking path.
        from = getData().getInt("from");
        gid = getData().getString("gid");
        supplierList = new ArrayList<>();
        // The adapter holds supplierList itself, so the load callback refills the same list rather
        // than replacing it.
        supplierAdapter = new SupplierAdapter(supplierList, false);
    }

    @Override
    protected void bindData() {
        rvSupplier.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvSupplier.setAdapter(supplierAdapter);
        supplierAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                select(supplierList.get(position));
            }
        });
        Map<String, Object> map = new HashMap<>();
        // Only one page of 100 is fetched; suppliers beyond that are not listed.
        map.put("pageIndex", 1);
        map.put("pageSize", 100);
        map.put("status", "1");
        OkGoUtils.getSupplierList(this, map, new ApiRespCallBack<ApiResp<SupplierResp>>(true) {
            @Override
            protected void onStatesSuccess(ApiResp<SupplierResp> result) {
                // Cleared even when the response has no items, so an empty result leaves an empty
                // list.
                supplierList.clear();
                if (result.getData() != null && result.getData().getItems() != null) {
                    supplierList.addAll(result.getData().getItems());
                }
                supplierAdapter.notifyDataSetChanged();
            }
        });
    }

    private void select(final SupplierResp.ItemsBean supplier) {
        if (from == 1 || from == 4) {
            // A from of 1 reaches GoodsAddFragment and a from of 4 reaches SkuAddActivity. Both
            // also notify GoodsSupplierActivity, and nothing is saved to the server on this path.
            if (from == 1) {
                EventBus.getDefault().post(new GoodsAddFragment.MessageEvent("SelectSupplier", supplier));
            } else {
                EventBus.getDefault().post(new SkuAddActivity.MessageEvent("SelectSupplier", supplier));
            }
            EventBus.getDefault().post(new GoodsSupplierActivity.MessageEvent("SelectSupplier", supplier));
            finish();
            return;
        }
        // The server call takes a list of ids even though only one supplier is linked here.
        List<String> supplierIds = new ArrayList<>();
        supplierIds.add(supplier.getSupplierId());
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("goodsId", gid);
        paramMap.put("supplierIds", supplierIds);
        OkGoUtils.addGoodsSupplier(this, paramMap, new ApiRespCallBack<ApiResp>(true) {
            @Override
            protected void onStatesSuccess(ApiResp result) {
                // The events are posted only after the server confirms the link, so the supplier
                // list and the edit page's count reload with it in place.
                EventBus.getDefault().post(new GoodsSupplierActivity.MessageEvent("UpdateSupplier"));
                EventBus.getDefault().post(new GoodsEditActivity.MessageEvent("SelectSupplier"));
                finish();
            }
        });
    }

    @OnClick(R.id.btnTopLeft)
    public void onViewClicked(View view) {
        finish();
    }
}
