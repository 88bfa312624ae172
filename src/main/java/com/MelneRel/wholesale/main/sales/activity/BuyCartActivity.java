/*
 * Shows the cart list passed in under the bundle key "buyCartList", lets the user change
 * quantities, clear the cart or open an item, and reports each change to the sales screen through
 * EventBus MessageEvent posts tagged "UpdateBuyCart", "SalesDetail" or "SalesDetailSku". onCreate
 * binds views, then initVariables fills buyCartList, then bindData builds the adapter over that
 * same list object, so in-place edits to the list are what the adapter redraws after
 * notifyDataSetChanged. The screen closes itself when the cart empties, is cleared, or an item is
 * opened.
 */
package com.MelneRel.wholesale.main.sales.activity;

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
import com.MelneRel.wholesale.main.sales.adapter.BuyCartAdapter;
import com.MelneRel.wholesale.main.sales.fragment.SalesFragment;
import com.MelneRel.wholesale.main.sales.model.SalesGoods;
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

/**
 * 购物车界面
 */
public class BuyCartActivity extends BaseActivity {

    @BindView(R.id.txtTopTitleCenterName)
    TextView txtTopTitleCenterName;
    @BindView(R.id.txtTitleRightName)
    TextView txtTitleRightName;
    @BindView(R.id.rvGoods)
    RecyclerView rvGoods;
    @BindView(R.id.tvCount)
    TextView tvCount;

    /**
     * Single list shared by the adapter, the count label and every EventBus post; it is mutated in
     * place, never replaced.
     */
    private List<SalesGoods> buyCartList;
    private BuyCartAdapter buyCartAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_buy_cart);
        Util.setWindowStatusBarColor(this, R.color.title_color);   //设置状态栏
        ButterKnife.bind(this);

        initVariables();
        bindData();
    }


    @Override
    protected void initVariables() {
        buyCartList = new ArrayList<>();
        try {
            // A missing key makes addAll throw NullPointerException, which lands in the catch;
            // finish() does not stop onCreate, so bindData still runs on the empty list.
            buyCartList.addAll((List<SalesGoods>) getData().getSerializable("buyCartList"));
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

        buyCartAdapter = new BuyCartAdapter(buyCartList);
        // Counts distinct entries, not total units: two entries with quantities 3 and 5 show
        // "2种商品".
        tvCount.setText(buyCartList.size() + "种商品");
        rvGoods.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvGoods.setAdapter(buyCartAdapter);

        buyCartAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Entries flagged 1 are fetched by SKU over the network; others go straight to the
                // detail view as a BaseModel.
                if (buyCartList.get(position).getIsExtend() == 1) {
                    getSku(buyCartList.get(position));
                } else {
                    EventBus.getDefault().post(new SalesFragment.MessageEvent("SalesDetail", (BaseModel) buyCartList.get(position)));
                }
                // Runs at once in both branches, without waiting for the getSku response.
                finish();
            }
        });

        buyCartAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                SalesGoods salesGoods = buyCartList.get(position);
                switch (view.getId()) {
                    case R.id.ivAdd:
                        // Adding never changes the number of entries, so the count label is left
                        // as is.
                        salesGoods.setMultiQuantity(salesGoods.getMultiQuantity() + 1);
                        break;
                    case R.id.ivSubtract:   //最低件数为1
                        salesGoods.setMultiQuantity(salesGoods.getMultiQuantity() - 1);
                        // An entry at quantity 1 drops to 0 here and is removed, so the label and
                        // adapter both shrink by one.
                        if (salesGoods.getMultiQuantity() <= 0) {
                            buyCartList.remove(salesGoods);
                        }
                        tvCount.setText(buyCartList.size() + "种商品");
                        break;
                }
                buyCartAdapter.notifyDataSetChanged();
                // The whole list is posted after every plus or minus so the sales screen can
                // resync its cart.
                EventBus.getDefault().post(new SalesFragment.MessageEvent("UpdateBuyCart", buyCartList));
                // Removing the last entry closes the screen.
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
            case R.id.txtTitleRightName: //清空
                CancelPop cancelPop = new CancelPop(mContext);
                cancelPop.showPop("确定清空购物车？", new CancelPop.OnClickListener() {
                    @Override
                    public void onCancelClick() {
                        cancelPop.dismiss();
                    }

                    @Override
                    public void onConfirmClick() {
                        // Clears the shared list, then posts that same now-empty list so the sales
                        // screen empties its cart too.
                        buyCartList.clear();
                        EventBus.getDefault().post(new SalesFragment.MessageEvent("UpdateBuyCart", buyCartList));
                        finish();
                        cancelPop.dismiss();
                    }
                });
                break;
        }
    }


    /**
     * Fetches the goods detail and rebuilds one cart entry per SKU in server order, then posts it
     * as "SalesDetailSku". Example: server returns SKUs A, B, C and the cart holds B at quantity
     * 2; the result is a clone for A at quantity 0, the cart's B at 2, a clone for C at 0. Cart
     * entries whose skuId the server does not return are left out.
     */
    private void getSku(SalesGoods salesGoods) {
        OkGoUtils.salesGoodsDetail(this, salesGoods.getGoodsId(), new ApiRespCallBack<ApiResp<SalesGoods>>(true) {
            @Override
            public void onSuccess(Response<ApiResp<SalesGoods>> response) {
                // Nothing is posted when the body or its data is empty.
                if (EmptyUtils.isNotEmpty(response.body()) && EmptyUtils.isNotEmpty(response.body().getData())) {
                    try {
                        List<SalesGoods.SkusBean> goodsSkuList = new ArrayList<>();
                        goodsSkuList.clear();
                        goodsSkuList.addAll(response.body().getData().getSkus());

                        List<SalesGoods> buyCartSkuList = new ArrayList<>();
                        //多规格进入重置购物车规格内容逻辑
                        for (int i = 0; i < goodsSkuList.size(); i++) {
                            boolean hasGoodsSku = false;
                            for (int j = 0; j < buyCartList.size(); j++) {
                                // Every cart entry with this skuId is added, so two cart entries
                                // sharing one skuId both appear.
                                if (goodsSkuList.get(i).getSkuId() == buyCartList.get(j).getSkuId()) {
                                    buyCartSkuList.add(buyCartList.get(j));
                                    hasGoodsSku = true;
                                }
                            }
                            if (!hasGoodsSku) {
                                // The clone starts from the tapped item and takes the SKU's name,
                                // stock quantity and id, with price, quantity and number zeroed.
                                SalesGoods salesGoodsClone = salesGoods.clone();    //克隆一个新规格产品
                                salesGoodsClone.setSkuName(goodsSkuList.get(i).getSkuName());
                                salesGoodsClone.setQuantity(goodsSkuList.get(i).getSkuQuantity());
                                salesGoodsClone.setMultiPrice(0);
                                salesGoodsClone.setMultiQuantity(0);
                                salesGoodsClone.setNumber(0);
                                salesGoodsClone.setSkuId(goodsSkuList.get(i).getSkuId());
                                buyCartSkuList.add(salesGoodsClone);
                            }
                        }
                        EventBus.getDefault().post(new SalesFragment.MessageEvent("SalesDetailSku", buyCartSkuList));
                    } catch (Exception e) {
                    }
                }
            }
        });
    }


}
