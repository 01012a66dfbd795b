/*
 * Binds TaskDetailActivity's web view and its button row to the activity's fields with
 * ButterKnife, and clears them again on unbind. Each binding keeps its target until unbind, which
 * may run only once.
 */
package com.calrolin.advertsales.webview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.calrolin.advertsales.R;

public class TaskDetailActivity_ViewBinding implements Unbinder {
    private TaskDetailActivity target;

    @UiThread
    public TaskDetailActivity_ViewBinding(TaskDetailActivity target) {
        // Given only the activity, views are looked up under its window's decor view, so the
        // content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TaskDetailActivity_ViewBinding(TaskDetailActivity target, View source) {
        this.target = target;

        target.mBridgeWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mBridgeWebView'", BridgeWebView.class);
        // Throws if ll_buttons_container is absent from the layout or is not a LinearLayout; the
        // quoted field name appears in that message.
        target.mLlButtonContainer = Utils.findRequiredViewAsType(source, R.id.ll_buttons_container, "field 'mLlButtonContainer'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TaskDetailActivity target = this.target;
        // A second unbind throws. The fields are nulled so the activity no longer holds its views
        // once they are torn down.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBridgeWebView = null;
        target.mLlButtonContainer = null;
    }
}
