/*
 * Bundles one goods item and variant with a unit name, sort rank, conversion factor, a list of
 * pricings and a list of price-name entries. It only stores values: nothing relates factor to the
 * pricings, or rank to any other entry.
 */
package com.MelneRel.wholesale.main.goods.model;

import com.MelneRel.wholesale.basic.BaseModel;
import com.MelneRel.wholesale.main.sales.model.SalesGoods;

import java.util.List;

public class MultiPost extends BaseModel {
    private int gid;        //商品id
    private int skuid;      //规格id
    private String unitname;    //单位名称
    private int rank;           //排序
    /**
     * factor is an int, so only whole ratios fit. A factor of 12 can be stored, but 0.5 cannot.
     */
    private int factor;         //换算
    private List<GoodsDetail.PriceTicketsBean.PricingsBean> pricings; //规格价格
    /**
     * Uses the same SalesGoods.PriceNamesBean element type as GoodsInfoModel.priceNames; both
     * lists stay null until set.
     */
    private List<SalesGoods.PriceNamesBean> multiUnits;  //多单位换算

    public List<SalesGoods.PriceNamesBean> getMultiUnits() {
        return multiUnits;
    }

    public void setMultiUnits(List<SalesGoods.PriceNamesBean> multiUnits) {
        this.multiUnits = multiUnits;
    }

    public int getGid() {
        return gid;
    }

    public void setGid(int gid) {
        this.gid = gid;
    }

    public int getSkuid() {
        return skuid;
    }

    public void setSkuid(int skuid) {
        this.skuid = skuid;
    }

    public String getUnitname() {
        return unitname;
    }

    public void setUnitname(String unitname) {
        this.unitname = unitname;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getFactor() {
        return factor;
    }

    public void setFactor(int factor) {
        this.factor = factor;
    }

    public List<GoodsDetail.PriceTicketsBean.PricingsBean> getPricings() {
        return pricings;
    }

    public void setPricings(List<GoodsDetail.PriceTicketsBean.PricingsBean> pricings) {
        this.pricings = pricings;
    }


}
