/*
 * Drives the SKU quantity screen. initVariables reads the SKU list and price level from the launch
 * data and builds the adapter over that same list. bindData fills the header and seeds the price,
 * and each +/- tap changes the shared SalesGoods objects in place before updateQuantity recomputes
 * the totals. Confirm copies the price and unit onto every SKU and posts each one as an event,
 * while back only finishes and posts nothing.
 */
package com.MelneRel.wholesale.main.sales.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.basic.BaseActivity;
import com.MelneRel.wholesale.common.AppRunCache;
import com.MelneRel.wholesale.main.sales.adapter.SalesSkuAdapter;
import com.MelneRel.wholesale.main.sales.fragment.SalesFragment;
import com.MelneRel.wholesale.main.sales.model.SalesGoods;
import com.MelneRel.wholesale.utils.GlideUtils;
import com.MelneRel.wholesale.utils.StringFormatUtils;
import com.MelneRel.wholesale.utils.Util;
import com.MelneRel.wholesale.widget.view.ImageType;
import com.blankj.utilcode.util.EmptyUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 多规格商品销售详情: one goods item's SKUs ("buyCartSkuList", one cart line each), the number of
 * each and one sale price for all; confirming posts every SKU back to SalesFragment as "AddGoods"
 * (a number of 0 takes that SKU out of the cart).
 */
public class SalesDetailSkuActivity extends BaseActivity {
    @BindView(R.id.txtTopTitleCenterName)
    TextView txtTopTitleCenterName;
    @BindView(R.id.txtTitleRightName)
    TextView txtTitleRightName;
    @BindView(R.id.ivIcon)
    ImageType ivIcon;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvPricingName)
    TextView tvPricingName;
    @BindView(R.id.tvQuantity)
    TextView tvQuantity;
    @BindView(R.id.etPrice)
    EditText etPrice;
    @BindView(R.id.tvNumber)
    TextView tvNumber;
    @BindView(R.id.tvAmount)
    TextView tvAmount;
    @BindView(R.id.rvSku)
    RecyclerView rvSku;

    /**
     * This list must hold at least one SKU, because bindData reads index 0 for the picture and
     * name; the adapter shows this same list.
     */
    private List<SalesGoods> buyCartSkuList;
    /**
     * May be null; every read goes through EmptyUtils.isNotEmpty, so the shown name is then empty
     * and the stored pricingName is null.
     */
    private SalesGoods.PriceNamesBean pricing;
    private SalesSkuAdapter skuAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_sales_detail_sku);
        Util.setWindowStatusBarColor(this, R.color.title_color);
        ButterKnife.bind(this);
        // ButterKnife.bind and initVariables must both come before bindData, which uses the bound
        // views, the list and the adapter.
        initVariables();
        bindData();
    }

    @Override
    protected void initVariables() {
        buyCartSkuList = (List<SalesGoods>) getData().getSerializable("buyCartSkuList");
        pricing = (SalesGoods.PriceNamesBean) getData().getSerializable("pricing");
        skuAdapter = new SalesSkuAdapter(buyCartSkuList);
    }

    @Override
    protected void bindData() {
        txtTopTitleCenterName.setText("销售详情");
        txtTitleRightName.setVisibility(View.GONE);
        // Without this permission the field is disabled, and confirm applies the seeded price
        // unchanged.
        etPrice.setEnabled(AppRunCache.containsPermissions("orders.orders.modify-order.item-price"));
        SalesGoods goods = buyCartSkuList.get(0);
        GlideUtils.loadImage(mContext, StringFormatUtils.formatImageUrl(goods.getPicture()), ivIcon, null, R.drawable.ic_goods_noimg);
        tvName.setText(goods.getName());
        tvPricingName.setText(EmptyUtils.isNotEmpty(pricing) ? pricing.getName() : "");
        // Stock is the sum of every SKU's quantity; for example, SKUs with 5 and 3 show 库存：8.
        double stock = 0;
        // A SKU already in the cart keeps its price; otherwise the goods' price at the chosen level.
        long price = goods.getPrice();
        for (SalesGoods sku : buyCartSkuList) {
            stock += sku.getQuantity();
            // If several SKUs already have a number, the last one in list order wins, because each
            // match overwrites price.
            if (sku.getNumber() > 0) {
                price = sku.getDctprice();
            }
        }
        tvQuantity.setText("库存：" + StringFormatUtils.formatPrice3(stock));
        etPrice.setText(StringFormatUtils.formatPrice(StringFormatUtils.formatQuantity4(price)));

        rvSku.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvSku.setAdapter(skuAdapter);
        skuAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                SalesGoods sku = buyCartSkuList.get(position);
                if (view.getId() == R.id.ivAdd) {
                    sku.setNumber(sku.getNumber() + 1);
                } else if (view.getId() == R.id.ivSubtract && sku.getNumber() >= 1) {
                    sku.setNumber(sku.getNumber() - 1);
                }
                updateQuantity();
            }
        });
        updateQuantity();
    }

    private void updateQuantity() {
        // Every row is redrawn because the tap changed the shared SalesGoods objects directly.
        skuAdapter.notifyDataSetChanged();
        double number = 0;
        for (SalesGoods sku : buyCartSkuList) {
            number += sku.getNumber();
        }
        tvNumber.setText(StringFormatUtils.formatPrice3(number));
        // Amount is the price parsed from etPrice by formatDecimal2Double, times the summed number
        // of all SKUs. Nothing here listens to edits in the field, so a typed price shows in the
        // amount only on the next tap.
        tvAmount.setText(StringFormatUtils.formatPrice(StringFormatUtils.formatDecimal2Double(etPrice.getText().toString().trim()) * number));
    }

    @OnClick({R.id.btnTopLeft, R.id.tvConfirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnTopLeft:
                finish();
                break;
            case R.id.tvConfirm:
                // The price is read once and applied to every SKU, so all lines of this goods item
                // share it.
                double price = StringFormatUtils.formatDecimal2Double(etPrice.getText().toString().trim());
                for (SalesGoods sku : buyCartSkuList) {
                    // dctprice gets the price converted back to long units by ItemOut, while
                    // multiPrice keeps the parsed double.
                    sku.setDctprice(StringFormatUtils.ItemOut(new BigDecimal(StringFormatUtils.formatDouble(price))));
                    sku.setMultiPrice(price);
                    // multiQuantity is set from number and multiName from the SKU's own unit name,
                    // so on a SKU line the chosen unit and the base unit are the same.
                    sku.setMultiQuantity(sku.getNumber());
                    sku.setMultiName(sku.getUnitName());
                    sku.setPricingName(EmptyUtils.isNotEmpty(pricing) ? pricing.getName() : null);
                    // a SKU line has no unit tiers; held tickets store them as a list
                    if (sku.getPriceTickets() == null) sku.setPriceTickets(new ArrayList<SalesGoods.PriceTicketsBean>());
                    // Every SKU is posted on each confirm, including untouched ones with number 0.
                    EventBus.getDefault().post(new SalesFragment.MessageEvent("AddGoods", sku));
                }
                finish();
                break;
        }
    }
}
