package com.MelneRel.wholesale.main.sales.model;

import com.MelneRel.wholesale.basic.BaseModel;

/** Body of the goods refresh call (OkGoUtils.refreshGoods); no screen sends one. */
public class RefreshGoodsPost extends BaseModel {
}
