/*
 * Wraps a Baidu MapView for several host screens. The host registers callbacks and pushes spot
 * lists, and the fragment turns each list into marker options and redraws them. Markers and the
 * bottom-bar text are kept in fields, so data handed over before the view exists appears once
 * initView runs. Marker taps, map moves, re-showing after being hidden and the refresh button all
 * reach the host through optional callbacks, each skipped while unset.
 */
package com.calrolin.advertsales.map;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.calrolin.advertsales.R;
import com.calrolin.advertsales.app.api.ApiService;
import com.calrolin.advertsales.base.AppBaseFragment;
import com.calrolin.advertsales.model.entity.CartSpotEntity;
import com.calrolin.advertsales.model.entity.Spots;
import com.calrolin.advertsales.model.response.UniformPoleResponse;
import com.calrolin.advertsales.search.SearchActivity;
import com.calrolin.advertsales.utils.StoreUtils;
import com.calrolin.advertsales.webview.CommonWebViewActivity;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import butterknife.BindView;

/**
 * The map of spots shared by the boards tab, the tasks tab and the cart. Its host hands it the
 * spots and hears of marker taps, map moves and reloads through the callbacks.
 */
public class MapFragment extends AppBaseFragment implements MapContract.View {

    /** A callback that receives one value. */
    public interface CallBack<T> {
        void call(T value);
    }

    @Inject
    ApiService apiService;
    @BindView(R.id.mmap)
    MapView mMapView;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.iv_show_tip)
    ImageView ivShowTip;
    @BindView(R.id.tv_updateTime)
    TextView mTvUpdateTime;

    /**
     * Every callback may be set before or after the view exists, and a null one is simply skipped.
     */
    private CallBack<Bundle> mMarkerClickCallBack;
    private CallBack<LatLng> mMapCenterCallBack;
    private Runnable mRefreshSpotsCallBack;
    private Runnable mMapReLoadCallBack;
    private Runnable mClearMapCallBack;
    /** The markers to show; kept so that spots handed over before the view exists show later. */
    private final List<MarkerOptions> mMarkers = new ArrayList<>();
    /**
     * Kept so that text set before the view exists can be applied in initView.
     */
    private String mBottomBarText;

    @Inject
    public MapFragment() {
    }

    @Override
    protected int layoutRes() {
        return R.layout.fragment_map;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        BaiduMap map = mMapView.getMap();
        // The stored location is used only when it is not exactly 0,0; otherwise the map keeps its
        // default center.
        if (StoreUtils.getLatitude() != 0 || StoreUtils.getLongitude() != 0) {
            map.setCenter(new LatLng(StoreUtils.getLatitude(), StoreUtils.getLongitude()));
        }
        // The Bundle attached in addMarker comes back here. Returning true marks the tap as
        // handled.
        map.setOnMarkerClickListener(marker -> {
            if (mMarkerClickCallBack != null) {
                mMarkerClickCallBack.call(marker.getExtraInfo());
            }
            return true;
        });
        // On every status change the clear callback runs first, then the center callback gets the
        // reported position.
        map.setOnMapStatusChangeListener(center -> {
            if (mClearMapCallBack != null) {
                mClearMapCallBack.run();
            }
            if (mMapCenterCallBack != null) {
                mMapCenterCallBack.call(center);
            }
        });
        // The search screen is told which class opened it: the parent fragment when nested,
        // otherwise the activity.
        ivSearch.setOnClickListener(v -> startActivity(SearchActivity.newIntent(getContext(),
                (getParentFragment() != null ? getParentFragment() : getActivity()).getClass().getName())));
        ivShowTip.setOnClickListener(v -> mTvUpdateTime.setVisibility(
                mTvUpdateTime.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        if (mBottomBarText != null) {
            mTvUpdateTime.setText(mBottomBarText);
        }
        // Draws markers received before the view existed, then reports the starting center just as
        // a map move would.
        showMarkers();
        if (mMapCenterCallBack != null) {
            mMapCenterCallBack.call(map.getCenter());
        }
    }

    /** The refresh button reloads the host's data. */
    public void onClicked(View view) {
        if (mMapReLoadCallBack != null) {
            mMapReLoadCallBack.run();
        }
    }

    /** Coming back into view, the host reloads its spots. */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only becoming visible again triggers the refresh; hiding does nothing.
        if (!hidden && mRefreshSpotsCallBack != null) {
            mRefreshSpotsCallBack.run();
        }
    }

    public void setMarkerClickCallBack(CallBack<Bundle> callBack) {
        mMarkerClickCallBack = callBack;
    }

    public void setMapCenterCallBack(CallBack<LatLng> callBack) {
        mMapCenterCallBack = callBack;
    }

    public void setRefreshSpotsCallBack(Runnable callBack) {
        mRefreshSpotsCallBack = callBack;
    }

    public void setMapReLoadCallBack(Runnable callBack) {
        mMapReLoadCallBack = callBack;
    }

    public void setClearMapCallBack(Runnable callBack) {
        mClearMapCallBack = callBack;
    }

    public void setBottomBarText(String text) {
        mBottomBarText = text;
        // Before the view is bound the field is null, and initView applies the stored text later.
        if (mTvUpdateTime != null) {
            mTvUpdateTime.setText(text);
        }
    }

    public void refreshSpots(List<Spots.DataBean> spots) {
        // Each refresh replaces the whole marker set instead of adding to it, so an empty list
        // clears the map.
        mMarkers.clear();
        for (Spots.DataBean spot : spots) {
            addMarker(spot.getLatitude(), spot.getLongitude(), spot.getId(), spot.getSpotType(), spot.getName());
        }
        showMarkers();
    }

    public void refreshCartSpots(List<CartSpotEntity.DataBean.SpotsBean> spots) {
        mMarkers.clear();
        for (CartSpotEntity.DataBean.SpotsBean spot : spots) {
            addMarker(spot.getLatitude(), spot.getLongitude(), spot.getSpotId(), spot.getSpotType(), spot.getTitle());
        }
        showMarkers();
    }

    public void refreshTaskSpots(List<UniformPoleResponse.TaskSpot.BaseInfoBean> spots) {
        mMarkers.clear();
        for (UniformPoleResponse.TaskSpot.BaseInfoBean spot : spots) {
            // Task spots have no type, so their markers store a null type.
            addMarker(spot.getLatitude(), spot.getLongitude(), spot.getId(), null, spot.getName());
        }
        showMarkers();
    }

    private void addMarker(double latitude, double longitude, String id, String type, String name) {
        // The Bundle carries id, type and name, so a tap can reach the host and later
        // showMarkerInfoPopUp without looking the spot up again.
        Bundle extra = new Bundle();
        extra.putString("id", id);
        extra.putString("type", type);
        extra.putString("name", name);
        mMarkers.add(new MarkerOptions().position(new LatLng(latitude, longitude)).title(name).extraInfo(extra));
    }

    private void showMarkers() {
        // Before the view is bound there is nothing to draw; the markers stay in the list for
        // initView.
        if (mMapView == null) {
            return;
        }
        // Clearing all overlays first means repeated calls never duplicate markers.
        mMapView.getMap().clear();
        for (MarkerOptions marker : mMarkers) {
            mMapView.getMap().addOverlay(marker);
        }
    }

    /** Shows a spot's name with a way to its detail page ("cart" or "media"). */
    public void showMarkerInfoPopUp(Bundle bundle, String kind) {
        // For kind "media", id "7" and type "2", the URL is the base URL followed by
        // "remote/#/media/detail/7/2".
        String url = StoreUtils.getBaseUrl() + "remote/#/" + kind + "/detail/"
                + bundle.getString("id") + "/" + bundle.getString("type");
        // The detail page opens only from the positive button; the negative button just closes the
        // dialog.
        new AlertDialog.Builder(getContext())
                .setTitle(bundle.getString("name"))
                .setPositiveButton("查看详情", (dialog, which) ->
                        startActivity(CommonWebViewActivity.newIntent(getContext(), url)))
                .setNegativeButton("关闭", null)
                .show();
    }
}
