/*
 * Keeps the app's small settings in one named SPUtils store through static setter and getter
 * pairs, each pair sharing a fixed key constant. Booleans, strings and the font size are stored
 * directly, while the multi-printer choice is turned into JSON with Gson on write and parsed back
 * on read. No call order is needed: every method fetches the store again, and a getter called
 * before its setter returns its default.
 */
package com.MelneRel.wholesale.utils;

import com.MelneRel.wholesale.main.mine.model.MultiPrint;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class SharedPrefsUtils {
    /**
     * These strings are the keys already saved on devices; changing one makes its getter lose the
     * earlier value and fall back to the default.
     */
    private static final String BLUETOOTH = "bluetooth";
    private static final String CONFIRM_AGREEMENT = "confirm_agreement";
    private static final String FONTSIZE = "fontsize";
    private static final String LASTCONNBTDEVICEADDRESS = "lastConnBTDeviceAddress";
    private static final String LASTCONNBTDEVICEADDRESSLAB = "lastConnBTDeviceAddressLab";
    private static final String LAST_PRICE = "lastPrice";
    private static final String MULTI_PRINT = "multiPrint";
    private static final String SAVE_PRINT_SIZE = "save_print_size";
    private static final String SHOWFLAGE = "show_falge";
    private static final String WIFI_PRINT = "wifiPrint";
    private static final String WIFI_PRINTER_HOST = "wifiPrinterHost";

    /**
     * Every call asks SPUtils for the store by the same name, so all methods here read and write
     * one preferences file.
     */
    private static SPUtils getSPUtils() {
        return SPUtils.getInstance("MelneRel");
    }

    /*
     * 保存蓝牙打印开关
     */

    public static void setBluetooth(boolean is) {
        getSPUtils().put(BLUETOOTH, is);
    }

    public static boolean getprintblue() {
        // Uses the library's one-argument getBoolean, so an unset switch reads as false.
        return getSPUtils().getBoolean(BLUETOOTH);
    }
    /*
     * 选择开单页是否展示标志
     */

    public static void isShowFlage(boolean showFlage) {
        getSPUtils().put(SHOWFLAGE, showFlage);
    }

    public static boolean ShowFlage() {
        return getSPUtils().getBoolean(SHOWFLAGE);
    }
    /*
     * 保存打印尺寸设置
     */

    public static void setprintSize(boolean printSize) {
        getSPUtils().put(SAVE_PRINT_SIZE, printSize);
    }

    public static boolean getprintSize() {
        return getSPUtils().getBoolean(SAVE_PRINT_SIZE);
    }
    //存储当前连接蓝牙设备的地址

    public static void setLastConnBTDeviceAddress(String deviceAddress) {
        getSPUtils().put(LASTCONNBTDEVICEADDRESS, deviceAddress);
    }

    public static String getLastConnBTDeviceAddress() {
        return getSPUtils().getString(LASTCONNBTDEVICEADDRESS, "");
    }
    //存储当前连接标签蓝牙设备的地址

    public static void setLastConnLbDeviceAddress(String deviceAddress) {
        getSPUtils().put(LASTCONNBTDEVICEADDRESSLAB, deviceAddress);
    }

    public static String getLastConnLbDeviceAddress() {
        return getSPUtils().getString(LASTCONNBTDEVICEADDRESSLAB, "");
    }
    //多选打印机

    public static void setMultiPrint(MultiPrint multiPrint) {
        // The whole object is stored as one JSON string, which getMultiPrint reads back under the
        // same key.
        getSPUtils().put(MULTI_PRINT, new Gson().toJson(multiPrint));
    }

    public static MultiPrint getMultiPrint() {
        String str = getSPUtils().getString(MULTI_PRINT, "");
        MultiPrint multiPrint = null;
        // The TypeToken tells Gson to build a MultiPrint from the stored JSON; a null string
        // leaves the result null.
        if (str != null) {
            Gson gson = new Gson();
            multiPrint = gson.fromJson(str, new TypeToken<MultiPrint>() {
            }.getType());
        }
        return multiPrint;
    }

    public static void setLastPrice(boolean isLastPrice) {
        getSPUtils().put(LAST_PRICE, isLastPrice);
    }

    public static boolean getLastPrice() {
        // Passes false explicitly, so the last-price option is off until it is set.
        return getSPUtils().getBoolean(LAST_PRICE, false);
    }

    public static void setSelectPrint(String print) {
        getSPUtils().put(WIFI_PRINT, print);
    }

    public static String getSelectPrint() {
        return getSPUtils().getString(WIFI_PRINT, "");
    }

    /** Address of the network A4 printer (port 9100). */
    public static void setWifiPrinterHost(String host) {
        getSPUtils().put(WIFI_PRINTER_HOST, host);
    }

    public static String getWifiPrinterHost() {
        // When no host was saved, a fixed default host is returned instead of an empty string.
        return getSPUtils().getString(WIFI_PRINTER_HOST, "10.1.10.1");
    }

    public static void setSize(int size) {
        getSPUtils().put(FONTSIZE, size);
    }

    public static int getSize() {
        // Unlike the string getters, no default is passed here, so an unset font size gets the
        // library's own int default.
        return getSPUtils().getInt(FONTSIZE);
    }

    public static void setConfirmAgreement(boolean confirmAgreement) {
        getSPUtils().put(CONFIRM_AGREEMENT, confirmAgreement);
    }

    public static boolean getConfirmAgreement() {
        return getSPUtils().getBoolean(CONFIRM_AGREEMENT, false);
    }
}
