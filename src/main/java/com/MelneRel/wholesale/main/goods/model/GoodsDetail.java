/*
 * Holds only nested types. PriceTicketsBean describes one unit with its name, rank, factor and
 * list of PricingsBean, and each PricingsBean is one named price tier. The unit fields are
 * read-only, while the tier fields have setters so a tier can be changed in place.
 */
package com.MelneRel.wholesale.main.goods.model;

import com.MelneRel.wholesale.basic.BaseModel;

import java.util.List;

/**
 * 商品详情里的多单位价格
 */
public class GoodsDetail extends BaseModel {

    /**
     * 一个单位（如 个、箱）：换算数与各价格档
     */
    public static class PriceTicketsBean extends BaseModel {
        private String unitName;
        private int rank;
        private int factor;
        /**
         * May be null when absent. MultiUnitAdapter checks for null before looping over a pricing
         * list of this type.
         */
        private List<PricingsBean> pricings;

        public String getUnitName() {
            return unitName;
        }

        public int getRank() {
            return rank;
        }

        public int getFactor() {
            return factor;
        }

        public List<PricingsBean> getPricings() {
            return pricings;
        }

        /**
         * 一个价格档：id 对应 priceNames 里的价格名称
         */
        public static class PricingsBean extends BaseModel {
            private int id;
            private String name;
            /**
             * Kept as a double. MultiUnitAdapter shows it through StringFormatUtils.formatPrice2
             * after the tier name.
             */
            private double pricing;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public double getPricing() {
                return pricing;
            }

            public void setPricing(double pricing) {
                this.pricing = pricing;
            }
        }
    }
}
