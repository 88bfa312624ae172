/*
 * Immutable pair of a command's queue tag and a reply value of any type: string, map, array or
 * boolean.
 */
package com.MelneRel.wholesale.bridge;

public class BridgeScriptResult {

    private String _queue;
    private Object _value;


    public BridgeScriptResult(String queue, Object value) {
        _queue = queue;
        _value = value;
    }

    public String getQueue() {
        return _queue;
    }

    public Object getValue() {
        return _value;
    }
}
