/*
 * Shows the purchase payment success screen from the "successBean" extra: the formatted amount and
 * the name of the first payment's type. On creation it binds the views, registers itself with the
 * application, sets the status bar colour and fills the views. It then posts a
 * SupplierSalesSuccess event on EventBus. Any of its three buttons closes the screen; the
 * sale-list button first starts MainActivity with querySupplier set to true.
 */
package com.MelneRel.wholesale.main.supplier.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.basic.BaseActivity;
import com.MelneRel.wholesale.common.AllApplication;
import com.MelneRel.wholesale.main.main.activity.MainActivity;
import com.MelneRel.wholesale.main.sales.model.SuccessBean;
import com.MelneRel.wholesale.utils.StringFormatUtils;
import com.MelneRel.wholesale.utils.Util;

import org.greenrobot.eventbus.EventBus;

/**
 * 采购付款成功页: shows the amount and the payment type of the "successBean" extra and tells the
 * purchase screen to clear its cart.
 */
public class SupplierSalesSuccessActivity extends BaseActivity {
    @BindView(R.id.txtTopTitleCenterName)
    TextView txtTopTitleCenterName;
    @BindView(R.id.txtTitleRightName)
    TextView txtTitleRightName;
    @BindView(R.id.tvAmount)
    TextView tvAmount;
    @BindView(R.id.tvPayType)
    TextView tvPayType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_supplier_sales_success);
        ButterKnife.bind(this);
        AllApplication.getInstance().addActivity(this);
        Util.setWindowStatusBarColor(this, R.color.title_color);
        bindData();
        // Posted after bindData, so the event goes out only if reading the success data did not
        // throw.
        EventBus.getDefault().post(new SupplierSalesActivity.MessageEvent("SupplierSalesSuccess"));
    }

    @Override
    protected void bindData() {
        SuccessBean successBean = (SuccessBean) getData().getSerializable("successBean");
        txtTopTitleCenterName.setText("付款成功");
        txtTitleRightName.setVisibility(View.GONE);
        tvAmount.setText(StringFormatUtils.formatPrice(successBean.getAmount()));
        // The type goes through String.valueOf and payName; an unknown code maps to an empty name,
        // leaving only the suffix text.
        tvPayType.setText(payName(String.valueOf(successBean.getPayments().get(0).getType())) + " · 付款成功");
    }

    @OnClick({R.id.btnTopLeft, R.id.btn_continue, R.id.btn_salelist})
    public void onViewClicked(View view) {
        // Only the sale-list button opens MainActivity; all three buttons reach finish, so this
        // screen always closes after a tap.
        if (view.getId() == R.id.btn_salelist) {
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            intent.putExtra("querySupplier", true);
            startActivity(intent);
        }
        finish();
    }

    /**
     * Maps a payment type code to its display name, for example "2" to 银行卡; any code not listed
     * gives an empty string.
     */
    private String payName(String typeId) {
        switch (typeId) {
            case "1":
                return "现金";
            case "2":
                return "银行卡";
            case "5":
                return "欠款";
            case "6":
                return "支付宝记账";
            case "8":
                return "微信记账";
            default:
                return "";
        }
    }
}
