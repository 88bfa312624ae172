/*
 * One page of orders for InoutActivity. Each ItemsBean carries the orderNo used to open the detail
 * screen, plus the time, display text, quantity and shipState shown in the row.
 */
package com.MelneRel.wholesale.main.inout.model;

import com.MelneRel.wholesale.basic.BaseModel;

import java.util.List;

/**
 * 出入库订单列表一页
 */
public class InoutList extends BaseModel {
    /**
     * May be null. InoutActivity checks both the data and this list before copying from it.
     */
    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean extends BaseModel {
        private String orderNo;
        private String saleTime;
        private String display;
        private double quantity;
        private int shipState;//80: 已出入库

        public String getOrderNo() {
            return orderNo;
        }

        public String getSaleTime() {
            return saleTime;
        }

        public String getDisplay() {
            return display;
        }

        public double getQuantity() {
            return quantity;
        }

        public int getShipState() {
            return shipState;
        }
    }
}
