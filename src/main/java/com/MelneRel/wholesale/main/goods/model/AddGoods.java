/*
 * Holds the fields of a goods item being added: name, prices, stock, category, pictures, supplier,
 * unit, SKU list and pricing units. Only one copy is meant to be shared, through the static
 * AddSales() accessor, so screens that call it read and write the same object. Each getter and
 * setter reads or writes one field directly and does no checks or conversions. Because nothing in
 * this class resets the shared instance, values set for one item stay visible to later callers
 * until they are overwritten.
 */
package com.MelneRel.wholesale.main.goods.model;

import android.graphics.Bitmap;

import java.util.List;

/**
 * status：增加商品
 */

public class AddGoods {

    /**
     * Plain int, so it reads 0 until setType is called; no check limits which values are stored.
     */
    private int Type;
    private String gPicUrl;//商品图片
    private String gRemark;//商品备注
    private String gAddTime;//添加时间
    private String gBarcode;//商品条形码
    private String gSpecification;//商品规格
    private int gQuantity;//商品数量
    /**
     * The three prices are boxed Double, so their getters return null until set, and unboxing that
     * null into a double throws a NullPointerException.
     */
    private Double gCostPrice;//成本价
    private Double gDiscount;//售价折扣
    private Double gPrice;//售价
    private String gMaxName;//主分類
    private String gMinName;//子分類
    private int gMinID;//子分類id
    private int gMaxID;//主分類id
    private String gNumber;//商品编号
    private int isService;


    /**
     * Text form of the cost price, kept apart from the Double gCostPrice; the two setters never
     * update each other, so they can disagree.
     */
    private String CostPrice;//成本价
    private String gName;//商品名称
    private String edit_addprices_input;//售数价格
    private List<String> gPicUrls;//商品图片集合
    /**
     * Backing field for the shared instance; it stays null until AddSales() runs for the first
     * time.
     */
    private static AddGoods _instances;
    private String edit_add_guige;

    private Bitmap bitmappicture;
    private String fileName;
    private String SupplierId;
    private List<String> supplierIds;

    private String ggurl;


    /**
     * Starts at 0 on a new instance, unlike the other ints, which take Java's default of 0 without
     * an explicit value.
     */
    private int IsExtend = 0;
    private String Unit;//单位
    private int UnitId;//单位id
    private List<SkuItems> SkuItems;
    private List<MultiPost> pricingUnits;
    private int minOrder;

    /**
     * Creates the instance on the first call and returns the same object on every later call, so
     * every field set through it is shared by all callers.
     */
    public static AddGoods AddSales() {
        if (_instances == null) {
            _instances = new AddGoods();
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

    /**
     * Quantity is a primitive int, so an unset value reads as 0 rather than null, and 0 cannot be
     * told apart from a real zero.
     */
    public int getgQuantity() {
        return gQuantity;
    }

    public void setgQuantity(int gQuantity) {
        this.gQuantity = gQuantity;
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

    /**
     * Stores and returns the caller's list reference as is, so later changes to that list show up
     * here too.
     */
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

    public int getIsExtend() {
        return IsExtend;
    }

    public void setIsExtend(int isExtend) {
        IsExtend = isExtend;
    }

    /**
     * The SKU list is held by reference and may be null if never set.
     */
    public List<SkuItems> getSkuItems() {
        return SkuItems;
    }

    public void setSkuItems(List<SkuItems> skuItems) {
        SkuItems = skuItems;
    }

    public String getUnit() {
        return Unit;
    }

    public void setUnit(String unit) {
        Unit = unit;
    }

    public int getUnitId() {
        return UnitId;
    }

    public void setUnitId(int unitId) {
        UnitId = unitId;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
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

    /**
     * A list of supplier ids, separate from the single SupplierId string; setting one does not
     * fill the other.
     */
    public List<String> getSupplierIds() {
        return supplierIds;
    }

    public void setSupplierIds(List<String> supplierIds) {
        this.supplierIds = supplierIds;
    }
}
