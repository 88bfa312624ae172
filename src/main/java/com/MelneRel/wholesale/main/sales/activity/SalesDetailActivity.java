/*
 * Shows one goods line for a sale, with its unit, its price tier, an editable sale price and a
 * quantity, and posts the edited line back as an "AddGoods" event. The goods and an optional
 * default pricing come from the launch data. If the goods already carries its units, the checked
 * choice is restored from them. If not, the units are fetched by goods id and a default is picked.
 * The fields multiName, multiPrice, multiTempPrice, pricingName and isUseLast hold the current
 * choice; updateDetail renders it, the dialog and the text watchers change it, and addBuyCart
 * writes it into the goods.
 */
package com.MelneRel.wholesale.main.sales.activity;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.basic.BaseActivity;
import com.MelneRel.wholesale.common.AppRunCache;
import com.MelneRel.wholesale.main.sales.fragment.SalesFragment;
import com.MelneRel.wholesale.main.sales.model.SalesGoods;
import com.MelneRel.wholesale.main.sales.widget.MultiSelectDialog;
import com.MelneRel.wholesale.network.callback.RespCallBack;
import com.MelneRel.wholesale.network.utils.OkGoUtils;
import com.MelneRel.wholesale.utils.GlideUtils;
import com.MelneRel.wholesale.utils.MyTextWatcher;
import com.MelneRel.wholesale.utils.MyToastUtils;
import com.MelneRel.wholesale.utils.SharedPrefsUtils;
import com.MelneRel.wholesale.utils.StringFormatUtils;
import com.MelneRel.wholesale.utils.Util;
import com.MelneRel.wholesale.widget.view.ImageType;
import com.blankj.utilcode.util.EmptyUtils;
import com.lzy.okgo.model.Response;
import com.parfoismeng.decimaltextviewlib.widget.ParfoisDecimalTextView;

import java.math.BigDecimal;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SalesDetailActivity extends BaseActivity {

    @BindView(R.id.ivIcon)
    ImageType ivIcon;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvSku)
    TextView tvSku;
    @BindView(R.id.tvQuantity)
    TextView tvQuantity;
    @BindView(R.id.tvPricingName)
    TextView tvPricingName;
    @BindView(R.id.tvMultiPrice)
    TextView tvMultiPrice;
    @BindView(R.id.etMultiQuantity)
    EditText etMultiQuantity;
    @BindView(R.id.tvMulti1)
    TextView tvMulti1;
    @BindView(R.id.etPrice)
    EditText etPrice;
    @BindView(R.id.tvMulti2)
    TextView tvMulti2;
    @BindView(R.id.tvAmount)
    ParfoisDecimalTextView tvAmount;

    @BindView(R.id.txtTopTitleCenterName)
    TextView txtTopTitleCenterName;
    @BindView(R.id.txtTitleRightName)
    TextView txtTitleRightName;

    /**
     * Multiplier from the chosen unit to the base unit, set in addBuyCart; an entered quantity is
     * multiplied by it to give the goods number.
     */
    private double factor = 1;
    /**
     * Name of the chosen unit, or the last-sale tip when the last price is used; while it is null
     * or empty, confirming is refused.
     */
    private String multiName;
    /**
     * List price of the chosen tier, shown read-only in tvMultiPrice.
     */
    private double multiPrice;
    /**
     * Sale price that goes into the cart as dctprice; it starts from the tier or the stored price
     * and then follows whatever is typed in etPrice.
     */
    private double multiTempPrice;
    private SalesGoods buyCartGoods;
    /**
     * Units of the goods, each with its own pricing tiers; checked flags on units and tiers mark
     * the current choice.
     */
    private List<SalesGoods.PriceTicketsBean> unitList;
    /**
     * Optional default tier passed in by the caller; it is used only when the units have to be
     * fetched.
     */
    private SalesGoods.PriceNamesBean pricing;
    private String pricingName;
    /**
     * True while the price comes from the last sale; picking a unit in the dialog clears it.
     */
    private boolean isUseLast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_sales_detail);
        Util.setWindowStatusBarColor(this, R.color.title_color);
        ButterKnife.bind(this);
        initVariables();
        bindData();
    }

    @Override
    protected void initVariables() {
        try {
            // A failed cast or read finishes the activity instead of letting it continue with the
            // wrong types.
            buyCartGoods = (SalesGoods) getData().getSerializable("buyCartGoods");
            pricing = (SalesGoods.PriceNamesBean) getData().getSerializable("pricing");
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void bindData() {
        // Without this permission the sale price cannot be edited, so only the tier or last-sale
        // price can be used.
        if (AppRunCache.containsPermissions("orders.orders.modify-order.item-price")) {
            etPrice.setEnabled(true);
        } else {
            etPrice.setEnabled(false);
        }
        txtTopTitleCenterName.setText("销售详情");
        txtTitleRightName.setVisibility(View.GONE);
        GlideUtils.loadImage(mContext, StringFormatUtils.formatImageUrl(buyCartGoods.getPicture()), ivIcon, null, R.drawable.ic_goods_noimg);
        tvName.setText(buyCartGoods.getName());
        tvQuantity.setText("库存：" + StringFormatUtils.formatPrice3(buyCartGoods.getQuantity()));
        etMultiQuantity.setText(StringFormatUtils.formatPrice3(buyCartGoods.getMultiQuantity()));

        // Goods that already carry units have been edited before, so the stored selection is
        // restored and nothing is fetched.
        if (EmptyUtils.isNotEmpty(buyCartGoods.getPriceTickets())) {
            unitList = buyCartGoods.getPriceTickets();
            updateSku(unitList);

            // Takes the unit name from the checked unit and the price and tier name from its
            // checked tier. If several are checked, the last one in list order wins.
            for (int i = 0; i < unitList.size(); i++) {
                if (unitList.get(i).isChecked()) {
                    multiName = unitList.get(i).getUnitName();
                    for (int j = 0; j < unitList.get(i).getPricings().size(); j++) {
                        if (unitList.get(i).getPricings().get(j).isChecked()) {
                            multiPrice = unitList.get(i).getPricings().get(j).getPricing();
                            pricingName = unitList.get(i).getPricings().get(j).getName();
                        }
                    }
                }
            }
            // The editable price comes from the stored dctprice rather than the tier price, so a
            // price typed earlier survives reopening.
            multiTempPrice = StringFormatUtils.formatQuantity4(buyCartGoods.getDctprice());

            //上次价
            if (SharedPrefsUtils.getLastPrice() && buyCartGoods.isUseLast()) {
                isUseLast = true;
                multiName = buyCartGoods.getLastSale().getLastTip();
                multiPrice = StringFormatUtils.formatQuantity4(buyCartGoods.getLastSale().getLastPrice());
                multiTempPrice = StringFormatUtils.formatQuantity4(buyCartGoods.getLastSale().getLastPrice());
                pricingName = "上次价";
            }
            updateDetail();
        } else {
            // No units on the goods: they are loaded by goods id, and the screen is filled only
            // inside the callback.
            OkGoUtils.getByGid(this, buyCartGoods.getGoodsId(), new RespCallBack<SalesGoods>(true) {
                @Override
                public void onSuccess(Response<SalesGoods> response) {
                    if (EmptyUtils.isNotEmpty(response.body())) {
                        SalesGoods goods = response.body();
                        if (EmptyUtils.isNotEmpty(goods.getMinOrder())) {
                            // A minimum order, when present, replaces the quantity carried by the
                            // goods.
                            etMultiQuantity.setText(StringFormatUtils.formatPrice3(goods.getMinOrder()));
                        }
                        if (EmptyUtils.isNotEmpty(goods.getPriceTickets())) {
                            unitList = goods.getPriceTickets();
                            updateSku(unitList);
                            if (EmptyUtils.isNotEmpty(unitList)) {
                                for (int i = 0; i < unitList.size(); i++) {
                                    // Copies each tier's display name from the goods' price names
                                    // where the ids are equal; tiers with no match keep their own
                                    // name.
                                    for (int j = 0; j < unitList.get(i).getPricings().size(); j++) {
                                        for (int k = 0; k < goods.getPriceNames().size(); k++) {
                                            if (goods.getPriceNames().get(k).getId() == unitList.get(i).getPricings().get(j).getId()) {
                                                unitList.get(i).getPricings().get(j).setName(goods.getPriceNames().get(k).getName());
                                            }
                                        }
                                    }

                                }
                                //pricing存在--加载默认价
                                if (EmptyUtils.isNotEmpty(pricing)) {
                                    // Only the first unit is searched for the default tier. If no
                                    // tier matches, no unit name is set, and confirming shows the
                                    // choose-unit toast unless the last-price step below sets one.
                                    for (int i = 0; i < unitList.get(0).getPricings().size(); i++) {
                                        if (pricing.getId() == unitList.get(0).getPricings().get(i).getId()) {
                                            unitList.get(0).setChecked(true);
                                            unitList.get(0).getPricings().get(i).setChecked(pricing.isChecked());
                                            multiName = unitList.get(0).getUnitName();
                                            multiPrice = unitList.get(0).getPricings().get(i).getPricing();
                                            multiTempPrice = unitList.get(0).getPricings().get(i).getPricing();
                                            pricingName = unitList.get(0).getPricings().get(i).getName();
                                        }
                                    }
                                } else {
                                    // With no default given, the first tier of the first unit is
                                    // chosen.
                                    if (unitList.get(0).getPricings().size() > 0) {
                                        unitList.get(0).setChecked(true);
                                        unitList.get(0).getPricings().get(0).setChecked(true);
                                        multiName = unitList.get(0).getUnitName();
                                        multiPrice = unitList.get(0).getPricings().get(0).getPricing();
                                        multiTempPrice = unitList.get(0).getPricings().get(0).getPricing();
                                        pricingName = unitList.get(0).getPricings().get(0).getName();
                                    }
                                }
                            }
                        }

                        //上次价
                        if (SharedPrefsUtils.getLastPrice() && EmptyUtils.isNotEmpty(buyCartGoods.getLastSale()) && EmptyUtils.isNotEmpty(buyCartGoods.getLastSale().getLastDPrice())) {
                            isUseLast = true;
                            multiName = buyCartGoods.getLastSale().getLastTip();
                            multiPrice = StringFormatUtils.formatQuantity4(buyCartGoods.getLastSale().getLastPrice());
                            multiTempPrice = StringFormatUtils.formatQuantity4(buyCartGoods.getLastSale().getLastPrice());
                            pricingName = "上次价";
                        }
                        updateDetail();
                    }
                }
            });
        }

        // The watchers are attached after the restore branch has run updateDetail, so its setText
        // calls there do not fire them.
        etPrice.addTextChangedListener(textWatcherPrice);
        etMultiQuantity.addTextChangedListener(textWatcherQuantity);
    }

    @OnClick({R.id.btnTopLeft, R.id.tvConfirm, R.id.llMultiPrice, R.id.tvMulti1})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnTopLeft:
                finish();
                break;
            case R.id.tvConfirm:
                addBuyCart();
                break;
            case R.id.llMultiPrice:
                // The same dialog is opened with prices shown from the price row and without
                // prices from the unit label.
                selectMultiDialog(true);
                break;
            case R.id.tvMulti1:
                selectMultiDialog(false);
                break;
        }
    }

    /**
     * Builds the conversion text from the last unit down to the first, dividing each unit's factor
     * by the factor of the unit before it. For units A, B and C with factors 1, 12 and 144, it
     * appends C with 144/12, then B with 12/1, then A after a leading "1". An empty list gives
     * just "1".
     */
    private void updateSku(List<SalesGoods.PriceTicketsBean> unitList) {
        String sku = "1";
        for (int i = unitList.size() - 1; i >= 0; i--) {
            if (i == 0) {
                sku += unitList.get(i).getUnitName();
            } else {
                sku += unitList.get(i).getUnitName() + "*" + unitList.get(i).getFactor() / unitList.get(i - 1).getFactor();
            }
        }
        tvSku.setText("换算：" + sku);
    }

    /**
     * Renders the current fields and recomputes the amount as the price text times the quantity
     * text. Setting etPrice moves the cursor to the end.
     */
    private void updateDetail() {
        tvPricingName.setText(pricingName);
        tvMultiPrice.setText(StringFormatUtils.formatPrice2(multiPrice) + " / " + multiName);
        etPrice.setText(StringFormatUtils.formatPrice(multiTempPrice));
        etPrice.setSelection(etPrice.length());
        tvMulti1.setText(" / " + multiName);
        tvMulti2.setText(multiName);
        tvAmount.setDecimalValue(StringFormatUtils.formatDecimal2Double(etPrice.getText().toString().trim())
                * StringFormatUtils.formatDecimal2Double(etMultiQuantity.getText().toString().trim()));
    }

    private void selectMultiDialog(final boolean isShowPrice) {
        MultiSelectDialog dialog = new MultiSelectDialog(mContext, unitList, isShowPrice);
        dialog.setOnSureListener(new MultiSelectDialog.OnSureListener() {
            @Override
            public void onSure(List<SalesGoods.PriceTicketsBean> list) {
                // A choice in the dialog drops the last-sale price and resets both prices to the
                // chosen tier, so any typed price is discarded.
                isUseLast = false;
                unitList = list;
                for (int i = 0; i < unitList.size(); i++) {
                    if (unitList.get(i).isChecked()) {
                        multiName = unitList.get(i).getUnitName();
                        for (int j = 0; j < unitList.get(i).getPricings().size(); j++) {
                            if (unitList.get(i).getPricings().get(j).isChecked()) {
                                multiPrice = unitList.get(i).getPricings().get(j).getPricing();
                                multiTempPrice = unitList.get(i).getPricings().get(j).getPricing();
                                pricingName = unitList.get(i).getPricings().get(j).getName();
                            }
                        }
                    }
                }
                updateDetail();
            }
        });
        dialog.show();
        Util.setDialogMatch(dialog.getWindow());
    }

    /**
     * 添加到购物车
     */
    private void addBuyCart() {
        if (EmptyUtils.isEmpty(multiName)) {
            MyToastUtils.showShort("请选择单位");
        } else {
            // Finds the unit that holds a checked tier and derives the factor from its position.
            // With three units, index 2 gives factor(2)*factor(1), index 1 gives factor(1), and
            // index 0 gives 1. With two units, index 1 gives factor(1). Any other list size leaves
            // the factor at 1. For example, three units with factor(1)=12 and factor(2)=10,
            // checked at index 2, give 120, so a quantity of 3 becomes a number of 360.
            for (int i = 0; unitList != null && i < unitList.size(); i++) {
                for (int j = 0; j < unitList.get(i).getPricings().size(); j++) {
                    if (unitList.get(i).getPricings().get(j).isChecked()) {
                        factor = 1;
                        if (unitList.size() == 3) {
                            if (i == 2) {
                                factor = unitList.get(2).getFactor() * unitList.get(1).getFactor();
                            } else if (i == 1) {
                                factor = unitList.get(1).getFactor();
                            }
                        }
                        if (unitList.size() == 2 && i == 1) {
                            factor = unitList.get(1).getFactor();
                        }
                    }
                }
            }

            buyCartGoods.setDctprice(StringFormatUtils.ItemOut(new BigDecimal(StringFormatUtils.formatDouble(multiTempPrice))));
            // The number is in base units, while multiQuantity below keeps the quantity as typed
            // in the chosen unit.
            buyCartGoods.setNumber(factor * StringFormatUtils.formatDecimal2Double(etMultiQuantity.getText().toString().trim()));
            buyCartGoods.setPricingName(pricingName);
            buyCartGoods.setMultiPrice(multiPrice);
            buyCartGoods.setPriceTickets(unitList);
            buyCartGoods.setMultiQuantity(StringFormatUtils.formatDecimal2Double(etMultiQuantity.getText().toString().trim()));
            buyCartGoods.setMultiName(multiName);
            buyCartGoods.setUseLast(isUseLast);

            // The edited goods goes back through the event bus, not through an activity result,
            // and the screen closes right after.
            EventBus.getDefault().post(new SalesFragment.MessageEvent("AddGoods", buyCartGoods));
            finish();
        }
    }

    private MyTextWatcher textWatcherPrice = new MyTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            // An empty field only shows the hint; the value read from the empty text is still
            // stored as the sale price.
            if (EmptyUtils.isEmpty(s.toString())) {
                etPrice.setHint("输入售价");
            }
            // This keeps multiTempPrice in step with typing, so addBuyCart stores the price that
            // is on screen.
            multiTempPrice = StringFormatUtils.formatDecimal2Double(etPrice.getText().toString().trim());
            tvAmount.setDecimalValue(StringFormatUtils.formatDecimal2Double(etPrice.getText().toString().trim())
                    * StringFormatUtils.formatDecimal2Double(etMultiQuantity.getText().toString().trim()));
        }
    };

    private MyTextWatcher textWatcherQuantity = new MyTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            // A quantity change only updates the amount; the stored quantity is read from the
            // field when confirming.
            tvAmount.setDecimalValue(StringFormatUtils.formatDecimal2Double(etPrice.getText().toString().trim())
                    * StringFormatUtils.formatDecimal2Double(etMultiQuantity.getText().toString().trim()));
        }
    };
}
