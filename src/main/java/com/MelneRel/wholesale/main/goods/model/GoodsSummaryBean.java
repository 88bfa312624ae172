/*
 * Carries one set of goods totals. Class and goods counts are ints; plus and minus amounts, their
 * sums and a revenue figure are doubles. It extends BaseBean rather than the BaseResp or BaseModel
 * that the other models here use, and it only stores values.
 */
package com.MelneRel.wholesale.main.goods.model;

import com.MelneRel.wholesale.network.model.BaseBean;

public class GoodsSummaryBean extends BaseBean {

    private int accId;
    private int maxClassCnt;
    private int minClassCnt;
    private int goodsNum;
    /**
     * Each side keeps its amount and its sum separately. Nothing here derives one from the other
     * or nets plus against minus. For example, plus 30 and minus 12 give 18 only if a caller
     * subtracts them.
     */
    private double plusGoodsNum;
    private double plusGoodsSum;
    private double minusGoodsNum;
    private double minusGoodsSum;
    /**
     * The field and its accessors keep the futrue spelling; renaming either one changes the names
     * that callers use.
     */
    private double futrueRevenue;

    public int getAccId() {
        return accId;
    }

    public void setAccId(int accId) {
        this.accId = accId;
    }

    public int getMaxClassCnt() {
        return maxClassCnt;
    }

    public void setMaxClassCnt(int maxClassCnt) {
        this.maxClassCnt = maxClassCnt;
    }

    public int getMinClassCnt() {
        return minClassCnt;
    }

    public void setMinClassCnt(int minClassCnt) {
        this.minClassCnt = minClassCnt;
    }

    public int getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(int goodsNum) {
        this.goodsNum = goodsNum;
    }

    public double getPlusGoodsNum() {
        return plusGoodsNum;
    }

    public void setPlusGoodsNum(double plusGoodsNum) {
        this.plusGoodsNum = plusGoodsNum;
    }

    public double getPlusGoodsSum() {
        return plusGoodsSum;
    }

    public void setPlusGoodsSum(double plusGoodsSum) {
        this.plusGoodsSum = plusGoodsSum;
    }

    public double getMinusGoodsNum() {
        return minusGoodsNum;
    }

    public void setMinusGoodsNum(double minusGoodsNum) {
        this.minusGoodsNum = minusGoodsNum;
    }

    public double getMinusGoodsSum() {
        return minusGoodsSum;
    }

    public void setMinusGoodsSum(double minusGoodsSum) {
        this.minusGoodsSum = minusGoodsSum;
    }

    public double getFutrueRevenue() {
        return futrueRevenue;
    }

    public void setFutrueRevenue(double futrueRevenue) {
        this.futrueRevenue = futrueRevenue;
    }
}
