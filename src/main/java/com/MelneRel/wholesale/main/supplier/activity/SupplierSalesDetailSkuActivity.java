/*
 * Shows one goods item split into SKUs, passed in the launching bundle under "buyCartSkuList",
 * with one shared price field and a list where each SKU's number can be stepped or set.
 * initVariables builds the adapter over that list and sums stock and numbers across all SKUs.
 * bindData fills the header and wires the list's child clicks. Every change to a SKU number goes
 * through updateQuantity, which redraws the list and recomputes the total number and the amount
 * from the shared price. Confirm posts each SKU as a separate "SupplierAddGoods" EventBus message
 * for SupplierSalesActivity and closes the screen.
 */
package com.MelneRel.wholesale.main.supplier.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.basic.BaseActivity;
import com.MelneRel.wholesale.main.supplier.adapter.SupplierSalesSkuAdapter;
import com.MelneRel.wholesale.main.supplier.model.SupplierSalesGoods;
import com.MelneRel.wholesale.utils.GlideUtils;
import com.MelneRel.wholesale.utils.MyTextWatcher;
import com.MelneRel.wholesale.utils.MyToastUtils;
import com.MelneRel.wholesale.utils.Util;
import com.MelneRel.wholesale.widget.popup.EditPop;
import com.MelneRel.wholesale.widget.view.ImageType;
import com.blankj.utilcode.util.EmptyUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.math.BigDecimal;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import static com.MelneRel.wholesale.utils.StringFormatUtils.ItemOut;
import static com.MelneRel.wholesale.utils.StringFormatUtils.formatDecimal2Double;
import static com.MelneRel.wholesale.utils.StringFormatUtils.formatDouble;
import static com.MelneRel.wholesale.utils.StringFormatUtils.formatImageUrl;
import static com.MelneRel.wholesale.utils.StringFormatUtils.formatPrice;
import static com.MelneRel.wholesale.utils.StringFormatUtils.formatPrice2;
import static com.MelneRel.wholesale.utils.StringFormatUtils.formatPrice3;
import static com.MelneRel.wholesale.utils.StringFormatUtils.formatQuantity4;

/**
 * 商品sku详情页
 */

public class SupplierSalesDetailSkuActivity extends BaseActivity {
    @BindView(R.id.txtTopTitleCenterName)
    TextView txtTopTitleCenterName;
    @BindView(R.id.txtTitleRightName)
    TextView txtTitleRightName;
    @BindView(R.id.ivIcon)
    ImageType ivIcon;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvCostPrice)
    TextView tvCostPrice;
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

    /**********************
     * 数据定义
     *****************/
    private SupplierSalesSkuAdapter salesSkuAdapter;
    /**
     * SKU entries from the bundle; the adapter is built over this list and is refreshed after each
     * change to it.
     */
    private List<SupplierSalesGoods> buyCartSkuList;
    /**
     * The SKU whose picture and cost price fill the header: the last one with a non-zero number,
     * else the first.
     */
    private SupplierSalesGoods buyCartGoods;
    /**
     * Stock summed over all SKUs once at start; it is not recomputed later.
     */
    private double goodsQuantity;
    /**
     * Total number over all SKUs, rebuilt from zero in updateQuantity after each change.
     */
    private double number;

    /**
     * The amount is the price times the total number shown in tvNumber, so editing the price
     * reprices all SKUs at once. Clearing the price restores the hint.
     */
    private MyTextWatcher textWatcherPrice = new MyTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            if (EmptyUtils.isEmpty(s.toString())) {
                etPrice.setHint("输入售价");
            }
            tvAmount.setText(formatPrice(formatDecimal2Double(etPrice.getText().toString().trim()) * formatDecimal2Double(tvNumber.getText().toString().trim())));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_supplier_sales_detail_sku);
        Util.setWindowStatusBarColor(this, R.color.title_color);
        ButterKnife.bind(this);
        initVariables();
        bindData();
    }

    @Override
    protected void initVariables() {
        try {
            buyCartSkuList = (List<SupplierSalesGoods>) getData().getSerializable("buyCartSkuList");
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }

        txtTopTitleCenterName.setText("采购详情");
        txtTitleRightName.setVisibility(View.GONE);

        salesSkuAdapter = new SupplierSalesSkuAdapter(buyCartSkuList);

        // One pass picks the header SKU and adds up stock and number. With numbers 0, 2 and 3 the
        // third SKU is chosen, since later matches overwrite earlier ones, and number becomes 5.
        // The list must hold at least one entry, as get(0) is used when none has a number.
        boolean isCart = false;
        for (int i = 0; i < buyCartSkuList.size(); i++) {
            if (buyCartSkuList.get(i).getNumber() != 0) {
                isCart = true;
                buyCartGoods = buyCartSkuList.get(i);
            }
            goodsQuantity = goodsQuantity + buyCartSkuList.get(i).getQuantity();
            number = number + buyCartSkuList.get(i).getNumber();
        }
        if (!isCart) {
            buyCartGoods = buyCartSkuList.get(0);
        }
    }

    @Override
    protected void bindData() {
        GlideUtils.loadImage(mContext, formatImageUrl(buyCartGoods.getPicture()), ivIcon, null, R.drawable.ic_goods_noimg);
        // The name always comes from the first SKU, while the picture and cost price come from
        // buyCartGoods, which may be another SKU.
        tvName.setText(buyCartSkuList.get(0).getSkuGoodsName());
        tvCostPrice.setText("进价：" + formatPrice2(formatQuantity4(buyCartGoods.getCostPrice())));
        tvQuantity.setText("库存：" + formatPrice3(goodsQuantity));
        // Focus and cursor go to the end of the price field so the user edits it first. The
        // watcher is attached at the end of bindData, so this prefill does not fire it and the
        // amount is set by hand below.
        etPrice.requestFocus();
        etPrice.setText(formatPrice(formatQuantity4(buyCartGoods.getCostPrice())));
        etPrice.setSelection(etPrice.length());

        tvNumber.setText(formatPrice3(number));
        tvAmount.setText(formatPrice(formatDecimal2Double(etPrice.getText().toString().trim()) * formatDecimal2Double(tvNumber.getText().toString().trim())));

        rvSku.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        rvSku.setAdapter(salesSkuAdapter);
        // Child clicks on a row change only that SKU's number. Plus adds 1, and minus subtracts 1
        // but is skipped when the number is exactly 0. Tapping the number opens a popup whose
        // entered quantity goes to that SKU's setMultiQuantity. Each path ends in updateQuantity
        // so the totals stay in step.
        salesSkuAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ivAdd:
                        buyCartSkuList.get(position).setNumber(buyCartSkuList.get(position).getNumber() + 1);
                        updateQuantity();
                        break;
                    case R.id.ivSubtract:
                        if (buyCartSkuList.get(position).getNumber() != 0) {
                            buyCartSkuList.get(position).setNumber(buyCartSkuList.get(position).getNumber() - 1);
                            updateQuantity();
                        }
                        break;
                    case R.id.tvNumber:
                        EditPop editPop = new EditPop(mContext, null, 1);
                        editPop.showPop("批量设置数量", new EditPop.OnClickListener() {
                            @Override
                            public void onCancelClick() {
                                editPop.dismiss();
                            }
                            @Override
                            public void onConfirmClick(String name) {

                            }
                            @Override
                            public void onConfirmClick(double quantity) {
                                if (EmptyUtils.isEmpty(quantity)) {
                                    MyToastUtils.showShort("请输入数量");
                                } else {
                                    buyCartSkuList.get(position).setMultiQuantity(quantity);
                                    updateQuantity();
                                    editPop.dismiss();
                                }
                            }
                        });
                        break;
                }
            }
        });

        etPrice.addTextChangedListener(textWatcherPrice);
    }

    @OnClick({R.id.btnTopLeft, R.id.tvQuantitySku, R.id.tvConfirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnTopLeft:
                finish();
                break;
            // The batch button applies one entered quantity to every SKU through setMultiQuantity,
            // then refreshes the totals once.
            case R.id.tvQuantitySku:
                EditPop editPop = new EditPop(mContext, null, 1);
                editPop.showPop("批量设置数量", new EditPop.OnClickListener() {
                    @Override
                    public void onCancelClick() {
                        editPop.dismiss();
                    }
                    @Override
                    public void onConfirmClick(String name) {

                    }
                    @Override
                    public void onConfirmClick(double quantity) {
                        if (EmptyUtils.isEmpty(quantity)) {
                            MyToastUtils.showShort("请输入数量");
                        } else {
                            for (int i = 0; i < buyCartSkuList.size(); i++) {
                                buyCartSkuList.get(i).setMultiQuantity(quantity);
                            }
                            updateQuantity();
                            editPop.dismiss();
                        }
                    }
                });
                break;
            // Each SKU is posted as its own event, including those whose number is 0, and all
            // carry the same edited price.
            case R.id.tvConfirm:
                for (int k = 0; k < buyCartSkuList.size(); k++) {
                    addBuyCart(buyCartSkuList.get(k));
                }
                break;
        }
    }

    /**
     * Recomputes the total from the list instead of adjusting it, so any mix of single and batch
     * changes gives the right sum. With a price of 10 and SKU numbers 1 and 2, the total is 3 and
     * the amount 30.
     */
    private void updateQuantity() {
        salesSkuAdapter.notifyDataSetChanged();
        number = 0;
        for (int i = 0; i < buyCartSkuList.size(); i++) {
            number = number + buyCartSkuList.get(i).getNumber();
        }
        tvNumber.setText(formatPrice3(number));
        tvAmount.setText(formatPrice(formatDecimal2Double(etPrice.getText().toString().trim()) * number));
    }

    /**
     * Writes the shared edited price into the SKU as dctprice, keeps its own number, posts it and
     * finishes; confirm calls this once per SKU.
     */
    private void addBuyCart(SupplierSalesGoods bean) {
        bean.setDctprice(ItemOut(new BigDecimal(formatDouble(formatDecimal2Double(etPrice.getText().toString().trim())))));
        bean.setNumber(bean.getNumber());
        EventBus.getDefault().post(new SupplierSalesActivity.MessageEvent("SupplierAddGoods", bean));
        finish();
    }
}
