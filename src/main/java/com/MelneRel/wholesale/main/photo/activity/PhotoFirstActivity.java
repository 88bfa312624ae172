/*
 * Lists every image from all albums AlbumHelper reports in one grid and lets the user toggle picks
 * into the shared Bimp.tempSelectBitmap list, capped at AppConfig.getNum. onResume rebuilds the
 * grid each time, and every newly checked image is first written as a PNG file whose path is
 * stored on the item before the item joins the list. The static contentList filled here is what
 * PhotoSecondActivity indexes to open a single album, and the confirm and back buttons only
 * finish, leaving the picks in Bimp.tempSelectBitmap.
 */
package com.MelneRel.wholesale.main.photo.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.basic.BaseActivity;
import com.MelneRel.wholesale.common.AllApplication;
import com.MelneRel.wholesale.common.AppConfig;
import com.MelneRel.wholesale.main.photo.adapter.PhotoFirstAdapter;
import com.MelneRel.wholesale.main.photo.model.AlbumHelper;
import com.MelneRel.wholesale.main.photo.model.Bimp;
import com.MelneRel.wholesale.main.photo.model.ImageBucket;
import com.MelneRel.wholesale.main.photo.model.ImageItem;
import com.MelneRel.wholesale.utils.MyToastUtils;
import com.MelneRel.wholesale.utils.Util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择图片界面
 */
public class PhotoFirstActivity extends BaseActivity {

    @BindView(R.id.txtTopTitleCenterName)
    TextView txtTopTitleCenterName;
    @BindView(R.id.txtTitleRightName)
    TextView txtTitleRightName;
    @BindView(R.id.gvPhoto)
    GridView gvPhoto;
    @BindView(R.id.tvEmpty)
    TextView tvEmpty;
    @BindView(R.id.btnConfirm)
    Button btnConfirm;

    private PhotoFirstAdapter imageAdapter;
    private AlbumHelper helper;

    /**
     * Selection cap, copied from AppConfig.getNum each time init runs.
     */
    private int allNumber;
    private Intent intent;
    private ArrayList<ImageItem> dataList;

    /**
     * Static so PhotoSecondActivity can read the album list; null until init runs here, and
     * replaced on every resume.
     */
    public static List<ImageBucket> contentList;
    public static Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_photo_first);
        ButterKnife.bind(this);
        AllApplication.getInstance().addActivity(this);
        Util.setWindowStatusBarColor(this, R.color.title_color);
    }

    @Override
    protected void onRestart() {
        // onResume follows onRestart and sets the label again after init.
        updateBtnConfirm();
        super.onRestart();
    }

    @Override
    public void onResume() {
        // Any exception from init or from the label update is caught and shown as a permission
        // toast, and super.onResume still runs.
        try {
            init();
            updateBtnConfirm();
        } catch (Exception e) {
            MyToastUtils.showShort("请先打开摄像头权限");
        }
        super.onResume();
    }

    private void init() {
        txtTopTitleCenterName.setText("选择图片");
        txtTitleRightName.setText("所有照片");

        intent = getIntent();
        helper = AlbumHelper.getHelper();
        helper.init(getApplicationContext());
        contentList = helper.getImagesBucketList(false);
        dataList = new ArrayList<>();

        // Flattens the albums in list order, so grid position n maps to dataList index n.
        for (int i = 0; i < contentList.size(); i++) {
            dataList.addAll(contentList.get(i).imageList);
        }

        imageAdapter = new PhotoFirstAdapter(this, dataList, Bimp.tempSelectBitmap);
        gvPhoto.setAdapter(imageAdapter);
        gvPhoto.setEmptyView(tvEmpty);

        allNumber = AppConfig.getNum;
        // onResume calls updateBtnConfirm right after init, which rewrites this label.
        btnConfirm.setText("完成(" + Bimp.tempSelectBitmap.size() + "/" + AppConfig.getNum + ")");

        imageAdapter.setOnItemClickListener(new PhotoFirstAdapter.OnItemClickListener() {


            @Override
            public void onItemClick(ToggleButton toggleButton, int position, boolean isChecked, ImageView chooseBt) {
                // At the cap, every tap unchecks the toggle; a tap on an item that is already
                // picked removes it, and any other tap only shows the over-limit toast. With a cap
                // of 9 and 9 picked, tapping a picked image drops the count to 8, while tapping a
                // new one leaves it at 9.
                if (Bimp.tempSelectBitmap.size() >= allNumber) {
                    toggleButton.setChecked(false);
                    chooseBt.setVisibility(View.GONE);
                    if (Bimp.tempSelectBitmap.contains(dataList.get(position))) {
                        Bimp.tempSelectBitmap.remove(dataList.get(position));
                        btnConfirm.setText("完成（" + Bimp.tempSelectBitmap.size() + "/" + allNumber + ")");
                    } else {
                        MyToastUtils.showShort("超出可选图片张数");
                    }
                } else {
                    if (isChecked) {
                        chooseBt.setVisibility(View.VISIBLE);
                        // The bitmap is saved before the item is added; if saving fails, the
                        // toggle and marker are reverted and the list is unchanged.
                        String path = getPath(dataList.get(position).getBitmap());
                        if (path == null) {
                            toggleButton.setChecked(false);
                            chooseBt.setVisibility(View.GONE);
                            return;
                        }
                        dataList.get(position).setImagePath(path);
                        Bimp.tempSelectBitmap.add(dataList.get(position));
                    } else {
                        chooseBt.setVisibility(View.GONE);
                        // Removes that item from the shared list; if it was not in the list,
                        // nothing changes.
                        Bimp.tempSelectBitmap.remove(dataList.get(position));
                    }
                    updateBtnConfirm();
                }
            }

        });

    }

    /**
     * Writes the bitmap as a PNG under external storage and returns the file's path, or null when
     * compress reports failure or the stream throws; the click handler treats null as a failed
     * pick.
     */
    private String getPath(Bitmap bitmap) {
        // The file name comes from the current time in milliseconds, for example
        // <external storage>/1700000000000.PNG.
        String url = Environment.getExternalStorageDirectory() + "/" + System.currentTimeMillis() + ".PNG";
        File file = new File(url);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            if (bitmap.compress(Bitmap.CompressFormat.PNG, 80, out)) {
                out.flush();
                out.close();
            } else {
                out.close();
                return null;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return url;
    }

    @OnClick({R.id.btnTopLeft, R.id.txtTitleRightName, R.id.btnConfirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnTopLeft:
            // Back and confirm both just finish, so the picks made so far remain in
            // Bimp.tempSelectBitmap after this screen closes.
            case R.id.btnConfirm:
                finish();
                break;
            case R.id.txtTitleRightName:
                // Opens the album list and finishes this screen, so it is not on the back stack
                // when an album is chosen.
                intent = new Intent();
                intent.setClass(this, PhotoSecondActivity.class);
                startActivity(intent);
                finish();
                break;

        }
    }

    /**
     * Shows the pick count against the cap and makes the button clickable only while at least one
     * image is picked: 3 picks with a cap of 9 gives "完成（3/9)" and a clickable button, and 0 picks
     * leaves it unclickable.
     */
    public void updateBtnConfirm() {
        btnConfirm.setText("完成（" + Bimp.tempSelectBitmap.size() + "/" + allNumber + ")");
        if (Bimp.tempSelectBitmap.size() > 0) {
            btnConfirm.setPressed(true);
            btnConfirm.setClickable(true);
        } else {
            btnConfirm.setPressed(false);
            btnConfirm.setClickable(false);
        }
    }
}
