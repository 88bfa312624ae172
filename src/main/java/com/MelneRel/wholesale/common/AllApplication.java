/*
 * Keeps one shared instance that registers screens in the list owned by ApplicationHandle,
 * skipping any already there, and closes the app through that handle.
 */
package com.MelneRel.wholesale.common;

import android.app.Activity;

/**
 * The screens opened so far, so that exit() can close them all at once: the same list that
 * ApplicationHandle keeps through its activity lifecycle callbacks.
 */
public class AllApplication {
    private static final AllApplication instance = new AllApplication();
    private boolean showDialog;

    public static AllApplication getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        // The contains check keeps an activity from being listed twice when it registers more than
        // once.
        if (!ApplicationHandle.getInstance().getActList().contains(activity)) {
            ApplicationHandle.getInstance().getActList().add(activity);
        }
    }

    public void setShowDialog(boolean showDialog) {
        this.showDialog = showDialog;
    }

    public void exit() {
        ApplicationHandle.getInstance().exitApp();
    }
}
