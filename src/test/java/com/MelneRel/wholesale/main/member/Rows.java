package com.MelneRel.wholesale.main.member;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.MelneRel.wholesale.TestSupport;
import com.MelneRel.wholesale.main.login.activity.Screens;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** What the customer and supplier tests share: list rows, popups, the app's delayed searches. */
public final class Rows {
    private Rows() {
    }

    /** Screens of earlier tests stay registered on the default EventBus; each test starts with a new one. */
    public static void freshEventBus() throws Exception {
        java.lang.reflect.Field f = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        f.setAccessible(true);
        f.set(null, null);
    }

    /** Lays the list out and returns the row view at a position. */
    public static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    public static int count(RecyclerView rv) {
        return rv.getAdapter().getItemCount();
    }

    /** Waits for a list to show a row whose text view holds the text; returns its position. */
    public static int waitRow(RecyclerView rv, int id, String value) throws Exception {
        final int[] at = {-1};
        TestSupport.until(() -> {
            for (int i = 0; i < count(rv); i++) if (value.equals(text(row(rv, i), id))) at[0] = i;
            return at[0] >= 0;
        });
        return at[0];
    }

    /** Lets the requests a screen makes when it opens answer, so they can't overwrite a later search. */
    public static void settle() throws Exception {
        TestSupport.settle();
    }

    /** Lets the app's 500 ms search delay pass. */
    public static void later() {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    public static View popupView(int id) {
        return Screens.popup().getContentView().findViewById(id);
    }
}
