/*
 * Shows the album list and, on a tap, passes that album's images to PhotoThirdActivity through its
 * static dataList and the album's name as the "folderName" extra, then closes itself. It reads
 * PhotoFirstActivity.contentList by grid position, so that list must already be filled and the
 * adapter must show albums in the same order.
 */
package com.MelneRel.wholesale.main.photo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.basic.BaseActivity;
import com.MelneRel.wholesale.main.photo.adapter.PhotoSecondAdapter;
import com.MelneRel.wholesale.main.photo.model.ImageItem;
import com.MelneRel.wholesale.utils.Util;

import java.util.ArrayList;

/**
 * 选择照片相册
 */
public class PhotoSecondActivity extends BaseActivity {
    @BindView(R.id.txtTopTitleCenterName)
    TextView txtTopTitleCenterName;
    @BindView(R.id.txtTitleRightName)
    TextView txtTitleRightName;
    @BindView(R.id.txtTitleName)
    TextView txtTitleName;
    @BindView(R.id.gvPhoto)
    GridView gvPhoto;

    private PhotoSecondAdapter photoSecondAdapter;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_photo_second);
        ButterKnife.bind(this);
        Util.setWindowStatusBarColor(this, R.color.title_color);
        // The anonymous click listener starts the next screen through this field.
        mContext=this;
        init();
    }

    private void init() {
        txtTopTitleCenterName.setText("选择相册");
        // The right-hand title text is hidden, and txtTitleName is shown as a cancel action
        // instead.
        txtTitleRightName.setVisibility(View.GONE);
        txtTitleName.setVisibility(View.VISIBLE);
        txtTitleName.setText("取消");

        photoSecondAdapter = new PhotoSecondAdapter(this);
        gvPhoto.setAdapter(photoSecondAdapter);
        gvPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The cast throws ClassCastException if an album's imageList is not an ArrayList;
                // the list is assigned before the screen starts, so PhotoThirdActivity finds it
                // already set.
                PhotoThirdActivity.dataList = (ArrayList<ImageItem>) PhotoFirstActivity.contentList.get(position).imageList;
                Intent intent = new Intent();
                String folderName = PhotoFirstActivity.contentList.get(position).bucketName;
                intent.putExtra("folderName", folderName);
                intent.setClass(mContext, PhotoThirdActivity.class);
                mContext.startActivity(intent);
                // Finishing here means that going back from PhotoThirdActivity does not return to
                // this list.
                finish();
            }
        });

    }

    @OnClick({R.id.btnTopLeft, R.id.txtTitleName})
    public void onViewClicked(View view) {
        // Back and cancel both just finish, without opening another screen.
        switch (view.getId()) {
            case R.id.btnTopLeft:
            case R.id.txtTitleName:
                finish();
                break;
        }
    }
}
