/*
 * Shows the shopping cart either as a map fragment or as a remote cart list fragment in the same
 * container, with a summary of how many spots and boards the cart holds. initView connects the
 * map's marker, refresh and reload callbacks to this activity, starts the first cart load, and
 * then adds the map fragment. Each refresh calls the carts API with the stored token; on success
 * it updates the map's spots and the count text, and it hides the progress indicator whether the
 * call succeeds or fails. The toolbar buttons switch the view mode, open search, or open the
 * order-creation web page.
 */
package com.calrolin.advertsales.cart;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calrolin.advertsales.R;
import com.calrolin.advertsales.app.api.ApiService;
import com.calrolin.advertsales.base.AppBaseActivity;
import com.calrolin.advertsales.base.BaseObserver;
import com.calrolin.advertsales.map.MapFragment;
import com.calrolin.advertsales.model.entity.CartSpotEntity;
import com.calrolin.advertsales.search.SearchActivity;
import com.calrolin.advertsales.utils.StoreUtils;
import com.calrolin.advertsales.webview.CommonWebViewActivity;
import com.calrolin.advertsales.webview.RemoteCartFragment;
import com.calrolin.platform.util.ActivityUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

public class ShoppingCartActivity extends AppBaseActivity {

    /**
     * 0 means the map fragment is showing and 1 means the list fragment; it starts at 0 because
     * initView adds the map fragment.
     */
    private int viewMode = 0;//默认是地图模式
    @BindView(R.id.tv_count)
    TextView mTvCount;
    @Inject
    ApiService apiService;
    @Inject
    MapFragment mapFragment;
    @Inject
    RemoteCartFragment remoteCartFragment;

    @Override
    protected int layoutRes() {
        return R.layout.activity_shop_cart;
    }

    @Override
    protected void initView() {
        super.initView();
        // The callbacks are set before the first refresh. Every map-side refresh or reload request
        // re-runs the whole cart query.
        mapFragment.setMarkerClickCallBack(data -> {
            mapFragment.showMarkerInfoPopUp(data, "cart");
        });
        mapFragment.setRefreshSpotsCallBack(() ->{
            refresh();
        });
        mapFragment.setMapReLoadCallBack(() ->{
            refresh();
        });
        refresh();
        TextView toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText("购物车");
        ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), mapFragment, R.id.fl_contanier, "mapFragment");
    }

    private void refresh() {
        // Progress is shown once per request and hidden in both onSuccess and onFailure.
        showProgress();
        apiService.carts(StoreUtils.getToken(), "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<CartSpotEntity>() {
                    @Override
                    protected void onSuccess(CartSpotEntity cartSpotEntity) {
                        hideProgress();
                        // A response without data or without a spot list leaves both the map and
                        // the count text unchanged. For example, spotsCount 3 and boardsCount 7
                        // give the text 共3个点位，7个广告位.
                        if (cartSpotEntity.getData() != null && cartSpotEntity.getData().getSpots() != null) {
                            mapFragment.refreshCartSpots(cartSpotEntity.getData().getSpots());
                            mTvCount.setText("共" + cartSpotEntity.getData().getSpotsCount() + "个点位，" + cartSpotEntity.getData().getBoardsCount() + "个广告位");
                        }
                    }

                    @Override
                    protected void onFailure(String message) {
                        hideProgress();
                    }
                });
    }

    /**
     * One handler serves all three bound views; ShoppingCartActivity_ViewBinding routes their
     * clicks here.
     */
    @OnClick({R.id.iv_change, R.id.iv_cart_search, R.id.tv_submit})
    public void onClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_change:
                //切换地图 和 列表页
                ImageView iv_change = findViewById(R.id.iv_change);
                // The icon is set to match the mode being entered. The same injected fragment
                // instances are reused on every switch.
                if (viewMode == 1 /*当前是列表状态，切换到地图状态*/) {
                    viewMode = 0;
                    iv_change.setImageResource(R.mipmap.map_top_map);
                    ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), mapFragment, R.id.fl_contanier, "mapFragment");
                } else {
                    //切换到列表状态
                    viewMode = 1;
                    iv_change.setImageResource(R.mipmap.map_top_list);
                    ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), remoteCartFragment, R.id.fl_contanier, "remoteCartFragment");
                }
                break;
            case R.id.iv_cart_search:
                //跳转到搜索页面
                startActivity(SearchActivity.newIntent(this, "ShoppingCartActivity"));
                break;
            case R.id.tv_submit:
                //提交
                startActivity(CommonWebViewActivity.newIntent(this, StoreUtils.getBaseUrl() + "/remote/#/order/create"));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
