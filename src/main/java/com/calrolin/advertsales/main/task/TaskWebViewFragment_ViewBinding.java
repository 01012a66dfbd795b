/*
 * Looks up the fragment's BridgeWebView in its layout on construction and clears that field again
 * in unbind.
 */
package com.calrolin.advertsales.main.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.calrolin.advertsales.R;

public class TaskWebViewFragment_ViewBinding implements Unbinder {
  private TaskWebViewFragment target;

  @UiThread
  public TaskWebViewFragment_ViewBinding(TaskWebViewFragment target, View source) {
    this.target = target;

    // Throws with a message naming the field if R.id.webView is absent or is not a BridgeWebView.
    target.mBridgeWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mBridgeWebView'", BridgeWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy keeps the fragment reachable after this.target is nulled, so the webView field
    // can still be cleared.
    TaskWebViewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBridgeWebView = null;
  }
}
