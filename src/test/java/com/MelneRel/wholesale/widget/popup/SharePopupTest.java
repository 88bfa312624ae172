package com.MelneRel.wholesale.widget.popup;

import android.app.Activity;
import android.widget.TextView;

import com.MelneRel.wholesale.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class SharePopupTest {
    @Test
    public void showsItsTitleAndHandsItsButtonsToTheCaller() throws Exception {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> clicked = new ArrayList<>();
        SharePopup pop = new SharePopup(a, "保存图片", "扫码进店", v -> clicked.add(v.getId()));
        pop.showPopupWindow();
        assertTrue(pop.isShowing());
        assertEquals("保存图片", ((TextView) pop.findViewById(R.id.btnPopSharePicture)).getText().toString());
        assertEquals("扫码进店", ((TextView) pop.findViewById(R.id.ttPut)).getText().toString());
        for (int id : new int[]{R.id.btnPopShareWeChat, R.id.btnPopShareMoments, R.id.btnPopSharePicture}) {
            pop.findViewById(id).performClick();
        }
        assertEquals(Arrays.asList(R.id.btnPopShareWeChat, R.id.btnPopShareMoments, R.id.btnPopSharePicture), clicked);
    }
}
