/*
 * Binds RemoteMediaFragment's mBridgeWebView to the R.id.webView view in the given root and clears
 * it on unbind. The constructor throws if that view is missing or of another type, and unbind
 * works only once.
 */
package com.calrolin.advertsales.webview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.calrolin.advertsales.R;

public class RemoteMediaFragment_ViewBinding implements Unbinder {
  private RemoteMediaFragment target;

  @UiThread
  public RemoteMediaFragment_ViewBinding(RemoteMediaFragment target, View source) {
    this.target = target;

    target.mBridgeWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mBridgeWebView'", BridgeWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RemoteMediaFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the field, so a second unbind hits the check above and throws.
    this.target = null;

    target.mBridgeWebView = null;
  }
}
