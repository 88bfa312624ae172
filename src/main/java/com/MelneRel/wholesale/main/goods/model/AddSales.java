/*
 * Holds the fields of a goods item for the add or edit form: name, prices, stock as both int and
 * text, category, pictures, supplier, unit, SKU lists, pricing units and goods id. A lazily
 * created static instance shared through AddSales() carries these values between callers. clear()
 * drops that shared reference, so the next AddSales() call starts with a fresh object with all
 * fields at their defaults. The getters and setters read and write single fields with no
 * validation.
 */
package com.MelneRel.wholesale.main.goods.model;

import android.graphics.Bitmap;

import java.util.List;

/**
 * status：增加商品
 */

public class AddSales {

    private String gPicUrl;//商品图片
    private String gRemark;//商品备注
    private String gAddTime;//添加时间
    private String gBarcode;//商品条形码
    private String gSpecification;//商品规格
    private int gQuantity;//商品数量
    /**
     * Text form of the quantity, stored apart from the int gQuantity; neither setter converts or
     * copies into the other field.
     */
    private String gQuantityString;//商品數量
    private Double gCostPrice;//成本价
    private Double gDiscount;//售价折扣
    private Double gPrice;//售价
    private String gMaxName;//主分類
    private String gMinName;//子分類
    private int gMinID;//子分類id
    private int gMaxID;//主分類id
    private String gNumber;//商品编号
    private int isService;


    private String CostPrice;//成本价
    private String gName;//商品名称
    private String edit_addprices_input;//售数价格
    private List<String> gPicUrls;//商品图片集合
    /**
     * Shared instance reference; it is null before the first AddSales() call and again after
     * clear().
     */
    private static AddSales _instances;
    private String edit_add_guige;

    private Bitmap bitmappicture;
    private String fileName;
    private String SupplierId;

    private String ggurl;


    /**
     * Explicitly starts at 0, so a fresh instance, including one built after clear(), reports 0
     * until setIsExtend is called.
     */
    private int IsExtend = 0;
    private String Unit;//单位
    /**
     * Unit id is a String in this class.
     */
    private String UnitId;//单位id
    /**
     * SkuItem holds a List<SkuItems>, while SkuItems below holds a List<SkuItem>; the names are
     * crossed, so check the element type before choosing a getter.
     */
    private List<SkuItems> SkuItem;
    private List<SkuItem> SkuItems;
    private List<MultiPost> pricingUnits;
    private int minOrder;
    /**
     * Goods id as text; it stays null on a fresh instance until setGid is called.
     */
    private String gid;

    /**
     * Returns the shared instance and creates it first if it is null, which is the case on the
     * first call and after clear().
     */
    public static AddSales AddSales() {
        if (_instances == null) {
            _instances = new AddSales();
        }
        return _instances;
    }

    public String getgPicUrl() {
        return gPicUrl;
    }

    public void setgPicUrl(String gPicUrl) {
        this.gPicUrl = gPicUrl;
    }

    public String getgRemark() {
        return gRemark;
    }

    public void setgRemark(String gRemark) {
        this.gRemark = gRemark;
    }

    public String getgAddTime() {
        return gAddTime;
    }

    public void setgAddTime(String gAddTime) {
        this.gAddTime = gAddTime;
    }

    public String getgBarcode() {
        return gBarcode;
    }

    public void setgBarcode(String gBarcode) {
        this.gBarcode = gBarcode;
    }

    public String getgSpecification() {
        return gSpecification;
    }

    public void setgSpecification(String gSpecification) {
        this.gSpecification = gSpecification;
    }

    public int getgQuantity() {
        return gQuantity;
    }

    public void setgQuantity(int gQuantity) {
        this.gQuantity = gQuantity;
    }
    public String getgQuantityString() {
        return gQuantityString;
    }

    /**
     * The parameter is named gQuantity, but it writes only gQuantityString, and the int gQuantity
     * is left unchanged.
     */
    public void setgQuantityString(String gQuantity) {
        this.gQuantityString = gQuantity;
    }


    public Double getgCostPrice() {
        return gCostPrice;
    }

    public void setgCostPrice(Double gCostPrice) {
        this.gCostPrice = gCostPrice;
    }

    public Double getgDiscount() {
        return gDiscount;
    }

    public void setgDiscount(Double gDiscount) {
        this.gDiscount = gDiscount;
    }

    public Double getgPrice() {
        return gPrice;
    }

    public void setgPrice(Double gPrice) {
        this.gPrice = gPrice;
    }

    public String getgName() {
        return gName;
    }

    public void setgName(String gName) {
        this.gName = gName;
    }

    public int getIsService() {
        return isService;
    }

    public void setIsService(int isService) {
        this.isService = isService;
    }


    public String getgMinName() {
        return gMinName;
    }

    public void setgMinName(String gMinName) {
        this.gMinName = gMinName;
    }

    public String getgMaxName() {
        return gMaxName;
    }

    public void setgMaxName(String gMaxName) {
        this.gMaxName = gMaxName;
    }

    public int getgMinID() {
        return gMinID;
    }

    public void setgMinID(int gMinID) {
        this.gMinID = gMinID;
    }

    public int getgMaxID() {
        return gMaxID;
    }

    public void setgMaxID(int gMaxID) {
        this.gMaxID = gMaxID;
    }

    public String getCostPrice() {
        return CostPrice;
    }

    public void setCostPrice(String costPrice) {
        CostPrice = costPrice;
    }

    public String getgNumber() {
        return gNumber;
    }

    public void setgNumber(String gNumber) {
        this.gNumber = gNumber;
    }

    public String getEdit_addprices_input() {
        return edit_addprices_input;
    }

    public void setEdit_addprices_input(String edit_addprices_input) {
        this.edit_addprices_input = edit_addprices_input;
    }

    public List<String> getgPicUrls() {
        return gPicUrls;
    }

    public void setgPicUrls(List<String> gPicUrls) {
        this.gPicUrls = gPicUrls;
    }

    public String getEdit_add_guige() {
        return edit_add_guige;
    }

    public void setEdit_add_guige(String edit_add_guige) {
        this.edit_add_guige = edit_add_guige;
    }

    public Bitmap getBitmappicture() {
        return bitmappicture;
    }

    public void setBitmappicture(Bitmap bitmappicture) {
        this.bitmappicture = bitmappicture;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getSupplierId() {
        return SupplierId;
    }

    public void setSupplierId(String supplierId) {
        SupplierId = supplierId;
    }

    public String getGgurl() {
        return ggurl;
    }

    public void setGgurl(String ggurl) {
        this.ggurl = ggurl;
    }

    /**
     * Returns the List<SkuItem> field, not the List<SkuItems> returned by getSkuItem().
     */
    public List<SkuItem> getSkuItems() {
        return SkuItems;
    }

    public int getIsExtend() {
        return IsExtend;
    }

    public void setIsExtend(int isExtend) {
        IsExtend = isExtend;
    }

    public void setSkuItems(List<SkuItem> skuItems) {
        SkuItems = skuItems;
    }

    /**
     * Returns the List<SkuItems> field; the singular method name maps to the plural element type.
     */
    public List<SkuItems> getSkuItem() {
        return SkuItem;
    }

    public void setSkuItem(List<SkuItems> skuItem) {
        SkuItem = skuItem;
    }

    public String getUnit() {
        return Unit;
    }

    public void setUnit(String unit) {
        Unit = unit;
    }

    public String getUnitId() {
        return UnitId;
    }

    public void setUnitId(String unitId) {
        UnitId = unitId;
    }
    /**
     * Sets only the static reference to null; an object already fetched keeps its field values for
     * whoever still holds it, and only the next AddSales() call gets a new empty one.
     */
    public void clear(){
        _instances = null;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public List<MultiPost> getPricingUnits() {
        return pricingUnits;
    }

    public void setPricingUnits(List<MultiPost> pricingUnits) {
        this.pricingUnits = pricingUnits;
    }

    public int getMinOrder() {
        return minOrder;
    }

    public void setMinOrder(int minOrder) {
        this.minOrder = minOrder;
    }
}
