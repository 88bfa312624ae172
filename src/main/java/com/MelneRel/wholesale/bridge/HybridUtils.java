/*
 * Opens pages in BridgeScriptView. Each helper picks an address from HttpHybridUrl, may append an
 * argument, and passes it to hybrid2. hybrid2 saves and clears the mall store held in
 * NewMallObject; resetMallStore later puts it back.
 */
package com.MelneRel.wholesale.bridge;

import android.content.Context;
import android.content.Intent;

import com.MelneRel.wholesale.common.ApplicationHandle;
import com.blankj.utilcode.util.StringUtils;

public class HybridUtils {
    public static void hybrid2SalesSetting() {
        hybrid2(HttpHybridUrl.SALES_SETTING);
    }

    /**
     * The given URL is passed through unchanged.
     */
    public static void hybrid2active(String urls) {
        hybrid2(urls);
    }
    public static void hybrid2Analy() {
        hybrid2(HttpHybridUrl.SALES_ANALY);
    }
    public static void hybrid2Wechat() {
        hybrid2(HttpHybridUrl.WeChatANALY);
    }
    public static void hybridDeliver(String id) {
        hybrid2(HttpHybridUrl.DERLIVER + id);
    }
    public static void hybridrenew(String token){
        hybrid2(HttpHybridUrl.RENEW_PAY+token);
    }

    public static void hybrid2StaffAddStaff() {
        hybrid2(HttpHybridUrl.STAFF_ADD);
    }
    public static void RecoderList(String ID) {
        hybrid2(HttpHybridUrl.STAFF_ADD_RECODER+ID);
    }
    public static void hybrid2StaffAddJob() {
        hybrid2(HttpHybridUrl.STAFF_ADD_POSITION);
    }
    public static void hybrid2StaffConfigPrem(boolean isJob, String premId) {
        // With premId "5", isJob true opens the position config with "5" appended. isJob false
        // opens the staff config with "5" appended.
        hybrid2(isJob ? (HttpHybridUrl.STAFF_CONFIG_POSITION + premId) : (HttpHybridUrl.STAFF_CONFIG_STAFF + premId));
    }

    public static void hybrid2(String urls) {
        // The launch context is whatever activity ApplicationHandle reports as current.
        Context context = ApplicationHandle.getInstance().getNowAct();
        // Calls should alternate with resetMallStore. A second hybrid2 before a reset saves the
        // already cleared "" and overwrites the earlier value.
        mallStore = NewMallObject.onlinemall().getMallStore();
        NewMallObject.onlinemall().setMallStore("");
        Intent intents = new Intent();
        intents.setClass(context, BridgeScriptView.class);
        intents.putExtra("url", urls);
        // The same URL is sent under both "url" and "loading".
        intents.putExtra("loading", urls);
        context.startActivity(intents);
    }

    private static String mallStore;
    public static void resetMallStore(){
        // It restores only a non-empty saved value, then nulls the field, so a repeated call does
        // nothing.
        if (!StringUtils.isEmpty(mallStore)) {
            NewMallObject.onlinemall().setMallStore(mallStore);
            mallStore = null;
        }
    }

    public static void inputStoreMessage(){
        hybrid2(HttpHybridUrl.INPUT_STORE_MESSAGE);
    }
}
