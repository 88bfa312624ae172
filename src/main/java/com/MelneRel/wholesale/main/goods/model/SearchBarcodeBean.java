/*
 * A read-only holder for a product name and an image array. getImages returns null when no images
 * were set.
 */
package com.MelneRel.wholesale.main.goods.model;

/**
 * 按条码查到的商品资料（名称与图片）
 */
public class SearchBarcodeBean {
    private String productName;
    private String[] images;

    public String getProductName() {
        return productName;
    }

    public String[] getImages() {
        return images;
    }
}
