/*
 * Records a stock-in or stock-out adjustment for one goods SKU, using the current quantity, cost
 * price, ids and a cost-visibility flag read from the launching intent. A radio group switches
 * between the inbound and outbound forms, and showNowDescAndPrice redraws the summary line and
 * price field for the chosen mode. While both inbound fields are filled, a text watcher computes a
 * weighted average cost preview. One lazily built popup serves as both the date picker and the
 * outbound-type wheel. On confirm, sureDoSave validates the visible form, builds a
 * GoodsOutOfstorageModel and submits it, closing the screen only when the server reports success.
 */
package com.MelneRel.wholesale.main.goods.activity;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.text.InputType;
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
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.basic.BaseActivity;
import com.MelneRel.wholesale.main.goods.model.GoodsOutOfstorageModel;
import com.MelneRel.wholesale.main.member.model.BaseResponR;
import com.MelneRel.wholesale.network.callback.RespBeanCallBack;
import com.MelneRel.wholesale.network.callback.RespCallBack;
import com.MelneRel.wholesale.network.model.BaseResp;
import com.MelneRel.wholesale.network.utils.OkGoUtils;
import com.MelneRel.wholesale.utils.DateUtils;
import com.MelneRel.wholesale.utils.DialogUtils;
import com.MelneRel.wholesale.utils.MyTextWatcher;
import com.MelneRel.wholesale.utils.MyToastUtils;
import com.MelneRel.wholesale.utils.StringFormatUtils;
import com.MelneRel.wholesale.utils.SyhWheelView;
import com.MelneRel.wholesale.utils.Util;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lzy.okgo.model.Response;

import java.lang.reflect.Field;
import java.util.Arrays;

/**
 * 商品数量调整-出入库
 */
public class GoodsInoutActivity extends BaseActivity {

    @BindView(R.id.txtTitleRightName)
    TextView txtTitleRightName;
    @BindView(R.id.txtTopTitleCenterName)
    TextView txtTopTitleCenterName;
    @BindView(R.id.tvInOutStockNowDesc)
    TextView tvInOutStockNowDesc;
    @BindView(R.id.rgInOutStockSelect)
    RadioGroup rgInOutStockSelect;
    @BindView(R.id.tvInOutStockInputTime)
    TextView tvInOutStockInputTime;
    @BindView(R.id.etInOutStockInputNum)
    EditText etInOutStockInputNum;
    @BindView(R.id.etInOutStockInputPrice)
    EditText etInOutStockInputPrice;
    @BindView(R.id.etInOutStockInputRemark)
    EditText etInOutStockInputRemark;
    @BindView(R.id.tvInOutStockOutputTime)
    TextView tvInOutStockOutputTime;
    @BindView(R.id.etInOutStockOutputNum)
    EditText etInOutStockOutputNum;
    @BindView(R.id.tvInOutStockOutputType)
    TextView tvInOutStockOutputType;
    @BindView(R.id.etInOutStockOutputRemark)
    EditText etInOutStockOutputRemark;
    @BindView(R.id.llInOutStockInput)
    LinearLayout llInOutStockInput;
    @BindView(R.id.llInOutStockOutput)
    LinearLayout llInOutStockOutput;
    @BindView(R.id.tvInOutStockInputPriceAvg)
    TextView tvInOutStockInputPriceAvg;
    @BindView(R.id.llInOutStockInputPriceAvg)
    LinearLayout llInOutStockInputPriceAvg;

    /**
     * Outbound type the wheel last selected; sure_sexs copies it into tvInOutStockOutputType, and
     * each type popup resets it to outputTypes[1].
     */
    private String outputType;
    /**
     * Type labels from R.array.inoutstock_output_types; index 1 is the default in both
     * initVariables and the wheel.
     */
    private String[] outputTypes;
    /**
     * When false, the cost price stays hidden behind a password dialog; a correct password sets it
     * to true for the rest of this screen.
     */
    private boolean isShow;//是否显示成本价
    /**
     * Kept as the raw intent string and parsed with Double.parseDouble wherever it is compared or
     * used in arithmetic.
     */
    private String number;//当前库存数量
    private String costPrice;//当前成本价
    private int goodsId;
    private int skuId;
    /**
     * Created on first use and reused afterwards, so its button listeners are bound only once.
     */
    private PopupWindow popupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_goods_inout);
        Util.setWindowStatusBarColor(this,R.color.title_color);
        // Views must be bound before initVariables, because it already writes to the title views.
        ButterKnife.bind(this);
        initVariables();
        // Runs after initVariables because showNowDescAndPrice reads number, costPrice and isShow.
        bindData();
    }

    @Override
    protected void initVariables() {
        txtTopTitleCenterName.setText("出入库");
        txtTitleRightName.setVisibility(View.GONE);
        outputTypes = mContext.getResources().getStringArray(R.array.inoutstock_output_types);
        // Preselects the same item that showPopupWindow gives the wheel through setSeletion(1).
        outputType = outputTypes[1];
        number = getIntent().getStringExtra("number");
        costPrice = getIntent().getStringExtra("costPrice");
        // Ids default to 0 when the extra is absent and are sent to the server as strings.
        goodsId = getIntent().getIntExtra("goodsId", 0);
        skuId = getIntent().getIntExtra("skuId", 0);
        isShow = getIntent().getBooleanExtra("isShowCostPrice", false);
    }

    @Override
    protected void bindData() {
        rgInOutStockSelect.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Each branch shows one form and hides the other; sureDoSave later reads that
                // visibility to decide the mode.
                if (checkedId == R.id.rbInOutStockInput) {//入库
                    llInOutStockInput.setVisibility(View.VISIBLE);
                    llInOutStockOutput.setVisibility(View.GONE);
                    showNowDescAndPrice(checkedId);
                } else if (checkedId == R.id.rbInOutStockOutput) {//出库
                    llInOutStockInput.setVisibility(View.GONE);
                    llInOutStockOutput.setVisibility(View.VISIBLE);
                    showNowDescAndPrice(checkedId);
                }
            }
        });
        // RadioGroup.check does not notify the listener when the button is already checked, so the
        // next line draws the summary directly.
        rgInOutStockSelect.check(R.id.rbInOutStockInput);//默认为入库
        showNowDescAndPrice(R.id.rbInOutStockInput);
        // Both date labels start as today's date; picking a date in the popup overwrites both at
        // once.
        tvInOutStockInputTime.setText(DateUtils.getCurrentDateString("yyyy/MM/dd"));
        tvInOutStockOutputTime.setText(DateUtils.getCurrentDateString("yyyy/MM/dd"));
        tvInOutStockOutputType.setText(outputType);

        // Only the inbound quantity and price feed the average preview, so the outbound fields get
        // no watcher.
        etInOutStockInputNum.addTextChangedListener(textWatcher);
        etInOutStockInputPrice.addTextChangedListener(textWatcher);
    }

    @OnClick({R.id.btnTopLeft, R.id.llInOutStockInputTime, R.id.llInOutStockOutputTime,
            R.id.llInOutStockOutputType, R.id.btnInOutStockSure, R.id.etInOutStockInputPrice})
    public void onViewClicked(View view) {
        // The price field only forwards clicks here while it is not focusable, which is the
        // hidden-cost state.
        switch (view.getId()) {
            case R.id.btnTopLeft:
                finish();
                break;
            case R.id.etInOutStockInputPrice:
                // The hint works as the state flag: showNowDescAndPrice sets it to 安全验证 only while
                // isShow is false, so a click after unlocking does not reopen the dialog.
                if ("安全验证".equals(etInOutStockInputPrice.getHint().toString())) {
                    showInputDialog();
                }
                break;
            case R.id.llInOutStockInputTime://出入库时间-入库
            case R.id.llInOutStockOutputTime:
                showPopupWindow(true);
                break;
            case R.id.llInOutStockOutputType:
                showPopupWindow(false);
                break;
            case R.id.btnInOutStockSure:
                // The mode comes from which form is visible, and that visibility is kept in step
                // with the radio group.
                boolean isInput = llInOutStockInput.getVisibility() == View.VISIBLE;
                sureDoSave(isInput);
                break;
        }
    }

    /**
     * Rebuilds the summary line for the chosen mode and, for inbound, either reveals the cost
     * price as the field hint or locks the field behind the password prompt.
     */
    private void showNowDescAndPrice(@IdRes int checkedId) {
        if (checkedId == R.id.rbInOutStockInput) {//入库
            if (isShow) {
                tvInOutStockNowDesc.setText(getString(R.string.inoutstock_nowdesc) + " " + number +
                        "；" + getString(R.string.inoutstock_nowdesc2) + " " + costPrice);
                // The current cost appears as a hint rather than text, so an untouched field stays
                // empty and sureDoSave falls back to costPrice.
                etInOutStockInputPrice.setHint(costPrice);
                etInOutStockInputPrice.setHintTextColor(Color.parseColor("#cccccc"));
                etInOutStockInputPrice.setFocusable(true);
                etInOutStockInputPrice.setFocusableInTouchMode(true);
            } else {
                tvInOutStockNowDesc.setText(getString(R.string.inoutstock_nowdesc) + " " + number +
                        "；" + getString(R.string.inoutstock_nowdesc2) + " " + getString(R.string.pwd3));
                etInOutStockInputPrice.setHint("安全验证");
                etInOutStockInputPrice.setHintTextColor(Color.parseColor("#4A90E2"));
                // With focus turned off, a tap acts as a click that onViewClicked turns into the
                // password dialog instead of opening the keyboard.
                etInOutStockInputPrice.setFocusable(false);
                etInOutStockInputPrice.setFocusableInTouchMode(false);
            }
        } else if (checkedId == R.id.rbInOutStockOutput) {//出库
            // Outbound shows only the quantity and leaves the price field's state unchanged.
            tvInOutStockNowDesc.setText(getString(R.string.inoutstock_nowdesc) + " " + number);
        }
    }
    /**
     * Shows a weighted average cost only when both inbound fields hold text and the entered price
     * differs from the current cost.
     */
    private TextWatcher textWatcher = new MyTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            super.onTextChanged(s, start, before, count);
            if (StringUtils.isEmpty(etInOutStockInputNum.getText()) ||
                    StringUtils.isEmpty(etInOutStockInputPrice.getText())) {
                llInOutStockInputPriceAvg.setVisibility(View.GONE);
            } else {
                // This compares strings, so with costPrice "10" the entry "10.0" still counts as
                // different and shows the row.
                if (costPrice.equals(etInOutStockInputPrice.getText().toString())) {
                    llInOutStockInputPriceAvg.setVisibility(View.GONE);
                } else {
                    llInOutStockInputPriceAvg.setVisibility(View.VISIBLE);
                    try {
                        double priceNow = Double.parseDouble(costPrice);//当前成本价
                        double priceThis = Double.parseDouble(etInOutStockInputPrice.getText().toString());//这次入库成本价
                        // The absolute value stops a negative stock from lowering the weight; with
                        // number "-3" the stock weight is 3.
                        double numNow = Math.abs(Double.parseDouble(number));//当前库存
                        double numThis = Double.parseDouble(etInOutStockInputNum.getText().toString());//这次入库数量
                        // Example: current cost 10 with stock 5, and 5 more at 12, gives (10*5 +
                        // 12*5) / (5 + 5) = 11.
                        double priceAvg = (priceNow * numNow + priceThis * numThis) / (numNow + numThis);
                        tvInOutStockInputPriceAvg.setText(StringFormatUtils.formatPrice2("", priceAvg));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };

    /**
     * Validates the visible form, builds the request model and submits it, returning early with a
     * toast on any rule it breaks.
     */
    private void sureDoSave(boolean isInput) {
        if (isInput) {//入库
            // An empty or lone "." quantity becomes "0.0" so the parse below succeeds and the zero
            // check rejects it.
            if (StringUtils.isEmpty(etInOutStockInputNum.getText().toString()) || etInOutStockInputNum.getText().toString().equals(".")) {
                etInOutStockInputNum.setText("0.0");
            }
            //数量>0
            if (Double.parseDouble(etInOutStockInputNum.getText().toString()) == 0) {
                MyToastUtils.showShort("商品入库数量不能为 0 哦！");
                return;
            }
        } else {//出库
            if (StringUtils.isEmpty(etInOutStockOutputNum.getText().toString()) || etInOutStockOutputNum.getText().toString().equals(".")) {
                etInOutStockOutputNum.setText("0.0");
            }
            // A parse failure in this block, such as a non-numeric stock string, returns silently
            // after printing the trace.
            try {
                //库存大于0的商品才能出库
                if (Double.parseDouble(number) <= 0) {
                    MyToastUtils.showShort("库存小于0的商品不能出库哦");
                    return;
                }
                //出库数量 <  库存
                if (Double.parseDouble(etInOutStockOutputNum.getText().toString()) > Double.parseDouble(number)) {
                    MyToastUtils.showShort("出库数量不能大于库存数量");
                    return;
                }
                //出库数量>0
                if (Double.parseDouble(etInOutStockOutputNum.getText().toString()) == 0) {
                    MyToastUtils.showShort("商品出库数量不能为 0 哦！");
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        // By now the chosen quantity field holds a number that is not zero, so this parse matches
        // the one already checked.
        double goodsNum = isInput ? Double.parseDouble(etInOutStockInputNum.getText().toString()) : Double.parseDouble(etInOutStockOutputNum.getText().toString());
        String opDate = isInput ? tvInOutStockInputTime.getText().toString() : tvInOutStockOutputTime.getText().toString();
        String remark = isInput ? etInOutStockInputRemark.getText().toString() : etInOutStockOutputRemark.getText().toString();
        GoodsOutOfstorageModel model = new GoodsOutOfstorageModel();
        model.setGoodsId("" + goodsId);
        model.setGoodsNum(String.valueOf(goodsNum));
        model.setOpDate(opDate);
        model.setSkuId("" + skuId);
        // Outbound remarks start with the type label, joined to the typed remark with no
        // separator; inbound remarks are sent as typed.
        model.setRemark((isInput ? "" : tvInOutStockOutputType.getText().toString()) + remark);
        // The typed price is sent only while the average row shows a value, that is, when the
        // price differs from the current cost; otherwise the existing cost price is sent.
        if (isInput && llInOutStockInputPriceAvg.getVisibility() == View.VISIBLE&&!StringUtils.isEmpty(tvInOutStockInputPriceAvg.getText().toString())) {
            model.setCurrentPrice(etInOutStockInputPrice.getText().toString());
        }else {
            model.setCurrentPrice(costPrice);
        }

        // isInput picks the operation the request performs; the true flag is passed through to
        // RespCallBack.
        OkGoUtils.inOutStock(this, isInput, model, new RespCallBack<BaseResponR>(true) {
            @Override
            public void onSuccess(Response<BaseResponR> response) {
                // Without a body or with a false result, nothing happens here and the screen stays
                // open.
                if (EmptyUtils.isNotEmpty(response.body()) && response.body().getResult()) {
                    MyToastUtils.showShort(isInput ? "入库成功" : "出库成功");
                    finish();
                }
            }
        });
    }

    /**
     * Asks for the administrator password and checks it with costPricePwd; a wrong password
     * reopens the dialog, so it repeats until the check passes or the user cancels.
     */
    private void showInputDialog() {
        DialogUtils.dialogBuilder(mContext).title("请输入管理员密码").input("管理员密码", "", new MaterialDialog.InputCallback() {
            @Override
            public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                OkGoUtils.costPricePwd(this, input + "", new RespBeanCallBack<BaseResp>(BaseResp.class, true) {
                    @Override
                    protected void onStatesSuccess(BaseResp result) {
                        // Unlocking redraws the inbound view, which turns focus back on for the
                        // price field and swaps the prompt hint for the cost price.
                        isShow = true;
                        showNowDescAndPrice(R.id.rbInOutStockInput);
                        etInOutStockInputPrice.requestFocus();
                    }

                    @Override
                    protected void onStatesError(BaseResp result) {
                        showInputDialog();
                    }
                });
            }
        }).inputType(InputType.TYPE_TEXT_VARIATION_PASSWORD)
                .positiveText("确定").negativeText("取消").show();
    }

    /**
     * Shows the shared popup in date mode or outbound-type mode, building and wiring it only on
     * the first call.
     */
    private void showPopupWindow(boolean isDate) {//true:选择日期  false:选择出库类型
        // The keyboard is hidden first so it does not cover the bottom-anchored popup.
        KeyboardUtils.hideSoftInput((Activity) mContext);
        View view_pop;
        if (EmptyUtils.isEmpty(popupWindow)) {
            popupWindow = new PopupWindow(mContext);
            view_pop = View.inflate(mContext, R.layout.pop_times, null);
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // With a background set, focusable and outside-touchable let a tap outside or back
            // press dismiss the popup.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setContentView(view_pop);
            final DatePicker datePickerStart = (DatePicker) view_pop.findViewById(R.id.datePickerStart);
            // Goes two levels into the DatePicker's own view tree, first child of first child, to
            // reach the row of NumberPicker spinners; this relies on the platform's internal
            // layout.
            LinearLayout mSpinners = (LinearLayout) ((LinearLayout) datePickerStart.getChildAt(0)).getChildAt(0);
            for (int i = 0; i < mSpinners.getChildCount(); i++) {
                if (mSpinners.getChildAt(i) instanceof NumberPicker) {
                    NumberPicker picker = (NumberPicker) mSpinners.getChildAt(i);
                    Field[] pickerFields = NumberPicker.class.getDeclaredFields();
                    // Recolors each spinner's private divider through reflection, and the break
                    // stops the field search once the match is found.
                    for (Field pf : pickerFields) {
                        //mSelectionDivider表示分割线
                        if (pf.getName().equals("mSelectionDivider")) {
                            pf.setAccessible(true);
                            try {
                                pf.set(picker, new ColorDrawable(Color.parseColor("#eeeeee")));
                            } catch (IllegalArgumentException | Resources.NotFoundException | IllegalAccessException e1) {
                                e1.printStackTrace();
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
                    // DatePicker months count from 0, hence the +1; the parts are not zero-padded,
                    // unlike the yyyy/MM/dd text set in bindData.
                    String timeStr = String.valueOf(datePickerStart.getYear()) + "/"
                            + String.valueOf(datePickerStart.getMonth() + 1) + "/"
                            + String.valueOf(datePickerStart.getDayOfMonth());
                    // Both labels take the same date, so switching modes keeps the chosen date.
                    tvInOutStockInputTime.setText(timeStr);
                    tvInOutStockOutputTime.setText(timeStr);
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
                    // Confirms whatever the wheel listener last stored, or outputTypes[1] if the
                    // wheel was not moved.
                    tvInOutStockOutputType.setText(outputType);
                    popupWindow.dismiss();
                }
            });
        } else {
            view_pop = popupWindow.getContentView();
        }
        // Both modes share one content view; only the date or type section is made visible each
        // time.
        if (isDate) {
            view_pop.findViewById(R.id.rela_date).setVisibility(View.VISIBLE);
            view_pop.findViewById(R.id.rela_sex).setVisibility(View.GONE);
        } else {
            view_pop.findViewById(R.id.rela_date).setVisibility(View.GONE);
            view_pop.findViewById(R.id.rela_sex).setVisibility(View.VISIBLE);
            SyhWheelView wv = (SyhWheelView) view_pop.findViewById(R.id.id_sex);
            wv.setOffset(3);
            // The wheel is filled again and its listener replaced on every type popup, so each
            // opening starts from item 1.
            wv.setItems(Arrays.asList(outputTypes));
            wv.setSeletion(1);
            wv.setOnWheelViewListener(new SyhWheelView.OnWheelViewListener() {
                @Override
                public void onSelected(int selectedIndex, String item) {
                    outputType = item;
                }
            });
            // Matches the wheel's preselected item, so confirming without scrolling applies
            // outputTypes[1].
            outputType = outputTypes[1];
        }
        // The slide-in animation starts on the content view before the popup is shown at the
        // bottom of the window that holds tvInOutStockNowDesc.
        popupWindow.getContentView().startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.activity_translate_in));
        popupWindow.showAtLocation(tvInOutStockNowDesc, Gravity.BOTTOM, 0, 0);
    }

}
