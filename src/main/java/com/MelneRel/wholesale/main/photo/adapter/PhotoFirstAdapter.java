/*
 * Grid adapter for choosing pictures from one album. It shows each item's bitmap and marks it
 * checked when the same object is in the selected list. It never changes the selection itself: a
 * click on the toggle goes to the OnItemClickListener, which must update the selected list,
 * otherwise the next redraw resets the toggle from that list.
 */
package com.MelneRel.wholesale.main.photo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.basic.AdapterBase;
import com.MelneRel.wholesale.main.photo.model.ImageItem;

import java.util.ArrayList;

/**
 * 可勾选的图片网格；勾选状态取自已选列表，点击交给 OnItemClickListener 处理
 */
public class PhotoFirstAdapter extends AdapterBase {

    /**
     * Held by reference and read on every getView. ImageItem defines no equals, so contains
     * matches only the same object.
     */
    private ArrayList<ImageItem> selectedList;
    private OnItemClickListener listener;

    public PhotoFirstAdapter(Context context, ArrayList<ImageItem> dataList, ArrayList<ImageItem> selectedList) {
        super(context, dataList);
        this.selectedList = selectedList;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.item_photo_choose, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ImageItem item = (ImageItem) getItem(position);
        holder.ivPhoto.setImageBitmap(item.getBitmap());
        boolean selected = selectedList.contains(item);
        holder.tbPhotoSelect.setChecked(selected);
        holder.ivPhotoChoose.setVisibility(selected ? View.VISIBLE : View.GONE);
        // Set again on every bind, because a recycled row would otherwise report the position it
        // showed before.
        holder.tbPhotoSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // isChecked already holds the new state here, since a ToggleButton flips
                    // before its click listener runs.
                    listener.onItemClick(holder.tbPhotoSelect, position, holder.tbPhotoSelect.isChecked(), holder.ivPhotoChoose);
                }
            }
        });
        return convertView;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(ToggleButton toggleButton, int position, boolean isChecked, ImageView chooseBt);
    }

    static class ViewHolder {
        @BindView(R.id.ivPhoto)
        ImageView ivPhoto;
        @BindView(R.id.tbPhotoSelect)
        ToggleButton tbPhotoSelect;
        @BindView(R.id.ivPhotoChoose)
        ImageView ivPhotoChoose;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
