/*
 * Hosts the task screen, whose fl_container switches between an injected task web-view fragment
 * and an injected map fragment. initView requests camera, storage and location permissions, adds
 * the web-view fragment when the tab is visible, and wires search, scan, history and switch
 * buttons. Switching to the map parses every stored TaskSpotEntity JSON into mTaskSpots and passes
 * their base infos to the map. A marker click looks up the matching spot by id and fills an info
 * card from it. isLoad links initView with setUserVisibleHint so the web-view fragment is added
 * only once the view exists.
 */
package com.calrolin.advertsales.main.task;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.calrolin.advertsales.R;
import com.calrolin.advertsales.base.AppBaseFragment;
import com.calrolin.advertsales.main.MainActivity;
import com.calrolin.advertsales.map.MapFragment;
import com.calrolin.advertsales.model.local.TaskSpotEntity;
import com.calrolin.advertsales.model.response.UniformPoleResponse;
import com.calrolin.advertsales.qrcode.QRCodeActivity;
import com.calrolin.advertsales.search.SearchActivity;
import com.calrolin.advertsales.utils.DisplayUtils;
import com.calrolin.advertsales.utils.LocationUtils;
import com.calrolin.advertsales.utils.StoreUtils;
import com.calrolin.advertsales.webview.CommonWebViewActivity;
import com.calrolin.platform.util.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class TaskFragment extends AppBaseFragment {

    /**
     * This fragment and mapFragment take turns in fl_container, each under its class name as the
     * tag.
     */
    @Inject
    TaskWebViewFragment mTaskWebViewFragment;

    @Inject
    MapFragment mapFragment;

    /**
     * initView sets this to true. setUserVisibleHint sets it back to false whenever it is called
     * with false or before loading. Trace: load, then hide (isLoad becomes false), then show
     * again: the else branch runs and nothing is added.
     */
    private boolean isLoad = false;

    private RxPermissions rxPermissions;

    /**
     * Only the switch button fills this list; the marker callback reads it.
     */
    private List<UniformPoleResponse.TaskSpot> mTaskSpots;

    @Inject
    public TaskFragment() {
    }

    /**
     * Stores the LocationManager in LocationUtils before the null check, so a null service is
     * stored too. A disabled GPS provider gives a long toast, and no other provider is checked.
     */
    public void requestLocationService() {
        LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        LocationUtils.locationManager = locationManager;
        if (locationManager == null) {
            return;
        }
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            Toast.makeText(getActivity(), "您没有开启定位服务，拍摄的照片将不会携带位置信息！若要携带位置信息，请开启定位服务后重启应用", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The web-view fragment is added only when the tab becomes visible after initView has run.
        if (isVisibleToUser && isLoad) {
            ActivityUtils.addFragmentToActivity(getChildFragmentManager(),
                    mTaskWebViewFragment, R.id.fl_container, mTaskWebViewFragment.getClass().getName());
        } else {
            isLoad = false;
        }
    }

    @Override
    protected int layoutRes() {
        return R.layout.fragment_task;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        rxPermissions = new RxPermissions(getActivity());
        // requestEach emits one result per permission. Each denied one gets its own short toast,
        // and the two location permissions share a message, so denying both shows it twice.
        rxPermissions.requestEach(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(permission -> {
                    if (!permission.granted) {
                        switch (permission.name) {
                            case Manifest.permission.READ_EXTERNAL_STORAGE:
                                Toast.makeText(getActivity(), "任务照片需要临时存储在本地，您没有授予存储权限，将无法上传照片！", Toast.LENGTH_SHORT).show();
                                break;
                            case Manifest.permission.ACCESS_COARSE_LOCATION:
                            case Manifest.permission.ACCESS_FINE_LOCATION:
                                Toast.makeText(getActivity(), "您没有授予定位权限，任务的照片将不携带位置信息！", Toast.LENGTH_SHORT).show();
                                break;
                            case Manifest.permission.CAMERA:
                                Toast.makeText(getActivity(), "您没有授予摄像头权限，将无法进行拍照完成任务！", Toast.LENGTH_SHORT).show();
                                break;
                        }
                    }
                });

        // On first creation while visible, the web-view fragment is added here; isLoad then lets
        // later visibility changes take over.
        if (getUserVisibleHint() && !isLoad) {
            ActivityUtils.addFragmentToActivity(getChildFragmentManager(),
                    mTaskWebViewFragment, R.id.fl_container, mTaskWebViewFragment.getClass().getName());
        }
        isLoad = true;
        View etKeywords = view.findViewById(R.id.et_keywords);
        etKeywords.setOnClickListener(v -> startActivity(SearchActivity.newIntent(getContext(), TaskFragment.class.getName())));

        final View spotInfoView = mRootView.findViewById(R.id.layout_spot_info);
        final TextView tvTitle = spotInfoView.findViewById(R.id.tv_title);
        final TextView tvSubTitle = spotInfoView.findViewById(R.id.tv_sub_title);
        final TextView tvHasNumber = spotInfoView.findViewById(R.id.tv_has_number);
        final TextView tvTotalNumber = spotInfoView.findViewById(R.id.tv_total_number);
        final LinearLayout llContent = spotInfoView.findViewById(R.id.ll_content);
        // Width 0 with weight 1 lets the label take the row's spare width. setMargins takes raw
        // pixels, while the task type box is converted from 15 dp.
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        LinearLayout.LayoutParams picNumParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // These three LayoutParams objects are shared by every row built in the callback below.
        LinearLayout.LayoutParams taskTypeParams = new LinearLayout.LayoutParams((int) DisplayUtils.convertDpToPixel(15, getContext()), (int) DisplayUtils.convertDpToPixel(15, getContext()));
        taskTypeParams.setMargins(10, 0, 0, 0);
        picNumParams.setMargins(10, 0, 0, 0);
        labelParams.setMargins(20, 0, 0, 0);
        // Rebuilds the card from mTaskSpots, which is filled only when the map is shown via the
        // switch button.
        mapFragment.setMarkerClickCallBack(params -> {
            // Rows are cleared before the search, so an id with no match empties the list and
            // leaves the title and visibility as they were.
            llContent.removeAllViews();
            String id = params.getString("id");
            // The search is linear and stops at the first spot whose base info id matches.
            for (UniformPoleResponse.TaskSpot taskSpot : mTaskSpots) {
                if (taskSpot.getBaseInfo().getId().equals(id)) {
                    tvTitle.setText(taskSpot.getBaseInfo().getName());
                    tvSubTitle.setText("（" + taskSpot.getBaseInfo().getLocationInfo() + "）");
                    // count entry 2 is shown with a slash and entry 0 as the total; values 3 and
                    // 10 show "3/" and "10".
                    tvHasNumber.setText(taskSpot.getCount().get(2).getValue() + "/");
                    tvTotalNumber.setText(taskSpot.getCount().get(0).getValue() + "");
                    // Only the first line's picture tasks are listed; a spot without lines lists
                    // none.
                    List<UniformPoleResponse.TaskSpot.LinesBean.TasksByPicsBean> tasksByPics = taskSpot.getLines().isEmpty()
                            ? new ArrayList<>() : taskSpot.getLines().get(0).getTasksByPics();
                    for (UniformPoleResponse.TaskSpot.LinesBean.TasksByPicsBean tasksByPicsBean : tasksByPics) {
                        LinearLayout line = new LinearLayout(getContext());
                        line.setPadding(0, 2, 0, 2);
                        line.setOrientation(LinearLayout.HORIZONTAL);
                        TextView icon = new TextView(getContext());
                        TextView taskType = new TextView(getContext());
                        TextView label = new TextView(getContext());
                        TextView picNum = new TextView(getContext());
                        icon.setTextSize(10);
                        icon.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_pop_media));
                        icon.setTextColor(ContextCompat.getColor(getContext(), R.color.lightBlue));
                        taskType.setTextSize(10);
                        taskType.setGravity(Gravity.CENTER);
                        taskType.setLayoutParams(taskTypeParams);
                        taskType.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                        taskType.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.lightBlue));
                        label.setTextSize(10);
                        label.setLayoutParams(labelParams);
                        label.setTextColor(ContextCompat.getColor(getContext(), R.color.secondaryColor));
                        picNum.setTextSize(10);
                        picNum.setLayoutParams(picNumParams);
                        picNum.setTextColor(ContextCompat.getColor(getContext(), R.color.secondaryColor));
                        icon.setText(tasksByPicsBean.getTypeName());
                        taskType.setText(getTaskType(tasksByPicsBean.getTaskType()));
                        label.setText(tasksByPicsBean.getLabel());
                        picNum.setText("x" + tasksByPicsBean.getPicNum());
                        line.addView(icon);
                        line.addView(taskType);
                        line.addView(label);
                        line.addView(picNum);
                        llContent.addView(line);
                    }
                    // The spot id is kept as the tag for the card's click listener below.
                    spotInfoView.setTag(id);
                    spotInfoView.setVisibility(View.VISIBLE);
                    break;
                }
            }
        });
        // The tag is appended to a local asset route, so id 42 opens
        // ".../index.html#/task/pole/42".
        spotInfoView.setOnClickListener(v -> startActivity(CommonWebViewActivity.newIntent(getContext(), "file:///android_asset/local/index.html#/task/pole/" + v.getTag())));
        // When the map asks for a reload, the web-view fragment downloads the task data again.
        mapFragment.setMapReLoadCallBack(() -> mTaskWebViewFragment.redownloadTaskData());
        mapFragment.setClearMapCallBack(() -> spotInfoView.setVisibility(View.GONE));
        view.findViewById(R.id.iv_header_scan).setOnClickListener(v -> startActivity(new Intent(getActivity(), QRCodeActivity.class)));

        // Task history opens the remote "remote/#/task/record" page under the stored base URL.
        view.findViewById(R.id.iv_task_history).setOnClickListener(v -> startActivity(CommonWebViewActivity.newIntent(getContext(), StoreUtils.getBaseUrl() + "remote/#/task/record")));
        view.findViewById(R.id.iv_change).setOnClickListener(v -> {
            Fragment fragment = getChildFragmentManager().findFragmentById(R.id.fl_container);
            // The view returns to the web view only when the map is the current fragment and the
            // web-view fragment is hidden; every other case shows the map.
            if (fragment instanceof MapFragment && mTaskWebViewFragment.isHidden()) {
                spotInfoView.setVisibility(View.GONE);
                ActivityUtils.addFragmentToActivity(getChildFragmentManager(),
                        mTaskWebViewFragment, R.id.fl_container, mTaskWebViewFragment.getClass().getName());
            } else {
                ActivityUtils.addFragmentToActivity(getChildFragmentManager(),
                        mapFragment, R.id.fl_container, mapFragment.getClass().getName());
                // Storage is read again on each switch to the map, and mTaskSpots is replaced, so
                // marker lookups use the latest rows.
                List<TaskSpotEntity> poleEntities = TaskSpotEntity.queryAll();
                mTaskSpots = new ArrayList<>();
                List<UniformPoleResponse.TaskSpot.BaseInfoBean> baseInfoBeans = new ArrayList<>();
                for (TaskSpotEntity poleEntity : poleEntities) {
                    UniformPoleResponse.TaskSpot taskSpot = JSON.parseObject(poleEntity.getJson(), UniformPoleResponse.TaskSpot.class);
                    baseInfoBeans.add(taskSpot.getBaseInfo());
                    mTaskSpots.add(taskSpot);
                }
                // The base infos keep the same order as mTaskSpots.
                mapFragment.refreshTaskSpots(baseInfoBeans);
            }
        });
        // The location check runs after all views are wired, on each initView.
        requestLocationService();
    }

    /**
     * Butter Knife binds this handler to the header icon, which opens the MainActivity drawer.
     */
    @OnClick({R.id.iv_header})
    public void onClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_header:
                ((MainActivity) getActivity()).openDrawer();
                break;
        }
    }

    /**
     * Maps task type codes 1 to 6 to one-character labels, and any other code to "？".
     */
    private String getTaskType(int type) {
        switch (type) {
            case 1:
                return "上";
            case 2:
                return "下";
            case 3:
                return "换";
            case 4:
                return "监";
            case 5:
                return "安";
            case 6:
                return "拆";
            default:
                return "？";
        }
    }
}
