/*
 * Loads goods attributes from the server and adds new ones by posting a name and a type. Results
 * go to the SkuListener passed with each call, but only when the session reports success. On
 * failure, neither listener method is called.
 */
package com.MelneRel.wholesale.main.goods.mvp;

import com.MelneRel.wholesale.main.goods.model.addSku;
import com.MelneRel.wholesale.session.Session;
import com.MelneRel.wholesale.session.SessionHandleInterface;
import com.MelneRel.wholesale.session.SessionMethod;
import com.MelneRel.wholesale.session.SessionResult;
import com.MelneRel.wholesale.session.SessionUrl;

import org.json.JSONArray;
import org.json.JSONException;

public class SkuModle implements SkuInterface {

    @Override
    public void getcolor(final SkuListener skuListener) {
        // The reply body goes to the listener as the JSONArray held in session.JSON, with no
        // further parsing.
        new Session(SessionUrl.TEST + "mobile/goods/attributes", SessionMethod.Get)
                .send(new SessionHandleInterface<JSONArray>() {
                    @Override
                    public void ReviceJSON(SessionResult<JSONArray> session) throws JSONException {
                        if (session.isSuccess) {
                            skuListener.successListcolor(session.JSON);
                        }
                    }
                });

    }

    @Override
    public void addColor(String colorString, String type, final SkuListener skuListener) {
        // The request body is an addSku holding the attribute name and type exactly as they were
        // passed in.
        addSku addSku = new addSku();
        addSku.setAttrName(colorString);
        addSku.setAttrType(type);
        new Session(SessionUrl.TEST + "mobile/goods/attributes/add", SessionMethod.Post).setContent(addSku)
                .send(new SessionHandleInterface() {
                    @Override
                    public void ReviceJSON(SessionResult session) throws JSONException {
                        if (session.isSuccess) {
                            skuListener.successColor();
                        }
                    }
                });

    }
}
