/*
 * Lets the user edit a receipt print template held in one MultiPrint object: which header, sale
 * and footer items to print, their custom texts, and the percentage width of each goods-table
 * column. onCreate loads the stored template in initVariables, then bindData copies it into the
 * views and attaches listeners. Checkbox listeners write their flags into multiPrint at once,
 * while typed texts and widths are copied into it only on save. Each width edit posts a delayed
 * message that handleMessage turns into a call to updateWidthTotal, which parses every width field
 * and shows the running sum. Leaving through the back key or the top-left buttons runs checkWidth,
 * and the template is saved through SharedPrefsUtils and the activity finished only when that
 * check passes.
 */
package com.MelneRel.wholesale.main.mine.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.basic.BaseActivity;
import com.MelneRel.wholesale.common.AllApplication;
import com.MelneRel.wholesale.main.mine.model.MultiPrint;
import com.MelneRel.wholesale.utils.MyTextWatcher;
import com.MelneRel.wholesale.utils.MyToastUtils;
import com.MelneRel.wholesale.utils.SharedPrefsUtils;
import com.MelneRel.wholesale.utils.Util;
import com.blankj.utilcode.util.EmptyUtils;

/**
 * Description:自定义打印模板
 */
public class MultiPrintActivity extends BaseActivity {

    /**
     * Message code that the width text watchers post through mHandler and that handleMessage
     * matches; it is used for nothing else in this class.
     */
    private final int UPDATE_WIDTH_TOTAL = 1001;

    /**
     * The template being edited, shared by every checkbox listener, by updateWidthTotal, by
     * checkWidth and by both save paths. initVariables must set it before bindData reads it.
     */
    private MultiPrint multiPrint;
    /**
     * Tab headers, their indicator images and their panels. Each tab click in onViewClicked shows
     * one panel and hides the other two.
     */
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvSales)
    TextView tvSales;
    @BindView(R.id.tvTail)
    TextView tvTail;
    @BindView(R.id.ivTitle)
    ImageView ivTitle;
    @BindView(R.id.ivSales)
    ImageView ivSales;
    @BindView(R.id.ivTail)
    ImageView ivTail;
    @BindView(R.id.llTitle)
    LinearLayout llTitle;
    @BindView(R.id.llSales)
    LinearLayout llSales;
    @BindView(R.id.llTail)
    LinearLayout llTail;
    @BindView(R.id.txtTopTitleCenterName)
    TextView txtTopTitleCenterName;
    @BindView(R.id.txtTitleRightName)
    TextView txtTitleRightName;
    /**
     * Checkboxes hold item flags. Where an EditText sits beside one (titles, shops, address,
     * tails), the checkbox state goes to the boolean setter and the text goes to the String setter
     * of the same name.
     */
    @BindView(R.id.cbWelcome)
    CheckBox cbWelcome;
    @BindView(R.id.cbShopName)
    CheckBox cbShopName;
    @BindView(R.id.etTitle1)
    EditText etTitle1;
    @BindView(R.id.cbTitle1)
    CheckBox cbTitle1;
    @BindView(R.id.etTitle2)
    EditText etTitle2;
    @BindView(R.id.cbTitle2)
    CheckBox cbTitle2;
    @BindView(R.id.etTitle3)
    EditText etTitle3;
    @BindView(R.id.cbTitle3)
    CheckBox cbTitle3;
    @BindView(R.id.etShop1)
    EditText etShop1;
    @BindView(R.id.cbShop1)
    CheckBox cbShop1;
    @BindView(R.id.etShop2)
    EditText etShop2;
    @BindView(R.id.cbShop2)
    CheckBox cbShop2;
    @BindView(R.id.etAddress)
    EditText etAddress;
    @BindView(R.id.cbAddress)
    CheckBox cbAddress;
    @BindView(R.id.cbMemberName)
    CheckBox cbMemberName;
    @BindView(R.id.cbMemberPhone)
    CheckBox cbMemberPhone;
    @BindView(R.id.cbMemberAddress)
    CheckBox cbMemberAddress;
    @BindView(R.id.cbPayment)
    CheckBox cbPayment;
    @BindView(R.id.cbOriginPayAmount)
    CheckBox cbOriginPayAmount;
    @BindView(R.id.cbUnpaidAmount)
    CheckBox cbUnpaidAmount;
    @BindView(R.id.cbSaleTime)
    CheckBox cbSaleTime;
    @BindView(R.id.cbPrintTime)
    CheckBox cbPrintTime;
    @BindView(R.id.cbSaleId)
    CheckBox cbSaleId;
    @BindView(R.id.cbShopPhone)
    CheckBox cbShopPhone;
    @BindView(R.id.cbGoodsId)
    CheckBox cbGoodsId;
    @BindView(R.id.cbDiscount)
    CheckBox cbDiscount;
    @BindView(R.id.cbConversion)
    CheckBox cbConversion;
    @BindView(R.id.cbSku)
    CheckBox cbSku;
    @BindView(R.id.cbRemark)
    CheckBox cbRemark;
    @BindView(R.id.cbGoodsAmount)
    CheckBox cbGoodsAmount;
    @BindView(R.id.cbPayAmount)
    CheckBox cbPayAmount;
    @BindView(R.id.cbSaleRemark)
    CheckBox cbSaleRemark;
    @BindView(R.id.etTail1)
    EditText etTail1;
    @BindView(R.id.cbTail1)
    CheckBox cbTail1;
    @BindView(R.id.etTail2)
    EditText etTail2;
    @BindView(R.id.cbTail2)
    CheckBox cbTail2;
    @BindView(R.id.cbCashier)
    CheckBox cbCashier;
    @BindView(R.id.cbSignature)
    CheckBox cbSignature;
    @BindView(R.id.cbQrcode)
    CheckBox cbQrcode;

    /**
     * Width inputs for the goods-table columns, each holding a whole-number percentage;
     * updateWidthTotal counts an empty field as 0. The barcode, discount, conversion, sku and
     * remark fields are hidden and cleared whenever their checkbox is turned off.
     */
    @BindView(R.id.etId)
    EditText etId;
    @BindView(R.id.etGoodsId)
    EditText etGoodsId;
    @BindView(R.id.etGoodsName)
    EditText etGoodsName;
    @BindView(R.id.etGoodsUnit)
    EditText etGoodsUnit;
    @BindView(R.id.etGoodsNum)
    EditText etGoodsNum;
    @BindView(R.id.etOriginPrice)
    EditText etOriginPrice;
    @BindView(R.id.etDiscount)
    EditText etDiscount;
    @BindView(R.id.etOrderPrice)
    EditText etOrderPrice;
    @BindView(R.id.etConversion)
    EditText etConversion;
    @BindView(R.id.etSku)
    EditText etSku;
    @BindView(R.id.etRemark)
    EditText etRemark;
    /**
     * Shows the sum of all column widths and how much of 100 is left.
     */
    @BindView(R.id.tvWidthTotal)
    TextView tvWidthTotal;


    /**
     * Last parsed width of each column and their sum. Only updateWidthTotal refreshes them, and
     * checkWidth calls it first so that it never reads values left over from an earlier pass.
     */
    private int idWidth, goodsIdWidth, goodsNameWidth, goodsUnitWidth,
            goodsNumWidth, originPriceWidth, discountWidth, orderPriceWidth,
            conversionWidth, skuWidth, remarkWidth, widthTotal;


    /**
     * Order matters: ButterKnife must bind the views before bindData touches them, and
     * initVariables must fill multiPrint before bindData reads from it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_multi_print);
        ButterKnife.bind(this);
        AllApplication.getInstance().addActivity(this);
        Util.setWindowStatusBarColor(this, R.color.title_color);
        initVariables();
        bindData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only a first, non-repeated back press is intercepted; it runs the same validate-and-save
        // steps as the top-left buttons. When checkWidth fails, it has already shown a toast,
        // nothing is saved, super is not called and false is returned. Other keys, and repeated
        // back events, go to super.
        boolean isKeyDown = false;
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && event.getRepeatCount() == 0) {
            if (checkWidth()) {
                // These String overloads are separate from the boolean setters the checkbox
                // listeners call. Typed texts are copied only here, so they reach multiPrint only
                // on a successful save.
                multiPrint.setTitle1(etTitle1.getText().toString());
                multiPrint.setTitle2(etTitle2.getText().toString());
                multiPrint.setTitle3(etTitle3.getText().toString());
                multiPrint.setShop1(etShop1.getText().toString());
                multiPrint.setShop2(etShop2.getText().toString());
                multiPrint.setSetAddress(etAddress.getText().toString());
                multiPrint.setTail1(etTail1.getText().toString());
                multiPrint.setTail2(etTail2.getText().toString());
                multiPrint.setSetAddress(etAddress.getText().toString());
                // Persists only after checkWidth has copied the checked widths into multiPrint, so
                // the saved template carries those widths.
                SharedPrefsUtils.setMultiPrint(multiPrint);
                finish();
                isKeyDown = true;
            }

        } else {
            isKeyDown = super.onKeyDown(keyCode, event);
        }
        return isKeyDown;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Each text change in a width field posts its own UPDATE_WIDTH_TOTAL message, and earlier
        // pending ones are not removed. A burst of typing therefore causes one recompute per
        // change, each about 500 ms after its keystroke.
        switch (msg.what) {
            case UPDATE_WIDTH_TOTAL:
                updateWidthTotal();
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    @Override
    protected void initVariables() {
        // Starts from a fresh MultiPrint so later code can use multiPrint without a null check.
        // The stored template replaces it only when EmptyUtils finds the stored value non-empty.
        multiPrint = new MultiPrint();
        if (EmptyUtils.isNotEmpty(SharedPrefsUtils.getMultiPrint())) {
            multiPrint = SharedPrefsUtils.getMultiPrint();
        }
    }

    @Override
    protected void bindData() {
        txtTopTitleCenterName.setText("打印模板设置");
        txtTitleRightName.setVisibility(View.GONE);
        // The title tab starts in the selected style, which matches what the tvTitle branch of
        // onViewClicked sets.
        tvTitle.getPaint().setFakeBoldText(true);

        // Each checkbox gets its stored state before its listener is attached, so the initial
        // setChecked does not call back into multiPrint. After that, every toggle writes its flag
        // straight into multiPrint.
        cbWelcome.setChecked(multiPrint.isWelcome());
        cbWelcome.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                multiPrint.setWelcome(isChecked);
            }
        });

        cbShopName.setChecked(multiPrint.isShopName());
        cbShopName.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                multiPrint.setShopName(isChecked);
            }
        });

        // Stored text goes into the field only when it is non-empty, so a blank stored value
        // leaves the field as the layout defines it.
        if (EmptyUtils.isNotEmpty(multiPrint.getTitle1())) {
            etTitle1.setText(multiPrint.getTitle1());
        }
        // The title line's flag and its text are separate: unchecking keeps the typed text, which
        // is still copied into multiPrint on save.
        cbTitle1.setChecked(multiPrint.isTitle1());
        cbTitle1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                multiPrint.setTitle1(isChecked);
            }
        });

        if (EmptyUtils.isNotEmpty(multiPrint.getTitle2())) {
            etTitle2.setText(multiPrint.getTitle2());
        }
        cbTitle2.setChecked(multiPrint.isTitle2());
        cbTitle2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                multiPrint.setTitle2(isChecked);
            }
        });

        if (EmptyUtils.isNotEmpty(multiPrint.getTitle3())) {
            etTitle3.setText(multiPrint.getTitle3());
        }
        cbTitle3.setChecked(multiPrint.isTitle3());
        cbTitle3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                multiPrint.setTitle3(isChecked);
            }
        });

        if (EmptyUtils.isNotEmpty(multiPrint.getShop1())) {
            etShop1.setText(multiPrint.getShop1());
        }
        cbShop1.setChecked(multiPrint.isShop1());
        cbShop1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                multiPrint.setShop1(isChecked);
            }
        });

        if (EmptyUtils.isNotEmpty(multiPrint.getShop2())) {
            etShop2.setText(multiPrint.getShop2());
        }
        cbShop2.setChecked(multiPrint.isShop2());
        cbShop2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                multiPrint.setShop2(isChecked);
            }
        });

        // Address uses setSetAddress both for its text and for its flag; the String and boolean
        // overloads are told apart by argument type.
        if (EmptyUtils.isNotEmpty(multiPrint.getSetAddress())) {
            etAddress.setText(multiPrint.getSetAddress());
        }
        cbAddress.setChecked(multiPrint.isSetAddress());
        cbAddress.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                multiPrint.setSetAddress(isChecked);
            }
        });

        // Member, payment, time, id and phone items have only a flag. They have no width field and
        // never affect the column sum.
        cbMemberName.setChecked(multiPrint.isMemberName());
        cbMemberName.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                multiPrint.setMemberName(isChecked);
            }
        });

        cbMemberPhone.setChecked(multiPrint.isMemberPhone());
        cbMemberPhone.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                multiPrint.setMemberPhone(isChecked);
            }
        });

        cbMemberAddress.setChecked(multiPrint.isMemberAddress());
        cbMemberAddress.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                multiPrint.setMemberAddress(isChecked);
            }
        });

        cbPayment.setChecked(multiPrint.isPayment());
        cbPayment.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                multiPrint.setPayment(isChecked);
            }
        });

        cbOriginPayAmount.setChecked(multiPrint.isOriginPayAmount());
        cbOriginPayAmount.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                multiPrint.setOriginPayAmount(isChecked);
            }
        });

        cbUnpaidAmount.setChecked(multiPrint.isUnpaidAmount());
        cbUnpaidAmount.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                multiPrint.setUnpaidAmount(isChecked);
            }
        });

        cbSaleTime.setChecked(multiPrint.isSaleTime());
        cbSaleTime.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                multiPrint.setSaleTime(isChecked);
            }
        });

        cbPrintTime.setChecked(multiPrint.isPrintTime());
        cbPrintTime.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                multiPrint.setPrintTime(isChecked);
            }
        });

        cbSaleId.setChecked(multiPrint.isSaleId());
        cbSaleId.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                multiPrint.setSaleId(isChecked);
            }
        });

        cbShopPhone.setChecked(multiPrint.isShopPhone());
        cbShopPhone.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                multiPrint.setShopPhone(isChecked);
            }
        });

        // Barcode, discount, conversion, sku and remark follow one pattern. The checkbox also
        // shows or hides the matching width field, both here at start and on every toggle.
        cbGoodsId.setChecked(multiPrint.isGoodId());
        if (multiPrint.isGoodId()) {
            etGoodsId.setVisibility(View.VISIBLE);
        } else {
            etGoodsId.setVisibility(View.GONE);
        }
        cbGoodsId.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                multiPrint.setGoodId(isChecked);
                // Clearing the text on uncheck makes the hidden column count as 0. For barcode
                // this is what drops its width, because updateWidthTotal parses that field
                // whatever the checkbox says. For example, with barcode at 10 and a total of 100,
                // unchecking it shows 90 and 10 remaining.
                if (isChecked) {
                    etGoodsId.setVisibility(View.VISIBLE);
                } else {
                    etGoodsId.setText("");
                    etGoodsId.setVisibility(View.GONE);
                }
                // Recomputes at once so the sum changes without waiting. The setText("") above
                // also fires the field's text watcher, which posts one more delayed recompute.
                updateWidthTotal();
            }
        });

        cbDiscount.setChecked(multiPrint.isDiscount());
        if (multiPrint.isDiscount()) {
            etDiscount.setVisibility(View.VISIBLE);
        } else {
            etDiscount.setVisibility(View.GONE);
        }
        cbDiscount.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Like barcode, the discount width is parsed whatever the flag says, so the
                // cleared text is what removes it from the sum.
                multiPrint.setDiscount(isChecked);
                if (isChecked) {
                    etDiscount.setVisibility(View.VISIBLE);
                } else {
                    etDiscount.setText("");
                    etDiscount.setVisibility(View.GONE);
                }
                updateWidthTotal();
            }
        });

        cbConversion.setChecked(multiPrint.isConversion());
        if (multiPrint.isConversion()) {
            etConversion.setVisibility(View.VISIBLE);
        } else {
            etConversion.setVisibility(View.GONE);
        }
        cbConversion.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // updateWidthTotal also checks multiPrint.isConversion(), so setConversion must
                // run before the recompute below. Otherwise the just-unchecked column would still
                // be counted.
                multiPrint.setConversion(isChecked);
                if (isChecked) {
                    etConversion.setVisibility(View.VISIBLE);
                } else {
                    etConversion.setText("");
                    etConversion.setVisibility(View.GONE);
                }
                updateWidthTotal();
            }
        });

        cbSku.setChecked(multiPrint.isSku());
        if (multiPrint.isSku()) {
            etSku.setVisibility(View.VISIBLE);
        } else {
            etSku.setVisibility(View.GONE);
        }
        cbSku.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Sku follows the conversion rule: the flag is set first, then the hidden field
                // counts as 0 both through its cleared text and through the flag check in
                // updateWidthTotal.
                multiPrint.setSku(isChecked);
                if (isChecked) {
                    etSku.setVisibility(View.VISIBLE);
                } else {
                    etSku.setText("");
                    etSku.setVisibility(View.GONE);
                }
                updateWidthTotal();
            }
        });

        cbRemark.setChecked(multiPrint.isRemark());
        if (multiPrint.isRemark()) {
            etRemark.setVisibility(View.VISIBLE);
        } else {
            etRemark.setVisibility(View.GONE);
        }
        cbRemark.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Remark follows the same rule: the flag must be written before updateWidthTotal
                // runs, so the sum sees the new state.
                multiPrint.setRemark(isChecked);
                if (isChecked) {
                    etRemark.setVisibility(View.VISIBLE);
                } else {
                    etRemark.setText("");
                    etRemark.setVisibility(View.GONE);
                }
                updateWidthTotal();
            }
        });

        // Totals, sale remark and the footer items below are flag-only; they never change the
        // width sum.
        cbGoodsAmount.setChecked(multiPrint.isGoodsAmount());
        cbGoodsAmount.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                multiPrint.setGoodsAmount(isChecked);
            }
        });

        cbPayAmount.setChecked(multiPrint.isPayAmount());
        cbPayAmount.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                multiPrint.setPayAmount(isChecked);
            }
        });

        cbSaleRemark.setChecked(multiPrint.isSaleRemark());
        cbSaleRemark.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                multiPrint.setSaleRemark(isChecked);
            }
        });

        // Footer texts load like the title texts: only non-empty stored text overwrites the field.
        if (EmptyUtils.isNotEmpty(multiPrint.getTail1())) {
            etTail1.setText(multiPrint.getTail1());
        }
        cbTail1.setChecked(multiPrint.isTail1());
        cbTail1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                multiPrint.setTail1(isChecked);
            }
        });

        if (EmptyUtils.isNotEmpty(multiPrint.getTail2())) {
            etTail2.setText(multiPrint.getTail2());
        }
        cbTail2.setChecked(multiPrint.isTail2());
        cbTail2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                multiPrint.setTail2(isChecked);
            }
        });

        cbCashier.setChecked(multiPrint.isCashier());
        cbCashier.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                multiPrint.setCashier(isChecked);
            }
        });


        cbSignature.setChecked(multiPrint.isSignature());
        cbSignature.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                multiPrint.setSignature(isChecked);
            }
        });

        cbQrcode.setChecked(multiPrint.isQrcode());
        cbQrcode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                multiPrint.setQrcode(isChecked);
            }
        });

        // A stored width of 0 leaves the field empty rather than showing "0". This runs before any
        // text watcher is attached, so filling the fields posts no messages; updateWidthTotal is
        // called directly once instead.
        if (multiPrint.getIdWidth() != 0) {
            etId.setText(multiPrint.getIdWidth() + "");
        }
        if (multiPrint.getGoodsIdWidth() != 0) {
            etGoodsId.setText(multiPrint.getGoodsIdWidth() + "");
        }
        if (multiPrint.getGoodsNameWidth() != 0) {
            etGoodsName.setText(multiPrint.getGoodsNameWidth() + "");
        }
        if (multiPrint.getGoodsUnitWidth() != 0) {
            etGoodsUnit.setText(multiPrint.getGoodsUnitWidth() + "");
        }
        if (multiPrint.getGoodsNumWidth() != 0) {
            etGoodsNum.setText(multiPrint.getGoodsNumWidth() + "");
        }
        if (multiPrint.getOriginPriceWidth() != 0) {
            etOriginPrice.setText(multiPrint.getOriginPriceWidth() + "");
        }
        if (multiPrint.getDiscountWidth() != 0) {
            etDiscount.setText(multiPrint.getDiscountWidth() + "");
        }
        if (multiPrint.getOrderPriceWidth() != 0) {
            etOrderPrice.setText(multiPrint.getOrderPriceWidth() + "");
        }
        if (multiPrint.getConversionWidth() != 0) {
            etConversion.setText(multiPrint.getConversionWidth() + "");
        }
        if (multiPrint.getSkuWidth() != 0) {
            etSku.setText(multiPrint.getSkuWidth() + "");
        }
        if (multiPrint.getRemarkWidth() != 0) {
            etRemark.setText(multiPrint.getRemarkWidth() + "");
        }
        // Shows the starting sum. For example, stored widths 10, 30, 10, 10, 20 and 20 for the six
        // required columns display "共100% ，剩余0%".
        updateWidthTotal();

        // Each width field posts UPDATE_WIDTH_TOTAL with a 500 ms delay instead of parsing its own
        // text. The later recompute then reads all eleven fields together.
        etId.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mHandler.sendEmptyMessageDelayed(UPDATE_WIDTH_TOTAL, 500);
            }
        });

        etGoodsId.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mHandler.sendEmptyMessageDelayed(UPDATE_WIDTH_TOTAL, 500);
            }
        });

        etGoodsName.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mHandler.sendEmptyMessageDelayed(UPDATE_WIDTH_TOTAL, 500);
            }
        });

        etGoodsUnit.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mHandler.sendEmptyMessageDelayed(UPDATE_WIDTH_TOTAL, 500);
            }
        });

        etGoodsNum.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mHandler.sendEmptyMessageDelayed(UPDATE_WIDTH_TOTAL, 500);
            }
        });

        etOriginPrice.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mHandler.sendEmptyMessageDelayed(UPDATE_WIDTH_TOTAL, 500);
            }
        });

        etDiscount.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mHandler.sendEmptyMessageDelayed(UPDATE_WIDTH_TOTAL, 500);
            }
        });

        etOrderPrice.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mHandler.sendEmptyMessageDelayed(UPDATE_WIDTH_TOTAL, 500);
            }
        });

        etConversion.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mHandler.sendEmptyMessageDelayed(UPDATE_WIDTH_TOTAL, 500);
            }
        });

        etSku.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mHandler.sendEmptyMessageDelayed(UPDATE_WIDTH_TOTAL, 500);
            }
        });

        etRemark.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mHandler.sendEmptyMessageDelayed(UPDATE_WIDTH_TOTAL, 500);
            }
        });
    }


    /**
     * Three tabs switch panels, and both top-left buttons share the save steps used by the back
     * key.
     */
    @OnClick({R.id.btnTopLeft, R.id.btnTopLeftImg, R.id.tvTitle, R.id.tvSales, R.id.tvTail})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // For the chosen tab: its panel is VISIBLE, its text is theme_main and bold, and its
            // indicator is VISIBLE. The other tabs get GONE panels, gray_3 text without bold, and
            // INVISIBLE indicators, so the indicators keep their layout space while hidden.
            case R.id.tvTitle:
                llTitle.setVisibility(View.VISIBLE);
                llSales.setVisibility(View.GONE);
                llTail.setVisibility(View.GONE);
                tvTitle.setTextColor(ContextCompat.getColor(MultiPrintActivity.this, R.color.theme_main));
                tvSales.setTextColor(ContextCompat.getColor(MultiPrintActivity.this, R.color.gray_3));
                tvTail.setTextColor(ContextCompat.getColor(MultiPrintActivity.this, R.color.gray_3));
                tvTitle.getPaint().setFakeBoldText(true);
                tvSales.getPaint().setFakeBoldText(false);
                tvTail.getPaint().setFakeBoldText(false);
                ivTitle.setVisibility(View.VISIBLE);
                ivSales.setVisibility(View.INVISIBLE);
                ivTail.setVisibility(View.INVISIBLE);
                break;
            // Same styling as the title branch, with the sales tab as the selected one.
            case R.id.tvSales:
                llTitle.setVisibility(View.GONE);
                llSales.setVisibility(View.VISIBLE);
                llTail.setVisibility(View.GONE);
                tvTitle.setTextColor(ContextCompat.getColor(MultiPrintActivity.this, R.color.gray_3));
                tvSales.setTextColor(ContextCompat.getColor(MultiPrintActivity.this, R.color.theme_main));
                tvTail.setTextColor(ContextCompat.getColor(MultiPrintActivity.this, R.color.gray_3));
                tvTitle.getPaint().setFakeBoldText(false);
                tvSales.getPaint().setFakeBoldText(true);
                tvTail.getPaint().setFakeBoldText(false);
                ivTitle.setVisibility(View.INVISIBLE);
                ivSales.setVisibility(View.VISIBLE);
                ivTail.setVisibility(View.INVISIBLE);
                break;
            // Same styling, with the tail tab selected.
            case R.id.tvTail:
                llTitle.setVisibility(View.GONE);
                llSales.setVisibility(View.GONE);
                llTail.setVisibility(View.VISIBLE);
                tvTitle.setTextColor(ContextCompat.getColor(MultiPrintActivity.this, R.color.gray_3));
                tvSales.setTextColor(ContextCompat.getColor(MultiPrintActivity.this, R.color.gray_3));
                tvTail.setTextColor(ContextCompat.getColor(MultiPrintActivity.this, R.color.theme_main));
                tvTitle.getPaint().setFakeBoldText(false);
                tvSales.getPaint().setFakeBoldText(false);
                tvTail.getPaint().setFakeBoldText(true);
                ivTitle.setVisibility(View.INVISIBLE);
                ivSales.setVisibility(View.INVISIBLE);
                ivTail.setVisibility(View.VISIBLE);
                break;
            case R.id.btnTopLeft:
            case R.id.btnTopLeftImg:
                // If checkWidth fails, finish is not called and the user stays on the screen with
                // its toast shown.
                if (checkWidth()) {
                    multiPrint.setTitle1(etTitle1.getText().toString());
                    multiPrint.setTitle2(etTitle2.getText().toString());
                    multiPrint.setTitle3(etTitle3.getText().toString());
                    multiPrint.setShop1(etShop1.getText().toString());
                    multiPrint.setShop2(etShop2.getText().toString());
                    multiPrint.setSetAddress(etAddress.getText().toString());
                    multiPrint.setTail1(etTail1.getText().toString());
                    multiPrint.setTail2(etTail2.getText().toString());
                    multiPrint.setSetAddress(etAddress.getText().toString());
                    SharedPrefsUtils.setMultiPrint(multiPrint);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Parses each width field into its int field, treating blank or whitespace-only text as 0,
     * then sums them into widthTotal and shows the total and the remainder. It reads the views
     * directly, so its result reflects the current text whether it is called from handleMessage, a
     * checkbox listener, bindData or checkWidth.
     */
    private void updateWidthTotal() {
        // The first eight columns are parsed whatever their checkbox says. A hidden barcode or
        // discount field contributes 0 only because unchecking cleared its text.
        if (EmptyUtils.isNotEmpty(etId.getText().toString().trim())) {
            idWidth = Integer.parseInt(etId.getText().toString().trim());
        } else {
            idWidth = 0;
        }

        if (EmptyUtils.isNotEmpty(etGoodsId.getText().toString().trim())) {
            goodsIdWidth = Integer.parseInt(etGoodsId.getText().toString().trim());
        } else {
            goodsIdWidth = 0;
        }

        if (EmptyUtils.isNotEmpty(etGoodsName.getText().toString().trim())) {
            goodsNameWidth = Integer.parseInt(etGoodsName.getText().toString().trim());
        } else {
            goodsNameWidth = 0;
        }

        if (EmptyUtils.isNotEmpty(etGoodsUnit.getText().toString().trim())) {
            goodsUnitWidth = Integer.parseInt(etGoodsUnit.getText().toString().trim());
        } else {
            goodsUnitWidth = 0;
        }

        if (EmptyUtils.isNotEmpty(etGoodsNum.getText().toString().trim())) {
            goodsNumWidth = Integer.parseInt(etGoodsNum.getText().toString().trim());
        } else {
            goodsNumWidth = 0;
        }

        if (EmptyUtils.isNotEmpty(etOriginPrice.getText().toString().trim())) {
            originPriceWidth = Integer.parseInt(etOriginPrice.getText().toString().trim());
        } else {
            originPriceWidth = 0;
        }

        if (EmptyUtils.isNotEmpty(etDiscount.getText().toString().trim())) {
            discountWidth = Integer.parseInt(etDiscount.getText().toString().trim());
        } else {
            discountWidth = 0;
        }

        if (EmptyUtils.isNotEmpty(etOrderPrice.getText().toString().trim())) {
            orderPriceWidth = Integer.parseInt(etOrderPrice.getText().toString().trim());
        } else {
            orderPriceWidth = 0;
        }

        // Conversion, sku and remark count only while their flag in multiPrint is on, whatever
        // text the field holds.
        if (multiPrint.isConversion()) {
            if (EmptyUtils.isNotEmpty(etConversion.getText().toString().trim())) {
                conversionWidth = Integer.parseInt(etConversion.getText().toString().trim());
            } else {
                conversionWidth = 0;
            }
        } else {
            conversionWidth = 0;
        }

        if (multiPrint.isSku()) {
            if (EmptyUtils.isNotEmpty(etSku.getText().toString().trim())) {
                skuWidth = Integer.parseInt(etSku.getText().toString().trim());
            } else {
                skuWidth = 0;
            }
        } else {
            skuWidth = 0;
        }

        if (multiPrint.isRemark()) {
            if (EmptyUtils.isNotEmpty(etRemark.getText().toString().trim())) {
                remarkWidth = Integer.parseInt(etRemark.getText().toString().trim());
            } else {
                remarkWidth = 0;
            }
        } else {
            remarkWidth = 0;
        }
        // Sum of all eleven columns; it may differ from 100 while the user is still typing.
        widthTotal = (idWidth + goodsIdWidth + goodsNameWidth + goodsUnitWidth + goodsNumWidth + originPriceWidth + discountWidth + orderPriceWidth + conversionWidth + skuWidth + remarkWidth);
        // Can go negative. For example, the six required columns at 10, 30, 10, 10, 20 and 20 plus
        // sku at 10 give 110, shown as "剩余-10%".
        int widthRemaining = 100 - widthTotal;
        tvWidthTotal.setText("共" + widthTotal + "% ，剩余" + widthRemaining + "%");
    }

    /**
     * Checks the column widths and, only if all pass, copies them into multiPrint; returns true
     * when it is fine to save. It first refreshes the width fields through updateWidthTotal and
     * then reads them. Checks run in column order, and only the first failing one shows a
     * toast. Id, name, unit, quantity, unit price and amount are always required. Barcode,
     * discount, conversion, sku and remark are required only while their checkbox is on.
     */
    private boolean checkWidth() {
        boolean flag = false;
        // Refreshes first, so the checks use the current text and not a sum that is waiting on a
        // delayed message.
        updateWidthTotal();
        if (idWidth == 0) {
            MyToastUtils.showShort("请输入序号列宽");
        } else {
            // An optional column is checked only while its flag is on; an unchecked one may be 0.
            if (multiPrint.isGoodId() && goodsIdWidth == 0) {
                MyToastUtils.showShort("请输入条码列宽");
            } else {
                if (goodsNameWidth == 0) {
                    MyToastUtils.showShort("请输入商品名称列宽");
                } else {
                    if (goodsUnitWidth == 0) {
                        MyToastUtils.showShort("请输入单位列宽");
                    } else {
                        if (goodsNumWidth == 0) {
                            MyToastUtils.showShort("请输入数量列宽");
                        } else {
                            if (originPriceWidth == 0) {
                                MyToastUtils.showShort("请输入单价列宽");
                            } else {
                                if (multiPrint.isDiscount() && discountWidth == 0) {
                                    MyToastUtils.showShort("请输入折扣列宽");
                                } else {
                                    if (orderPriceWidth == 0) {
                                        MyToastUtils.showShort("请输入金额列宽");
                                    } else {
                                        if (multiPrint.isConversion() && conversionWidth == 0) {
                                            MyToastUtils.showShort("请输入包装换算列宽");
                                        } else {
                                            if (multiPrint.isSku() && skuWidth == 0) {
                                                MyToastUtils.showShort("请输入装箱规格列宽");
                                            } else {
                                                if (multiPrint.isRemark() && remarkWidth == 0) {
                                                    MyToastUtils.showShort("请输入备注列宽");
                                                } else {
                                                    // The last rule is that the widths add up to exactly
                                                    // 100. For example, 10+30+10+10+20+15 = 95 fails
                                                    // here even though every required width is non-zero.
                                                    if (widthTotal != 100) {
                                                        MyToastUtils.showShort("列宽出错，加起来要等于100%");
                                                    } else {
                                                        // Conversion, sku and remark widths of unchecked
                                                        // columns are stored as 0 here, since
                                                        // updateWidthTotal zeroes them.
                                                        multiPrint.setIdWidth(idWidth);
                                                        multiPrint.setGoodsIdWidth(goodsIdWidth);
                                                        multiPrint.setGoodsNameWidth(goodsNameWidth);
                                                        multiPrint.setGoodsUnitWidth(goodsUnitWidth);
                                                        multiPrint.setGoodsNumWidth(goodsNumWidth);
                                                        multiPrint.setOriginPriceWidth(originPriceWidth);
                                                        multiPrint.setDiscountWidth(discountWidth);
                                                        multiPrint.setOrderPriceWidth(orderPriceWidth);
                                                        multiPrint.setConversionWidth(conversionWidth);
                                                        multiPrint.setSkuWidth(skuWidth);
                                                        multiPrint.setRemarkWidth(remarkWidth);
                                                        flag = true;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return flag;
    }

}
