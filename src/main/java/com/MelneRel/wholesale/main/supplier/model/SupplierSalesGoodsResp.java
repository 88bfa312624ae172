/*
 * Wraps one page of purchasable goods, whose items are the same SupplierSalesGoods type that is
 * later copied into cart lines.
 */
package com.MelneRel.wholesale.main.supplier.model;

import com.MelneRel.wholesale.basic.BaseModel;

import java.util.List;

/**
 * One page of goods offered for purchase.
 */
public class SupplierSalesGoodsResp extends BaseModel {
    private List<SupplierSalesGoods> items;

    public List<SupplierSalesGoods> getItems() {
        return items;
    }
}
