/*
 * Shows the purchase cart passed in under "buyCartList" and lets the user change quantities, clear
 * the cart, or open an item. Every quantity change or clear is posted to SupplierSalesActivity as
 * an "UpdateBuyCart" event carrying the current list. Opening an item posts either the item itself
 * or, for items with specs, a list built from the server's SKU data. The screen closes after an
 * item is opened, after clearing, or once the list becomes empty.
 */
package com.MelneRel.wholesale.main.supplier.activity;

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
import com.MelneRel.wholesale.basic.BaseModel;
import com.MelneRel.wholesale.main.supplier.adapter.SupplierBuyCartAdapter;
import com.MelneRel.wholesale.main.supplier.model.SupplierSalesGoods;
import com.MelneRel.wholesale.network.callback.ApiRespCallBack;
import com.MelneRel.wholesale.network.model.ApiResp;
import com.MelneRel.wholesale.network.utils.OkGoUtils;
import com.MelneRel.wholesale.utils.MyToastUtils;
import com.MelneRel.wholesale.utils.Util;
import com.MelneRel.wholesale.widget.popup.CancelPop;
import com.blankj.utilcode.util.EmptyUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SupplierBuyCartActivity extends BaseActivity {


    @BindView(R.id.txtTopTitleCenterName)
    TextView txtTopTitleCenterName;
    @BindView(R.id.txtTitleRightName)
    TextView txtTitleRightName;
    @BindView(R.id.tvCount)
    TextView tvCount;
    @BindView(R.id.rvGoods)
    RecyclerView rvGoods;
    private SupplierBuyCartAdapter buyCartAdapter;
    /**
     * One list is shared by the adapter and every posted event, so edits here are what the sales
     * screen receives.
     */
    private List<SupplierSalesGoods> buyCartList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_supplier_buy_cart);
        Util.setWindowStatusBarColor(this, R.color.title_color);//状态栏颜色
        ButterKnife.bind(this);
        initVariables();
        bindData();

    }

    @Override
    protected void initVariables() {
        buyCartList = new ArrayList<>();
        try {
            // If the extra is missing or not a list, the exception is caught, a toast is shown and
            // the screen closes.
            buyCartList.addAll((List<SupplierSalesGoods>) getData().getSerializable("buyCartList"));
        } catch (Exception e) {
            e.printStackTrace();
            MyToastUtils.showShort("购物车数据有误！");
            finish();
        }
    }

    @Override
    protected void bindData() {
        txtTopTitleCenterName.setText("购物车");
        txtTitleRightName.setText("清空");

        buyCartAdapter = new SupplierBuyCartAdapter(buyCartList);
        // The label counts distinct entries, not the sum of their numbers.
        tvCount.setText(buyCartList.size() + "种商品");
        rvGoods.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvGoods.setAdapter(buyCartAdapter);
        buyCartAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Spec items fetch their SKU list before the detail event is posted. Plain items
                // are posted directly. Both paths close the cart right away.
                if (buyCartList.get(position).getIsExtend() == 1) {//规格
                    getSku(buyCartList.get(position));
                } else {//非规格
                    EventBus.getDefault().post(new SupplierSalesActivity.MessageEvent("SupplierSalesDetail", (BaseModel) buyCartList.get(position)));

                }
                finish();
            }
        });
        buyCartAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Add raises the item's number by one. Subtract lowers it and removes the entry at
                // zero; for example, 1 becomes 0 and the entry is dropped. Only removal changes
                // the count label, since adding keeps the list size.
                SupplierSalesGoods event = buyCartList.get(position);
                switch (view.getId()) {
                    case R.id.ivAdd:

                        event.setNumber(event.getNumber() + 1);
                        break;
                    case R.id.ivSubtract:
                        event.setNumber(event.getNumber() - 1);
                        if (event.getNumber() <= 0) {
                            buyCartList.remove(event);
                        }
                        tvCount.setText(buyCartList.size() + "种商品");
                        break;
                }
                // After any add or subtract, the view is refreshed and the whole list is
                // broadcast. If the list is now empty, the cart closes itself.
                buyCartAdapter.notifyDataSetChanged();
                EventBus.getDefault().post(new SupplierSalesActivity.MessageEvent("UpdateBuyCart", buyCartList));
                if (EmptyUtils.isEmpty(buyCartList)) {
                    finish();
                }
            }
        });

    }

    @OnClick({R.id.btnTopLeft, R.id.txtTitleRightName})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnTopLeft:
                finish();
                break;
            case R.id.txtTitleRightName:
                // Asks for confirmation before clearing. On confirm, the empty list is broadcast
                // so the sales screen resets its cart, then the screen closes.
                final CancelPop cancelPop = new CancelPop(mContext);
                cancelPop.showPop("确定清空购物车？", new CancelPop.OnClickListener() {
                    @Override
                    public void onCancelClick() {
                        cancelPop.dismiss();
                    }

                    @Override
                    public void onConfirmClick() {
                        buyCartList.clear();
                        EventBus.getDefault().post(new SupplierSalesActivity.MessageEvent("UpdateBuyCart", buyCartList));
                        finish();
                        cancelPop.dismiss();
                    }
                });
                break;
        }
    }


    /**
     * Builds one entry per SKU of the goods. A cart entry with the same skuId is reused and keeps
     * its number. Otherwise a clone of the tapped item gets the SKU's name, quantity and id, with
     * number 0. For example, SKUs A and B with A×3 in the cart give [A×3, B×0].
     */
    private void getSku(final SupplierSalesGoods event) {
        OkGoUtils.salesGoodsDetailSupplier(this, event.getGoodsId(), new ApiRespCallBack<ApiResp<SupplierSalesGoods>>(true) {
            @Override
            public void onSuccess(Response<ApiResp<SupplierSalesGoods>> response) {
                if (EmptyUtils.isNotEmpty(response.body()) && EmptyUtils.isNotEmpty(response.body().getData())) {
                    try {
                        List<SupplierSalesGoods.SkusBean> goodsSkuList = new ArrayList<>();
                        goodsSkuList.clear();
                        goodsSkuList.addAll(response.body().getData().getSkus());
                        List<SupplierSalesGoods> buyCartSkuList = new ArrayList<>();
                        boolean hasGoodsSku;//购物车是否有该规格商品
                        for (int i = 0; i < goodsSkuList.size(); i++) {
                            hasGoodsSku = false;
                            for (int j = 0; j < buyCartList.size(); j++) {//符合条件则添加原商品bean,不符合则创建新的，添加
                                // Entries are matched by skuId alone, and every matching cart
                                // entry is added.
                                if (goodsSkuList.get(i).getSkuId() == buyCartList.get(j).getSkuId()) {//同一个商品 同一个规格
                                    buyCartSkuList.add(buyCartList.get(j));
                                    hasGoodsSku = true;
                                }
                            }
                            if (!hasGoodsSku) {
                                SupplierSalesGoods createBean = event.clone();
                                createBean.setName(goodsSkuList.get(i).getSkuName());
                                createBean.setQuantity(goodsSkuList.get(i).getSkuQuantity());
                                createBean.setNumber(0);
                                createBean.setSkuId(goodsSkuList.get(i).getSkuId());
                                buyCartSkuList.add(createBean);
                            }
                        }
                        // Any exception while building the list is swallowed, so no event is
                        // posted in that case.
                        EventBus.getDefault().post(new SupplierSalesActivity.MessageEvent("SupplierSalesDetailSku", buyCartSkuList));
                    } catch (Exception e) {
                    }
                }
            }
        });
    }
}
