/*
 * Keeps one shared holder for an order id, an order name and a BridgeScriptEvent, so values set in
 * one place can be read back elsewhere through instance().
 */
package com.MelneRel.wholesale.main.sales.model;

import com.MelneRel.wholesale.bridge.BridgeScriptEvent;

public class WeiXinObject {
    private static WeiXinObject _instances;
    public BridgeScriptEvent event;

    public static WeiXinObject instance() {
        // Created on the first call; every later call returns that same object.
        if (_instances == null) {
            _instances = new WeiXinObject();
        }
        return _instances;
    }

    private String ordId;

    public String getOrdId() {
        return ordId;
    }

    public void setOrdId(String ordId) {
        this.ordId = ordId;
    }

    private String orderName;

    public String getOrderName() {
        return orderName;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }
}
