/*
 * Request parameters for one page of the goods list. The keyword is fixed at construction, the
 * page index can be changed for paging, and the page size stays 20.
 */
package com.MelneRel.wholesale.main.goods.model;

import com.MelneRel.wholesale.basic.BaseModel;

/**
 * 商品列表筛选条件：页码与关键字（名称或条码）
 */
public class GoodsFilterModel extends BaseModel {
    private int pageIndex;
    /**
     * Defaults to 20 and has neither setter nor getter in this class.
     */
    private int pageSize = 20;
    private String keyword;

    public GoodsFilterModel(int pageIndex, String keyword) {
        this.pageIndex = pageIndex;
        this.keyword = keyword;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }
}
