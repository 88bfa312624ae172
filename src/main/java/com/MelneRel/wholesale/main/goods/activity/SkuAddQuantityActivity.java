/*
 * Lets the user enter a stock quantity for each spec held in the shared SkuInstances list, one row
 * per spec, with a batch option that writes one value into every spec. Quantities are written onto
 * the SkuItems objects of that list, not kept in this page. Leaving by the back key, the top-left
 * button or save posts a "setSkuQuantity" event to both SkuAddActivity and
 * SkuDetailAddColorActivity and then finishes, so a listening page can recompute its total from
 * SkuInstances.
 */
package com.MelneRel.wholesale.main.goods.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.basic.BaseActivity;
import com.MelneRel.wholesale.common.AllApplication;
import com.MelneRel.wholesale.main.goods.adapter.SkuAddQuantityAdapter;
import com.MelneRel.wholesale.main.goods.model.SkuInstances;
import com.MelneRel.wholesale.main.goods.model.SkuItems;
import com.MelneRel.wholesale.main.goods.model.classification_goods;
import com.MelneRel.wholesale.utils.MyToastUtils;
import com.MelneRel.wholesale.utils.Util;
import com.MelneRel.wholesale.widget.popup.EditPop;
import com.blankj.utilcode.util.EmptyUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 填写所有规格的库存
 */
public class SkuAddQuantityActivity extends BaseActivity {

    @BindView(R.id.txtTopTitleCenterName)
    TextView txtTopTitleCenterName;
    @BindView(R.id.txtTitleRightName)
    TextView txtTitleRightName;
    @BindView(R.id.llSkuListEmpty)
    LinearLayout llSkuListEmpty;
    @BindView(R.id.rvSkuList)
    RecyclerView rvSkuList;

    /**
     * Read from SkuInstances in initVariables; when it is null or empty no adapter is created and
     * the empty view is shown instead.
     */
    private List<SkuItems> skuItemsList;
    private SkuAddQuantityAdapter adapter;
    private PopupWindow quantityPop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_sku_add_quantity);
        Util.setWindowStatusBarColor(this, R.color.title_color);
        ButterKnife.bind(this,this);
        AllApplication.getInstance().addActivity(this);
        // Must run after ButterKnife.bind, because initVariables writes to the bound title views
        // and the RecyclerView.
        initVariables();

        // Clears the shared "from" marker on classification_goods.instance() each time this page
        // opens.
        classification_goods.instance().setFrom("");
    }
    //返回键：通知库存已更新后关闭页面
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of zero means only the first key-down of a held back key acts, so the
        // events are posted and finish is called once.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            // EventBus delivers by event class, and each page defines its own MessageEvent, so
            // both classes are posted to reach whichever of the two pages is listening.
            EventBus.getDefault().post(new SkuAddActivity.MessageEvent("setSkuQuantity"));
            EventBus.getDefault().post(new SkuDetailAddColorActivity.MessageEvent("setSkuQuantity"));
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void initVariables(){
        txtTopTitleCenterName.setText("填写库存");
        txtTitleRightName.setText("批量设置");
        skuItemsList = SkuInstances.instance().getObject();
        // EmptyUtils.isNotEmpty is false for both a null list and a list of size zero.
        if (EmptyUtils.isNotEmpty(skuItemsList)){
            LinearLayoutManager contentManager = new LinearLayoutManager(mContext);
            contentManager.setOrientation(LinearLayoutManager.VERTICAL);
            rvSkuList.setLayoutManager(contentManager);
            adapter = new SkuAddQuantityAdapter(skuItemsList);
            rvSkuList.setAdapter(adapter);
        }else {
            llSkuListEmpty.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.btnTopLeft,R.id.txtTitleRightName,R.id.tvSkuSave})
    public void onViewClicked(View view){
        switch (view.getId()){
            // Back and save share one path: there is nothing separate to save, since quantities
            // already sit on the shared items, so both just notify and close.
            case R.id.btnTopLeft:
            case R.id.tvSkuSave:
                EventBus.getDefault().post(new SkuAddActivity.MessageEvent("setSkuQuantity"));
                EventBus.getDefault().post(new SkuDetailAddColorActivity.MessageEvent("setSkuQuantity"));
                finish();
                break;
            case R.id.txtTitleRightName:
                EditPop editPop = new EditPop(mContext, null, 1);
                // The entered batch value arrives through the double overload; the String overload
                // does nothing on this page.
                editPop.showPop("批量设置库存",new EditPop.OnClickListener(){
                    @Override
                    public void onConfirmClick(String s) {

                    }

                    @Override
                    public void onConfirmClick(double price) {
                        if (EmptyUtils.isEmpty(price)){
                            MyToastUtils.showShort("请输入库存");
                        }else {
                            if (EmptyUtils.isNotEmpty(price) && EmptyUtils.isNotEmpty(skuItemsList)){
                                // Every spec receives the same value, e.g. entering 20 with three
                                // specs sets each to 20, and SkuDetailAddColorActivity would then
                                // show a total of 60.
                                for (int i=0; i<skuItemsList.size(); i++){
                                    skuItemsList.get(i).setGsQuantity(price);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                            // The popup closes only once a value has been applied; after the
                            // "请输入库存" prompt it stays open for another try.
                            editPop.dismiss();
                        }
                    }

                    @Override
                    public void onCancelClick() {
                        editPop.dismiss();
                    }
                });

                break;
            default:
                break;
        }
    }

}
