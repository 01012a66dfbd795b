/*
 * Binds SearchActivity's back button, result list and keyword field to their layout views, and
 * clears all three on unbind; the one-argument constructor searches the activity's whole decor
 * view.
 */
package com.calrolin.advertsales.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrolin.advertsales.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from the layout or its view is not of the
    // given class, so a layout change surfaces here at bind time, not at first use.
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.lvSearchHistory = Utils.findRequiredViewAsType(source, R.id.lv_search_history, "field 'lvSearchHistory'", ListView.class);
    target.mEtKeywords = Utils.findRequiredViewAsType(source, R.id.et_keywords, "field 'mEtKeywords'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws; the view fields are nulled
    // only after that check passes.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBack = null;
    target.lvSearchHistory = null;
    target.mEtKeywords = null;
  }
}
