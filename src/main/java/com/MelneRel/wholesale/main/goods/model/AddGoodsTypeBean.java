package com.MelneRel.wholesale.main.goods.model;

import com.MelneRel.wholesale.network.model.BaseResp;

/**
 * Response model that adds a single string Data field to whatever it inherits from BaseResp.
 */
public class AddGoodsTypeBean extends BaseResp {

    private String Data;

    public String getData() {
        return Data;
    }

    public void setData(String Data) {
        this.Data = Data;
    }
}
