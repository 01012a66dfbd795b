/*
 * Binds ApproveFragment's web view with ButterKnife. The constructor looks up R.id.webView in the
 * source view and assigns it to the fragment. unbind clears that field and the target reference.
 */
package com.calrolin.advertsales.main.approve;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.calrolin.advertsales.R;

public class ApproveFragment_ViewBinding implements Unbinder {
  private ApproveFragment target;

  @UiThread
  public ApproveFragment_ViewBinding(ApproveFragment target, View source) {
    this.target = target;

    // A missing view or one of another type fails here, naming the field in the message.
    target.mBridgeWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mBridgeWebView'", BridgeWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApproveFragment target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBridgeWebView = null;
  }
}
