/*
 * Callback receiving each reply passed on by BridgeScriptEvent.execute.
 */
package com.MelneRel.wholesale.bridge;

public interface BridgeScriptEventInterface {
    public void onComplate(BridgeScriptResult config);
}
