/*
 * Runs the media screen, which shows either a map or a list child fragment in fl_container, with a
 * board-type drop-down, a filter panel and a banner for boards waiting for repair. Spot loading
 * goes through getAllSpots. It builds a query from the token, the selected level-one board, the
 * stored coordinates and the filter conditions, then passes the result to the injected
 * MapFragment. The map's center, refresh and reload callbacks, the filter callback and drop-down
 * picks all call it again. onResume fetches base info, which fills the drop-down and filter menu.
 * The shared fields mConditions, viewMode and toBeRepairCount are changed only from these
 * main-thread callbacks.
 */
package com.calrolin.advertsales.main.media;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.calrolin.advertsales.R;
import com.calrolin.advertsales.app.api.ApiService;
import com.calrolin.advertsales.base.AppBaseFragment;
import com.calrolin.advertsales.base.BaseObserver;
import com.calrolin.advertsales.cart.ShoppingCartActivity;
import com.calrolin.advertsales.main.MainActivity;
import com.calrolin.advertsales.map.MapFragment;
import com.calrolin.advertsales.model.entity.BaseInfo;
import com.calrolin.advertsales.model.entity.BoardKeepsCountEntity;
import com.calrolin.advertsales.model.entity.Spots;
import com.calrolin.advertsales.search.SearchActivity;
import com.calrolin.advertsales.utils.Constant;
import com.calrolin.advertsales.utils.DisplayUtils;
import com.calrolin.advertsales.utils.StoreUtils;
import com.calrolin.advertsales.webview.CommonWebViewActivity;
import com.calrolin.advertsales.webview.RemoteMediaFragment;
import com.calrolin.platform.util.ActivityUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Its collaborators arrive by field injection through MediaFragment_Factory or
 * MediaFragment_MembersInjector. initView dereferences all of them, so injection has to finish
 * before the view is built.
 */
public class MediaFragment extends AppBaseFragment {

    private static final String TAG = "MediaFragment";
    @BindView(R.id.tv_show_type)
    TextView mTvShowType;
    @BindView(R.id.tv_to_be_repair)
    TextView mTvToBeRepair;

    /**
     * Appended unchanged after "&range=100000&" in the spots query, so the default empty value
     * leaves the query ending in a bare "&".
     */
    private String mConditions = "";
    /**
     * Toggled by the iv_list button. renderRepairTextView shows the repair banner only while this
     * is 0.
     */
    private int viewMode = 0; //0：地图 1：列表
    /**
     * Holds the last count returned by getBoardKeepsCount. A failed call or null data leaves the
     * previous value in place.
     */
    private int toBeRepairCount = 0;
    @Inject
    ApiService apiService;
    @Inject
    MapFragment mapFragment;
    @Inject
    RemoteMediaFragment remoteMediaFragment;
    @Inject
    FilterFragment filterFragment;
    /**
     * False until the first onResume, which skips the repair-count fetch. Every later resume
     * fetches the count again.
     */
    private boolean hasCreated = false;
    private TextView mTvBadger;//筛选器中的数字标记

    /**
     * Gives Dagger a constructor to call; MediaFragment_Factory.get uses it before injecting
     * fields.
     */
    @Inject
    public MediaFragment() {}

    @Override
    protected int layoutRes() {
        return R.layout.fragment_media;
    }

    /**
     * Null until getBaseInfo succeeds; getBaseInfoSuccess returns early while it is still null.
     */
    private BaseInfo mBaseInfo;
    /**
     * Replaced with a new popup on each onResume. getBaseInfoSuccess fills whichever instance is
     * current when the response arrives.
     */
    private PopupWindow mPopMediaType;

    /**
     * 初始化视图操作
     *
     * @param rootView Fragment的根View，通过该View下来查找所需的控件
     */
    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        mTvBadger = mRootView.findViewById(R.id.tv_badger);
        //地图中心变化时保存位置并刷新点位
        mapFragment.setMapCenterCallBack((ll) -> {
            if (ll != null) {
                // The casts narrow the double coordinates to float before they are stored and
                // later read back into the spots query.
                StoreUtils.setLongitude((float) ll.longitude);
                StoreUtils.setLatitude((float) ll.latitude);
                getAllSpots();
            }
        });
        mapFragment.setMarkerClickCallBack((bundle) -> {
            // The "media" argument is passed along with the marker's bundle so the map builds its
            // own info popup.
            mapFragment.showMarkerInfoPopUp(bundle, "media");
        });

        mapFragment.setRefreshSpotsCallBack(() -> {
            getAllSpots();
        });
        // Reload and refresh both reuse the same query path, so they pick up the current board,
        // position and filters.
        mapFragment.setMapReLoadCallBack(() -> getAllSpots());
        ImageView ivList = rootView.findViewById(R.id.iv_list);
        ivList.setOnClickListener(view -> {
            // Example: on the map (0), a tap sets mode 1, switches the icon and adds
            // remoteMediaFragment under its class-name tag; a second tap adds mapFragment back.
            // The banner is then re-rendered so it hides in list mode.
            if (viewMode == 1) { //mapfragment
                viewMode = 0;
                ivList.setImageResource(R.mipmap.map_top_map);
                ActivityUtils.addFragmentToActivity(this.getChildFragmentManager(), mapFragment, R.id.fl_container, mapFragment.getClass().getName());

            } else { //list mode
                viewMode = 1;
                ivList.setImageResource(R.mipmap.map_top_list);
                ActivityUtils.addFragmentToActivity(this.getChildFragmentManager(), remoteMediaFragment, R.id.fl_container, remoteMediaFragment.getClass().getName());
            }
            renderRepairTextView();
        });
        //筛选器的点击
        filterFragment.setFilterClickListener(conditions -> {
            // The conditions are stored before getAllSpots runs so the new query includes them;
            // the badge is then refreshed from FilterFragment's count.
            this.mConditions = conditions;
            getAllSpots();
            showFilterNums();
        });
        // The first map fragment is added with a null tag, unlike the toggle, which tags it with
        // its class name.
        ActivityUtils.addFragmentToActivity(this.getChildFragmentManager(), mapFragment, R.id.fl_container, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        showFilterNums();
        getBaseInfo();
        // The first resume skips this because getAllSpots also calls getBoardKeepsCount. Later
        // resumes, such as a return from the repair page, refresh the banner here.
        if (hasCreated) {
            getBoardKeepsCount();
        } else {
            hasCreated = true;
        }
        //顶部下拉框
        mPopMediaType = new PopupWindow();
        mPopMediaType.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopMediaType.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Outside-touchable plus focusable lets taps outside the popup dismiss it; view_background
        // also dismisses it for taps inside the content.
        mPopMediaType.setOutsideTouchable(true);
        mPopMediaType.setFocusable(true);
        View popView = LayoutInflater.from(getContext()).inflate(R.layout.item_media_show_type, null);
        mPopMediaType.setContentView(popView);
        //点击其他位置消失
        View backgroundView = popView.findViewById(R.id.view_background);
        backgroundView.setOnClickListener(view -> mPopMediaType.dismiss());
        // The listener reads the field when it runs, so it always shows the newest popup built
        // above.
        mTvShowType.setOnClickListener(view -> {
            mPopMediaType.showAsDropDown(mTvShowType);
        });
    }

    @OnClick({R.id.iv_filter, R.id.iv_search, R.id.iv_shop_cart, R.id.iv_header, R.id.tv_to_be_repair})
    public void onClicked(View v) {
        // Butter Knife routes all five bound ids here; the view's id picks the action.
        switch (v.getId()) {
            case R.id.iv_search:
                // SearchActivity receives this class's fully qualified name as a plain string.
                startActivity(SearchActivity.newIntent(getContext(),
                        "com.calrolin.advertsales.main.media.MediaFragment"));
                break;
            case R.id.iv_filter:
                // Uses the activity's fragment manager and fl_container1, not this fragment's
                // child manager. If a FilterFragment already occupies that container, the injected
                // instance is shown. Otherwise it is added with slide animations and a back-stack
                // entry named by its class, so Back removes it.
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.fl_container1);
                if (fragment instanceof FilterFragment) {
                    //如果已经有了FilterFragment，就显示它
                    fragmentTransaction.show(filterFragment).commit();
                } else {
                    //否则就添加FilterFragment
                    fragmentTransaction.setCustomAnimations(
                            R.anim.slide_right_in, R.anim.slide_right_out, R.anim.slide_right_in, R.anim.slide_right_out)
                            .add(R.id.fl_container1, filterFragment).addToBackStack(filterFragment.getClass().getName());
                    fragmentTransaction.commit();
                }
                break;
            // 购物车
            case R.id.iv_shop_cart:
                startActivity(new Intent(getContext(), ShoppingCartActivity.class));
                break;
            case R.id.iv_header:
                ((MainActivity) getActivity()).openDrawer();
                break;
            case R.id.tv_to_be_repair:
                startActivity(CommonWebViewActivity.newIntent(getContext(), StoreUtils.getBaseUrl() + "/remote/#/repairDamageList", true));
                break;
        }
    }


    private void getBaseInfoSuccess() {
        // Builds one 47dp row per level-one board in ll_list and tags each row with the board id.
        // A row starts selected when its text equals the current mTvShowType label.
        LinearLayout linearLayout = mPopMediaType.getContentView().findViewById(R.id.ll_list);
        if (mBaseInfo == null) return;
        for (BaseInfo.DataBean.BoardLv1sBean bean : mBaseInfo.getData().getBoardLv1s()) {
            TextView tvItem = new TextView(getContext());
            tvItem.setGravity(Gravity.CENTER_VERTICAL);
            tvItem.setTextSize(17);
            tvItem.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_border_bottom));
            tvItem.setText(bean.getContent());
            tvItem.setTag(bean.getId());
            tvItem.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.selector_media_show_type));
            //点击事件
            tvItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap copies the row text to the header, clears selection on every row and
                    // selects this one. It then stores the board id, reloads spots and closes the
                    // popup.
                    mTvShowType.setText(((TextView) v).getText());
                    for (int i = 0; i < linearLayout.getChildCount(); i++) {
                        linearLayout.getChildAt(i).setSelected(false);
                    }
                    v.setSelected(true);
                    StoreUtils.setCurrentBoardLv1(bean.getId());
                    getAllSpots();
                    mPopMediaType.dismiss();
                }
            });
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    (int) DisplayUtils.convertDpToPixel(47, getContext()));
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            tvItem.setPadding((int) DisplayUtils.convertDpToPixel(10, getContext()), 0, 0, 0);
            tvItem.setLayoutParams(layoutParams);
            // Example: getBaseInfo sets the label to the first board's content before this runs,
            // so the first row is the one that starts selected.
            if (bean.getContent().equals(mTvShowType.getText().toString())) {
                tvItem.setSelected(true);
            }
            linearLayout.addView(tvItem);
        }
    }

    private void getAllSpots() {
        // Example query with token "t", board 3, lng 116.4, lat 39.9 and no filters:
        // "/app/spots?token=t&boardLv1=3&lng=116.4&lat=39.9&range=100000&".
        showProgress();
        mapFragment.setBottomBarText("加载中……");
        String url = "/app/spots?token=" + StoreUtils.getToken() +
                "&boardLv1=" + StoreUtils.getCurrentBoardLv1() +
                "&lng=" + StoreUtils.getLongitude() +
                "&lat=" + StoreUtils.getLatitude() +
                "&range=100000&" + mConditions;
        //获取所有点位信息数据
        apiService.getSpots(url).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Spots>() {
                    @Override
                    protected void onSuccess(Spots spots) {
                        MediaFragment.this.hideProgress();
                        // Null data keeps the existing markers, but the bottom bar still shows a
                        // new refresh time.
                        if (spots.getData() != null) {
                            mapFragment.refreshSpots(spots.getData());
                        }
                        mapFragment.setBottomBarText("最后刷新时间：" + Constant.nowStr());
                        MediaFragment.this.hideProgress();
                    }

                    @Override
                    protected void onFailure(String error) {
                        MediaFragment.this.hideProgress();
                        // The error text is appended to the bottom-bar message so the failure
                        // shows on the map.
                        mapFragment.setBottomBarText("加载失败！" + error);
                        MediaFragment.this.hideProgress();
                    }
                });
        //获取待修复媒体
        getBoardKeepsCount();

    }

    private void getBoardKeepsCount() {
        apiService.getBoardKeepsCount(StoreUtils.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BoardKeepsCountEntity>() {
                    @Override
                    protected void onSuccess(BoardKeepsCountEntity boardKeepsCountEntity) {
                        BoardKeepsCountEntity.DataBean dataBean = boardKeepsCountEntity.getData();
                        if (dataBean != null) {
                            // Example: a count of 3 sets the text to "待修复媒体：3，点此修复 >> " and shows
                            // the banner in map mode. A count of 0 keeps the old text, but the
                            // banner is hidden.
                            toBeRepairCount = dataBean.getCount();
                            if (toBeRepairCount > 0) {
                                mTvToBeRepair.setText("待修复媒体：" + toBeRepairCount
                                        + "，点此修复 >> ");
                                renderRepairTextView();
                                return;
                            } else {
                                Timber.d("no board keeps");
                            }
                        }
                        // Reached for a zero count or null data; with null data the previous count
                        // still decides visibility.
                        renderRepairTextView();
                    }

                    @Override
                    protected void onFailure(String error) {

                    }
                });
    }

    private void renderRepairTextView() {
        // Both conditions must hold. Example: a count of 2 in list mode (1) gives GONE.
        if (toBeRepairCount > 0 && viewMode == 0) {
            mTvToBeRepair.setVisibility(View.VISIBLE);
        } else {
            mTvToBeRepair.setVisibility(View.GONE);
        }
    }

    private void getBaseInfo() {
        apiService.getBaseInfo(StoreUtils.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseInfo>() {
                    @Override
                    protected void onSuccess(BaseInfo baseInfo) {
                        mBaseInfo = baseInfo;
                        // Each successful fetch resets the selection to the first board. The label
                        // and stored id are set before getBaseInfoSuccess so that row starts
                        // selected. An empty list leaves both unchanged and builds no rows.
                        if (baseInfo.getData().getBoardLv1s().size() > 0) {
                            mTvShowType.setText(baseInfo.getData().getBoardLv1s().get(0).getContent());
                            StoreUtils.setCurrentBoardLv1(baseInfo.getData().getBoardLv1s().get(0).getId());
                            getBaseInfoSuccess();
                        }
                        // Runs on every success, even when the board list is empty.
                        filterFragment.addFilterMenu(baseInfo.getData().getCommunityExtendFields());

                    }

                    @Override
                    protected void onFailure(String error) {
                        Timber.d(error);
                        // The error is shown as a long toast and also logged through both Timber
                        // and Log.
                        Toast.makeText(MediaFragment.this.getContext(), error, Toast.LENGTH_LONG).show();
                        Log.e(TAG, "onFailure: " + error);

                    }
                });
    }

    /**
     * 显示筛选器中的数字标记
     */
    private void showFilterNums() {
        // filterNums is a static shared with FilterFragment, so it reflects the last filter applied
        // anywhere in the process.
        if (FilterFragment.filterNums > 0) {
            // Any positive count, for example 2, shows the badge with the text "2"; zero or below
            // hides it.
            mTvBadger.setVisibility(View.VISIBLE);
            mTvBadger.setText(FilterFragment.filterNums + "");
        } else {
            mTvBadger.setVisibility(View.GONE);
        }
    }
}
