package com.MelneRel.wholesale.main.sales.model;

import com.MelneRel.wholesale.basic.BaseModel;

import java.util.List;

/** One page of goods for the sales screen. */
public class SalesGoodsResp extends BaseModel {
    private int total;
    private List<SalesGoods> items;
    public int getTotal() { return total; }
    public void setTotal(int total) { this.total = total; }
    public List<SalesGoods> getItems() { return items; }
    public void setItems(List<SalesGoods> items) { this.items = items; }
}

