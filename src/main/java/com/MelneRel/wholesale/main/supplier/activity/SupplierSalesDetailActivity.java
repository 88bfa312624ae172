/*
 * Shows one supplier goods item passed in the launching bundle under "buyCartGoods", lets the user
 * edit a price and a number, and sends the item back through EventBus. onCreate binds the views
 * and reads the item in initVariables. bindData then fills the image, name, cost price and stock,
 * and prefills the price with the cost price. Two text watchers keep the amount at price times
 * number while either field is edited. Confirm writes the edited price and number into the same
 * item object, posts it as a "SupplierAddGoods" message for SupplierSalesActivity and closes the
 * screen.
 */
package com.MelneRel.wholesale.main.supplier.activity;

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
import com.MelneRel.wholesale.main.supplier.model.SupplierSalesGoods;
import com.MelneRel.wholesale.utils.GlideUtils;
import com.MelneRel.wholesale.utils.MyTextWatcher;
import com.MelneRel.wholesale.utils.Util;
import com.MelneRel.wholesale.widget.view.ImageType;
import com.blankj.utilcode.util.EmptyUtils;
import com.parfoismeng.decimaltextviewlib.widget.ParfoisDecimalTextView;

import java.math.BigDecimal;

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
 * 商品详情页
 */

public class SupplierSalesDetailActivity extends BaseActivity {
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
    @BindView(R.id.etNumber)
    EditText etNumber;
    @BindView(R.id.tvAmount)
    ParfoisDecimalTextView tvAmount;

    /**********************
     * 数据定义
     *****************/
    private SupplierSalesGoods buyCartGoods;

    /**
     * Recomputes the amount from both fields, not only the edited one, so it stays price times
     * number. When the price is cleared, the hint is restored. Parsed values of 12.5 and 4 give an
     * amount of 50.
     */
    private MyTextWatcher textWatcherPrice = new MyTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            if (EmptyUtils.isEmpty(s.toString())) {
                etPrice.setHint("输入售价");
            }
            tvAmount.setDecimalValue(formatDecimal2Double(etPrice.getText().toString().trim()) * formatDecimal2Double(etNumber.getText().toString().trim()));
        }
    };
    /**
     * Uses the same product formula as the price watcher, run when the number field changes.
     */
    private MyTextWatcher textWatcherQuantity = new MyTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            tvAmount.setDecimalValue(formatDecimal2Double(etPrice.getText().toString().trim()) * formatDecimal2Double(etNumber.getText().toString().trim()));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_supplier_sales_detail);
        Util.setWindowStatusBarColor(this, R.color.title_color);
        ButterKnife.bind(this);
        initVariables();
        bindData();
    }

    /**
     * Reads the item from getData() before bindData uses it; the cast requires that the bundle
     * value is a SupplierSalesGoods.
     */
    @Override
    protected void initVariables() {
        try {
            buyCartGoods = (SupplierSalesGoods) getData().getSerializable("buyCartGoods");
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }

        txtTopTitleCenterName.setText("采购详情");
        txtTitleRightName.setVisibility(View.GONE);
    }

    @Override
    protected void bindData() {
        GlideUtils.loadImage(mContext, formatImageUrl(buyCartGoods.getPicture()), ivIcon, null, R.drawable.ic_goods_noimg);
        tvName.setText(buyCartGoods.getName());
        tvCostPrice.setText("进价 " + formatPrice2(formatQuantity4(buyCartGoods.getCostPrice())));
        tvQuantity.setText("库存 " + formatPrice3(buyCartGoods.getQuantity()));

        // The price field starts at the cost price, and the cursor is moved to its end so typing
        // appends to it.
        etPrice.setText(formatPrice(formatQuantity4(buyCartGoods.getCostPrice())));
        etPrice.setSelection(etPrice.length());
        etNumber.setText(formatPrice3(buyCartGoods.getNumber()));
        // The amount is set here by hand because the watchers are only attached afterwards, so the
        // prefilled texts above do not trigger them.
        tvAmount.setDecimalValue(formatDecimal2Double(etPrice.getText().toString().trim()) * formatDecimal2Double(etNumber.getText().toString().trim()));

        etPrice.addTextChangedListener(textWatcherPrice);
        etNumber.addTextChangedListener(textWatcherQuantity);
    }

    @OnClick({R.id.btnTopLeft, R.id.tvConfirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnTopLeft:
                finish();
                break;
            case R.id.tvConfirm:
                addBuyCart();
                break;
        }
    }

    /**
     * The price stored as dctprice and the number both come from the edit fields at the moment of
     * confirming. The posted object is the one read from the bundle, now changed in place.
     */
    private void addBuyCart() {
        buyCartGoods.setDctprice(ItemOut(new BigDecimal(formatDouble(formatDecimal2Double(etPrice.getText().toString().trim())))));
        buyCartGoods.setNumber(formatDecimal2Double(etNumber.getText().toString().trim()));
        EventBus.getDefault().post(new SupplierSalesActivity.MessageEvent("SupplierAddGoods", buyCartGoods));
        finish();
    }
}
