/*
 * Shows the app's version name on an about screen. onCreate inflates the layout, binds the views,
 * registers the activity with the application, tints the status bar, then sets the title and fills
 * in the version text. The bound fields can only be used after ButterKnife.bind, so that order
 * must hold. Tapping the top-left button closes the screen.
 */
package com.MelneRel.wholesale.main.mine.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.basic.BaseActivity;
import com.MelneRel.wholesale.common.AllApplication;
import com.MelneRel.wholesale.utils.Util;

/**
 * 版本号
 */
public class VersionActivity extends BaseActivity {

    @BindView(R.id.txtTopTitleCenterName)
    TextView txtTopTitleCenterName;
    @BindView(R.id.txtTitleRightName)
    TextView txtTitleRightName;
    @BindView(R.id.tvVersion)
    TextView tvVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because bind looks up the annotated
        // views in it.
        setContentView(R.layout.act_version);
        ButterKnife.bind(this);
        AllApplication.getInstance().addActivity(this);
        Util.setWindowStatusBarColor(VersionActivity.this, R.color.title_color);
        initVariables();
        bindData();
    }

    @Override
    protected void initVariables() {
        txtTopTitleCenterName.setText("关于我们");
        txtTitleRightName.setVisibility(View.GONE);
    }

    @Override
    protected void bindData() {
        //获取版本号
        PackageManager packageManager = getPackageManager();
        PackageInfo packInfo = null;
        try {
            // Flags 0 asks for the basic package record only, which already carries versionName as
            // declared in the manifest.
            packInfo = packageManager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String version = packInfo.versionName;
        tvVersion.setText(version);
    }

    @OnClick(R.id.btnTopLeft)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnTopLeft:
                finish();
                break;
        }
    }
}
