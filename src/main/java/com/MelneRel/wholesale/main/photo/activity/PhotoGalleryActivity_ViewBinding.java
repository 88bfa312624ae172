/*
 * Wires PhotoGalleryActivity's four view fields to their views by id and clears them again on
 * unbind. Each lookup uses findRequiredViewAsType, which throws if a view is missing or of another
 * type. unbind can run only once, because it nulls target and throws on any second call.
 */
package com.MelneRel.wholesale.main.photo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.widget.zoom.ViewPagerFixed;

public class PhotoGalleryActivity_ViewBinding implements Unbinder {
  private PhotoGalleryActivity target;

  @UiThread
  public PhotoGalleryActivity_ViewBinding(PhotoGalleryActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoGalleryActivity_ViewBinding(PhotoGalleryActivity target, View source) {
    this.target = target;

    target.send_bt = Utils.findRequiredViewAsType(source, R.id.send_button, "field 'send_bt'", TextView.class);
    target.back_bt = Utils.findRequiredViewAsType(source, R.id.gallery_back, "field 'back_bt'", Button.class);
    target.del_bt = Utils.findRequiredViewAsType(source, R.id.gallery_del, "field 'del_bt'", Button.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.gallery01, "field 'pager'", ViewPagerFixed.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoGalleryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind hits the check above.
    this.target = null;

    target.send_bt = null;
    target.back_bt = null;
    target.del_bt = null;
    target.pager = null;
  }
}
