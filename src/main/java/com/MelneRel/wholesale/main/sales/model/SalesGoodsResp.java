/*
 * Holds the goods list of one sales-screen page, read through getItems; nothing here sets it.
 */
package com.MelneRel.wholesale.main.sales.model;

import com.MelneRel.wholesale.basic.BaseModel;

import java.util.List;

/** One page of goods for the sales screen. */
public class SalesGoodsResp extends BaseModel {
    private List<SalesGoods> items;
    public List<SalesGoods> getItems() { return items; }
}

