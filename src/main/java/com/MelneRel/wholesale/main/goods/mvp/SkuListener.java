/*
 * Callbacks for a completed attribute add and for the loaded attribute list as JSON.
 */
package com.MelneRel.wholesale.main.goods.mvp;

import org.json.JSONArray;

public interface SkuListener {
    void successColor();

    void successListcolor(JSONArray jsonArray);
}
