/*
 * Static state read app-wide: the device model and maker are captured once from Build when the
 * class loads, and containsPermissions checks the permission-key list by exact string match.
 */
package com.MelneRel.wholesale.common;

import android.os.Build;

import java.util.ArrayList;
import java.util.List;

/**
 * What the app holds while it runs: the device it runs on and the signed-in user's permission keys.
 */
public class AppRunCache {
    public static String deviceModel = Build.MODEL;
    public static String deviceManufacturer = Build.MANUFACTURER;
    public static final List<String> permissions = new ArrayList<>();

    public static boolean containsPermissions(String key) {
        return permissions.contains(key);
    }
}
