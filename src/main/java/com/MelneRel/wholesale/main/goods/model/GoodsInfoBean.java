/*
 * Wraps a single GoodsInfoModel as a response's Data; Data is null until setData is called.
 */
package com.MelneRel.wholesale.main.goods.model;

import com.MelneRel.wholesale.network.model.BaseResp;

public class GoodsInfoBean extends BaseResp {
    private GoodsInfoModel Data;

    public GoodsInfoModel getData() {
        return Data;
    }

    public void setData(GoodsInfoModel data) {
        Data = data;
    }
}
