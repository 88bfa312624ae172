/*
 * View-side callbacks to which GoodsAddPresenter forwards the goods add outcome.
 */
package com.MelneRel.wholesale.main.goods.widget;

public interface GoodsAddView {
    void success();

    void Fail(String code, String message);
}
