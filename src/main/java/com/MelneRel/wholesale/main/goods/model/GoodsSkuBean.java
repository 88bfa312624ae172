/*
 * Builds one printable row, for a goods item or for one of its variants, from either a
 * GoodsInfoModel or barcode lookup data. The row holds name, attribute label, barcode, price,
 * stock, a print count and a selection flag. The constructors fill the data fields; printNumber
 * and isSelected start at 0 and false and are changed afterwards through setters.
 */
package com.MelneRel.wholesale.main.goods.model;

import com.MelneRel.wholesale.basic.BaseModel;
import com.blankj.utilcode.util.EmptyUtils;

/**
 * 当前选中Goods，默认为非多属性
 * 用于规格条码的打印选择数量
 */
public class GoodsSkuBean extends BaseModel {

    private int skuGoodsId; //Goods Id
    private int skuId;
    //规格名称
    private String skuName;
    //多属性展示名
    private String attributes;

    //规格条码
    private String skuBarCode;
    //售价
    private double skuPrice;
    //库存数量
    private double skuQuantity;

    //打印数量
    private int printNumber;

    //是否被选中
    private boolean isSelected;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public int getSkuGoodsId() {
        return skuGoodsId;
    }

    public void setSkuGoodsId(int skuGoodsId) {
        this.skuGoodsId = skuGoodsId;
    }

    public String getAttributes() {
        return attributes;
    }

    public void setAttributes(String attributes) {
        this.attributes = attributes;
    }

    public int getPrintNumber() {
        return printNumber;
    }

    public void setPrintNumber(int printNumber) {
        this.printNumber = printNumber;
    }

    public int getSkuId() {
        return skuId;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public double getSkuQuantity() {
        return skuQuantity;
    }

    public void setSkuQuantity(double skuQuantity) {
        this.skuQuantity = skuQuantity;
    }

    public double getSkuPrice() {
        return skuPrice;
    }

    public void setSkuPrice(double skuPrice) {
        this.skuPrice = skuPrice;
    }

    public String getSkuBarCode() {
        return skuBarCode;
    }

    public void setSkuBarCode(String skuBarCode) {
        this.skuBarCode = skuBarCode;
    }

    /**
     * Copies only name, barcode, price and quantity. skuGoodsId and skuId stay 0 and attributes
     * stays null, so rows built this way carry no ids.
     */
    public GoodsSkuBean(GoodsInfoModel goodsInfoBean) {
        this.skuName = goodsInfoBean.getGoodsName();
        this.skuBarCode = goodsInfoBean.getBarcode();
        this.skuPrice = goodsInfoBean.getPrice();
        this.skuQuantity = goodsInfoBean.getQuantity();
    }

    /**
     * Items with isExtend 0 take every value from dateBean and ignore sKuItemsModel. Other items
     * need a non-empty sKuItemsModel and take barcode, price and stock from it. If isExtend is not
     * 0 and sKuItemsModel is empty, neither branch runs and every field keeps its default.
     */
    public GoodsSkuBean(BarCodeModel.DateBean dateBean, BarCodeModel.DateBean.sKuItemsModel sKuItemsModel) {
        //不是多属性
        if (dateBean.getIsExtend() == 0) {
            // Integer.parseInt throws NumberFormatException for a null or non-numeric id, so
            // construction fails rather than storing 0.
            this.skuGoodsId = Integer.parseInt(dateBean.getGid());
            this.skuName = dateBean.getgName();
            this.skuBarCode = dateBean.getgBarcode();
            // An empty price or stock, as judged by EmptyUtils, falls back to 0.
            this.skuPrice = EmptyUtils.isNotEmpty(dateBean.getgPrice()) ? dateBean.getgPrice() : 0;
            this.skuQuantity = EmptyUtils.isNotEmpty(dateBean.getgQuantity()) ? dateBean.getgQuantity() : 0;
        } else if (EmptyUtils.isNotEmpty(sKuItemsModel)) {  //多属性
            this.skuGoodsId = Integer.parseInt(dateBean.getGid());
            this.skuId = Integer.parseInt(sKuItemsModel.getGsId());
            this.skuName = dateBean.getgName();
            // Only the first two attribute values are joined, with a slash: Red, XL and Cotton
            // give Red/XL, and the rest are dropped. The attribute list must be non-null, since
            // size() is called on it.
            if (sKuItemsModel.getAttributes().size() > 1) {
                //属性数量大于1
                this.attributes = sKuItemsModel.getAttributes().get(0).getGaVName() + "/" + sKuItemsModel.getAttributes().get(1).getGaVName();
            } else if ((sKuItemsModel.getAttributes().size() == 1)){
                this.attributes = sKuItemsModel.getAttributes().get(0).getGaVName();
            } else {
                // With no attributes, attributes stays null and the row shows only the goods name.
                this.skuName = dateBean.getgName();
            }
            this.skuBarCode = sKuItemsModel.getGsBarcode();
            this.skuPrice = EmptyUtils.isNotEmpty(sKuItemsModel.getGsPrice())?sKuItemsModel.getGsPrice():0;
            this.skuQuantity = EmptyUtils.isNotEmpty(sKuItemsModel.getGsQuantity())?sKuItemsModel.getGsQuantity():0;
        }
    }
}
