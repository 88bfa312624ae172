/*
 * Holds a goods id, variant id, amount, price, date and remark, with every value kept as text.
 * Nothing is parsed or checked here. A caller that needs numbers must convert GoodsNum,
 * CurrentPrice or the ids itself, and handle text that is empty or not numeric.
 */
package com.MelneRel.wholesale.main.goods.model;

import com.MelneRel.wholesale.basic.BaseModel;

public class GoodsOutOfstorageModel extends BaseModel {
    private String GoodsId;
    private String Remark;
    private String GoodsNum;
    private String OpDate;
    private String CurrentPrice;
    private String SkuId;

    public String getSkuId() {
        return SkuId;
    }

    public void setSkuId(String skuId) {
        SkuId = skuId;
    }

    public String getGoodsId() {
        return GoodsId;
    }

    public void setGoodsId(String goodsId) {
        GoodsId = goodsId;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getGoodsNum() {
        return GoodsNum;
    }

    public void setGoodsNum(String goodsNum) {
        GoodsNum = goodsNum;
    }

    public String getOpDate() {
        return OpDate;
    }

    public void setOpDate(String opDate) {
        OpDate = opDate;
    }

    public String getCurrentPrice() {
        return CurrentPrice;
    }

    public void setCurrentPrice(String currentPrice) {
        CurrentPrice = currentPrice;
    }
}
