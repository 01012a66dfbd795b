/*
 * Connects a MapFragment to its layout. The constructor stores the map view, two image views and
 * the update-time text in the fragment's fields, and routes refresh-icon clicks to onClicked.
 * unbind clears those fields and removes the listener. The constructor needs a source view that
 * already contains every required id, and unbind succeeds only once.
 */
package com.calrolin.advertsales.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.calrolin.advertsales.R;

public class MapFragment_ViewBinding implements Unbinder {
    private MapFragment target;

    private View view2131296420;

    @UiThread
    public MapFragment_ViewBinding(final MapFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if its id is missing or the view is of another type, and the error
        // message names the field.
        target.mMapView = Utils.findRequiredViewAsType(source, R.id.mmap, "field 'mMapView'", MapView.class);
        target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
        target.ivShowTip = Utils.findRequiredViewAsType(source, R.id.iv_show_tip, "field 'ivShowTip'", ImageView.class);
        target.mTvUpdateTime = Utils.findRequiredViewAsType(source, R.id.tv_updateTime, "field 'mTvUpdateTime'", TextView.class);
        // Only the refresh icon gets a click handler here; the search and tip icons are just
        // stored.
        view = Utils.findRequiredView(source, R.id.iv_refresh, "method 'onClicked'");
        view2131296420 = view;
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
        // The local copy lets the fields be cleared after this.target is nulled, so any later call
        // sees null and throws.
        MapFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMapView = null;
        target.ivSearch = null;
        target.ivShowTip = null;
        target.mTvUpdateTime = null;

        // The refresh view is kept here because the fragment has no field for it; clearing its
        // listener drops the handler's reference to the fragment.
        view2131296420.setOnClickListener(null);
        view2131296420 = null;
    }
}
