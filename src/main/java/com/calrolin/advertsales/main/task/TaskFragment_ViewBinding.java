/*
 * Binds a TaskFragment's header view to its onClicked handler, and removes that binding again in
 * unbind.
 */
package com.calrolin.advertsales.main.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrolin.advertsales.R;

public class TaskFragment_ViewBinding implements Unbinder {
  private TaskFragment target;

  private View view2131296411;

  @UiThread
  public TaskFragment_ViewBinding(final TaskFragment target, View source) {
    this.target = target;

    View view;
    // Throws if source has no view with R.id.iv_header; the description string appears in that
    // error.
    view = Utils.findRequiredView(source, R.id.iv_header, "method 'onClicked'");
    view2131296411 = view;
    // Uses a debounced listener, so rapid repeated taps do not each reach onClicked.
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
    // A second unbind fails here because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing the listener drops the anonymous class's reference to the fragment.
    view2131296411.setOnClickListener(null);
    view2131296411 = null;
  }
}
