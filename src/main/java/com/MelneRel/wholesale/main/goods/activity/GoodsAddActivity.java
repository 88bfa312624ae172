/*
 * Hosts GoodsAddFragment in frame_content for creating a new goods item. When a "data" bundle
 * extra is present, its "code" value is passed as the fragment's argument. Leaving through the
 * back key or the top-left button clears the selected bitmaps, the classification_goods object and
 * AddSales before finishing.
 */
package com.MelneRel.wholesale.main.goods.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.basic.BaseActivity;
import com.MelneRel.wholesale.common.AllApplication;
import com.MelneRel.wholesale.main.goods.fragment.GoodsAddFragment;
import com.MelneRel.wholesale.main.goods.model.AddSales;
import com.MelneRel.wholesale.main.goods.model.classification_goods;
import com.MelneRel.wholesale.main.photo.model.Bimp;
import com.MelneRel.wholesale.utils.Util;
import com.blankj.utilcode.util.EmptyUtils;

/**
 * 描述：新增商品
 */

public class GoodsAddActivity extends BaseActivity {

    @BindView(R.id.txtTopTitleCenterName)
    TextView txtTopTitleCenterName;
    @BindView(R.id.txtTitleRightName)
    TextView txtTitleRightName;

    private GoodsAddFragment fragmentGoodsAdd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_goods_add);
        Util.setWindowStatusBarColor(this, R.color.title_color);
        ButterKnife.bind(this);
        AllApplication.getInstance().addActivity(this);
        initView();
        clickAtBtn();
        // Resets the shared "from" value each time this screen is created.
        classification_goods.instance().setFrom("");
    }

    private void initView() {
        txtTopTitleCenterName.setText("新增商品");
        txtTitleRightName.setVisibility(View.GONE);
    }

    private void clickAtBtn() {
        fragmentGoodsAdd = new GoodsAddFragment();
        // Any exception while reading the extras is swallowed, and the fragment is still added
        // without arguments.
        try {
            if (EmptyUtils.isNotEmpty(getIntent().getBundleExtra("data"))) {
                Bundle bundle = new Bundle();
                bundle.putString("code", getIntent().getBundleExtra("data").getString("code"));
                fragmentGoodsAdd.setArguments(bundle);
            }
        } catch (Exception e) {

        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frame_content, fragmentGoodsAdd);
        fragmentTransaction.commit();
    }

    /**
     * 按下键盘上返回按钮
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles only the first back press (repeat count 0) and consumes it. Held-key repeats and
        // other keys go to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            Bimp.tempSelectBitmap.clear();
            classification_goods.instance().setOBJ(null);
            AddSales.AddSales().clear();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick(R.id.btnTopLeft)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnTopLeft:
                // Same cleanup as the back key, so both exits leave the shared state empty.
                Bimp.tempSelectBitmap.clear();
                classification_goods.instance().setOBJ(null);
                AddSales.AddSales().clear();
                finish();
                break;
        }
    }

}
