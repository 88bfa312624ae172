package com.MelneRel.wholesale.main.sales.model;

import com.MelneRel.wholesale.basic.BaseModel;

/** Answer to the goods refresh call (OkGoUtils.refreshGoods); no screen reads one. */
public class RefreshGoodsResp extends BaseModel {
}
