/*
 * View-side callbacks to which SkuPresenter forwards the attribute add and list results.
 */
package com.MelneRel.wholesale.main.goods.mvp;

import org.json.JSONArray;

public interface SkuView {
    void successColor();

    void successListcolor(JSONArray jsonArray);
}
