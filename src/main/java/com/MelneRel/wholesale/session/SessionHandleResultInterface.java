/*
 * Gets the body text as received, with no parsing or error building.
 */
package com.MelneRel.wholesale.session;

/**
 * Receives the raw reply text of a Session on the main thread.
 */
public interface SessionHandleResultInterface {
    void ReviceData(String msg);
}
