/*
 * Mutable line model shared by the goods list, cart, SKU screen and receipt. The server fills the
 * catalogue fields, and screens write number, the multi fields, dctprice and pricingName as a unit
 * and price are chosen. Identity is goodsId plus skuId, so List.contains or indexOf finds a line
 * by those two ids whatever its quantity or price. The two-argument constructor builds a fresh
 * line with the selection fields reset, while clone makes a shallow copy that still shares lists
 * and nested beans with the original.
 */
package com.MelneRel.wholesale.main.sales.model;

import com.MelneRel.wholesale.basic.BaseModel;

import java.util.List;

/**
 * One goods line of the sales screen and the cart: a goods (or one of its SKUs) with the unit,
 * price level and quantity chosen for it. Prices are in the server's long units (see
 * StringFormatUtils.ItemOut); number is in base units, multiQuantity in the chosen unit.
 */
public class SalesGoods extends BaseModel implements Cloneable {
    private int goodsId;
    private int skuId;
    private String name;
    private String skuName;
    private String picture;
    private String orderNo;
    private String unitId;
    private String unitName;
    /**
     * isExtend has a getter but no setter and is copied by the two-argument constructor; its
     * values are not interpreted here.
     */
    private int isExtend;
    private long price;
    /**
     * dctprice is the line's own price, shown by the cart and receipt adapters and kept separate
     * from the catalogue price.
     */
    private long dctprice;
    private double quantity;
    /**
     * Boxed Double, so an absent minimum stays null, and unboxing it without a check throws
     * NullPointerException.
     */
    private Double minOrder;
    /**
     * number starts at 0 and is not copied by the two-argument constructor, so a new line begins
     * with nothing chosen.
     */
    private double number;
    private double multiQuantity;
    private double multiPrice;
    private String multiName;
    private String pricingName;
    /**
     * productPoint can be set but not read through this class.
     */
    private boolean productPoint;
    private boolean useLast;
    private LastSaleBean lastSale;
    /**
     * priceTickets, priceNames and skus are not copied by the constructor, so they stay null until
     * set; SalesDetailSkuActivity fills priceTickets with an empty list on confirm.
     */
    private List<PriceTicketsBean> priceTickets;
    private List<PriceNamesBean> priceNames;
    private List<SkusBean> skus;
    public SalesGoods() {
    }

    /** A cart line for goods, or for one of its SKUs when sku is not null. */
    public SalesGoods(SalesGoods goods, SkusBean sku) {
        // Copies the catalogue fields one by one and leaves orderNo, number, the multi fields,
        // pricingName, useLast, productPoint and all lists at their defaults.
        goodsId = goods.goodsId;
        skuId = goods.skuId;
        name = goods.name;
        skuName = goods.skuName;
        picture = goods.picture;
        unitId = goods.unitId;
        unitName = goods.unitName;
        isExtend = goods.isExtend;
        price = goods.price;
        dctprice = goods.dctprice;
        quantity = goods.quantity;
        minOrder = goods.minOrder;
        // lastSale is shared by reference, so the new line and its source see the same
        // LastSaleBean.
        lastSale = goods.lastSale;
        // A SKU replaces the goods' skuId, skuName and stock. For example, goods with stock 20 and
        // a SKU with 5 give a line with quantity 5 and the SKU's id, so equals tells it apart from
        // the plain goods line.
        if (sku != null) {
            skuId = sku.getSkuId();
            skuName = sku.getSkuName();
            quantity = sku.getSkuQuantity();
        }
    }

    @Override
    public SalesGoods clone() {
        try {
            // super.clone copies fields shallowly, so lists and beans are shared: editing
            // priceTickets on the clone changes the original's as well.
            return (SalesGoods) super.clone();
        } catch (CloneNotSupportedException e) {
            // This cannot happen while the class implements Cloneable; the checked exception is
            // rethrown unchecked so callers need no try block.
            throw new RuntimeException(e);
        }
    }

    /** A cart line is the same goods and SKU. */
    @Override
    public boolean equals(Object o) {
        // Only goodsId and skuId count, so two lines for the same goods and SKU are equal even
        // with different units or prices. For example, goodsId 7 and skuId 0 in 箱 equals goodsId 7
        // and skuId 0 in 个.
        return o instanceof SalesGoods && ((SalesGoods) o).goodsId == goodsId && ((SalesGoods) o).skuId == skuId;
    }

    @Override
    public int hashCode() {
        // Built from the same two ids, so equal lines get equal hashes; for example, goodsId 7 and
        // skuId 3 give 7 × 31 + 3 = 220.
        return goodsId * 31 + skuId;
    }

    /**
     * lastPrice is a primitive long, while lastDPrice is boxed and can be null.
     */
    public static class LastSaleBean extends BaseModel {
        private String lastTip;
        private long lastPrice;
        private Long lastDPrice;
        public String getLastTip() { return lastTip; }
        public long getLastPrice() { return lastPrice; }
        public Long getLastDPrice() { return lastDPrice; }
    }
    /**
     * A named price level; SalesDetailSkuActivity receives one as pricing and shows its name.
     */
    public static class PriceNamesBean extends BaseModel {
        private int id;
        private String name;
        private int state;
        private boolean isChecked;
        public int getId() { return id; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public int getState() { return state; }
        public void setState(int state) { this.state = state; }
        public boolean isChecked() { return isChecked; }
        public void setChecked(boolean isChecked) { this.isChecked = isChecked; }
    }
    /**
     * One unit tier of a goods item, with rank and factor as numbers from the server and its
     * per-level prices in pricings; pricing values there are doubles, not the long units of
     * SalesGoods.price.
     */
    public static class PriceTicketsBean extends BaseModel {
        private String unitId;
        private String unitName;
        private int rank;
        private double factor;
        private boolean isChecked;
        private List<PricingsBean> pricings;
        public static class PricingsBean extends BaseModel {
            private int id;
            private String name;
            private double pricing;
            private boolean isChecked;
            public int getId() { return id; }
            public void setId(int id) { this.id = id; }
            public String getName() { return name; }
            public void setName(String name) { this.name = name; }
            public double getPricing() { return pricing; }
            public void setPricing(double pricing) { this.pricing = pricing; }
            public boolean isChecked() { return isChecked; }
            public void setChecked(boolean isChecked) { this.isChecked = isChecked; }
        }
        public String getUnitId() { return unitId; }
        public void setUnitId(String unitId) { this.unitId = unitId; }
        public String getUnitName() { return unitName; }
        public void setUnitName(String unitName) { this.unitName = unitName; }
        public int getRank() { return rank; }
        public void setRank(int rank) { this.rank = rank; }
        public double getFactor() { return factor; }
        public void setFactor(double factor) { this.factor = factor; }
        public boolean isChecked() { return isChecked; }
        public void setChecked(boolean isChecked) { this.isChecked = isChecked; }
        public List<PricingsBean> getPricings() { return pricings; }
        public void setPricings(List<PricingsBean> pricings) { this.pricings = pricings; }
    }
    /**
     * A SKU entry of a goods item; the two-argument constructor copies skuId, skuName and
     * skuQuantity from it into a cart line.
     */
    public static class SkusBean extends BaseModel {
        private int skuId;
        private String skuName;
        private double skuQuantity;
        public int getSkuId() { return skuId; }
        public String getSkuName() { return skuName; }
        public double getSkuQuantity() { return skuQuantity; }
    }
    public int getGoodsId() { return goodsId; }
    public void setGoodsId(int goodsId) { this.goodsId = goodsId; }
    public int getSkuId() { return skuId; }
    public void setSkuId(int skuId) { this.skuId = skuId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getSkuName() { return skuName; }
    public void setSkuName(String skuName) { this.skuName = skuName; }
    public String getPicture() { return picture; }
    public void setPicture(String picture) { this.picture = picture; }
    public String getOrderNo() { return orderNo; }
    public void setOrderNo(String orderNo) { this.orderNo = orderNo; }
    public String getUnitId() { return unitId; }
    public void setUnitId(String unitId) { this.unitId = unitId; }
    public String getUnitName() { return unitName; }
    public void setUnitName(String unitName) { this.unitName = unitName; }
    public int getIsExtend() { return isExtend; }
    public long getPrice() { return price; }
    public void setPrice(long price) { this.price = price; }
    public long getDctprice() { return dctprice; }
    public void setDctprice(long dctprice) { this.dctprice = dctprice; }
    public double getQuantity() { return quantity; }
    public void setQuantity(double quantity) { this.quantity = quantity; }
    public Double getMinOrder() { return minOrder; }
    public double getNumber() { return number; }
    public void setNumber(double number) { this.number = number; }
    public double getMultiQuantity() { return multiQuantity; }
    public void setMultiQuantity(double multiQuantity) { this.multiQuantity = multiQuantity; }
    public double getMultiPrice() { return multiPrice; }
    public void setMultiPrice(double multiPrice) { this.multiPrice = multiPrice; }
    public String getMultiName() { return multiName; }
    public void setMultiName(String multiName) { this.multiName = multiName; }
    public String getPricingName() { return pricingName; }
    public void setPricingName(String pricingName) { this.pricingName = pricingName; }
    public void setProductPoint(boolean productPoint) { this.productPoint = productPoint; }
    public boolean isUseLast() { return useLast; }
    public void setUseLast(boolean useLast) { this.useLast = useLast; }
    public LastSaleBean getLastSale() { return lastSale; }
    public List<PriceTicketsBean> getPriceTickets() { return priceTickets; }
    public void setPriceTickets(List<PriceTicketsBean> priceTickets) { this.priceTickets = priceTickets; }
    public List<PriceNamesBean> getPriceNames() { return priceNames; }
    public List<SkusBean> getSkus() { return skus; }
}


