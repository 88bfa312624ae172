/*
 * Lets the user enter a stock amount in up to three related units, turns it into one total counted
 * in the first unit, and shows that total broken back down across the units. Each field's text
 * watcher calls updateUnit, which recomputes the shared quantity and the summary label from all
 * fields at once. onCreate reads the list size to decide how many fields and unit labels to show.
 * On confirm, onClick passes the label text and the last computed quantity to the OnSureListener,
 * then closes the dialog.
 */
package com.MelneRel.wholesale.main.goods.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.main.goods.model.MultiPost;
import com.MelneRel.wholesale.utils.MyTextWatcher;
import com.MelneRel.wholesale.utils.MyToastUtils;
import com.blankj.utilcode.util.EmptyUtils;

import java.util.List;

public class MultiStockDialog extends Dialog implements View.OnClickListener {

    private TextView tvInventoryUnit, tvUnit1, tvUnit2, tvUnit3;

    private EditText etUnit1, etUnit2, etUnit3;

    /**
     * Ordered smallest unit first. Index 0 is the unit the total is counted in. getFactor of index
     * 1 and index 2 is how many of the previous unit make one of that unit, as the conversion in
     * updateUnit assumes.
     */
    private List<MultiPost> multiPostList;

    /**
     * Scratch values rewritten on every update. They first hold the parsed entries, then the
     * normalized breakdown shown in the label.
     */
    private int unit1;
    private int unit2;
    private int unit3;
    /**
     * Total in the first unit from the latest updateUnit call. onClick sends it unchanged.
     */
    private int quantity;

    private OnSureListener onSureListener;

    // Limits the input length and allows at most two decimal places
    private InputFilter lengthFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // A null result keeps the typed text and an empty string drops it. For example, with
            // dest "1.25", typing at dstart 4 or 2 gives 4 - dstart below 3 and is rejected, while
            // typing at dstart 0 or 1, before the point, is allowed.
            CharSequence result = null;
            // Once the field already holds ten characters, any further input is rejected with a
            // toast.
            if (dest.length() > 9) {
                MyToastUtils.showShort("输入超过长度限制");
                result = "";
            } else if (dest.length() == 0 && source.equals(".")) {
                // A point typed into an empty field becomes "0.", so the text stays parseable in
                // updateUnit.
                result = "0.";
            } else {
                String[] strings = dest.toString().split("\\.");
                if (strings.length > 1) {
                    String dec = strings[1];
                    if (dec.length() == 2 && dest.length() - dstart < 3) {
                        result = "";
                    }
                }
            }
            return result;
        }
    };

    public MultiStockDialog(Context context, List<MultiPost> multiPostList) {
        super(context, R.style.CustomProgressDialog);
        this.multiPostList = multiPostList;
    }

    public void setOnSureListener(OnSureListener onSureListener) {
        this.onSureListener = onSureListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_multi_stock);
        tvInventoryUnit = (TextView) findViewById(R.id.tvInventoryUnit);
        etUnit1 = (EditText) findViewById(R.id.etUnit1);
        etUnit2 = (EditText) findViewById(R.id.etUnit2);
        etUnit3 = (EditText) findViewById(R.id.etUnit3);
        tvUnit1 = (TextView) findViewById(R.id.tvUnit1);
        tvUnit2 = (TextView) findViewById(R.id.tvUnit2);
        tvUnit3 = (TextView) findViewById(R.id.tvUnit3);
        // setFilters replaces any filters set by the layout, so this filter is the only one on
        // each field.
        etUnit1.setFilters(new InputFilter[]{lengthFilter});
        etUnit2.setFilters(new InputFilter[]{lengthFilter});
        etUnit3.setFilters(new InputFilter[]{lengthFilter});

        findViewById(R.id.btnConfirm).setOnClickListener(this);
        findViewById(R.id.ivDismiss).setOnClickListener(this);

        // Only list sizes 1 to 3 are handled. The second and third fields are shown only when
        // their units exist, and any other size leaves the labels as the layout sets them.
        if (multiPostList.size() == 1) {
            tvUnit1.setText(multiPostList.get(0).getUnitname());
        }
        if (multiPostList.size() == 2) {
            etUnit2.setVisibility(View.VISIBLE);
            tvUnit2.setVisibility(View.VISIBLE);
            tvUnit1.setText(multiPostList.get(0).getUnitname());
            tvUnit2.setText(multiPostList.get(1).getUnitname());
        }
        if (multiPostList.size() == 3) {
            etUnit2.setVisibility(View.VISIBLE);
            tvUnit2.setVisibility(View.VISIBLE);
            etUnit3.setVisibility(View.VISIBLE);
            tvUnit3.setVisibility(View.VISIBLE);
            tvUnit1.setText(multiPostList.get(0).getUnitname());
            tvUnit2.setText(multiPostList.get(1).getUnitname());
            tvUnit3.setText(multiPostList.get(2).getUnitname());
        }

        // Every edit in any field recomputes the whole total from all three fields, so the order
        // in which fields are edited does not matter.
        etUnit1.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateUnit();
            }
        });
        etUnit2.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateUnit();
            }
        });
        etUnit3.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateUnit();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnConfirm:
                // Confirm needs at least one non-empty field; otherwise it shows a toast and the
                // dialog stays open.
                if (EmptyUtils.isEmpty(etUnit1.getText().toString()) && EmptyUtils.isEmpty(etUnit2.getText().toString())
                        && EmptyUtils.isEmpty(etUnit3.getText().toString())) {
                    MyToastUtils.showShort("请输入数量");
                    break;
                }
                if (null != onSureListener)
                    onSureListener.onSure(tvInventoryUnit.getText().toString(), quantity);
                dismiss();
                break;
            case R.id.ivDismiss:
                dismiss();
                break;
            default:
                break;
        }
    }

    // Converts the entered amounts into the base unit and shows them normalized across the units
    private void updateUnit() {
        // The label is made visible on the first edit. Resetting the three values to 0 makes an
        // empty field count as zero.
        tvInventoryUnit.setVisibility(View.VISIBLE);
        unit1 = 0;
        unit2 = 0;
        unit3 = 0;
        if (multiPostList.size() == 1) {
            if (EmptyUtils.isNotEmpty(etUnit1.getText().toString())) {
                // The int cast drops any decimals, so "2.75" counts as 2.
                unit1 = (int) Double.parseDouble(etUnit1.getText().toString());
            }
            quantity = unit1;
            // With one unit the label shows the raw text, decimals included, not the truncated
            // count.
            tvInventoryUnit.setText(etUnit1.getText().toString() + multiPostList.get(0).getUnitname());
        }
        if (multiPostList.size() == 2) {
            if (EmptyUtils.isNotEmpty(etUnit1.getText().toString())) {
                unit1 = (int) Double.parseDouble(etUnit1.getText().toString());
            }
            if (EmptyUtils.isNotEmpty(etUnit2.getText().toString())) {
                unit2 = (int) Double.parseDouble(etUnit2.getText().toString());
            }
            // Example with factor 12: entries 30 and 2 give quantity 30 + 2 * 12 = 54, which is
            // shown as 54 / 12 = 4 of the second unit and 54 % 12 = 6 of the first.
            quantity = unit1 + unit2 * multiPostList.get(1).getFactor();
            unit2 = quantity / multiPostList.get(1).getFactor();
            unit1 = quantity % multiPostList.get(1).getFactor();
            tvInventoryUnit.setText(unit2 + multiPostList.get(1).getUnitname() + unit1 + multiPostList.get(0).getUnitname());
        }
        if (multiPostList.size() == 3) {
            if (EmptyUtils.isNotEmpty(etUnit1.getText().toString())) {
                unit1 = (int) Double.parseDouble(etUnit1.getText().toString());
            }
            if (EmptyUtils.isNotEmpty(etUnit2.getText().toString())) {
                unit2 = (int) Double.parseDouble(etUnit2.getText().toString());
            }
            if (EmptyUtils.isNotEmpty(etUnit3.getText().toString())) {
                unit3 = (int) Double.parseDouble(etUnit3.getText().toString());
            }
            // Example with factors 10 and 5: entries 3, 12 and 1 give 3 + 120 + 1 * 5 * 10 = 173.
            // That is shown as 173 / 50 = 3 top units, 173 % 50 / 10 = 2 middle units and 173 % 10
            // = 3 first units.
            quantity = unit1 + unit2 * multiPostList.get(1).getFactor() + unit3 * multiPostList.get(2).getFactor() * multiPostList.get(1).getFactor();
            unit3 = quantity / (multiPostList.get(1).getFactor() * multiPostList.get(2).getFactor());
            // The remainder after whole top units, divided by the middle factor, gives the middle
            // units.
            unit2 = quantity % (multiPostList.get(1).getFactor() * multiPostList.get(2).getFactor()) / multiPostList.get(1).getFactor();
            unit1 = quantity % multiPostList.get(1).getFactor();
            tvInventoryUnit.setText(unit3 + multiPostList.get(2).getUnitname() + unit2 + multiPostList.get(1).getUnitname() + unit1 + multiPostList.get(0).getUnitname());
        }
    }

    /**
     * Receives the normalized label text and the total in the first unit when the user confirms.
     */
    public interface OnSureListener {
        void onSure(String inventoryString, int quantity);
    }
}
