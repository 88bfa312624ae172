/*
 * Shows a dialog where the user picks one unit from a grid and, optionally, one of that unit's
 * prices from a second grid, then returns the edited unit list. Selection lives only in the
 * checked flags of the list given to the constructor, which the click listeners change directly,
 * so the caller's objects reflect every tap even if the dialog is dismissed without confirming.
 * Confirm succeeds only when a checked unit also has a checked price.
 */
package com.MelneRel.wholesale.main.sales.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.main.sales.adapter.MultiPriceAdapter;
import com.MelneRel.wholesale.main.sales.adapter.MultiUnitAdapter;
import com.MelneRel.wholesale.main.sales.model.SalesGoods;
import com.MelneRel.wholesale.utils.MyToastUtils;
import com.MelneRel.wholesale.widget.view.MeasHeightGridView;

import java.util.ArrayList;
import java.util.List;

public class MultiSelectDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private List<SalesGoods.PriceTicketsBean> unitList;
    private MeasHeightGridView gvUnit;
    private boolean isShowPrice;
    private TextView tvPrice;
    private ImageView ivLinePrice;
    private MeasHeightGridView gvPrice;
    private MultiUnitAdapter multiUnitAdapter;
    private MultiPriceAdapter multiPriceAdapter;
    private OnSureListener onSureListener;

    public MultiSelectDialog(Context context, List<SalesGoods.PriceTicketsBean> unitList, boolean isShowPrice) {
        super(context, R.style.CustomProgressDialog);

        this.context = context;
        // Stored by reference, not copied; the list must be non-empty, since onCreate may read its
        // first element.
        this.unitList = unitList;
        this.isShowPrice = isShowPrice;
    }

    public void setOnSureListener(OnSureListener onSureListener) {
        this.onSureListener = onSureListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_multi_select);

        tvPrice = findViewById(R.id.tvPrice);
        ivLinePrice = findViewById(R.id.ivLinePrice);
        gvUnit = findViewById(R.id.gvUnit);
        gvPrice = findViewById(R.id.gvPrice);

        findViewById(R.id.ivDismiss).setOnClickListener(this);
        findViewById(R.id.btnConfirm).setOnClickListener(this);

        // Only hides the price views; confirming still requires a checked price even when prices
        // are not shown.
        if (!isShowPrice) {
            tvPrice.setVisibility(View.GONE);
            ivLinePrice.setVisibility(View.GONE);
            gvPrice.setVisibility(View.GONE);
        }

        multiUnitAdapter = new MultiUnitAdapter(context, unitList);
        gvUnit.setAdapter(multiUnitAdapter);
        List<SalesGoods.PriceTicketsBean.PricingsBean> pricingsList = new ArrayList<>();
        // There is no break, so if several units are checked the last one's pricings win.
        for (int i = 0; i < unitList.size(); i++) {
            if (unitList.get(i).isChecked()) {
                pricingsList = unitList.get(i).getPricings();
            }
        }
        // Falls back to the first unit's pricings when no unit is checked or the checked unit has
        // none; with no unit checked, price taps change nothing, because the price listener acts
        // only on checked units.
        if (pricingsList.size() > 0) {
            multiPriceAdapter = new MultiPriceAdapter(context, pricingsList);
        } else {
            multiPriceAdapter = new MultiPriceAdapter(context, unitList.get(0).getPricings());
        }
        gvPrice.setAdapter(multiPriceAdapter);
        gvUnit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Carries the price position across units: it ends as the index of the last
                // checked pricing seen, or 0 if none is checked. For example, if unit 0 has its
                // third price checked and unit 1 is tapped, unit 1's third price becomes checked.
                int selectIndex = 0;
                for (int i = 0; i < unitList.size(); i++) {
                    unitList.get(i).setChecked(false);
                    for (int j = 0; j < unitList.get(i).getPricings().size(); j++) {
                        if (unitList.get(i).getPricings().get(j).isChecked())
                            selectIndex = j;
                        unitList.get(i).getPricings().get(j).setChecked(false);
                    }
                }
                unitList.get(position).setChecked(true);
                // Leaves no price checked if the chosen unit has fewer pricings than
                // selectIndex + 1.
                if (selectIndex < unitList.get(position).getPricings().size())
                    unitList.get(position).getPricings().get(selectIndex).setChecked(true);
                multiUnitAdapter.notifyDataSetChanged();
                // Swaps the price grid to the tapped unit's pricings, so later price taps index
                // into the list being shown.
                multiPriceAdapter.notifyThis(unitList.get(position).getPricings());
            }
        });
        gvPrice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (int i = 0; i < unitList.size(); i++) {
                    if (unitList.get(i).isChecked()) {
                        for (int j = 0; j < unitList.get(i).getPricings().size(); j++) {
                            unitList.get(i).getPricings().get(j).setChecked(false);

                        }
                        // Each checked unit gets the tapped position checked, and the grid is
                        // refreshed with that unit's pricings.
                        unitList.get(i).getPricings().get(position).setChecked(true);
                        multiPriceAdapter.notifyThis(unitList.get(i).getPricings());
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivDismiss:
                this.dismiss();
                break;
            case R.id.btnConfirm:
                // On success the same list given to the constructor is passed to onSure and the
                // dialog closes; otherwise it stays open and a short toast asks for a price type.
                if (check()) {
                    if (onSureListener != null) {
                        onSureListener.onSure(unitList);
                    }
                    this.dismiss();
                } else {
                    MyToastUtils.showShort("请选择价格类型");
                }
                break;
        }
    }

    /**
     * Returns true at the first checked pricing of any checked unit; an empty list or no checked
     * unit gives false.
     */
    private boolean check() {
        for (int i = 0; i < unitList.size(); i++) {
            if (unitList.get(i).isChecked()) {
                for (int j = 0; j < unitList.get(i).getPricings().size(); j++) {
                    if (unitList.get(i).getPricings().get(j).isChecked()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public interface OnSureListener {
        void onSure(List<SalesGoods.PriceTicketsBean> priceTicketsList);
    }
}
