/*
 * Contract for sending a new goods record and reporting the outcome to a listener.
 */
package com.MelneRel.wholesale.main.goods.mvp;

import com.MelneRel.wholesale.main.goods.model.AddGoods;

public interface GoodsAddModelInterface {
    void postMessage(AddGoods object, GoodsAddModelListener listener);
}
