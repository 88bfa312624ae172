package com.MelneRel.wholesale.main.ticket.model;

import com.MelneRel.wholesale.basic.BaseModel;

import java.util.List;

/** A page of held sales. */
public class TicketList extends BaseModel {
    private int total;
    private List<ItemsBeanX> items;
    public static class ItemsBeanX extends BaseModel {
        private String id;
        private String ticketName;
        private String memberId;
        private String memberName;
        private String activeTime;
        private String amounts;
        private TicketAdd.CartBean cart;
        private boolean isDelete;
        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getTicketName() { return ticketName; }
        public void setTicketName(String ticketName) { this.ticketName = ticketName; }
        public String getMemberId() { return memberId; }
        public void setMemberId(String memberId) { this.memberId = memberId; }
        public String getMemberName() { return memberName; }
        public void setMemberName(String memberName) { this.memberName = memberName; }
        public String getActiveTime() { return activeTime; }
        public void setActiveTime(String activeTime) { this.activeTime = activeTime; }
        public String getAmounts() { return amounts; }
        public void setAmounts(String amounts) { this.amounts = amounts; }
        public TicketAdd.CartBean getCart() { return cart; }
        public void setCart(TicketAdd.CartBean cart) { this.cart = cart; }
        public boolean isDelete() { return isDelete; }
        public void setDelete(boolean isDelete) { this.isDelete = isDelete; }
    }
    public int getTotal() { return total; }
    public void setTotal(int total) { this.total = total; }
    public List<ItemsBeanX> getItems() { return items; }
    public void setItems(List<ItemsBeanX> items) { this.items = items; }
}

