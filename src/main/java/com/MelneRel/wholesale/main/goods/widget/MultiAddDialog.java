/*
 * Dialog that collects a unit name and an integer factor, shown next to another unit's name. A
 * non-empty unit selects add mode and displays that unit. Otherwise the entry at position fills
 * the fields and the entry before it supplies the shown name. Confirm checks both fields and sends
 * the name and parsed factor to OnSureListener. The delete button, visible only when isDelete is
 * set, calls OnDeleteListener, and both actions close the dialog.
 */
package com.MelneRel.wholesale.main.goods.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.main.goods.model.MultiPost;
import com.MelneRel.wholesale.utils.MyToastUtils;
import com.blankj.utilcode.util.EmptyUtils;

import java.util.ArrayList;
import java.util.List;

public class MultiAddDialog extends Dialog implements View.OnClickListener {
    private OnSureListener onSureListener;
    private OnDeleteListener onDeleteListener;
    private EditText etUnitName, etFactor;
    private Button btnDelete;
    private TextView tvUnit, tvUnitTitle;
    private ImageView ivLine;
    private String unit;
    private int position;
    private List<MultiPost> multiPostList = new ArrayList<>();
    private boolean isDelete;

    /**
     * In add mode the list stays empty and isDelete stays false, so the delete button is hidden.
     */
    public MultiAddDialog(Context context, String unit) {
        super(context, R.style.CustomProgressDialog);
        this.unit = unit;
    }

    /**
     * In edit mode unit stays null, so onCreate reads the list. position must be at least 1 and
     * less than the list size, because entries position and position - 1 are both read.
     */
    public MultiAddDialog(Context context, List<MultiPost> multiPostList, int position, boolean isDelete) {
        super(context, R.style.CustomProgressDialog);
        this.multiPostList = multiPostList;
        this.position = position;
        this.isDelete = isDelete;
    }


    public interface OnSureListener {
        void onSure(String unitName, int fcator);
    }

    public void setOnSureListener(OnSureListener onSureListener) {
        this.onSureListener = onSureListener;
    }

    public interface OnDeleteListener {
        void onDelete();
    }

    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_multi_add);
        tvUnitTitle = (TextView) findViewById(R.id.tvUnitTitle);
        tvUnit = (TextView) findViewById(R.id.tvUnit);
        etUnitName = (EditText) findViewById(R.id.etUnitName);
        etFactor = (EditText) findViewById(R.id.etFactor);
        btnDelete = (Button) findViewById(R.id.btnDelete);

        ivLine = (ImageView) findViewById(R.id.ivLine);
        // An empty unit selects edit mode. With the add constructor, that means reading the empty
        // list, which throws.
        if (EmptyUtils.isNotEmpty(unit)) {
            tvUnitTitle.setText("添加单位");

            tvUnit.setText(unit);
        } else {
            tvUnitTitle.setText("编辑单位");
            etUnitName.setText(multiPostList.get(position).getUnitname());
            etFactor.setText(multiPostList.get(position).getFactor() + "");
            // The previous entry's name fills tvUnit, just as the given unit does in add mode.
            tvUnit.setText(multiPostList.get(position - 1).getUnitname());
        }
        if (isDelete) {
            btnDelete.setVisibility(View.VISIBLE);
            ivLine.setVisibility(View.VISIBLE);
        } else {
            btnDelete.setVisibility(View.GONE);
            ivLine.setVisibility(View.GONE);

        }
        findViewById(R.id.btnConfirm).setOnClickListener(this);
        findViewById(R.id.btnDelete).setOnClickListener(this);
        findViewById(R.id.ivDismiss).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnConfirm:

                // An empty field only shows a toast and leaves the dialog open.
                if (EmptyUtils.isEmpty(etUnitName.getText().toString())) {
                    MyToastUtils.showShort("请输入新单位");
                } else if (EmptyUtils.isEmpty(etFactor.getText().toString())) {
                    MyToastUtils.showShort("请输入数量");
                } else {
                    // The factor goes through Integer.parseInt, which throws NumberFormatException
                    // for text that is not a valid int, such as one too large. The dialog closes
                    // even when no listener is set.
                    if (onSureListener != null)
                        onSureListener.onSure(etUnitName.getText().toString(), Integer.parseInt(etFactor.getText().toString()));
                    dismiss();

                }

                break;
            case R.id.ivDismiss:

                dismiss();
                break;
            // Deletion is left to the listener; the dialog only closes afterwards.
            case R.id.btnDelete:
                if (onDeleteListener != null)
                    onDeleteListener.onDelete();
                dismiss();

                break;
        }
    }
}
