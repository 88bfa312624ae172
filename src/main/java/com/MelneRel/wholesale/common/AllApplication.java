package com.MelneRel.wholesale.common;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the screens opened so far so that exit() can close them all at once.
 */
public class AllApplication {
    private static AllApplication instance;
    private final List<Activity> activities = new ArrayList<>();
    private boolean showDialog;

    public static synchronized AllApplication getInstance() {
        if (instance == null) instance = new AllApplication();
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void setShowDialog(boolean showDialog) {
        this.showDialog = showDialog;
    }

    public void exit() {
        for (Activity activity : activities) {
            if (!activity.isFinishing()) activity.finish();
        }
        activities.clear();
    }
}
