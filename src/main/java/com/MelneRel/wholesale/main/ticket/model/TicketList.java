/*
 * Response of the held-sales list. Each ItemsBeanX is one held sale with its member, time, total
 * and the stored cart, in TicketAdd's CartBean shape. Only isDelete can be changed locally.
 */
package com.MelneRel.wholesale.main.ticket.model;

import com.MelneRel.wholesale.basic.BaseModel;

import java.util.List;

/** A page of held sales. */
public class TicketList extends BaseModel {
    private List<ItemsBeanX> items;
    public static class ItemsBeanX extends BaseModel {
        private String id;
        private String ticketName;
        private String memberId;
        private String memberName;
        private String activeTime;
        /**
         * Arrives as a String here, unlike the long amounts inside each cart line, so it must be
         * parsed before any arithmetic.
         */
        private String amounts;
        private TicketAdd.CartBean cart;
        /**
         * The only field with a setter, so a screen can flip it on a row without altering the
         * server data.
         */
        private boolean isDelete;
        public String getId() { return id; }
        public String getTicketName() { return ticketName; }
        public String getMemberId() { return memberId; }
        public String getMemberName() { return memberName; }
        public String getActiveTime() { return activeTime; }
        public String getAmounts() { return amounts; }
        public TicketAdd.CartBean getCart() { return cart; }
        public boolean isDelete() { return isDelete; }
        public void setDelete(boolean isDelete) { this.isDelete = isDelete; }
    }
    public List<ItemsBeanX> getItems() { return items; }
}

