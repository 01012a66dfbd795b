/*
 * Binds FilterFragment's filter container and sends clicks on the hide, reset and commit views to
 * onClicked. Each listener is a DebouncingOnClickListener, so rapid repeated taps collapse into
 * one call. The three clicked views are kept in fields so unbind can detach their listeners.
 * unbind nulls the container and those fields, and it throws if called twice.
 */
package com.calrolin.advertsales.main.media;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrolin.advertsales.R;

public class FilterFragment_ViewBinding implements Unbinder {
  private FilterFragment target;

  /**
   * Holds the view_hide view so its listener can be removed in unbind.
   */
  private View view2131296688;

  /**
   * Holds the tv_reset view so its listener can be removed in unbind.
   */
  private View view2131296659;

  /**
   * Holds the tv_commit view so its listener can be removed in unbind.
   */
  private View view2131296638;

  @UiThread
  public FilterFragment_ViewBinding(final FilterFragment target, View source) {
    this.target = target;

    target.mLlContainer = Utils.findRequiredViewAsType(source, R.id.ll_filter_list, "field 'mLlContainer'", LinearLayout.class);
    View view;
    // findRequiredView throws if the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.view_hide, "method 'onClicked'");
    view2131296688 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reset, "method 'onClicked'");
    view2131296659 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    // All three ids go to the same onClicked method, which tells them apart with a switch on the
    // view id.
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'onClicked'");
    view2131296638 = view;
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
    FilterFragment target = this.target;
    // A second unbind fails fast, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlContainer = null;

    // Removing the listeners means these views no longer hold the fragment through the target
    // captured in each listener.
    view2131296688.setOnClickListener(null);
    view2131296688 = null;
    view2131296659.setOnClickListener(null);
    view2131296659 = null;
    view2131296638.setOnClickListener(null);
    view2131296638 = null;
  }
}
