/*
 * Drives the photo picker screens under Robolectric against a fake media store. A ContentProvider
 * registered under the MediaStore authority answers every query with one shared MatrixCursor, and
 * setUp fills that cursor with four tiny PNGs spread over two buckets. setUp has to run before any
 * activity is built, because the provider reads its cursor from the static images slot and the
 * selection limit comes from AppConfig.getNum. That limit is set to 2 here and put back to 5 in
 * tearDown. The one test walks from the all-photos grid through the album list and one album to
 * the gallery, checking the shared Bimp.tempSelectBitmap selection at each step.
 */
package com.MelneRel.wholesale.main.photo.activity;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ToggleButton;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.common.AppConfig;
import com.MelneRel.wholesale.main.photo.model.Bimp;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static com.MelneRel.wholesale.main.login.activity.Screens.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class PhotoTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();
    /**
     * A one-element static array lets the nested provider reach the cursor that each setUp builds,
     * since Robolectric creates the provider itself. Every query gets this same cursor object
     * back.
     */
    static final MatrixCursor[] images = new MatrixCursor[1];

    /** The phone's media store: the pictures of two albums. */
    public static class Media extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Ignores the uri, projection, selection and sort order, so every query sees all four
            // rows in the order they were added.
            return images[0];
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Writes a real 4x4 PNG, named by id, into the temporary folder, so the DATA column points at
     * a file that can be decoded. It then adds the row in the column order setUp declares: path,
     * bucket id, bucket display name.
     */
    private void picture(MatrixCursor c, int id, String bucket, String album) throws Exception {
        File f = dir.newFile(id + ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        c.addRow(new Object[]{f.getPath(), bucket, album});
    }

    @Before
    public void setUp() throws Exception {
        // Only these three columns exist, so getColumnIndex returns -1 for any other column name.
        MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME});
        // Three pictures in bucket b1 and one in b2 give the 4 cells of the all-photos grid and
        // the 2 albums the test counts.
        picture(c, 1, "b1", "Camera");
        picture(c, 2, "b1", "Camera");
        picture(c, 3, "b1", "Camera");
        picture(c, 4, "b2", "截图");
        images[0] = c;
        Robolectric.buildContentProvider(Media.class).create(MediaStore.AUTHORITY);
        // The selection is static and outlives each test, so it is emptied both before and after.
        Bimp.tempSelectBitmap.clear();
        // A limit of 2 makes the third pick hit the cap.
        AppConfig.getNum = 2;
    }

    @After
    public void tearDown() {
        AppConfig.getNum = 5;
        Bimp.tempSelectBitmap.clear();
    }

    /**
     * Asks the adapter for a fresh view of the cell and clicks its toggle. This works whether or
     * not the grid has laid out that position.
     */
    private static void tap(GridView grid, int position) {
        View cell = grid.getAdapter().getView(position, null, grid);
        ((ToggleButton) cell.findViewById(R.id.tbPhotoSelect)).performClick();
    }

    @Test
    public void picksPhotosUpToTheLimitThenPreviewsAndDeletesThem() throws Exception {
        PhotoFirstActivity first = Robolectric.buildActivity(PhotoFirstActivity.class).setup().get();
        GridView all = first.findViewById(R.id.gvPhoto);
        assertEquals(4, all.getAdapter().getCount());
        tap(all, 0);
        tap(all, 1);
        assertEquals(2, Bimp.tempSelectBitmap.size());
        // With the limit at 2 and two photos chosen, a third pick is refused with a toast and the
        // selection stays at 2.
        tap(all, 2);
        waitToast("超出可选图片张数");
        assertEquals(2, Bimp.tempSelectBitmap.size());
        tap(all, 1);  // at the limit a tap on a chosen photo still takes it out
        assertEquals(1, Bimp.tempSelectBitmap.size());

        // The title's right button leads to the album list, which has 2 entries, one per bucket.
        click(first, R.id.txtTitleRightName);
        PhotoSecondActivity albums = next(PhotoSecondActivity.class);
        GridView albumGrid = albums.findViewById(R.id.gvPhoto);
        assertEquals(2, albumGrid.getAdapter().getCount());
        // Position 1 is the b2 album, titled by its display name. Picking its only picture brings
        // the total back to 2 of 2.
        albumGrid.performItemClick(null, 1, 1);
        PhotoThirdActivity third = next(PhotoThirdActivity.class);
        assertEquals("截图", text(third, R.id.txtTopTitleCenterName));
        tap(third.findViewById(R.id.gvPhoto), 0);
        assertEquals("完成(2/2)", text(third, R.id.btnConfirm));

        // Opened with extra ID 1, the gallery starts on the second chosen picture. Each delete
        // removes the shown picture and relabels the button, and deleting the last one finishes
        // the screen.
        PhotoGalleryActivity gallery = Robolectric.buildActivity(PhotoGalleryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PhotoGalleryActivity.class).putExtra("ID", 1)).setup().get();
        assertEquals(1, gallery.pager.getCurrentItem());
        assertEquals("完成(2/2)", text(gallery, R.id.send_button));
        click(gallery, R.id.gallery_del);
        assertEquals(1, Bimp.tempSelectBitmap.size());
        assertEquals("完成(1/2)", text(gallery, R.id.send_button));
        click(gallery, R.id.gallery_del);
        assertTrue(Bimp.tempSelectBitmap.isEmpty());
        assertTrue(gallery.isFinishing());
    }
}
