/*
 * Paging request for held sales; the caller sets pageIndex and pageSize before sending, and both
 * stay 0 when unset.
 */
package com.MelneRel.wholesale.main.ticket.model;

import com.MelneRel.wholesale.basic.BaseModel;

/** Page asked of the held sales. */
public class TicketListPost extends BaseModel {
    private int pageIndex;
    private int pageSize;
    public int getPageIndex() { return pageIndex; }
    public void setPageIndex(int pageIndex) { this.pageIndex = pageIndex; }
    public int getPageSize() { return pageSize; }
    public void setPageSize(int pageSize) { this.pageSize = pageSize; }
}

