/*
 * One page of the goods list. Each GoodsItemsBean offers only getters, so a page is read as
 * returned.
 */
package com.MelneRel.wholesale.main.goods.model;

import com.MelneRel.wholesale.basic.BaseModel;

import java.util.List;

/**
 * 商品列表一页
 */
public class GoodsListBean extends BaseModel {
    private List<GoodsItemsBean> items;

    public List<GoodsItemsBean> getItems() {
        return items;
    }

    public static class GoodsItemsBean extends BaseModel {
        private int goodsId;
        private String goodName;
        private String image;
        private double quantity;
        /**
         * Boxed Double, so getPrice can return null and must be checked before unboxing. minPrice
         * and maxPrice are primitives that default to 0.
         */
        private Double price;
        private double minPrice;
        private double maxPrice;
        /**
         * Stored as a plain int. SkuEditActivity sends 1 in this field for goods saved with SKUs.
         */
        private int isExtend;

        public int getGoodsId() {
            return goodsId;
        }

        public String getGoodName() {
            return goodName;
        }

        public String getImage() {
            return image;
        }

        public double getQuantity() {
            return quantity;
        }

        public Double getPrice() {
            return price;
        }

        public double getMinPrice() {
            return minPrice;
        }

        public double getMaxPrice() {
            return maxPrice;
        }

        public int getIsExtend() {
            return isExtend;
        }
    }
}
