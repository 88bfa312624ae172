/*
 * Links a GoodsAddView to a GoodsAddModel. Post passes the goods to the model with this presenter
 * as the listener, and the model's success or Fail goes straight on to the view.
 */
package com.MelneRel.wholesale.main.goods.mvp;

import com.MelneRel.wholesale.main.goods.model.AddGoods;
import com.MelneRel.wholesale.main.goods.widget.GoodsAddView;

public class GoodsAddPresenter implements GoodsAddModelListener {
    private GoodsAddView messageView;
    private GoodsAddModel model;

    public GoodsAddPresenter(GoodsAddView messageView) {
        this.messageView = messageView;
        this.model = new GoodsAddModel();
    }

    public void Post(AddGoods o) {
        model.postMessage(o, this);
    }

    @Override
    public void success() {
        messageView.success();
    }

    @Override
    public void Fail(String code, String message) {
        messageView.Fail(code, message);
    }
}
