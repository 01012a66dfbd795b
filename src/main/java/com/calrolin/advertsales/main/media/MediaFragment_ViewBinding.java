/*
 * Uses Butter Knife to bind MediaFragment's two TextView fields and wire click handling on five
 * views. The constructor finds each id under the source view; a missing id throws. The clicked
 * views are kept in fields so unbind can remove their listeners.
 */
package com.calrolin.advertsales.main.media;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrolin.advertsales.R;

public class MediaFragment_ViewBinding implements Unbinder {
  private MediaFragment target;

  private View view2131296671;

  private View view2131296409;

  private View view2131296422;

  private View view2131296423;

  private View view2131296411;

  @UiThread
  public MediaFragment_ViewBinding(final MediaFragment target, View source) {
    this.target = target;

    View view;
    target.mTvShowType = Utils.findRequiredViewAsType(source, R.id.tv_show_type, "field 'mTvShowType'", TextView.class);
    // tv_to_be_repair is both a bound field and a click target, so it is looked up once and then
    // cast to TextView.
    view = Utils.findRequiredView(source, R.id.tv_to_be_repair, "field 'mTvToBeRepair' and method 'onClicked'");
    target.mTvToBeRepair = Utils.castView(view, R.id.tv_to_be_repair, "field 'mTvToBeRepair'", TextView.class);
    view2131296671 = view;
    // Each listener passes the clicked view to onClicked, which chooses the action by the view's
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    // iv_filter, iv_search, iv_shop_cart and iv_header are click targets only; the fragment keeps
    // no field for them.
    view = Utils.findRequiredView(source, R.id.iv_filter, "method 'onClicked'");
    view2131296409 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'onClicked'");
    view2131296422 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_shop_cart, "method 'onClicked'");
    view2131296423 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_header, "method 'onClicked'");
    view2131296411 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaFragment target = this.target;
    // A second unbind throws because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvShowType = null;
    target.mTvToBeRepair = null;

    // Removing the listeners drops the views' references back to the fragment through the
    // anonymous listener classes.
    view2131296671.setOnClickListener(null);
    view2131296671 = null;
    view2131296409.setOnClickListener(null);
    view2131296409 = null;
    view2131296422.setOnClickListener(null);
    view2131296422 = null;
    view2131296423.setOnClickListener(null);
    view2131296423 = null;
    view2131296411.setOnClickListener(null);
    view2131296411 = null;
  }
}
