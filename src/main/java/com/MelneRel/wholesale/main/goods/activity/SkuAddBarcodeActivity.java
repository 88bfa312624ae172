/*
 * Edits in place the barcodes of the spec list held by SkuInstances, either typed into the list or
 * filled from ScanActivity one row at a time. The header back button, the save button and the
 * device back key all go through save(), which posts "setSkuBarcode" to SkuAddActivity and
 * SkuDetailAddColorActivity and then closes. Nothing is copied back, because the shared list
 * itself was changed.
 */
package com.MelneRel.wholesale.main.goods.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.basic.BaseActivity;
import com.MelneRel.wholesale.main.goods.adapter.SkuAddBarcodeAdapter;
import com.MelneRel.wholesale.main.goods.model.SkuInstances;
import com.MelneRel.wholesale.main.goods.model.SkuItems;
import com.MelneRel.wholesale.main.sales.activity.ScanActivity;
import com.MelneRel.wholesale.utils.Util;
import com.blankj.utilcode.util.EmptyUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 填写所有规格的条码（输入或扫码），返回时通知上级页面
 */
public class SkuAddBarcodeActivity extends BaseActivity {
    /**
     * Request code for the scanner; only results with this code are applied.
     */
    private static final int SCAN_CODE = 10001;

    @BindView(R.id.txtTopTitleCenterName)
    TextView txtTopTitleCenterName;
    @BindView(R.id.txtTitleRightName)
    TextView txtTitleRightName;
    @BindView(R.id.llSkuListEmpty)
    LinearLayout llSkuListEmpty;
    @BindView(R.id.rvSkuList)
    RecyclerView rvSkuList;

    private List<SkuItems> skuItemsList;
    private SkuAddBarcodeAdapter adapter;
    /**
     * The row whose scan button was tapped last; onActivityResult writes the scanned code to this
     * row.
     */
    private int scanPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_sku_add_barcode);
        Util.setWindowStatusBarColor(this, R.color.title_color);
        ButterKnife.bind(this);
        initVariables();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only a back press with no repeats is taken over. Returning true stops the default
        // handling, so the screen closes through save() and the events are posted.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            save();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void initVariables() {
        txtTopTitleCenterName.setText("填写条码");
        txtTitleRightName.setVisibility(View.GONE);
        // 直接编辑共享的规格列表，上级页面收到 setSkuBarcode 后读回
        skuItemsList = SkuInstances.instance().getObject();
        if (EmptyUtils.isNotEmpty(skuItemsList)) {
            rvSkuList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            adapter = new SkuAddBarcodeAdapter(skuItemsList);
            rvSkuList.setAdapter(adapter);
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                    if (view.getId() == R.id.rlSkuScan) {
                        scanPosition = position;
                        intent2ActivityForResult(ScanActivity.class, SCAN_CODE);
                    }
                }
            });
        } else {
            // With no specs no adapter is created, and the scan handler can't be reached because
            // there are no rows.
            llSkuListEmpty.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.btnTopLeft, R.id.tvSkuSave})
    public void onViewClicked(View view) {
        // The back button and the save button take the same path, so leaving always notifies the
        // parent screens.
        save();
    }

    private void save() {
        EventBus.getDefault().post(new SkuAddActivity.MessageEvent("setSkuBarcode"));
        EventBus.getDefault().post(new SkuDetailAddColorActivity.MessageEvent("setSkuBarcode"));
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled scan (no data) or an empty result leaves the row unchanged; the result code
        // itself is not checked.
        if (requestCode == SCAN_CODE && data != null && EmptyUtils.isNotEmpty(data.getStringExtra("result"))) {
            skuItemsList.get(scanPosition).setGsBarcode(data.getStringExtra("result"));
            adapter.notifyDataSetChanged();
        }
    }
}
