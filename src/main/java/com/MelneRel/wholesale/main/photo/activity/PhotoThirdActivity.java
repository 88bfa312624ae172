/*
 * Shows one album's photos in a grid and lets the user tick them into the shared selection in
 * Bimp.tempSelectBitmap, capped at AppConfig.getNum. On creation it fills the grid from the static
 * dataList, titles the screen with the intent's folder name and listens for a broadcast that
 * redraws the grid. Each tick updates the selection and the confirm button's count; cancel,
 * top-left and back reopen PhotoSecondActivity, while confirm just closes the screen and leaves
 * the selection in place.
 */
package com.MelneRel.wholesale.main.photo.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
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
import com.MelneRel.wholesale.main.photo.model.Bimp;
import com.MelneRel.wholesale.main.photo.model.ImageItem;
import com.MelneRel.wholesale.utils.MyToastUtils;
import com.MelneRel.wholesale.utils.Util;

import java.util.ArrayList;

public class PhotoThirdActivity extends BaseActivity {
    @BindView(R.id.txtTopTitleCenterName)
    TextView txtTopTitleCenterName;
    @BindView(R.id.txtTitleRightName)
    TextView txtTitleRightName;
    @BindView(R.id.txtTitleName)
    TextView txtTitleName;
    @BindView(R.id.gvPhoto)
    GridView gvPhoto;
    private Context mContext;
    private Intent intent;
    private PhotoFirstAdapter imageAdapter;  //适配器
    public ArrayList<ImageItem> dataLists = new ArrayList<ImageItem>();
    public static ArrayList<ImageItem> dataList = new ArrayList<ImageItem>();
    /**
     * Selection cap copied from AppConfig.getNum in init; used for both the tick check and the
     * button label.
     */
    private int allNumber;
    @BindView(R.id.btnConfirm)
    Button btnConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_photo_third);
        ButterKnife.bind(this);
        AllApplication.getInstance().addActivity(this);
        Util.setWindowStatusBarColor(this, R.color.title_color);
        mContext = this;
        init();
        updateBtnConfirm();
    }

    @Override
    protected void onRestart() {
        // Refreshes the count on return, since the shared selection may have changed while another
        // screen was in front.
        updateBtnConfirm();
        super.onRestart();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press of a held key calls back, so auto-repeat events do not relaunch
        // PhotoSecondActivity again and again.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            back();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void init() {
        IntentFilter filter = new IntentFilter("data.broadcast.action");
        registerReceiver(broadcastReceiver, filter);
        imageAdapter = new PhotoFirstAdapter(this, dataLists, Bimp.tempSelectBitmap);
        gvPhoto.setAdapter(imageAdapter);
        // Walks backward, so a source list A, B, C shows in the grid as C, B, A.
        for (int i = dataList.size() - 1; i >= 0; i--) {
            dataLists.add(dataList.get(i));
        }
        intent = getIntent();
        String folderName = intent.getStringExtra("folderName");
        // The intent must carry folderName, since length is called on it directly. Longer names
        // keep their first 9 characters plus an ellipsis, so a 12-character name shows as 9
        // characters then "...".
        if (folderName.length() > 8) { // 如果文件夹名长度大于8
            folderName = folderName.substring(0, 9) + "...";
        }

        txtTopTitleCenterName.setText(folderName);
        txtTitleRightName.setVisibility(View.GONE);
        txtTitleName.setVisibility(View.VISIBLE);
        txtTitleName.setText("取消");
        allNumber = AppConfig.getNum;
        btnConfirm.setText("完成(" + Bimp.tempSelectBitmap.size() + "/" + AppConfig.getNum + ")");

        imageAdapter.setOnItemClickListener(new PhotoFirstAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ToggleButton toggleButton, int position, boolean isChecked, ImageView button) {
                // Rejects a new tick once the cap is reached: with allNumber 9 and 9 chosen, the
                // toggle is reset, the marker hidden and a toast shown, leaving the selection
                // unchanged. Unticking always passes to the else branch.
                if (Bimp.tempSelectBitmap.size() >= allNumber && isChecked) {
                    button.setVisibility(View.GONE);
                    toggleButton.setChecked(false);
                    MyToastUtils.showShort("超过可选图片张数");
                } else {
                    if (isChecked) {
                        button.setVisibility(View.VISIBLE);
                        Bimp.tempSelectBitmap.add(dataLists.get(position));
                    } else {
                        button.setVisibility(View.GONE);
                        // The tick added this same dataLists object, so removing
                        // dataLists.get(position) drops that entry.
                        Bimp.tempSelectBitmap.remove(dataLists.get(position));
                    }
                    updateBtnConfirm();
                }
            }
        });
    }

    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            imageAdapter.notifyDataSetChanged();
        }
    };

    @OnClick({R.id.btnTopLeft, R.id.txtTitleName, R.id.btnConfirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnTopLeft:
            case R.id.txtTitleName:
                back();
                break;
            case R.id.btnConfirm:
                // No result is returned; the picks already sit in Bimp.tempSelectBitmap.
                finish();
                break;
        }
    }

    private void back() {
        // Reuses the launching intent, keeping its extras such as folderName, only redirected to
        // PhotoSecondActivity.
        intent.setClass(mContext, PhotoSecondActivity.class);
        startActivity(intent);
        finish();
    }

    public void updateBtnConfirm() {
        btnConfirm.setText("完成(" + Bimp.tempSelectBitmap.size() + "/" + allNumber + ")");
        // With no picks the button is neither shown pressed nor clickable; any pick enables it.
        // With 3 picked and a cap of 9 the label reads 完成(3/9).
        if (Bimp.tempSelectBitmap.size() > 0) {
            btnConfirm.setPressed(true);
            btnConfirm.setClickable(true);
        } else {
            btnConfirm.setPressed(false);
            btnConfirm.setClickable(false);
        }
    }
}
