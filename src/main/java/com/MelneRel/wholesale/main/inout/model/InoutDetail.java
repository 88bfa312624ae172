/*
 * One order with header fields and its lines. Every field has a getter only. Each ItemsBean gives
 * display text, a quantity, an untyped image list and a nested itemData holding the unit name.
 */
package com.MelneRel.wholesale.main.inout.model;

import com.MelneRel.wholesale.basic.BaseModel;

import java.util.List;

/**
 * 一张出入库订单及其商品行
 */
public class InoutDetail extends BaseModel {
    private String orderNo;
    private String saleTime;
    private String remark;
    private int shipState;//80: 已出入库
    private List<ItemsBean> items;

    public String getOrderNo() {
        return orderNo;
    }

    public String getSaleTime() {
        return saleTime;
    }

    public String getRemark() {
        return remark;
    }

    public int getShipState() {
        return shipState;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean extends BaseModel {
        /**
         * A raw List with no declared element type, so readers must cast its elements.
         */
        private List images;
        private String display;
        /**
         * Kept as a double, so quantities may be fractional.
         */
        private double quantity;
        private ItemDataBean itemData;

        public List getImages() {
            return images;
        }

        public String getDisplay() {
            return display;
        }

        public double getQuantity() {
            return quantity;
        }

        public ItemDataBean getItemData() {
            return itemData;
        }

        public static class ItemDataBean extends BaseModel {
            /**
             * Holds only the unit name of the line's goods.
             */
            private String unitName;

            public String getUnitName() {
                return unitName;
            }
        }
    }
}
