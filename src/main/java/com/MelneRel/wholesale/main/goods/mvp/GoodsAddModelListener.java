/*
 * Callback that receives either success or a failure code and message after a goods add request.
 */
package com.MelneRel.wholesale.main.goods.mvp;

public interface GoodsAddModelListener {
    void success();

    void Fail(String code, String message);
}
