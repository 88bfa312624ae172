/*
 * Links a SkuView to a SkuModle. getcolor and addColor start requests with this presenter as the
 * listener, and each successful result is passed unchanged to the view.
 */
package com.MelneRel.wholesale.main.goods.mvp;

import org.json.JSONArray;

public class SkuPresenter implements SkuListener {
    private SkuView messageView;
    private SkuModle model;

    public SkuPresenter(SkuView messageView) {
        this.messageView = messageView;
        this.model = new SkuModle();
    }

    public void getcolor() {
        model.getcolor(this);
    }

    public void addColor(String color, String type) {
        model.addColor(color, type, this);
    }

    @Override
    public void successColor() {
        messageView.successColor();
    }

    @Override
    public void successListcolor(JSONArray jsonArray) {
        messageView.successListcolor(jsonArray);
    }
}
