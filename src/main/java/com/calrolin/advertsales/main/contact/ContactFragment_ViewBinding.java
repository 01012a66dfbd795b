/*
 * Binds ContactFragment's web view and button container to views found by id in the inflated
 * layout. findRequiredViewAsType throws if an id is absent or has the wrong type, and unbind nulls
 * both fields.
 */
package com.calrolin.advertsales.main.contact;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.calrolin.advertsales.R;

public class ContactFragment_ViewBinding implements Unbinder {
  private ContactFragment target;

  @UiThread
  public ContactFragment_ViewBinding(ContactFragment target, View source) {
    this.target = target;

    target.mBridgeWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mBridgeWebView'", BridgeWebView.class);
    target.mLlButtonContainer = Utils.findRequiredViewAsType(source, R.id.ll_buttons_container, "field 'mLlButtonContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactFragment target = this.target;
    // A second unbind fails fast, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBridgeWebView = null;
    target.mLlButtonContainer = null;
  }
}
