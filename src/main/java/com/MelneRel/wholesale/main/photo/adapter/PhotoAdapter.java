/*
 * Grid adapter over the shared Bimp.tempSelectBitmap list, followed by one extra add cell while
 * fewer than MAX pictures are chosen. It keeps no copy, so update() must be called after the
 * shared list changes for the grid to redraw.
 */
package com.MelneRel.wholesale.main.photo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.main.photo.model.Bimp;
import com.MelneRel.wholesale.main.photo.model.ImageItem;
import com.MelneRel.wholesale.utils.GlideUtils;
import com.MelneRel.wholesale.utils.StringFormatUtils;
import com.blankj.utilcode.util.EmptyUtils;

/**
 * 商品图片网格：已选图片（Bimp.tempSelectBitmap）之后跟一个添加格，满 9 张时不再显示添加格
 */
public class PhotoAdapter extends BaseAdapter {
    private static final int MAX = 9;
    private Context context;

    public PhotoAdapter(Context context) {
        this.context = context;
    }

    public void update() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        int size = Bimp.tempSelectBitmap.size();
        // For example, 3 chosen gives 4 cells with the add cell at index 3, while 9 or more gives
        // exactly 9 cells and no add cell.
        return size >= MAX ? MAX : size + 1;
    }

    @Override
    public Object getItem(int position) {
        // The add cell has no item, so it returns null.
        return position < Bimp.tempSelectBitmap.size() ? Bimp.tempSelectBitmap.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_photo, null);
        }
        ImageView imageView = (ImageView) ((LinearLayout) convertView).getChildAt(0);
        // Only the index equal to the list size is the add cell; when the list is full, that index
        // is never requested.
        if (position == Bimp.tempSelectBitmap.size()) {
            imageView.setImageResource(R.drawable.ic_add_9);
        } else {
            ImageItem item = Bimp.tempSelectBitmap.get(position);
            if (EmptyUtils.isNotEmpty(item.getHttpUrl())) {
                GlideUtils.loadImage(context, StringFormatUtils.formatImageUrlSmall(item.getHttpUrl()), imageView, null);
            } else {
                imageView.setImageBitmap(item.getBitmap());
            }
        }
        return convertView;
    }
}
