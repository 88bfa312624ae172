/*
 * Posted filter whose page index can change between requests, while the page size and keyword stay
 * fixed after construction.
 */
package com.MelneRel.wholesale.main.member.model;

import com.MelneRel.wholesale.basic.BaseModel;

/**
 * Paging and keyword filter posted with the member list request.
 */
public class FilterCommonModel extends BaseModel {
    /**
     * Pages count from 1, so the first request asks for items 1 to 20.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    private String keyword;

    public FilterCommonModel() {
    }

    public FilterCommonModel(String keyword) {
        this.keyword = keyword;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }
}
