/*
 * Posts a goods record to the goods add endpoint, showing a loading dialog while the request runs
 * and hiding it when the reply arrives. Each reply leads to one listener call: success, or Fail
 * with the error code and message from the session.
 */
package com.MelneRel.wholesale.main.goods.mvp;

import com.MelneRel.wholesale.main.goods.model.AddGoods;
import com.MelneRel.wholesale.session.Session;
import com.MelneRel.wholesale.session.SessionHandleInterface;
import com.MelneRel.wholesale.session.SessionMethod;
import com.MelneRel.wholesale.session.SessionResult;
import com.MelneRel.wholesale.session.SessionUrl;
import com.MelneRel.wholesale.utils.DialogUtils;
import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.StringUtils;

public class GoodsAddModel implements GoodsAddModelInterface {

    @Override
    public void postMessage(AddGoods object, final GoodsAddModelListener listener) {

        // Errors from the loading dialog are ignored so that the request is still sent.
        try {
            DialogUtils.showLoading();
        } catch (Exception e) {

        }
        new Session(SessionUrl.TEST + "mobile/goods/add", SessionMethod.Post).setContent(object)
                .send(new SessionHandleInterface() {
                    @Override
                    public void ReviceJSON(SessionResult session) {
                        try {
                            DialogUtils.dismissLoading();
                        } catch (Exception e) {

                        }
                        // A reply flagged successful still counts as a failure when it carries an
                        // error with a non-empty message.
                        if (session.isSuccess) {
                            if (EmptyUtils.isNotEmpty(session.getError()) && !StringUtils.isEmpty(session.getError().getMessage()))
                                listener.Fail(session.getError().getCode(), session.getError().getMessage());
                            else
                                listener.success();
                        } else {
                            listener.Fail(session.getError().getCode(), session.getError().getMessage());
                        }
                    }
                });
    }
}
