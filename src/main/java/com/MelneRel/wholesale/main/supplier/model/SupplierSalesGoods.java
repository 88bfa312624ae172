/*
 * One class serves both the server's goods rows and the purchase cart lines made from them. The
 * copying constructor turns a goods item, or one of its skus, into a cart line, and clone gives a
 * shallow copy. equals and hashCode compare only goodsId and skuId, so a cart list holds one line
 * per goods-sku pair whatever its number or price. Callers then change a line's number and
 * dctprice through the setters.
 */
package com.MelneRel.wholesale.main.supplier.model;

import com.MelneRel.wholesale.basic.BaseModel;

import java.util.List;

/**
 * A goods item as served for purchasing (goodsId, name, picture, costPrice, stock quantity,
 * isExtend 1 with skus) and, in the cart, one line of it: the chosen sku, number and price
 * (dctprice). Cart lines are equal when goods and sku are the same.
 */
public class SupplierSalesGoods extends BaseModel implements Cloneable {
    private int goodsId;
    private String name;
    private String picture;
    private Long costPrice;
    private double quantity;
    private int isExtend;
    private List<SkusBean> skus;
    /**
     * Stays 0 when a line is built without a sku, so equals treats every sku-less line of one
     * goods item as the same line.
     */
    private int skuId;
    private String skuGoodsName;
    /**
     * number is the amount being bought, while quantity is the stock shown beside it.
     */
    private double number;
    private Long dctprice;

    /**
     * A cart line for goods, or for one of its skus when sku is not null.
     */
    public SupplierSalesGoods(SupplierSalesGoods goods, SkusBean sku) {
        // Copies the goods' own fields first, then lets the sku override name, stock and prices.
        // skus and number are not copied, so a new line starts with number 0 and no sku list.
        goodsId = goods.goodsId;
        name = goods.name;
        picture = goods.picture;
        costPrice = goods.costPrice;
        quantity = goods.quantity;
        isExtend = goods.isExtend;
        // The cart price starts at the cost price; it is set again below when the sku has its own
        // cost.
        dctprice = goods.costPrice;
        if (sku != null) {
            skuId = sku.skuId;
            // The goods name is saved before the next line overwrites name with the sku name:
            // goods "Tea" with sku "500g" gives name "500g" and skuGoodsName "Tea".
            skuGoodsName = goods.name;
            name = sku.skuName;
            quantity = sku.skuQuantity;
            // A sku whose cost price is null keeps the goods' costPrice and dctprice.
            if (sku.skuCostPrice != null) {
                costPrice = sku.skuCostPrice;
                dctprice = sku.skuCostPrice;
            }
        }
    }

    @Override
    public SupplierSalesGoods clone() {
        try {
            // Shallow copy: the skus list is shared with the original, while the primitive fields
            // are separate.
            return (SupplierSalesGoods) super.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot occur while the class implements Cloneable. Wrapping it lets clone declare no
            // checked exception.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SupplierSalesGoods)) return false;
        SupplierSalesGoods that = (SupplierSalesGoods) o;
        // Name, price and number are ignored, so contains or indexOf on a cart finds the existing
        // line for the same goods and sku even when its number differs.
        return goodsId == that.goodsId && skuId == that.skuId;
    }

    @Override
    public int hashCode() {
        // Consistent with equals: goodsId 7 with skuId 3 gives 7*31+3 = 220, whatever the number
        // or price.
        return goodsId * 31 + skuId;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicture() {
        return picture;
    }

    public Long getCostPrice() {
        return costPrice;
    }

    public double getQuantity() {
        return quantity;
    }

    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    public int getIsExtend() {
        return isExtend;
    }

    public List<SkusBean> getSkus() {
        return skus;
    }

    public int getSkuId() {
        return skuId;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    public String getSkuGoodsName() {
        return skuGoodsName;
    }

    public double getNumber() {
        return number;
    }

    public void setNumber(double number) {
        this.number = number;
    }

    /**
     * Purchases have no unit conversion: the quantity set in bulk is the number.
     */
    public void setMultiQuantity(double quantity) {
        // The value lands in number and leaves the stock field quantity untouched, despite the
        // parameter name.
        this.number = quantity;
    }

    public Long getDctprice() {
        return dctprice;
    }

    public void setDctprice(Long dctprice) {
        this.dctprice = dctprice;
    }

    /**
     * Read from the server; skuCostPrice has no getter and is read only by the copying
     * constructor.
     */
    public static class SkusBean extends BaseModel {
        private int skuId;
        private String skuName;
        private double skuQuantity;
        private Long skuCostPrice;

        public int getSkuId() {
            return skuId;
        }

        public String getSkuName() {
            return skuName;
        }

        public double getSkuQuantity() {
            return skuQuantity;
        }
    }
}
