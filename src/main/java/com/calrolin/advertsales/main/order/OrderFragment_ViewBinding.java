/*
 * Binds the web view and the quick-button container of an OrderFragment to views found in a source
 * view, and clears them again. unbind may run only once for each binding.
 */
package com.calrolin.advertsales.main.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.calrolin.advertsales.R;

public class OrderFragment_ViewBinding implements Unbinder {
  private OrderFragment target;

  @UiThread
  public OrderFragment_ViewBinding(OrderFragment target, View source) {
    this.target = target;

    // The description string names the field in the error that is raised when the view is missing
    // or has another type.
    target.mBridgeWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mBridgeWebView'", BridgeWebView.class);
    target.mLlButtonContainer = Utils.findRequiredViewAsType(source, R.id.ll_buttons_container, "field 'mLlButtonContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind fails the null check above.
    this.target = null;

    target.mBridgeWebView = null;
    target.mLlButtonContainer = null;
  }
}
