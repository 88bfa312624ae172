/*
 * Every wait polls through TestSupport.until, and screen navigation reads Robolectric's queue of
 * started intents. click() also idles the main looper after each click.
 */
package com.MelneRel.wholesale.main.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.TestSupport;
import com.MelneRel.wholesale.server.AccountArea;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What the account and settings tests share: screens started, toasts and popups shown. */
public final class Screens {
    private Screens() {
    }

    /** Notes what the settings tests change of a user's shop; run the answer to put it back for the tests that follow. */
    public static Runnable keep(AccountArea.User u) {
        // Takes copies of the fields before any test changes them. Pricing entries are deep-copied
        // so later edits to the live JsonObjects leave the copies unchanged.
        AccountArea.Shop s = u.shop;
        String[] v = {s.accName, s.accShortName, u.userName, s.shopType, s.shopTypeId, u.password};
        List<JsonObject> levels = new ArrayList<>();
        for (JsonObject p : s.pricings) levels.add(p.deepCopy());
        return () -> {
            s.accName = v[0];
            s.accShortName = v[1];
            u.userName = v[2];
            s.shopType = v[3];
            s.shopTypeId = v[4];
            u.password = v[5];
            // The same list object is cleared and refilled, so anything holding a reference to
            // s.pricings sees the restored entries.
            s.pricings.clear();
            s.pricings.addAll(levels);
        };
    }

    /** Waits for the next screen the app starts, checks its class and opens it. */
    public static <T extends Activity> T next(Class<T> expected) throws Exception {
        final Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent from the queue, so each started screen is
        // handed back only once, and an earlier unconsumed start would be returned first.
        TestSupport.until(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(expected.getName(), next[0].getComponent().getClassName());
        // The screen is built with the started intent, so it receives the extras the app put in
        // it.
        return Robolectric.buildActivity(expected, next[0]).setup().get();
    }

    /** Waits for the next started screen and returns its intent without opening it. */
    public static Intent started() throws Exception {
        final Intent[] next = new Intent[1];
        TestSupport.until(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    public static String toast() {
        // Returns null when no toast has been shown yet.
        if (ShadowToast.getLatestToast() == null) return null;
        View v = ShadowToast.getLatestToast().getView();
        // The app's toasts can use a custom layout with texttoast; when that view is missing, the
        // plain toast text is used instead.
        TextView t = v == null ? null : (TextView) v.findViewById(R.id.texttoast);
        return t != null ? t.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    public static void waitToast(String text) throws Exception {
        // Compares against the latest toast only, so an identical toast left from an earlier step
        // also satisfies the wait.
        TestSupport.until(() -> text.equals(toast()));
    }

    public static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Clicks, then runs the looper so ButterKnife's one-click-at-a-time guard opens again. */
    public static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * setText fires the view's text watchers as typing would, which is how fields such as the
     * average price recompute.
     */
    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Types into a view of a popup or dialog. */
    public static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    /**
     * Throws ClassCastException when the id is not a TextView.
     */
    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
