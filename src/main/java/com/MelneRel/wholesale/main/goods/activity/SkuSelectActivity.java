/*
 * Hosts a SkuAddColorFragment in frame_content under a fixed title. The screen closes from either
 * the back key or the top-left button. Both exits post a "selectSku" MessageEvent of the
 * SkuAddActivity type and one of the SkuDetailAddColorActivity type on the default EventBus before
 * finishing, so subscribers to either type are notified as the screen closes.
 */
package com.MelneRel.wholesale.main.goods.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.main.goods.fragment.SkuAddColorFragment;
import com.MelneRel.wholesale.main.goods.model.SkuInstances;
import com.MelneRel.wholesale.utils.Util;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述: 规格选择
 */

public class SkuSelectActivity extends FragmentActivity {

    @BindView(R.id.btnTopLeft)
    LinearLayout btnTopLeft;
    @BindView(R.id.txtTitleRightName)
    TextView txtTitleRightName;
    @BindView(R.id.txtTopTitleCenterName)
    TextView txtTopTitleCenterName;
    /**
     * Created in init; holds the fragment placed into frame_content.
     */
    private SkuAddColorFragment skuAddColorFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks the bound views up in it.
        // init runs last because it writes to those views.
        setContentView(R.layout.act_sku_select);
        Util.setWindowStatusBarColor(this, R.color.title_color);
        ButterKnife.bind(this);
        init();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event is handled here, so holding the key does not post the
        // events again. Other keys get the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            EventBus.getDefault().post(new SkuAddActivity.MessageEvent("selectSku"));
            EventBus.getDefault().post(new SkuDetailAddColorActivity.MessageEvent("selectSku"));
            finish();
            // Returning true consumes the key so the framework's own back handling does not also
            // run.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    private void init() {
        txtTitleRightName.setVisibility(View.GONE);
        // Sets the shared SkuInstances from value to 0 before the fragment is created and
        // committed.
        SkuInstances.instance().setFrom(0);
        skuAddColorFragment = new SkuAddColorFragment();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // replace rather than add, so any fragment already in frame_content is swapped out instead
        // of stacked.
        transaction.replace(R.id.frame_content, skuAddColorFragment);
        transaction.commit();
        txtTopTitleCenterName.setText("规格选择");
    }

    @OnClick({R.id.btnTopLeft})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnTopLeft:
                // Same exit path as the back key: both events are posted, then the activity
                // finishes.
                EventBus.getDefault().post(new SkuAddActivity.MessageEvent("selectSku"));
                EventBus.getDefault().post(new SkuDetailAddColorActivity.MessageEvent("selectSku"));
                finish();
                break;
            default:
                break;
        }
    }
}
