/*
 * Records one stock-in or stock-out for a single SKU; which of the two it does is fixed once, from
 * the stock count passed in the intent. initVariables reads the extras, and bindData then shows
 * either the stock-out form (stock above 0) or the stock-in form, which recomputes a
 * weighted-average cost as the quantity and price are typed. One lazily built popup is shared by
 * the date picker and the output-type wheel, and each open shows only one of them. Saving
 * validates the active form, fills a GoodsOutOfstorageModel and sends it through
 * OkGoUtils.inOutStock. The screen closes when the response reports success.
 */
package com.MelneRel.wholesale.main.goods.activity;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.basic.BaseActivity;
import com.MelneRel.wholesale.main.goods.model.GoodsOutOfstorageModel;
import com.MelneRel.wholesale.main.member.model.BaseResponR;
import com.MelneRel.wholesale.network.callback.RespCallBack;
import com.MelneRel.wholesale.network.utils.OkGoUtils;
import com.MelneRel.wholesale.utils.DateUtils;
import com.MelneRel.wholesale.utils.MyTextWatcher;
import com.MelneRel.wholesale.utils.MyToastUtils;
import com.MelneRel.wholesale.utils.StringFormatUtils;
import com.MelneRel.wholesale.utils.SyhWheelView;
import com.MelneRel.wholesale.utils.Util;
import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lzy.okgo.model.Response;

import java.lang.reflect.Field;
import java.util.Arrays;

/**
 * 单品出入库
 */
public class SkuInoutActivity extends BaseActivity {

    @BindView(R.id.txtTopTitleCenterName)
    TextView txtTopTitleCenterName;
    @BindView(R.id.txtTitleRightName)
    TextView txtTitleRightName;
    @BindView(R.id.tvInOutStockNowDesc)
    TextView tvInOutStockNowDesc;
    @BindView(R.id.llInOutStockInput)
    LinearLayout llInOutStockInput;
    @BindView(R.id.etInOutStockInputNum)
    EditText etInOutStockInputNum;
    @BindView(R.id.etInOutStockInputPrice)
    EditText etInOutStockInputPrice;
    @BindView(R.id.tvInOutStockInputPriceAvg)
    TextView tvInOutStockInputPriceAvg;
    @BindView(R.id.llInOutStockInputPriceAvg)
    LinearLayout llInOutStockInputPriceAvg;
    @BindView(R.id.tvInOutStockInputTime)
    TextView tvInOutStockInputTime;
    @BindView(R.id.etInOutStockInputRemark)
    EditText etInOutStockInputRemark;
    @BindView(R.id.llInOutStockOutput)
    LinearLayout llInOutStockOutput;
    @BindView(R.id.etInOutStockOutputNum)
    EditText etInOutStockOutputNum;
    @BindView(R.id.tvInOutStockOutputType)
    TextView tvInOutStockOutputType;
    @BindView(R.id.tvInOutStockOutputTime)
    TextView tvInOutStockOutputTime;
    @BindView(R.id.etInOutStockOutputRemark)
    EditText etInOutStockOutputRemark;

    /**
     * Set once in bindData and never changed after; it decides which form's views sureDoSave
     * reads.
     */
    private boolean isInput;// 因有无商品库存，是否为入库类型
    private double number;// 商品库存数量
    private String costPrice;// 成本价
    /**
     * Loaded from resources; index 1 is used as the default type, so the array needs at least two
     * entries.
     */
    private String[] outputTypes; // 出库类型列表
    private String outputType; // 出库类型
    /**
     * Created on the first showPopupWindow call and reused afterwards for both the date and the
     * type picker.
     */
    private PopupWindow popupWindow;
    /**
     * goodsId and skuId fall back to 0 when the extras are absent, and they are sent as strings.
     */
    private int goodsId;
    private int skuId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_sku_inout);
        Util.setWindowStatusBarColor(SkuInoutActivity.this, R.color.title_color);
        // Binding must follow setContentView so the ids resolve, and must come before bindData,
        // which writes to the bound views.
        ButterKnife.bind(this);
        initVariables();
        bindData();
    }

    @Override
    protected void initVariables() {
        outputTypes = mContext.getResources().getStringArray(R.array.inoutstock_output_types);
        outputType = outputTypes[1];
        // A missing "number" extra reads as 0, which puts the screen into stock-in mode.
        number = getIntent().getDoubleExtra("number", 0);
        costPrice = getIntent().getStringExtra("costPrice");
        goodsId = getIntent().getIntExtra("goodsId", 0);
        skuId = getIntent().getIntExtra("skuId", 0);
    }

    @Override
    protected void bindData() {
        // A stock count of exactly 0, or a negative one, takes the stock-in branch.
        if (number > 0) {
            isInput = false;// 有库存就是出库
            txtTopTitleCenterName.setText("出库");
            txtTitleRightName.setVisibility(View.GONE);
            llInOutStockInput.setVisibility(View.GONE);
            llInOutStockOutput.setVisibility(View.VISIBLE);
            tvInOutStockNowDesc.setText(getString(R.string.inoutstock_nowdesc) + " " + StringFormatUtils.formatDouble(number));
            tvInOutStockOutputType.setText(outputType);
            // The default date is today in zero-padded yyyy/MM/dd; a date picked later replaces it
            // in the picker's own format.
            tvInOutStockOutputTime.setText(DateUtils.getCurrentDateString("yyyy/MM/dd"));
        } else {
            isInput = true;// 库存不大于0，就是入库
            txtTopTitleCenterName.setText("入库");
            llInOutStockInput.setVisibility(View.VISIBLE);
            llInOutStockOutput.setVisibility(View.GONE);
            // Only the stock-in header shows the current cost price as well as the quantity.
            tvInOutStockNowDesc.setText(getString(R.string.inoutstock_nowdesc) + " " + StringFormatUtils.formatDouble(number) + "；" + getString(R.string.inoutstock_nowdesc2) + " " + costPrice);
            // The average-price watcher is attached only in stock-in mode, to both the quantity
            // field and the price field.
            etInOutStockInputNum.addTextChangedListener(textWatcher);
            // The cost price is only a hint. An empty price field keeps the average row hidden,
            // and save then falls back to costPrice.
            etInOutStockInputPrice.setHint(costPrice);
            etInOutStockInputPrice.setHintTextColor(Color.parseColor("#cccccc"));
            etInOutStockInputPrice.setFocusable(true);
            etInOutStockInputPrice.setFocusableInTouchMode(true);
            etInOutStockInputPrice.addTextChangedListener(textWatcher);
            tvInOutStockInputTime.setText(DateUtils.getCurrentDateString("yyyy/MM/dd"));

        }
    }

    /**
     * Shared by the quantity and price fields, so it runs after either one changes and always
     * reads both fields afresh.
     */
    private TextWatcher textWatcher = new MyTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            super.onTextChanged(s, start, before, count);
            // Until both fields hold text, no average is shown.
            if (StringUtils.isEmpty(etInOutStockInputNum.getText()) || StringUtils.isEmpty(etInOutStockInputPrice.getText())) {
                llInOutStockInputPriceAvg.setVisibility(View.GONE);
                return;
            }

            // Plain string comparison, so "10" typed against a cost of "10.0" counts as different
            // and shows the average.
            if( costPrice.equals(etInOutStockInputPrice.getText().toString()) )
            {
                llInOutStockInputPriceAvg.setVisibility(View.GONE);
            }else
            {
                llInOutStockInputPriceAvg.setVisibility(View.VISIBLE);

                try {
                    double priceNow = Double.parseDouble(costPrice);//之前成本
                    double priceThis = Double.parseDouble(etInOutStockInputPrice.getText().toString());//入库价格
                    // In stock-in mode the stock is 0 or below, and abs turns a negative stock
                    // such as -3 into 3 units at the old cost.
                    double numNow = Math.abs(number);// 当前库存数量
                    double numThis = Double.parseDouble(etInOutStockInputNum.getText().toString());//入库数量
                    // Example: cost 10 with 5 in stock, plus 5 bought at 20, gives (50 + 100) / 10
                    // = 15.
                    double priceAvg = ((priceNow * numNow) + (priceThis * numThis)) / (numNow + numThis);//公式（累计库存成本+本次入库成本）/总库存

                    tvInOutStockInputPriceAvg.setText(StringFormatUtils.formatPrice2("", priceAvg));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

            }
        }
    };

    @OnClick({R.id.btnTopLeft, R.id.llInOutStockInputTime, R.id.llInOutStockOutputTime, R.id.llInOutStockOutputType, R.id.btnInOutStockSure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnTopLeft:
                finish();
                break;
            // The input-time and output-time rows both open the same date picker.
            case R.id.llInOutStockInputTime:
                showPopupWindow(true);
                break;
            case R.id.llInOutStockOutputTime:
                showPopupWindow(true);
                break;
            case R.id.llInOutStockOutputType:
                showPopupWindow(false);
                break;
            case R.id.btnInOutStockSure:
                sureDoSave();
                break;
        }
    }

    /**
     * 确定保存
     */
    private void sureDoSave() {
        if (isInput) {
            // An empty field or a lone "." is rewritten to "0.0", so the parse gives 0 and the
            // zero check below rejects it with a toast.
            if (StringUtils.isEmpty(etInOutStockInputNum.getText().toString()) || etInOutStockInputNum.getText().toString().equals(".")) {
                etInOutStockInputNum.setText("0.0");
            }
            if (Double.parseDouble(etInOutStockInputNum.getText().toString()) == 0) {
                MyToastUtils.showShort("商品入库数量不能为 0 哦！");
                return;
            }
        } else {
            if (StringUtils.isEmpty(etInOutStockOutputNum.getText().toString()) || etInOutStockOutputNum.getText().toString().equals(".")) {
                etInOutStockOutputNum.setText("0.0");
            }
            // Parse failures here are caught, so the method returns without a message.
            try{
                if (number<=0){
                    MyToastUtils.showShort("库存小于0的商品不能出库哦");
                    return;
                }
                // Example: with 4 in stock, an entry of 4 passes this check and 4.5 is refused.
                if (Double.parseDouble(etInOutStockOutputNum.getText().toString()) > number) {
                    MyToastUtils.showShort("出库数量不能大于库存数量");
                    return;
                }
                if (Double.parseDouble(etInOutStockOutputNum.getText().toString()) == 0) {
                    MyToastUtils.showShort("商品出库数量不能为 0 哦！");
                    return;
                }
            }catch (Exception e){
                e.printStackTrace();
                return;
            }

        }
        // goodNumber is parsed again from the active form's field, which has already passed
        // validation above.
        double goodNumber;
        if (isInput) {
            goodNumber = Double.parseDouble(etInOutStockInputNum.getText().toString());
        } else {
            goodNumber = Double.parseDouble(etInOutStockOutputNum.getText().toString());
        }
        String date;
        if (isInput) {
            date = tvInOutStockInputTime.getText().toString();
        } else {
            date = tvInOutStockOutputTime.getText().toString();
        }
        String remark;
        if (isInput) {
            remark = etInOutStockInputRemark.getText().toString();
        } else {
            remark = etInOutStockOutputRemark.getText().toString();
        }
        GoodsOutOfstorageModel model = new GoodsOutOfstorageModel();
        model.setGoodsId(goodsId+"");
        // String.valueOf on a double always includes a decimal part, so 5 is sent as "5.0".
        model.setGoodsNum(String.valueOf(goodNumber));
        model.setOpDate(date);
        model.setSkuId(skuId+"");
        // For stock-out the confirmed output type, as its label shows it, is put in front of the
        // remark text with no separator; stock-in sends only the remark.
        model.setRemark((isInput ? "" : tvInOutStockOutputType.getText().toString()) + remark);
        // 设置成本价
        if (tvInOutStockInputPriceAvg.getVisibility() == View.VISIBLE && !StringUtils.isEmpty(tvInOutStockInputPriceAvg.getText().toString())) {
            // The average label only gets text from the watcher's successful computation. When it
            // is visible and has that text, the typed stock-in price is sent; otherwise the cost
            // price from the intent is.
            model.setCurrentPrice(etInOutStockInputPrice.getText().toString());
        } else {
            model.setCurrentPrice(costPrice);
        }

        // isInput tells OkGoUtils which operation to perform; the model carries the same fields
        // for both.
        OkGoUtils.inOutStock(SkuInoutActivity.this, isInput, model,new RespCallBack<BaseResponR>(true){
            @Override
            public void onSuccess(Response<BaseResponR> response) {
                // The screen closes only when a body is present and reports success. Any other
                // response leaves the form open with no toast from this method.
                if (EmptyUtils.isNotEmpty(response.body()) && response.body().getResult()) {
                    MyToastUtils.showShort(isInput ? "入库成功" : "出库成功");
                    SkuInoutActivity.this.finish();
                }
            }
        });
    }

    private void showPopupWindow(boolean isDate) {
        // The keyboard is hidden first so the popup anchored at the bottom is not covered.
        KeyboardUtils.hideSoftInput(((Activity) mContext));
        View view_pop;
        // The first call inflates and wires the content view. Later calls reuse it, so the
        // listeners below are attached only once.
        if (EmptyUtils.isEmpty(popupWindow)) {
            popupWindow = new PopupWindow(mContext);
            view_pop = View.inflate(mContext, R.layout.pop_times, null);

            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // A non-null background together with focusable and outside-touchable lets a touch
            // outside the popup dismiss it.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setContentView(view_pop);

            final DatePicker datePickerStart = (DatePicker) view_pop.findViewById(R.id.datePickerStart);
            // Reaches the row of NumberPicker spinners through the DatePicker's first child and
            // then that child's first child; the casts depend on that internal view layout.
            LinearLayout mSpinners = (LinearLayout) ((LinearLayout) datePickerStart.getChildAt(0)).getChildAt(0);
            // 更改时间选择器的分割线颜色
            for (int i = 0; i < mSpinners.getChildCount(); i++) {
                if (mSpinners.getChildAt(i) instanceof NumberPicker) {
                    NumberPicker picker = (NumberPicker) mSpinners.getChildAt(i);
                    // The divider drawable is a private platform field, so it is found by name and
                    // written through reflection. The loop stops at the first match whether or not
                    // the write succeeded.
                    final Field[] pickerFields = NumberPicker.class.getDeclaredFields();
                    for (Field pf : pickerFields) {
                        if (pf.getName().equals("mSelectionDivider")) {
                            pf.setAccessible(true);
                            try {
                                pf.set(picker, new ColorDrawable(Color.parseColor("#eeeeee")));
                                break;
                            } catch (IllegalArgumentException e) {
                                e.printStackTrace();
                            } catch (Resources.NotFoundException e) {
                                e.printStackTrace();
                            } catch (IllegalAccessException e) {
                                e.printStackTrace();
                            }
                            break;
                        }
                    }
                }
            }

            Button cancle = (Button) view_pop.findViewById(R.id.cancle_pop);
            Button sure = (Button) view_pop.findViewById(R.id.sure_pop);
            Button cancle_sexs = (Button) view_pop.findViewById(R.id.cancle_sexs);
            Button sure_sexs = (Button) view_pop.findViewById(R.id.sure_sexs);
            cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // DatePicker months are 0-based, hence +1. Parts are not zero-padded, so March
                    // 5 comes out as year/3/5.
                    String timeStr = String.valueOf(datePickerStart.getYear()) + "/"
                            + String.valueOf(datePickerStart.getMonth() + 1) + "/"
                            + String.valueOf(datePickerStart.getDayOfMonth());
                    // Both labels are set because the popup is shared; save reads only the one for
                    // the current mode.
                    tvInOutStockInputTime.setText(timeStr);// 入库返回时间
                    tvInOutStockOutputTime.setText(timeStr);// 出库返回时间
                    popupWindow.dismiss();
                }
            });
            cancle_sexs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            sure_sexs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // outputType is updated live by the wheel listener; confirming copies it to
                    // the label, which is what gets saved. Cancel leaves the label as it was.
                    tvInOutStockOutputType.setText(outputType);
                    popupWindow.dismiss();
                }
            });
        } else {
            view_pop = popupWindow.getContentView();
        }
        // The same popup serves both pickers, so each open shows one section and hides the other.
        if (isDate) {
            view_pop.findViewById(R.id.rela_date).setVisibility(View.VISIBLE);
            view_pop.findViewById(R.id.rela_sex).setVisibility(View.GONE);
        } else {
            view_pop.findViewById(R.id.rela_date).setVisibility(View.GONE);
            view_pop.findViewById(R.id.rela_sex).setVisibility(View.VISIBLE);

            // Every open re-applies offset, items, selection and listener to the wheel, so state
            // from an earlier session does not carry over.
            SyhWheelView wv = (SyhWheelView) view_pop.findViewById(R.id.id_sex);
            wv.setOffset(3);
            wv.setItems(Arrays.asList(outputTypes));
            wv.setSeletion(1);
            wv.setOnWheelViewListener(new SyhWheelView.OnWheelViewListener() {
                @Override
                public void onSelected(int selectedIndex, String item) {
                    outputType = item;
                }
            });
            // Each time the type wheel opens, its selection and outputType are reset to index 1;
            // the label keeps the confirmed choice until another is confirmed.
            outputType = outputTypes[1];
        }

        // The entry animation is started on the content view before the popup is shown at the
        // bottom of the window; the anchor view only supplies the window to attach to.
        popupWindow.getContentView().startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.activity_translate_in));
        popupWindow.showAtLocation(tvInOutStockNowDesc, Gravity.BOTTOM, 0, 0);
    }

}
