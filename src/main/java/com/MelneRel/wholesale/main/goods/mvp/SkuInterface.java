/*
 * Contract for loading goods attributes and adding one, with results sent to a SkuListener.
 */
package com.MelneRel.wholesale.main.goods.mvp;

public interface SkuInterface {
    void getcolor(SkuListener skuListener);

    void addColor(String colorString, String type, SkuListener skuListener);
}
