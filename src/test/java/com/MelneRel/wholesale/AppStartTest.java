/*
 * Robolectric test of the first launch. It clears the agreement flag, starts the splash screen,
 * confirms the agreement dialog, checks that the login screen is started next, and saves pictures
 * of both screens. With native graphics mode the views really draw, so the pictures show real
 * pixels.
 */
package com.MelneRel.wholesale;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.MelneRel.wholesale.main.login.activity.LoginActivity;
import com.MelneRel.wholesale.main.login.activity.SplshActivity;
import com.MelneRel.wholesale.utils.SharedPrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: the app opens as Android opens it (splash, agreement, login screen); pictures of the splash and login screens are saved. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {
    @Test
    public void opensTheLoginScreen() throws Exception {
        // The server is started and static state left by earlier tests is cleared before anything
        // else.
        TestSupport.server();
        // An unconfirmed agreement makes the splash screen show the agreement dialog.
        SharedPrefsUtils.setConfirmAgreement(false);
        // setup takes the activity through create, start and resume, as a real launch would.
        SplshActivity splash = Robolectric.buildActivity(SplshActivity.class).setup().get();
        picture(splash, "splash");
        Dialog agreement = ShadowDialog.getLatestDialog();
        agreement.findViewById(R.id.btnConfirm).performClick();
        // The next started activity is taken from what Robolectric recorded. If nothing was
        // started, the intent is null and the test fails on it.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        // The login screen is built from the same intent the splash screen sent.
        picture(Robolectric.buildActivity(LoginActivity.class, next).setup().get(), "login");
    }

    private static void picture(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // The decor must already have a non-zero size; createBitmap throws for a width or height
        // of 0.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory of the test run.
        File out = new File("target/screenshots/" + name + ".png");
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            // compress returns false when the encoding fails, which fails the test.
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, os));
        }
    }
}
