/*
 * Model, built on BaseBean, for one SKU when goods attributes are added or edited, holding its id,
 * stock, discount, final price, cost price and barcode.
 */
package com.MelneRel.wholesale.main.goods.model;

import com.MelneRel.wholesale.network.model.BaseBean;

/**
 * 添加、编辑商品属性
 */
public class GoodAttributeItem extends BaseBean {

    /**
     * Primitive int, so an item built without an id reports 0.
     */
    private int GsId;//属性组合ID
    /**
     * All numeric fields here are primitive doubles and default to 0.0 rather than null. Discount,
     * price and cost price are stored independently, and no code here derives one from the other.
     */
    private double GsQuantity;//商品库存量
    private double GsDiscount;//折扣率
    private double GsPrice;//商品最终售价
    private double GsCostPrice;//商品成本价
    /**
     * The only reference field; it stays null until setGsBarcode is called.
     */
    private String GsBarcode;//商品条形码

    public int getGsId() {
        return GsId;
    }

    public void setGsId(int gsId) {
        GsId = gsId;
    }

    public double getGsQuantity() {
        return GsQuantity;
    }

    public void setGsQuantity(double gsQuantity) {
        GsQuantity = gsQuantity;
    }

    public double getGsDiscount() {
        return GsDiscount;
    }

    public void setGsDiscount(double gsDiscount) {
        GsDiscount = gsDiscount;
    }

    public double getGsPrice() {
        return GsPrice;
    }

    public void setGsPrice(double gsPrice) {
        GsPrice = gsPrice;
    }

    public double getGsCostPrice() {
        return GsCostPrice;
    }

    public void setGsCostPrice(double gsCostPrice) {
        GsCostPrice = gsCostPrice;
    }

    public String getGsBarcode() {
        return GsBarcode;
    }

    public void setGsBarcode(String gsBarcode) {
        GsBarcode = gsBarcode;
    }
}
