/*
 * Every helper that reads rows goes through row, which measures and lays the RecyclerView out at a
 * fixed size so view holders are bound without a window. text, count, waitRow and payTypeNames
 * build on it, and waitRow retries through TestSupport.until until the row appears. popupView and
 * the pay helpers read from Screens.popup(), so they only work while that popup is the current
 * one. later advances the paused main looper by a fixed time. albumPhoto answers the album pick
 * with a PNG file written on the spot.
 */
package com.MelneRel.wholesale.main.member;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.TestSupport;
import com.MelneRel.wholesale.main.login.activity.Screens;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the customer, supplier and sales tests share: list rows, popups, the pay popup, the app's delayed searches, album photos. */
public final class Rows {
    private Rows() {
    }

    /** Lays the list out and returns the row view at a position. */
    public static View row(RecyclerView rv, int position) {
        // 1080 pixels wide and at most 5000 high binds the rows that fit. A position beyond the
        // laid-out rows has no view holder, so findViewHolderForAdapterPosition returns null and
        // reading itemView throws.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Throws ClassCastException if the ID is not a TextView, and NullPointerException if no view
     * under parent has it.
     */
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
            // The loop does not stop at the first match, so with duplicate texts the last matching
            // position is returned. The position stays −1, and the wait goes on, until some row
            // matches.
            for (int i = 0; i < count(rv); i++) if (value.equals(text(row(rv, i), id))) at[0] = i;
            return at[0] >= 0;
        });
        return at[0];
    }

    /** Lets the app's 500 ms search delay pass. */
    public static void later() {
        // 600 ms is past the 500 ms delay with room to spare. idleFor runs every task posted
        // within that time on the main looper.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    public static View popupView(int id) {
        return Screens.popup().getContentView().findViewById(id);
    }

    /** Chooses a payment type in the pay popup once its types have arrived. */
    public static void pay(String typeName) throws Exception {
        RecyclerView types = payTypes();
        // indexOf gives −1 for a missing name, and the assertion then reports which type was not
        // found.
        int at = payTypeNames(types).indexOf(typeName);
        assertTrue("no pay type " + typeName, at >= 0);
        row(types, at).performClick();
    }

    /** Waits for the pay popup's types and returns their list. */
    public static RecyclerView payTypes() throws Exception {
        // The checks run in order: the popup exists, it is showing, it has the list, and the list
        // has rows. Each step is reached only if the previous one holds, because the types arrive
        // after the popup opens.
        TestSupport.until(() -> Screens.popup() != null && Screens.popup().isShowing() && popupView(R.id.gvPayment) != null
                && count((RecyclerView) popupView(R.id.gvPayment)) > 0);
        return (RecyclerView) popupView(R.id.gvPayment);
    }

    /** The names shown in the pay popup's rows. */
    public static List<String> payTypeNames(RecyclerView types) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < count(types); i++) names.add(text(row(types, i), R.id.name_main));
        return names;
    }

    /** Picks a picture from the phone's album for a screen's photo (ivIcon, then btnAlbum). */
    public static void albumPhoto(Activity a) throws Exception {
        // Storage permissions are granted before the clicks, so the screen can go on to start the
        // album pick.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Screens.click(a, R.id.ivIcon);
        Screens.click(a, R.id.btnAlbum);
        File photo = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real 8×8 PNG is written, so whatever the screen does with the returned file has
            // image data to read.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Takes the intent the screen started for a result and answers it with RESULT_OK and the
        // file's URI, as an album app would.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }
}
