/*
 * Static helpers for the Robolectric tests. server() clears library state that earlier tests leave
 * behind. loggedIn stores the same login data a real sign-in would. pairedPrinter fakes a bonded
 * Bluetooth printer. until and settle pump the main looper until HTTP work is done, and each
 * successful wait calls pictures(), which can save every open window as a PNG.
 */
package com.MelneRel.wholesale;

import com.MelneRel.wholesale.common.AppConfig;
import com.MelneRel.wholesale.common.AppRunCache;
import com.MelneRel.wholesale.main.login.model.Login;
import com.MelneRel.wholesale.utils.GsonUtils;
import com.MelneRel.wholesale.server.AccountArea;
import com.MelneRel.wholesale.server.ShopServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/** Shared by the tests: the replacement server, and waiting for the app's HTTP answers. */
public final class TestSupport {
    private TestSupport() {
    }

    /**
     * Starts the server and clears what earlier tests leave in static state: ButterKnife's click guard (shut by a
     * test that failed mid-click), the screens registered on the default EventBus, and SPUtils' preference files
     * of an earlier test's application.
     */
    public static void server() throws Exception {
        ShopServer.start();
        // These are reflective writes to private static library fields. If a library renames a
        // field, getDeclaredField throws NoSuchFieldException here and every test that calls
        // server() fails.
        Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        // With the field nulled, the next EventBus.getDefault() builds a new bus with no
        // subscribers.
        bus.set(null, null);
        Field prefs = com.blankj.utilcode.util.SPUtils.class.getDeclaredField("SP_UTILS_MAP");
        prefs.setAccessible(true);
        ((java.util.Map<?, ?>) prefs.get(null)).clear();
    }

    /**
     * Starts the server and puts the app in the state a successful login of the seeded shop's boss
     * leaves: a fresh server token saved by AppConfig.setLoginData, and the boss's permission keys.
     */
    public static AccountArea.User loggedIn() throws Exception {
        server();
        // server() runs first, so the static resets happen before the login state is written.
        return loggedIn(AccountArea.byAccount("13800000001"));
    }

    /** The same for another shop owner of the running server. */
    public static AccountArea.User loggedIn(AccountArea.User boss) {
        // The reply is built as JSON and parsed by GsonUtils, so Login goes through the same
        // deserialisation as a real server answer. accId is sent as a string.
        com.google.gson.JsonObject json = new com.google.gson.JsonObject();
        json.addProperty("status", 1);
        json.addProperty("accId", String.valueOf(boss.shop.accId));
        json.addProperty("token", AccountArea.signIn(boss));
        json.addProperty("userId", boss.userId);
        json.addProperty("userName", boss.account);
        json.addProperty("accName", boss.shop.accName);
        Login login = GsonUtils.fromJson(json.toString(), Login.class);
        AppConfig.setLoginData(RuntimeEnvironment.getApplication(), login, boss.account, boss.password);
        // Clearing before adding leaves exactly ALL_PERMISSIONS, with nothing left from an earlier
        // test.
        AppRunCache.permissions.clear();
        AppRunCache.permissions.addAll(AccountArea.ALL_PERMISSIONS);
        return boss;
    }

    /** A paired printer on a phone whose Bluetooth is on or off. */
    public static void pairedPrinter(boolean on) {
        android.bluetooth.BluetoothAdapter adapter = android.bluetooth.BluetoothAdapter.getDefaultAdapter();
        // With on false, the printer stays bonded while the adapter reports Bluetooth as off.
        shadowOf(adapter).setEnabled(on);
        android.bluetooth.BluetoothDevice printer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(printer).setName("BT-Printer");
        shadowOf(printer).setBondState(android.bluetooth.BluetoothDevice.BOND_BONDED);
        // The printer is the only bonded device the adapter reports.
        shadowOf(adapter).setBondedDevices(java.util.Collections.singleton(printer));
    }

    /** Runs the main looper until the condition holds (the HTTP threads answer meanwhile); fails after 10 s. */
    public static void until(Callable<Boolean> condition) throws Exception {
        // The deadline is wall-clock time, so a slow machine has the same 10 s in total.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // idle runs every task posted to the main looper so far, including HTTP callbacks.
            shadowOf(getMainLooper()).idle();
            // Boolean.TRUE.equals treats a null result as not yet true, and the loop keeps
            // waiting.
            if (Boolean.TRUE.equals(condition.call())) {
                pictures();
                return;
            }
            // The deadline is checked after the condition, so a condition that becomes true just
            // in time still passes.
            if (System.currentTimeMillis() > end) fail("timed out waiting");
            // The short sleep gives the HTTP threads time to post their answers.
            Thread.sleep(20);
        }
    }

    /** Waits until every request the app has sent is answered and its callback has run on the main looper. */
    public static void settle() throws Exception {
        okhttp3.Dispatcher d = com.lzy.okgo.OkGo.getInstance().getOkHttpClient().dispatcher();
        // OkGo's OkHttp dispatcher counts the calls that are running or waiting; zero means no
        // request is in flight.
        until(() -> d.runningCallsCount() + d.queuedCallsCount() == 0);
        // A call can leave the dispatcher before its callback runs on the main thread, so one more
        // idle runs those callbacks.
        shadowOf(getMainLooper()).idle();
        pictures();
    }

    /**
     * With -Dscreens=DIR and -Drobolectric.graphicsMode=NATIVE: saves a picture of each window now open (screens,
     * dialogs, pop-ups) to DIR, named by the window's title, so that what a person sees can be looked at.
     */
    @SuppressWarnings("unchecked")
    public static void pictures() throws Exception {
        String dir = System.getProperty("screens");
        // Without the property, nothing is saved and the call costs almost nothing.
        if (dir == null) return;
        // WindowManagerGlobal.mViews is a hidden field holding the root view of every open window,
        // so it covers dialogs and pop-ups too.
        Field views = Class.forName("android.view.WindowManagerGlobal").getDeclaredField("mViews");
        views.setAccessible(true);
        // The list is copied, so changes made by drawing cannot disturb the loop.
        for (android.view.View v : new java.util.ArrayList<>((java.util.List<android.view.View>) views.get(
                android.view.WindowManagerGlobal.getInstance()))) {
            // Windows that were never laid out are skipped, because createBitmap throws for a
            // width or height of 0.
            if (v.getWidth() == 0 || v.getHeight() == 0) continue;
            // the layout pass a frame would run before drawing
            v.measure(android.view.View.MeasureSpec.makeMeasureSpec(v.getWidth(), android.view.View.MeasureSpec.EXACTLY),
                    android.view.View.MeasureSpec.makeMeasureSpec(v.getHeight(), android.view.View.MeasureSpec.EXACTLY));
            v.layout(0, 0, v.getWidth(), v.getHeight());
            android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(v.getWidth(), v.getHeight(),
                    android.graphics.Bitmap.Config.ARGB_8888);
            v.draw(new android.graphics.Canvas(b));
            String title = String.valueOf(((android.view.WindowManager.LayoutParams) v.getLayoutParams()).getTitle());
            // Runs of characters other than letters, digits and dots become one underscore. For
            // example, "a/b Main" becomes "a_b_Main". Windows with the same title share a file,
            // and the last one saved wins.
            java.io.File out = new java.io.File(dir, title.replaceAll("[^A-Za-z0-9.]+", "_") + ".png");
            out.getParentFile().mkdirs();
            try (java.io.OutputStream os = new java.io.FileOutputStream(out)) {
                b.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, os);
            }
        }
    }
}
