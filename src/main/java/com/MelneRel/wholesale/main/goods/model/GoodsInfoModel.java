/*
 * Models one goods item as a flat set of fields: identity, names, classes, stock, prices, unit,
 * supplier, pictures, int flags, and nested lists of variant entries, price tickets and price
 * names. It can be built empty, from four core values, or by merging a base item with one
 * GoodExtentInfoBean.DataBean. The merge yields a single-variant copy whose price, discount and
 * SkuId come from the variant. SkuListBean and its SkuRelation entries hold per-variant stock,
 * prices and attribute pairs, and each SkuListBean carries its own selection flag. GoodsSkuBean's
 * first constructor reads name, barcode, price and quantity from this class.
 */
package com.MelneRel.wholesale.main.goods.model;

import com.MelneRel.wholesale.basic.BaseModel;
import com.MelneRel.wholesale.main.sales.model.SalesGoods;

import java.util.List;

public class GoodsInfoModel extends BaseModel implements Cloneable {
    /**
     * Starts false for every constructor and changes only through setDeleted, so the merging
     * constructor always yields an undeleted copy.
     */
    private boolean isDeleted = false;

    private int Gid;
    private int SkuId;
    private String GoodsName;
    /**
     * Stock and prices are doubles; a sum such as 0.1 + 0.2 gives 0.30000000000000004, so round
     * before display or equality checks.
     */
    private double Quantity;
    private double Discount;
    private String Specification;
    private double Price;
    private double CostPrice;
    private String AddTime;
    /**
     * Read and written through isShowCostPrice and setShowCostPrice, not getIsShowCostPrice-style
     * names.
     */
    private boolean IsShowCostPrice;
    private String Barcode;
    private String Remark;
    private String PicUrl;
    private List<String> PicUrls;
    /**
     * IsExtend, IsService and IsDown are ints rather than booleans. This class gives no meaning to
     * any value, so readers decide what a non-zero value means.
     */
    private int IsExtend;
    private int IsService;
    private int IsDown;
    private int MaxClassId;
    private String MaxClassName;
    private String UnitId;      //单位ID
    private String Unit;        //单位
    private int Type;
    /**
     * minOrder is an int, so only whole-number minimums fit, while Quantity is a double and can
     * hold fractions.
     */
    private int minOrder;
    /**
     * Typed as Object, so it holds whatever value was set. Callers must check its runtime type
     * before casting it.
     */
    private Object CheckDate;
    private String SupplierId;
    private String SupplierName;
    private int MinClassId;
    private String MinClassName;
    private com.MelneRel.wholesale.main.goods.model.GoodAttributeItem GoodAttributeItem;
    /**
     * Null unless set. Each entry is one variant with its own stock, prices, barcode, attribute
     * pairs and selection flag.
     */
    private List<SkuListBean> SkuList;
    private List<GoodsDetail.PriceTicketsBean> priceTickets;

    //获取多价格
    private List<SalesGoods.PriceNamesBean> priceNames;

    /**
     * Uses the same SalesGoods.PriceNamesBean element type as MultiPost.multiUnits.
     */
    public List<SalesGoods.PriceNamesBean> getPriceNames() {
        return priceNames;
    }

    public void setPriceNames(List<SalesGoods.PriceNamesBean> priceNames) {
        this.priceNames = priceNames;
    }

    public int getGid() {
        return Gid;
    }

    public void setGid(int gid) {
        Gid = gid;
    }

    public int getIsService() {
        return IsService;
    }

    public void setIsService(int isService) {
        IsService = isService;
    }

    public int getIsDown() {
        return IsDown;
    }

    public void setIsDown(int isDown) {
        IsDown = isDown;
    }

    public int getMaxClassId() {
        return MaxClassId;
    }

    public void setMaxClassId(int maxClassId) {
        MaxClassId = maxClassId;
    }

    public String getMaxClassName() {
        return MaxClassName;
    }

    public void setMaxClassName(String maxClassName) {
        MaxClassName = maxClassName;
    }

    public int getMinClassId() {
        return MinClassId;
    }

    public void setMinClassId(int minClassId) {
        MinClassId = minClassId;
    }

    public String getMinClassName() {
        return MinClassName;
    }

    public void setMinClassName(String minClassName) {
        MinClassName = minClassName;
    }


    public String getGoodsName() {
        return GoodsName;
    }

    public void setGoodsName(String goodsName) {
        GoodsName = goodsName;
    }

    public double getQuantity() {
        return Quantity;
    }

    public void setQuantity(double quantity) {
        Quantity = quantity;
    }

    public double getDiscount() {
        return Discount;
    }

    public void setDiscount(double discount) {
        Discount = discount;
    }

    public String getSpecification() {
        return Specification;
    }

    public void setSpecification(String specification) {
        Specification = specification;
    }

    public double getPrice() {
        return Price;
    }

    public void setPrice(double price) {
        Price = price;
    }

    public double getCostPrice() {
        return CostPrice;
    }

    public void setCostPrice(double costPrice) {
        CostPrice = costPrice;
    }

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String addTime) {
        AddTime = addTime;
    }

    public String getBarcode() {
        return Barcode;
    }

    public void setBarcode(String barcode) {
        Barcode = barcode;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getPicUrl() {
        return PicUrl;
    }

    public void setPicUrl(String picUrl) {
        PicUrl = picUrl;
    }

    public Object getCheckDate() {
        return CheckDate;
    }

    public void setCheckDate(Object checkDate) {
        CheckDate = checkDate;
    }

    public int getIsExtend() {
        return IsExtend;
    }

    public void setIsExtend(int isExtend) {
        IsExtend = isExtend;
    }

    public String getSupplierId() {
        return SupplierId;
    }

    public void setSupplierId(String supplierId) {
        SupplierId = supplierId;
    }

    public String getSupplierName() {
        return SupplierName;
    }

    public void setSupplierName(String supplierName) {
        SupplierName = supplierName;
    }

    public boolean isShowCostPrice() {
        return IsShowCostPrice;
    }

    public void setShowCostPrice(boolean showCostPrice) {
        IsShowCostPrice = showCostPrice;
    }

    public com.MelneRel.wholesale.main.goods.model.GoodAttributeItem getGoodAttributeItem() {
        return GoodAttributeItem;
    }

    public void setGoodAttributeItem(com.MelneRel.wholesale.main.goods.model.GoodAttributeItem goodAttributeItem) {
        GoodAttributeItem = goodAttributeItem;
    }

    public List<String> getPicUrls() {
        return PicUrls;
    }

    public void setPicUrls(List<String> picUrls) {
        PicUrls = picUrls;
    }

    /**
     * Leaves every number at 0, every reference at null and isDeleted false, so values must come
     * through the setters.
     */
    public GoodsInfoModel() {
    }

    /**
     * Sets only id, name, discount and price; everything else keeps its default. For example, new
     * GoodsInfoModel(7, "Tea", 0.9, 12.5) has Quantity 0, SkuId 0 and SkuList null.
     */
    public GoodsInfoModel(int gid, String goodsName, double discount, double price) {
        Gid = gid;
        GoodsName = goodsName;
        Discount = discount;
        Price = price;
    }

    /**
     * Builds a single-variant copy. Classes, specification, remark and flags come from
     * goodsInfoModel; Discount, Price and SkuId come from dataBean; the name comes from the
     * argument. Fields not set here keep their defaults, so Quantity, CostPrice, Barcode, Unit,
     * pictures, SkuList, priceTickets and priceNames are 0 or null. Example: base Gid 12 with a
     * variant of gsId 5, gsPrice 9.5 and gsDiscount 0.8 gives Gid 12, SkuId 5, Price 9.5, Discount
     * 0.8 and Quantity 0. Both arguments are dereferenced, so neither may be null.
     */
    public GoodsInfoModel(GoodsInfoModel goodsInfoModel, GoodExtentInfoBean.DataBean dataBean, String goodsName) {
        setGid(goodsInfoModel.getGid());
        setIsExtend(goodsInfoModel.getIsExtend());
        setSpecification(goodsInfoModel.getSpecification());
        setMaxClassId(goodsInfoModel.getMaxClassId());
        setMaxClassName(goodsInfoModel.getMaxClassName());
        setMinClassId(goodsInfoModel.getMinClassId());
        setMinClassName(goodsInfoModel.getMinClassName());
        setRemark(goodsInfoModel.getRemark());
        setIsService(goodsInfoModel.getIsService());
        // Copies the reference, not the object, so both models share one GoodAttributeItem and a
        // change made through either one is seen by both.
        setGoodAttributeItem(goodsInfoModel.getGoodAttributeItem());
        // Discount comes from the variant, so the base item's own Discount is not used in the
        // copy.
        setDiscount(dataBean.getGsDiscount());
        setPrice(dataBean.getGsPrice());
        setSkuId(dataBean.getGsId());
        setGoodsName(goodsName);
    }

    public int getSkuId() {
        return SkuId;
    }

    public void setSkuId(int skuId) {
        SkuId = skuId;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    public void setDeleted(boolean deleted) {
        isDeleted = deleted;
    }

    public String getUnitId() {
        return UnitId;
    }

    public void setUnitId(String unitId) {
        UnitId = unitId;
    }

    public String getUnit() {
        return Unit;
    }

    public void setUnit(String unit) {
        Unit = unit;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public int getMinOrder() {
        return minOrder;
    }

    public void setMinOrder(int minOrder) {
        this.minOrder = minOrder;
    }

    public List<SkuListBean> getSkuList() {
        return SkuList;
    }

    public void setSkuList(List<SkuListBean> skuList) {
        SkuList = skuList;
    }

    public List<GoodsDetail.PriceTicketsBean> getPriceTickets() {
        return priceTickets;
    }

    public void setPriceTickets(List<GoodsDetail.PriceTicketsBean> priceTickets) {
        this.priceTickets = priceTickets;
    }

    /**
     * One variant entry inside SkuList. It has the same stock, price and barcode fields as
     * GoodExtentInfoBean.DataBean, plus an isSelected flag that starts false.
     */
    public static class SkuListBean extends BaseModel {
        private int GsId;
        private double GsQuantity;
        private double GsDiscount;
        private double GsPrice;
        private double GsCostPrice;
        private String GsBarcode;
        /**
         * Each relation carries its own gsId next to this entry's GsId; nothing here checks that
         * the two match.
         */
        private List<SkuRelation> SkuRelation;
        private boolean isSelected;

        public int getGsId() {
            return GsId;
        }

        public void setGsId(int GsId) {
            this.GsId = GsId;
        }

        public double getGsQuantity() {
            return GsQuantity;
        }

        public void setGsQuantity(double GsQuantity) {
            this.GsQuantity = GsQuantity;
        }

        public double getGsDiscount() {
            return GsDiscount;
        }

        public void setGsDiscount(double GsDiscount) {
            this.GsDiscount = GsDiscount;
        }

        public double getGsPrice() {
            return GsPrice;
        }

        public void setGsPrice(double GsPrice) {
            this.GsPrice = GsPrice;
        }

        public double getGsCostPrice() {
            return GsCostPrice;
        }

        public void setGsCostPrice(double GsCostPrice) {
            this.GsCostPrice = GsCostPrice;
        }

        public String getGsBarcode() {
            return GsBarcode;
        }

        public void setGsBarcode(String GsBarcode) {
            this.GsBarcode = GsBarcode;
        }

        public List<SkuRelation> getSkuRelation() {
            return SkuRelation;
        }

        public void setSkuRelation(List<SkuRelation> SkuRelation) {
            this.SkuRelation = SkuRelation;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        /**
         * One attribute pairing on a variant: gaId with gaName and gaVid with gaVName, tagged with
         * grId and gsId.
         */
        public static class SkuRelation extends BaseModel {
            private int grId;
            private int gsId;
            private int gaId;
            private String gaName;
            private int gaVid;
            private String gaVName;

            public int getGrId() {
                return grId;
            }

            public void setGrId(int grId) {
                this.grId = grId;
            }

            public int getGsId() {
                return gsId;
            }

            public void setGsId(int gsId) {
                this.gsId = gsId;
            }

            public int getGaId() {
                return gaId;
            }

            public void setGaId(int gaId) {
                this.gaId = gaId;
            }

            public String getGaName() {
                return gaName;
            }

            public void setGaName(String gaName) {
                this.gaName = gaName;
            }

            public int getGaVid() {
                return gaVid;
            }

            public void setGaVid(int gaVid) {
                this.gaVid = gaVid;
            }

            public String getGaVName() {
                return gaVName;
            }

            public void setGaVName(String gaVName) {
                this.gaVName = gaVName;
            }
        }
    }
}
