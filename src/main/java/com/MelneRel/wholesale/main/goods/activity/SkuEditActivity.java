/*
 * Reuses the plain goods editor for goods with several SKUs. fill runs the base fill first, then
 * retitles the screen and shows a barcode list built from goodsInfo's SKU list. fillPost marks the
 * request as extended and copies every SKU of the loaded goodsInfo into it, and supplierFrom hands
 * a fixed value to the base class.
 */
package com.MelneRel.wholesale.main.goods.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.MelneRel.wholesale.main.goods.adapter.SkuEditBarcodeAdapter;
import com.MelneRel.wholesale.main.goods.model.AddSales;
import com.MelneRel.wholesale.main.goods.model.GoodsInfoModel;
import com.MelneRel.wholesale.main.goods.model.SkuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑多规格商品：商品资料同普通商品，另可改各规格的条码
 */
public class SkuEditActivity extends GoodsEditActivity {

    @Override
    protected void fill() {
        super.fill();
        txtTopTitleCenterName.setText("编辑多规格商品");
        rvSkuList.setVisibility(View.VISIBLE);
        rvSkuList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // A null SKU list is replaced by an empty list, so the adapter always gets a list and the
        // screen shows no rows instead of failing.
        rvSkuList.setAdapter(new SkuEditBarcodeAdapter(goodsInfo.getSkuList() == null ? new ArrayList<GoodsInfoModel.SkuListBean>() : goodsInfo.getSkuList()));
    }

    @Override
    protected void fillPost(AddSales post) {
        // Sets isExtend to 1 on every save from this screen.
        post.setIsExtend(1);
        List<SkuItem> items = new ArrayList<>();
        // With no SKU list, an empty item list is still set on the post rather than null.
        if (goodsInfo.getSkuList() != null) {
            for (GoodsInfoModel.SkuListBean sku : goodsInfo.getSkuList()) {
                SkuItem item = new SkuItem();
                // Each item pairs the goods id with one SKU's own id, quantity, prices and
                // barcode, so the post carries every SKU and not only the edited ones.
                item.setGid(goodsInfo.getGid());
                item.setGsId(sku.getGsId());
                item.setGsQuantity(sku.getGsQuantity());
                item.setGsPrice(sku.getGsPrice());
                item.setGsCostPrice(sku.getGsCostPrice());
                item.setGsBarcode(sku.getGsBarcode());
                items.add(item);
            }
        }
        post.setSkuItems(items);
    }

    @Override
    protected int supplierFrom() {
        return 6;
    }
}
