// Stand-in for the cashier terminal SDK's InvokeUtil (not served): the string, toast and service
// Intent helpers that CashierHelper calls.
package com.jalrarix.by.cashier3.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.List;

public class InvokeUtil {

    /** True when any of the strings is null or empty. */
    public static boolean isEmpty(String... values) {
        for (String value : values) {
            if (TextUtils.isEmpty(value)) {
                return true;
            }
        }
        return false;
    }

    public static void toastLong(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    /** The implicit service Intent made explicit when exactly one installed service answers it. */
    public static Intent getExplicitIntent(Context context, Intent implicitIntent) {
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(implicitIntent, 0);
        if (services == null || services.size() != 1) {
            return implicitIntent;
        }
        Intent explicit = new Intent(implicitIntent);
        explicit.setComponent(new ComponentName(services.get(0).serviceInfo.packageName, services.get(0).serviceInfo.name));
        return explicit;
    }
}
