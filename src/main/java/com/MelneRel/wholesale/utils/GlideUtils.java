/*
 * Wraps Glide's fluent loading calls. Callers go through isDestroy first, because starting Glide
 * with a destroyed activity fails.
 */
package com.MelneRel.wholesale.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Picture loading through Glide.
 */
public class GlideUtils {

    public static void loadImage(Context context, String url, ImageView view, RequestListener<String, GlideDrawable> listener) {
        Glide.with(context).load(url).listener(listener).into(view);
    }

    public static void loadImage(Context context, String url, ImageView view, RequestListener<String, GlideDrawable> listener, int placeholder) {
        // The same resource serves as both the placeholder and the error picture.
        loadImage(context, url, view, listener, placeholder, placeholder);
    }

    public static void loadImage(Context context, String url, ImageView view, RequestListener<String, GlideDrawable> listener, int placeholder, int error) {
        DrawableRequestBuilder<String> request = Glide.with(context).load(url).placeholder(placeholder).error(error);
        request.listener(listener).into(view);
    }

    public static void loadImageBitmap(Context context, String url, SimpleTarget<Bitmap> target) {
        // asBitmap hands the target a decoded Bitmap instead of a drawable.
        Glide.with(context).load(url).asBitmap().into(target);
    }

    /** True when the activity is gone or going, so Glide must not be started for it. */
    public static boolean isDestroy(Activity activity) {
        // isDestroyed exists from API 17; on older systems only isFinishing is checked.
        return activity == null || activity.isFinishing()
                || (android.os.Build.VERSION.SDK_INT >= 17 && activity.isDestroyed());
    }
}
