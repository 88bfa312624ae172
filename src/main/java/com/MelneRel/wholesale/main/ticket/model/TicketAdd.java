/*
 * Request body for storing a held sale, written through setters, with its goods lines in
 * CartBean.ItemsBean. TicketList reuses CartBean when held sales are read back, so the same line
 * shape travels both ways, and a cart read from the list can be set on a new TicketAdd unchanged.
 */
package com.MelneRel.wholesale.main.ticket.model;

import com.MelneRel.wholesale.basic.BaseModel;

import java.util.List;

/** A held (parked) sale: its name, member and cart; ticketid set when updating one. */
public class TicketAdd extends BaseModel {
    private String ticketid;
    private String ticketName;
    private String memberId;
    private String remark;
    private CartBean cart;
    /**
     * Its getter lets a caller read the lines back after setting them.
     */
    public static class CartBean extends BaseModel {
        private List<ItemsBean> items;
        public static class ItemsBean extends BaseModel {
            private int itemId;
            private int skuId;
            private String unitId;
            private String display;
            /**
             * price, dctprice and amounts are plain long, so unset values read as 0 rather than
             * null, unlike the Long prices of the supplier models.
             */
            private long price;
            private long dctprice;
            /**
             * A double, so fractional quantities are kept.
             */
            private double quantity;
            private long amounts;
            private String extra;
            public int getItemId() { return itemId; }
            public void setItemId(int itemId) { this.itemId = itemId; }
            public int getSkuId() { return skuId; }
            public void setSkuId(int skuId) { this.skuId = skuId; }
            public String getUnitId() { return unitId; }
            public void setUnitId(String unitId) { this.unitId = unitId; }
            public String getDisplay() { return display; }
            public void setDisplay(String display) { this.display = display; }
            public long getPrice() { return price; }
            public void setPrice(long price) { this.price = price; }
            public long getDctprice() { return dctprice; }
            public void setDctprice(long dctprice) { this.dctprice = dctprice; }
            public double getQuantity() { return quantity; }
            public void setQuantity(double quantity) { this.quantity = quantity; }
            /**
             * amounts has only a setter and is never read back from this object.
             */
            public void setAmounts(long amounts) { this.amounts = amounts; }
            public String getExtra() { return extra; }
            public void setExtra(String extra) { this.extra = extra; }
        }
        public List<ItemsBean> getItems() { return items; }
        public void setItems(List<ItemsBean> items) { this.items = items; }
    }
    public void setTicketid(String ticketid) { this.ticketid = ticketid; }
    public void setTicketName(String ticketName) { this.ticketName = ticketName; }
    public void setMemberId(String memberId) { this.memberId = memberId; }
    public void setRemark(String remark) { this.remark = remark; }
    public void setCart(CartBean cart) { this.cart = cart; }
}

