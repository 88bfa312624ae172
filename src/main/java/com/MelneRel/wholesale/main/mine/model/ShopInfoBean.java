/*
 * Pairs the BaseResp response fields with a ShopInfo payload in Data, which stays null until
 * setData runs.
 */
package com.MelneRel.wholesale.main.mine.model;

import com.MelneRel.wholesale.network.model.BaseResp;

public class ShopInfoBean extends BaseResp{

    private ShopInfo Data;

    public ShopInfo getData() {
        return Data;
    }

    public void setData(ShopInfo Data) {
        this.Data = Data;
    }

}
