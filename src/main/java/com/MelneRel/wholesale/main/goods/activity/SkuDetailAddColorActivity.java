/*
 * Adds further specs to an existing product: the product arrives as a serialized GoodsInfoModel
 * extra, and the user picks specs, quantities and barcodes on separate pages that all share the
 * SkuInstances singleton. Those pages post MessageEvent objects over EventBus, and this page
 * answers each type by recomputing its summary text from SkuInstances. On confirm, every selected
 * spec is given the product's cost price and the first existing SKU's price, and the set is sent
 * through OkGoUtils.addSku. A successful response, the back key and the top-left button all reset
 * SkuInstances and Attributes, so the next visit starts with no selection.
 */
package com.MelneRel.wholesale.main.goods.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.basic.BaseActivity;
import com.MelneRel.wholesale.main.goods.model.AddSkuBean;
import com.MelneRel.wholesale.main.goods.model.Attributes;
import com.MelneRel.wholesale.main.goods.model.GoodsInfoModel;
import com.MelneRel.wholesale.main.goods.model.SkuInstances;
import com.MelneRel.wholesale.main.goods.model.SkuItems;
import com.MelneRel.wholesale.network.callback.RespCallBack;
import com.MelneRel.wholesale.network.model.ApiResp;
import com.MelneRel.wholesale.network.utils.OkGoUtils;
import com.MelneRel.wholesale.utils.MyToastUtils;
import com.MelneRel.wholesale.utils.StringFormatUtils;
import com.MelneRel.wholesale.utils.Util;
import com.blankj.utilcode.util.EmptyUtils;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 为已有商品添加多规格
 */
public class SkuDetailAddColorActivity extends BaseActivity {

    @BindView(R.id.txtTopTitleCenterName)
    TextView txtTopTitleCenterName;
    @BindView(R.id.txtTitleRightName)
    TextView txtTitleRightName;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.rlColor)
    RelativeLayout rlColor;
    @BindView(R.id.rlQuantity)
    RelativeLayout rlQuantity;
    @BindView(R.id.rlBarcode)
    RelativeLayout rlBarcode;
    @BindView(R.id.tvSkuQuantity)
    TextView tvSkuQuantity;
    @BindView(R.id.tvSkuBarcode)
    TextView tvSkuBarcode;
    @BindView(R.id.tvColor)
    TextView tvColor;


    /**
     * Stays null when reading the extra throws, in which case the name line and both prices remain
     * unset.
     */
    private GoodsInfoModel goodsInfo;
    /**
     * Captured once in init; addSku then writes these same two values onto every new spec,
     * whatever the spec pages set.
     */
    private double cost,price;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_sku_detail_add_color);
        Util.setWindowStatusBarColor(this, R.color.title_color);
        ButterKnife.bind(this,this);
        // Registered before init and unregistered in onDestroy, so events from the child pages
        // reach this activity while it stays alive under them.
        EventBus.getDefault().register(this);

        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //返回键：清空已选规格后关闭页面
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            // The same four resets as on the top-left button and on a successful add, clearing the
            // shared spec list, its origin marker and both attribute lists.
            SkuInstances.instance().setObject(null);
            SkuInstances.instance().setFrom(0);
            Attributes.Attributes().setListSize(null);
            Attributes.Attributes().setListColor(null);
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public void init(){
        try{
            // Any exception, such as a missing extra or one of another type, is only printed, so
            // the page still opens with blank product details.
            goodsInfo = (GoodsInfoModel) getData().getSerializable("goodsInfo");
        }catch (Exception e){
            e.printStackTrace();
        }
        txtTopTitleCenterName.setText("添加多规格");
        txtTitleRightName.setVisibility(View.GONE);

        if (EmptyUtils.isNotEmpty(goodsInfo)){
            tvName.setText("商品名称："+goodsInfo.getGoodsName());
            cost = goodsInfo.getCostPrice();
            // The selling price comes from the first SKU the product already has.
            price = goodsInfo.getSkuList().get(0).getGsPrice();
        }
    }

    @OnClick({R.id.btnTopLeft,R.id.rlColor,R.id.add_sure,R.id.rlQuantity,R.id.rlBarcode})
    public void onViewClicked(View view){
        switch (view.getId()){
            case R.id.btnTopLeft:
                SkuInstances.instance().setObject(null);
                SkuInstances.instance().setFrom(0);
                Attributes.Attributes().setListSize(null);
                Attributes.Attributes().setListColor(null);
                finish();
                break;
            case R.id.rlColor:
                // The spec, barcode and quantity pages work on SkuInstances directly and report
                // changes back through MessageEvent.
                intent2Activity(SkuSelectActivity.class);
                break;
            case R.id.rlBarcode:
                intent2Activity(SkuAddBarcodeActivity.class);
                break;
            case R.id.rlQuantity:
                intent2Activity(SkuAddQuantityActivity.class);
                break;
            case R.id.add_sure:
                // Confirm needs at least one selected spec; a null or empty list only shows a
                // prompt.
                if (EmptyUtils.isEmpty(SkuInstances.instance().getObject())){
                    MyToastUtils.showShort("请选择多规格");
                }else {
                    addSku();
                }
                break;
            default:
                break;
        }
    }

    private void addSku(){
        AddSkuBean addSkuBean = new AddSkuBean();
        addSkuBean.setGMaxName(goodsInfo.getMaxClassName());
        addSkuBean.setGMinName(goodsInfo.getMinClassName());
        addSkuBean.setGName(goodsInfo.getGoodsName());
        addSkuBean.setGid(goodsInfo.getGid()+"");
        // Overwrites both prices on every item, e.g. cost 12.5 with a first-SKU price of 20 gives
        // each new spec cost 12.5 and price 20.
        for (int i=0; i<SkuInstances.instance().getObject().size(); i++){
            SkuInstances.instance().getObject().get(i).setGsCostPrice(cost);
            SkuInstances.instance().getObject().get(i).setGsPrice(price);
        }
        addSkuBean.setSkuItems(SkuInstances.instance().getObject());
        // The request runs asynchronously; when the response has no data, nothing is reset and the
        // page stays open with its selections.
        OkGoUtils.addSku(this, addSkuBean, new RespCallBack<ApiResp>() {
            @Override
            public void onSuccess(Response<ApiResp> response) {
                if (EmptyUtils.isNotEmpty(response.body().getData())){
                    MyToastUtils.showShort("增添属性成功");
                    SkuInstances.instance().setObject(null);
                    SkuInstances.instance().setFrom(0);
                    Attributes.Attributes().setListSize(null);
                    Attributes.Attributes().setListColor(null);
                    SkuDetailAddColorActivity.this.finish();
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event){
        // The type strings must match those the other pages post exactly, e.g.
        // SkuAddQuantityActivity posts "setSkuQuantity".
        if (event.type.equals("selectSku")){
            if (EmptyUtils.isNotEmpty(SkuInstances.instance().getObject())){
                List<SkuItems> skuItemsList = SkuInstances.instance().getObject();
                tvColor.setText("已选择"+skuItemsList.size()+"种规格");
            }else {
                tvColor.setText("");
            }
        }else if (event.type.equals("clearSku")){
            // Besides refreshing the spec count, clearSku blanks the quantity and barcode
            // summaries, since they described the previous set of specs.
            if (EmptyUtils.isNotEmpty(SkuInstances.instance().getObject())){
                List<SkuItems> skuItemsList = SkuInstances.instance().getObject();
                tvColor.setText("已选择"+skuItemsList.size()+"种规格");
            }else {
                tvColor.setText("");
            }
            tvSkuQuantity.setText("");
            tvSkuBarcode.setText("");
        }else if (event.type.equals("setSkuQuantity")){
            if (EmptyUtils.isNotEmpty(SkuInstances.instance().getObject())){
                // Sums every spec's quantity, e.g. 10, 5 and 0 give 15, formatted by
                // StringFormatUtils; when the list is empty the old text is left unchanged.
                double quantity = 0;
                for (int i=0; i<SkuInstances.instance().getObject().size(); i++){
                    quantity += SkuInstances.instance().getObject().get(i).getGsQuantity();
                }
                tvSkuQuantity.setText(StringFormatUtils.formatDouble(quantity));
            }
        }else if (event.type.equals("setSkuBarcode")){
            if (EmptyUtils.isNotEmpty(SkuInstances.instance().getObject())){
                // Counts only specs with a non-empty barcode, e.g. two of three gives "共2个条码",
                // while zero clears the text.
                int count = 0;
                for (int i=0; i<SkuInstances.instance().getObject().size(); i++){
                    if (EmptyUtils.isNotEmpty(SkuInstances.instance().getObject().get(i).getGsBarcode())){
                        count++;
                    }
                }
                if (count>0){
                    tvSkuBarcode.setText("共"+count+"个条码");
                }else {
                    tvSkuBarcode.setText("");
                }
            }
        }
    }

    /**
     * EventBus routes by class, so another page targets this activity by posting this nested
     * class; SkuAddActivity has a MessageEvent of its own.
     */
    public static class MessageEvent {
        public MessageEvent(String type) {
            this.type = type;
        }
        public String type;//类型
    }

}
