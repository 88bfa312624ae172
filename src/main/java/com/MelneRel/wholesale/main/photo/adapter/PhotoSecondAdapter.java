/*
 * Album list adapter that reads the static PhotoFirstActivity.contentList on every call instead of
 * holding its own data. Row positions therefore match that list's indices, and a change there
 * shows after notifyDataSetChanged. Each row shows the album name, its image count and its first
 * image as the cover.
 */
package com.MelneRel.wholesale.main.photo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.main.photo.activity.PhotoFirstActivity;
import com.MelneRel.wholesale.main.photo.model.ImageBucket;

/**
 * 相册列表，顺序与 PhotoFirstActivity.contentList 一致
 */
public class PhotoSecondAdapter extends BaseAdapter {
    private Context context;

    public PhotoSecondAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // A list that has not been loaded yet shows as empty rather than failing.
        return PhotoFirstActivity.contentList == null ? 0 : PhotoFirstActivity.contentList.size();
    }

    @Override
    public Object getItem(int position) {
        return PhotoFirstActivity.contentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_photo_album, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ImageBucket bucket = PhotoFirstActivity.contentList.get(position);
        holder.tvAlbumName.setText(bucket.bucketName);
        // Counts imageList rather than the bucket's count field; the two grow together while
        // AlbumHelper builds the bucket.
        holder.tvAlbumCount.setText(bucket.imageList.size() + "");
        // The cover is decoded from the first image file the first time it is requested; an empty
        // album shows no cover.
        holder.ivAlbumCover.setImageBitmap(bucket.imageList.isEmpty() ? null : bucket.imageList.get(0).getBitmap());
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.ivAlbumCover)
        ImageView ivAlbumCover;
        @BindView(R.id.tvAlbumName)
        TextView tvAlbumName;
        @BindView(R.id.tvAlbumCount)
        TextView tvAlbumCount;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
