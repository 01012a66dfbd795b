/*
 * Hosts the main task page in a JS-bridge WebView loaded from bundled assets and keeps the offline
 * task data behind it in step with the server. Once the view exists it registers bridge handlers
 * for navigation and for reading cached statistics, then either loads the page directly (offline,
 * or data younger than twelve hours) or asks for confirmation, wipes local data and fires six
 * statistics requests at once. Six boolean flags shared by those callbacks form two joins: the
 * page reloads when all six have succeeded, and per-spot detail download starts when both
 * uniform-pole lists have arrived. Spot details and then uncached images are fetched one request
 * at a time by callbacks that call back into the loop, updating a progress message as they go.
 * Every subscription, including a one-second upload-status poll, lives in one CompositeDisposable
 * cleared in onDestroy.
 */
package com.calrolin.advertsales.main.task;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.calrolin.advertsales.R;
import com.calrolin.advertsales.app.api.ApiService;
import com.calrolin.advertsales.base.AppBaseFragment;
import com.calrolin.advertsales.base.BaseObserver;
import com.calrolin.advertsales.model.local.AutoUploadImageEntity;
import com.calrolin.advertsales.model.local.InspectionTaskSpotEntity;
import com.calrolin.advertsales.model.local.InspectionTaskStatisticsEntity;
import com.calrolin.advertsales.model.local.InspectionTaskStatisticsForLineEntity;
import com.calrolin.advertsales.model.local.InspectionTaskStatisticsForUniformPoleEntity;
import com.calrolin.advertsales.model.local.LocalTaskDataTagEntity;
import com.calrolin.advertsales.model.local.MediumResourceEntity;
import com.calrolin.advertsales.model.local.StatisticsEntity;
import com.calrolin.advertsales.model.local.StatisticsForLineEntity;
import com.calrolin.advertsales.model.local.StatisticsForUniformPoleEntity;
import com.calrolin.advertsales.model.local.TaskSpotEntity;
import com.calrolin.advertsales.model.response.InspectionTaskStatisticsForLineResponse;
import com.calrolin.advertsales.model.response.InspectionTaskStatisticsForUniformPoleResponse;
import com.calrolin.advertsales.model.response.InspectionTaskStatisticsResponse;
import com.calrolin.advertsales.model.response.InspectionTaskUniformPoleResponse;
import com.calrolin.advertsales.model.response.StatisticsForLineResponse;
import com.calrolin.advertsales.model.response.StatisticsForUniformPoleResponse;
import com.calrolin.advertsales.model.response.StatisticsResponse;
import com.calrolin.advertsales.model.response.UniformPoleResponse;
import com.calrolin.advertsales.service.AutoUploadImageService;
import com.calrolin.advertsales.utils.Callback;
import com.calrolin.advertsales.utils.LocationUtils;
import com.calrolin.advertsales.utils.NetWorkUtils;
import com.calrolin.advertsales.utils.StoreUtils;
import com.calrolin.advertsales.webview.AbstractProxyWebView;
import com.calrolin.advertsales.webview.CommonWebViewActivity;
import com.calrolin.advertsales.webview.TaskDetailActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import timber.log.Timber;

public class TaskWebViewFragment extends AppBaseFragment {
    /**
     * Injectable constructor; apiService is filled by field injection, so it is only usable after
     * injection has run, not inside this constructor.
     */
    @Inject
    public TaskWebViewFragment() {
        // Required empty public constructor
    }

    private static final String TAG = "TaskWebViewFragment";

    /**
     * One shared collator for the Chinese locale, used to order spot names whenever distance
     * cannot decide the order.
     */
    private static final Collator ChinaCollator = Collator.getInstance(Locale.CHINA);
    /**
     * Set only by reloadWebView and never reset; onResume uses it to skip the "updateData" push
     * until the page has been loaded at least once.
     */
    private boolean webViewHasLoaded = false;
    /**
     * Keeps the sorted-by-distance toast to at most one showing; cleared each time
     * downloadTaskData shows its confirmation dialog.
     */
    private boolean hasShowSorted = false;
    @BindView(R.id.webView)
    BridgeWebView mBridgeWebView;
    @Inject
    ApiService apiService;
    /**
     * Six completion flags, one per statistics request: all false after onCreate and
     * clearLocalTaskData, each set true only in its own request's onSuccess, read together by
     * getFullDataSuccess and, for the two uniform-pole flags, by load_uniformPoles.
     */
    private boolean hasDownloaded_statisticsForUniformPole;
    private boolean hasDownloaded_statisticsSuccess;
    private boolean hasDownloaded_inspectionTaskStatisticsForUniformPole;
    private boolean hasDownloaded_statisticsForLineSuccess;
    private boolean hasDownloaded_inspectionTaskStatisticsSuccess;
    private boolean hasDownloaded_inspectionTaskStatisticsForLineSuccess;
    /**
     * Collects the upload-status poll and, through doOnSubscribe, every network subscription, so
     * all of them stop together when the fragment is destroyed.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    /**
     * Forces the confirmation dialog whatever the data's age; returns false when offline (the page
     * is just reloaded) and true otherwise, even if the user then cancels the dialog.
     */
    public boolean redownloadTaskData() {
        return downloadTaskData(true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hasDownloaded_statisticsForUniformPole = false;
        hasDownloaded_statisticsForLineSuccess = false;
        hasDownloaded_statisticsSuccess = false;
        hasDownloaded_inspectionTaskStatisticsSuccess = false;
        hasDownloaded_inspectionTaskStatisticsForLineSuccess = false;
        hasDownloaded_inspectionTaskStatisticsForUniformPole = false;
        // These accumulators must exist before any spot download appends to them;
        // load_uniformPoles clears them again at the start of each run.
        localTaskSpots = new ArrayList<>();
        localInspectionTaskSpots = new ArrayList<>();

        // Emits at once and then every 1000 ms; observing on the main thread means the WebView is
        // only touched on the UI thread.
        DisposableObserver<Object> disposableObserver =
                Observable.interval(0, 1000, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableObserver<Object>() {
                            @Override
                            public void onNext(Object object) {
                                long uploadingCount = AutoUploadImageEntity.queryAllUploadingCount();
                                // photoNum counts both rows still uploading and rows not yet
                                // uploaded; e.g. 2 uploading and 3 waiting gives photoNum 5 with
                                // uploading true, while 0 and 3 gives 3 with uploading false.
                                long unuploadCount = uploadingCount + AutoUploadImageEntity.queryAllUnuploadCount();
                                mBridgeWebView.callHandler("setUploadStatus", "{\"photoNum\":" + unuploadCount + ",\"uploading\":" + (uploadingCount > 0) + "}", null);
                            }

                            @Override
                            public void onError(Throwable e) {
                                Log.e(TAG, e.toString(), e);
                            }

                            @Override
                            public void onComplete() {
                                Log.d(TAG, "onComplete");
                            }
                        });

        mCompositeDisposable.add(disposableObserver);
    }

    @Override
    public void onResume() {
        super.onResume();
        Timber.d(TAG + "::onResume");
        // Asks the page to refresh its data whenever the fragment comes back to the front, such as
        // after a detail activity opened by navigateTo closes.
        if (webViewHasLoaded && mBridgeWebView != null) {
            mBridgeWebView.callHandler("updateData", null, data -> {
                Timber.v(TAG + "::onResume" + "数据已更新");
            });
        }
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // The default handler answers bridge messages that name no registered handler.
        mBridgeWebView.setDefaultHandler(new DefaultHandler());
        // The header consumes taps without acting; only its visibility changes, through showBack
        // below.
        view.findViewById(R.id.iv_header).setOnClickListener(v -> {
            // do nothing
        });

        final Context context = getContext();
        // Anonymous bridge adapter: its overrides decide which page requests reach native code;
        // setContext at the end hands it the fragment's context.
        new AbstractProxyWebView(mBridgeWebView) {
            @Override
            protected void setTitle(String title) {
                //do nothing
            }

            @Override
            protected void showBack(boolean show) {
                view.findViewById(R.id.iv_header).setVisibility(show ? View.VISIBLE : View.GONE);
            }

            @Override
            protected void reloadData(Callback<Void, Void> callback) {
                // The return value is ignored and the callback fires at once, before the user has
                // answered the dialog or any download has finished.
                redownloadTaskData();
                if(callback != null) {
                    callback.onCallback(null);
                }
            }

            @Override
            protected void hideH5() {
                //do nothing
            }

            @Override
            protected void registerHandler_navigateTo() {
                mBridgeWebView.registerHandler("navigateTo", (data, function) -> {
                    NavigateBean bean = JSON.parseObject(data, NavigateBean.class);
                    if (bean.isLocal() && !"./index.html#/inspection".equals(bean.getUrl())) {
                        TaskWebViewFragment.this.startActivity(TaskDetailActivity.newIntent(TaskWebViewFragment.this.getContext(),
                                "file:///android_asset/local/" + bean.getUrl()));
                    } else if ("./index.html#/inspection".equals(bean.getUrl())) {
                        TaskWebViewFragment.this.startActivity(CommonWebViewActivity.newIntent(TaskWebViewFragment.this.getContext(),
                                "file:///android_asset/local/" + bean.getUrl()));
                    } else {
                        TaskWebViewFragment.this.startActivity(CommonWebViewActivity.newIntent(TaskWebViewFragment.this.getContext(), bean.getUrl()));
                    }
                });
            }

            @Override
            protected void registerHandler_more() {
                // Serves cached JSON for three keys; the switch has no default, so any other key
                // gets no reply at all.
                mBridgeWebView.registerHandler("getData", (data, function) -> {
                    switch (data) {
                        case "/putTaskPieces/statistics":
                            StatisticsEntity statisticsEntity = StatisticsEntity.query();
                            // An empty string tells the page nothing is cached yet, e.g. before
                            // the first successful download.
                            function.onCallBack(statisticsEntity == null ? "" : statisticsEntity.getJson());
                            break;
                        case "/putTaskPieces/statisticsForLine":
                            StatisticsForLineEntity statisticsForLine = StatisticsForLineEntity.query();
                            function.onCallBack(statisticsForLine == null ? "" : statisticsForLine.getJson());
                            break;
                        case "/putTaskPieces/statisticsForUniformPole":
                            StatisticsForUniformPoleEntity statisticsForUniformPole = StatisticsForUniformPoleEntity.query();
                            if (statisticsForUniformPole == null) {
                                function.onCallBack("");
                                break;
                            }
                            // The cached uniform-pole JSON is read back as a plain list of spots;
                            // if it cannot be parsed the page gets an empty string rather than an
                            // error.
                            List<StatisticsForUniformPoleResponse.TaskSpot> response;
                            try {
                                response =
                                        JSON.parseObject(
                                                statisticsForUniformPole.getJson(),
                                                new TypeReference<List<StatisticsForUniformPoleResponse.TaskSpot>>() {
                                                }
                                        );
                            } catch (Exception e) {
                                Timber.e(e);
                                function.onCallBack("");
                                break;
                            }

                            Location temp = null;
                            // Both fine and coarse permission must already be granted; otherwise
                            // location stays null and the comparator orders spots by name only.
                            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                                    && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                                // 已有定位权限
                                temp = LocationUtils.getLastLocation();
                            }
                            final Location location = temp;
                            // List.sort needs API level 24; older devices use Collections.sort
                            // with the same comparator, giving the same order.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                response.sort((left, right) -> sortTaskSpot(location, left, right));
                            } else {
                                Collections.sort(response, (left, right) -> sortTaskSpot(location, left, right));
                            }
                            function.onCallBack(JSON.toJSONString(response));
                            // The toast needs a real location, at least two spots to reorder, and
                            // no earlier showing since the last download dialog.
                            if (location != null && !hasShowSorted && response.size() >= 2) {
                                Toast.makeText(getActivity(), "点位顺序已根据距离远近排序！", Toast.LENGTH_SHORT).show();
                                hasShowSorted = true;
                            }
                            break;
                    }
                });
            }
        }.setContext(getContext());

        // Initial check on view creation is not forced, so fresh data skips the dialog.
        downloadTaskData(false);
    }

    /**
     * Loads the bundled entry page and marks it loaded; reached from the offline path, the
     * fresh-data path and the all-six-succeeded join.
     */
    private void reloadWebView() {
        mBridgeWebView.loadUrl("file:///android_asset/local/index.html");
        webViewHasLoaded = true;
    }

    /**
     * Name order with nulls first (two null names compare equal), then collator order for non-null
     * names.
     */
    private static int sortTaskSpotByName(
            StatisticsForUniformPoleResponse.TaskSpot left,
            StatisticsForUniformPoleResponse.TaskSpot right) {
        String leftName = left.getUniformPoleName();
        String rightName = right.getUniformPoleName();

        if (leftName == null && rightName == null)
            return 0;
        if (leftName == null)
            return -1;
        if (rightName == null)
            return 1;
        return ChinaCollator.compare(leftName, rightName);
    }

    /**
     * Spots without coordinates sort first (two such spots by name); without a device location the
     * rest sort by name; otherwise nearer spots come first and equal distances fall back to name.
     * E.g. device at (30.0, 120.0): left at (30.1, 120.0) gives 0.01, right at (30.0, 120.2) gives
     * 0.04, so left comes first.
     */
    private static int sortTaskSpot(
            Location location,
            StatisticsForUniformPoleResponse.TaskSpot left,
            StatisticsForUniformPoleResponse.TaskSpot right) {
        StatisticsForUniformPoleResponse.TaskSpot.LocationBean leftLoc = left.getLocation();
        StatisticsForUniformPoleResponse.TaskSpot.LocationBean rightLoc = right.getLocation();

        if (leftLoc == null && rightLoc == null) {
            return sortTaskSpotByName(left, right);
        }
        if (leftLoc == null)
            return -1;
        if (rightLoc == null)
            return 1;
        if (location == null) {
            return sortTaskSpotByName(left, right);
        }

        // Squared distance in raw degrees with no square root, which keeps the order of plain
        // Euclidean distance in degrees; latitude and longitude degrees are weighted alike.
        double leftDistance =
                (Math.pow(location.getLatitude() - leftLoc.getLatitude(), 2) +
                        Math.pow(location.getLongitude() - leftLoc.getLongitude(), 2));
        double rightDistance =
                (Math.pow(location.getLatitude() - rightLoc.getLatitude(), 2) +
                        Math.pow(location.getLongitude() - rightLoc.getLongitude(), 2));

        if (leftDistance < rightDistance) {
            return -1;
        }
        if (leftDistance == rightDistance) {
            return sortTaskSpotByName(left, right);
        }
        return 1;
    }

    /**
     * Returns false only when there is no network; in that case the cached page is loaded without
     * any download.
     */
    private boolean downloadTaskData(boolean forceDownload) {
        boolean networkAvailable = NetWorkUtils.isNetworkConnected();
        if (!networkAvailable) {
            reloadWebView();
            return false;
        }

        LocalTaskDataTagEntity tag = LocalTaskDataTagEntity.query();
        // Expired when no tag exists or it is older than 12 * 60 * 60 * 1000 = 43,200,000 ms; e.g.
        // a tag stamped 13 hours ago (46,800,000 ms) counts as expired and triggers the dialog.
        boolean isExpired = !(tag != null &&
                System.currentTimeMillis() - tag.getUpdateTime() <= 12 * 60 * 60 * 1000);

        if (forceDownload || isExpired) {
            List<AutoUploadImageEntity> unuploads = AutoUploadImageEntity.queryAllUnupload();
            // The warning names how many images are still waiting, because clearLocalTaskData
            // deletes those upload rows on confirmation.
            String message = unuploads.size() > 0 ?
                    "目前仍有" + unuploads.size() + "张图片未上传，重新下载任务将删除这些未上传的照片，您确定要重新下载任务数据吗？" :
                    "确定下载任务数据？";
            new MaterialDialog.Builder(getContext())
                    .title("提示")
                    .content(message)
                    .positiveText("确定")
                    .negativeText("取消")
                    .cancelable(true)
                    .onPositive((dialog, which) -> {
                        // Progress first, then the wipe, which resets all six flags before the six
                        // requests start; the requests run in parallel and may finish in any
                        // order.
                        showProgress();
                        clearLocalTaskData();

                        download_statistics();
                        download_statisticsForLine();
                        download_statisticsForUniformPoles();

                        download_inspectionTaskStatistics();
                        download_inspectionTaskStatisticsForLine();
                        download_inspectionTaskStatisticsForUniformPoles();
                    })
                    .onNegative((dialog, which) -> {
                        // On decline with photos pending, the upload service is started so they
                        // can still be sent; the page is not reloaded in this branch.
                        if (unuploads.size() > 0) {
                            getActivity().startService(new Intent(getActivity(), AutoUploadImageService.class));
                        }
                    })
                    .show();
            // Cleared as soon as the dialog is shown, whatever the answer, so the next sorted list
            // may show its toast again.
            hasShowSorted = false;
        } else {
            // Data is fresh enough: show the cached page without any download.
            reloadWebView();
        }
        return true;
    }

    /**
     * Empties every cached task table, the spot tables and the pending image uploads, and resets
     * the six flags so the joins wait for fresh responses.
     */
    private void clearLocalTaskData() {
        StatisticsEntity.deleteAll();
        StatisticsForLineEntity.deleteAll();
        StatisticsForUniformPoleEntity.deleteAll();
        TaskSpotEntity.deleteAll();

        InspectionTaskStatisticsEntity.deleteAll();
        InspectionTaskStatisticsForLineEntity.deleteAll();
        InspectionTaskStatisticsForUniformPoleEntity.deleteAll();
        InspectionTaskSpotEntity.deleteAll();

        AutoUploadImageEntity.deleteAll();
        hasDownloaded_statisticsForUniformPole = false;
        hasDownloaded_statisticsForLineSuccess = false;
        hasDownloaded_statisticsSuccess = false;
        hasDownloaded_inspectionTaskStatisticsSuccess = false;
        hasDownloaded_inspectionTaskStatisticsForLineSuccess = false;
        hasDownloaded_inspectionTaskStatisticsForUniformPole = false;

        Timber.v("::clearLocalTaskData" + " 清除所有数据");
    }

    /**
     * General statistics: on success the JSON is stored, its flag set and the all-six join
     * checked; on failure only a log line is written and the flag stays false, so this run never
     * reaches the join's reload.
     */
    private void download_statistics() {
        apiService.statistics(StoreUtils.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(mCompositeDisposable::add)
                .subscribe(new BaseObserver<StatisticsResponse>() {
                    @Override
                    protected void onSuccess(StatisticsResponse response) {
                        StatisticsEntity.insertWithJson(StatisticsEntity.getJsonFromResponse(response));
                        hasDownloaded_statisticsSuccess = true;
                        getFullDataSuccess();
                    }

                    @Override
                    protected void onFailure(String errorMsg) {
                        Log.e(TAG, "onFailure: load_statistics failure");
                    }
                });
    }

    private void download_statisticsForLine() {
        apiService.statisticsForLine(StoreUtils.getToken())
                .retry(2) // 下载line信息，出错可重试3次并无需提示
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(mCompositeDisposable::add)
                .subscribe(new BaseObserver<StatisticsForLineResponse>() {
                    @Override
                    protected void onSuccess(StatisticsForLineResponse response) {
                        StatisticsForLineEntity.insertWithJson(StatisticsForLineEntity.getJsonFromResponse(response));
                        hasDownloaded_statisticsForLineSuccess = true;
                        getFullDataSuccess();
                    }

                    @Override
                    protected void onFailure(String errorMsg) {
                        Log.e(TAG, "onFailure: load_statisticsForLine failure");
                    }
                });
    }

    /**
     * Kept so load_uniformPoles, run from whichever uniform-pole callback finishes second, can
     * read both lists; saveTaskSpotToLocal checks them as well.
     */
    private StatisticsForUniformPoleResponse mStatisticsForUniformPoleResponse;
    private InspectionTaskStatisticsForUniformPoleResponse mInspectionTaskStatisticsForUniformPoleResponse;

    /**
     * Task uniform-pole list: besides storing and joining, its success feeds the per-spot
     * download, and its failure ends the visible progress with a toast.
     */
    private void download_statisticsForUniformPoles() {
        apiService.statisticsForUniformPole(StoreUtils.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(mCompositeDisposable::add)
                .subscribe(new BaseObserver<StatisticsForUniformPoleResponse>() {
                    @Override
                    protected void onSuccess(StatisticsForUniformPoleResponse response) {
                        StatisticsForUniformPoleEntity.insertWithJson(StatisticsForUniformPoleEntity.getJsonFromResponse(response));
                        hasDownloaded_statisticsForUniformPole = true;
                        getFullDataSuccess();
                        // Must be assigned before load_uniformPoles, which reads this field once
                        // both flags are true.
                        mStatisticsForUniformPoleResponse = response;
                        load_uniformPoles();
                    }

                    @Override
                    protected void onFailure(String errorMsg) {
                        // Either uniform-pole request failing hides progress and shows a toast;
                        // its flag stays false, so per-spot download never starts in this run.
                        Log.e(TAG, "onFailure: load_statisticsForUniformPoles failure");
                        hideProgress();
                        Toast.makeText(getActivity(), "任务数据下载失败，请重新下载！", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Per-spot accumulators: details go into the two lists, failures into the two maps with their
     * error text. The maps are ordered by spot id, so a second put for the same id replaces the
     * first; ids must be non-null for compareTo.
     */
    private List<UniformPoleResponse.TaskSpot> localTaskSpots;
    private List<InspectionTaskUniformPoleResponse.TaskSpot> localInspectionTaskSpots;
    private Map<StatisticsForUniformPoleResponse.TaskSpot, String> errorSpots =
            new TreeMap<>((left, right) -> left.getId().compareTo(right.getId()));
    private Map<InspectionTaskStatisticsForUniformPoleResponse.TaskSpot, String> errorInspectionTaskSpots =
            new TreeMap<>((left, right) -> left.getId().compareTo(right.getId()));

    /**
     * Request element serialized by fastjson through its getters into the JSON array sent as the
     * spot parameter.
     */
    private class SpotId {
        private String type;
        private String id;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    /**
     * Join point for the two uniform-pole lists: the first callback to arrive returns here, the
     * second proceeds. Null lists count as empty; when both are empty progress is hidden and
     * nothing is saved, so the freshness tag is not updated.
     */
    private void load_uniformPoles() {
        if (!(hasDownloaded_statisticsForUniformPole && hasDownloaded_inspectionTaskStatisticsForUniformPole)) {
            return;
        }

        List<StatisticsForUniformPoleResponse.TaskSpot> spots = mStatisticsForUniformPoleResponse.getSpots();
        List<InspectionTaskStatisticsForUniformPoleResponse.TaskSpot> inspectionTaskSpots =
                mInspectionTaskStatisticsForUniformPoleResponse.getSpots();
        if (spots == null) {
            spots = new ArrayList<>();
        }
        if (inspectionTaskSpots == null) {
            inspectionTaskSpots = new ArrayList<>();
        }

        if (spots.isEmpty() && inspectionTaskSpots.isEmpty()) {
            Timber.v("m(InspectionTask)StatisticsForUniformPoleResponse.getSpots() is null or empty");
            hideProgress();
            return;
        }

        errorSpots.clear();
        localTaskSpots.clear();
        errorInspectionTaskSpots.clear();
        localInspectionTaskSpots.clear();

        // Starts at combined index 0 with no retries used.
        _downloadTaskSpotsSlowly(spots, inspectionTaskSpots, 0, 0);
    }

    private static final int SPOT_RETRY_MAX_COUNT = 5;

    /**
     * Walks both spot lists as one index: indices below allSpots.size() address task spots, the
     * rest inspection spots. E.g. 3 task spots and 2 inspection spots give size 5; index 3 maps to
     * inspection spot 0 and index 5 ends the loop. Each call issues one request and the next call
     * comes from its callback, so requests never overlap.
     */
    private void _downloadTaskSpotsSlowly(
            final List<StatisticsForUniformPoleResponse.TaskSpot> allSpots,
            final List<InspectionTaskStatisticsForUniformPoleResponse.TaskSpot> allInspectionTaskSpots,
            final int index,
            final int retry) {
        int size = allSpots.size() + allInspectionTaskSpots.size();

        // Reached after the last index, or at once through _finish, which passes size.
        if (index >= size) {
            saveTaskSpotToLocal();
            return;
        }

        StatisticsForUniformPoleResponse.TaskSpot spot = null;
        InspectionTaskStatisticsForUniformPoleResponse.TaskSpot inspectionTaskSpot = null;
        if (index < allSpots.size()) {
            spot = allSpots.get(index);
        } else {
            inspectionTaskSpot = allInspectionTaskSpots.get(index - allSpots.size());
        }

        String token = StoreUtils.getToken();
        List<SpotId> spotIds = new ArrayList<>();
        SpotId spotId = new SpotId();

        if (spot != null) {
            spotId.setId(spot.getId());
            spotId.setType(spot.getUniformPoleType());
        } else {
            spotId.setId(inspectionTaskSpot.getId());
            spotId.setType(inspectionTaskSpot.getUniformPoleType());
        }

        spotIds.add(spotId);

        // Position is shown 1-based, plus the attempt number when retrying; e.g. index 2 on retry
        // 1 shows position 3 of 5, attempt 2.
        if (retry > 0) {
            showProgress("正在下载数据（" + (index + 1) + "/" + size + "，第" + (retry + 1) + "次）...");
        } else {
            showProgress("正在下载数据（" + (index + 1) + "/" + size + "）...");
        }

        if (spot != null) {
            // TaskSpot
            final StatisticsForUniformPoleResponse.TaskSpot finalSpot = spot;
            // The body is a JSON array holding exactly one SpotId.
            apiService.uniformPole(token, JSON.toJSON(spotIds).toString())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(mCompositeDisposable::add)
                    .subscribe(new BaseObserver<UniformPoleResponse>() {
                        @Override
                        protected void onSuccess(UniformPoleResponse response) {
                            List<UniformPoleResponse.TaskSpot> spots = response.getSpots();
                            Timber.i("index = " + index + ", spots = " + (spots == null ? "null" : spots.size()));
                            if (spots != null) {
                                localTaskSpots.addAll(spots);
                                Timber.v("localTaskSpots.size = " + localTaskSpots.size());

                                // After index i exactly i + 1 entries should exist across all four
                                // collections, one per processed spot. A reply with a different
                                // number of spots breaks this, e.g. index 0 returning 2 spots
                                // gives 2 ≠ 1, and _finish jumps straight to saving what has been
                                // collected.
                                if (localTaskSpots.size() +
                                        errorSpots.size() +
                                        localInspectionTaskSpots.size() +
                                        errorInspectionTaskSpots.size() != index + 1) {
                                    Timber.e("localTaskSpots.size is not correct");
                                    _finish();
                                    return;
                                }

                                _next();
                            } else {
                                // A reply with no spot list is handled like a failed request,
                                // using the server's code and message.
                                _onFailure("" + response.getErrorCode(), response.getMsg());
                            }
                        }

                        @Override
                        protected void onFailure(String errorMsg) {
                            Timber.e("apiService.uniformPole" + "::onFailure: " + errorMsg + ": " + finalSpot.getUniformPoleName());
                            _onFailure("native", errorMsg);
                        }

                        protected void _onFailure(String errorCode, String errorMsg) {
                            // Retries while retry < 4, so a spot gets at most 5 attempts (retry 0
                            // to 4); after the fifth failure it is recorded with its error and the
                            // loop moves on.
                            if (retry < SPOT_RETRY_MAX_COUNT - 1) {
                                _retry();
                            } else {
                                errorSpots.put(finalSpot, errorCode + ": " + errorMsg);
                                _next();
                            }
                        }

                        // _retry repeats the same index with one more attempt counted; _next
                        // advances with the count reset; _finish passes size to end the loop.
                        private void _retry() {
                            _downloadTaskSpotsSlowly(allSpots, allInspectionTaskSpots, index, retry + 1);
                        }

                        private void _next() {
                            _downloadTaskSpotsSlowly(allSpots, allInspectionTaskSpots, index + 1, 0);
                        }

                        private void _finish() {
                            _downloadTaskSpotsSlowly(allSpots, allInspectionTaskSpots, size, 0);
                        }
                    });
        } else {
            // InspectionTaskSpot
            final InspectionTaskStatisticsForUniformPoleResponse.TaskSpot finalInspectionTaskSpot = inspectionTaskSpot;
            // Mirrors the task-spot branch but fills the inspection collections; failures here
            // land in errorInspectionTaskSpots, which feeds the count check but not the warning
            // dialog in saveTaskSpotToLocal.
            apiService.inspectionTaskUniformPole(token, JSON.toJSON(spotIds).toString())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(mCompositeDisposable::add)
                    .subscribe(new BaseObserver<InspectionTaskUniformPoleResponse>() {
                        @Override
                        protected void onSuccess(InspectionTaskUniformPoleResponse response) {
                            List<InspectionTaskUniformPoleResponse.TaskSpot> spots = response.getSpots();
                            Timber.i("index = " + index + ", spots = " + (spots == null ? "null" : spots.size()));
                            if (spots != null) {
                                localInspectionTaskSpots.addAll(spots);
                                Timber.v("localInspectionTaskSpots.size = " + localInspectionTaskSpots.size());

                                if (localTaskSpots.size() +
                                        errorSpots.size() +
                                        localInspectionTaskSpots.size() +
                                        errorInspectionTaskSpots.size() != index + 1) {
                                    Timber.e("localTaskSpots.size is not correct");
                                    _finish();
                                    return;
                                }

                                _next();
                            } else {
                                _onFailure("" + response.getErrorCode(), response.getMsg());
                            }
                        }

                        @Override
                        protected void onFailure(String errorMsg) {
                            Timber.e("apiService.uniformPole" + "::onFailure: " + errorMsg + ": " + finalInspectionTaskSpot.getUniformPoleName());
                            _onFailure("native", errorMsg);
                        }

                        protected void _onFailure(String errorCode, String errorMsg) {
                            // Same five-attempt limit as for task spots.
                            if (retry < SPOT_RETRY_MAX_COUNT - 1) {
                                _retry();
                            } else {
                                errorInspectionTaskSpots.put(finalInspectionTaskSpot, errorCode + ": " + errorMsg);
                                _next();
                            }
                        }

                        private void _retry() {
                            _downloadTaskSpotsSlowly(allSpots, allInspectionTaskSpots, index, retry + 1);
                        }

                        private void _next() {
                            _downloadTaskSpotsSlowly(allSpots, allInspectionTaskSpots, index + 1, 0);
                        }

                        private void _finish() {
                            _downloadTaskSpotsSlowly(allSpots, allInspectionTaskSpots, size, 0);
                        }
                    });
        }
    }

    @SuppressLint("CheckResult")
    private void downloadMediumResources() {
        // With no spot details at all there is nothing to scan, so only the progress is closed.
        if ((localTaskSpots == null || localTaskSpots.size() == 0) &&
                (localInspectionTaskSpots == null || localInspectionTaskSpots.size() == 0)) {
            hideProgress();
            return;
        }

        Set<String> urlSet = new HashSet<>();
        for (UniformPoleResponse.TaskSpot spot : localTaskSpots) {
            for (UniformPoleResponse.TaskSpot.PieceBean piece : spot.getPieces()) {
                // A per-piece set so a path listed both as put resource and design picture is
                // looked up once.
                Set<String> paths = new HashSet<>();
                for (UniformPoleResponse.TaskSpot.PieceBean.PutResourceBean putResource : piece.getPutResources()) {
                    paths.add(putResource.getRealPath());
                }
                for (UniformPoleResponse.TaskSpot.PieceBean.DesignPictureBean designPicture : piece.getDesignPictures()) {
                    paths.add(designPicture.getRealPath());
                }
                for (String path : paths) {
                    String resId = ApiService.getResIdFromUrl(path);
                    if (resId != null) {
                        MediumResourceEntity entity = MediumResourceEntity.query(resId);
                        if (entity == null) {
                            urlSet.add(path);
                        }
                    }
                }
            }
        }
        for (InspectionTaskUniformPoleResponse.TaskSpot spot : localInspectionTaskSpots) {
            for (InspectionTaskUniformPoleResponse.TaskSpot.PieceBean piece : spot.getPieces()) {
                Set<String> paths = new HashSet<>();
                for (InspectionTaskUniformPoleResponse.TaskSpot.PieceBean.PutResourceBean putResource : piece.getPutResources()) {
                    paths.add(putResource.getRealPath());
                }
                for (String path : paths) {
                    String resId = ApiService.getResIdFromUrl(path);
                    if (resId != null) {
                        MediumResourceEntity entity = MediumResourceEntity.query(resId);
                        if (entity == null) {
                            urlSet.add(path);
                        }
                    }
                }
            }
        }

        // Everything already cached: close progress, nothing to download.
        if (urlSet.isEmpty()) {
            hideProgress();
            return;
        }
        // Copied to an array so the serial download can walk it by index.
        String[] urlList = new String[urlSet.size()];
        urlSet.toArray(urlList);
        Log.i(TAG, "downloadMediumResources: urlList.length = " + urlList.length);
        _downloadMediumResourceSlowly(urlList, 0);
    }

    /**
     * Downloads one image per call and calls itself from the callback; a failed download is logged
     * and skipped, and progress closes after the last URL.
     */
    private void _downloadMediumResourceSlowly(final String[] urlList, final int index) {
        if (index >= urlList.length) {
            hideProgress();
            return;
        }
        final String url = urlList[index];
        final String resId = ApiService.getResIdFromUrl(url);
        // The token is joined with '&', so it is added to a query string already present in url.
        final String urlWithToken = url + "&token=" + StoreUtils.getToken();

        showProgress("正在下载图片（" + (index + 1) + "/" + urlList.length + ")");
        apiService.downloadMediumResources(urlWithToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(mCompositeDisposable::add)
                .subscribe(new BaseObserver<ResponseBody>() {
                    @Override
                    protected void onSuccess(ResponseBody response) {
                        // If reading the body fails, content stays null and the insert is still
                        // attempted; an insert error is only logged, and the loop advances in
                        // every case.
                        byte[] content = null;
                        try {
                            content = response.bytes();
                        } catch (IOException e) {
                            Timber.v(e);
                        }

                        try {
                            MediumResourceEntity.insert(resId, url, content, 0, 0, null);
                        } catch (Exception e) {
                            Timber.v(e);
                        }
                        _downloadMediumResourceSlowly(urlList, index + 1);
                    }

                    @Override
                    protected void onFailure(String errorMsg) {
                        Timber.e(errorMsg);
                        _downloadMediumResourceSlowly(urlList, index + 1);
                    }
                });
    }

    /**
     * All-six join, checked after each success; only the last success reloads the page. The
     * uniform-pole callbacks check it before starting spot download, so the page can load while
     * spot details are still being fetched.
     */
    private void getFullDataSuccess() {
        if (hasDownloaded_statisticsSuccess &&
                hasDownloaded_statisticsForLineSuccess &&
                hasDownloaded_statisticsForUniformPole &&
                hasDownloaded_inspectionTaskStatisticsSuccess &&
                hasDownloaded_inspectionTaskStatisticsForLineSuccess &&
                hasDownloaded_inspectionTaskStatisticsForUniformPole) {
            reloadWebView();
        }
    }

    /**
     * Replaces both spot tables with the accumulated lists, stamps the freshness tag, warns about
     * failed task spots, then moves on to images.
     */
    private void saveTaskSpotToLocal() {
        TaskSpotEntity.deleteAll();
        InspectionTaskSpotEntity.deleteAll();
        // Both uniform-pole lists missing or empty: close progress without writing rows or
        // touching the tag.
        if ((mStatisticsForUniformPoleResponse == null ||
                mStatisticsForUniformPoleResponse.getSpots() == null ||
                mStatisticsForUniformPoleResponse.getSpots().isEmpty()) &&
                (mInspectionTaskStatisticsForUniformPoleResponse == null ||
                        mInspectionTaskStatisticsForUniformPoleResponse.getSpots() == null ||
                        mInspectionTaskStatisticsForUniformPoleResponse.getSpots().isEmpty())) {
            hideProgress();
            return;
        }

        TaskSpotEntity.insertAll(localTaskSpots);
        InspectionTaskSpotEntity.insertAll(localInspectionTaskSpots);
        // Restarts the twelve-hour freshness window checked in downloadTaskData.
        LocalTaskDataTagEntity.update();
        // Only failed task spots are counted; the dialog cannot be dismissed by back or an outside
        // tap, only by its button.
        if (errorSpots.size() > 0) {
            new MaterialDialog.Builder(getContext())
                    .title("警告")
                    .content("共有" + errorSpots.size() + "个点位数据下载失败，建议重新下载数据！")
                    .positiveText("我知道了")
                    .cancelable(false)
                    .onPositive((dialog, which) -> {
                        // do nothing
                    })
                    .show();
        }
        // Image download starts while the warning may still be open; progress stays up until the
        // image loop ends.
        downloadMediumResources();
        Timber.d("==================保存成功");
    }

    /**
     * Inspection counterpart of download_statistics: same store, flag and join steps, and a
     * failure only logs.
     */
    private void download_inspectionTaskStatistics() {
        apiService.inspectionTaskStatistics(StoreUtils.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(mCompositeDisposable::add)
                .subscribe(new BaseObserver<InspectionTaskStatisticsResponse>() {
                    @Override
                    protected void onSuccess(InspectionTaskStatisticsResponse response) {
                        InspectionTaskStatisticsEntity.insertWithJson(InspectionTaskStatisticsEntity.getJsonFromResponse(response));
                        hasDownloaded_inspectionTaskStatisticsSuccess = true;
                        getFullDataSuccess();
                    }

                    @Override
                    protected void onFailure(String errorMsg) {
                        Log.e(TAG, "onFailure: load_statistics failure");
                    }
                });
    }

    /**
     * Inspection line statistics, with the same resubscribe-on-error as the task line request
     * before any failure is reported.
     */
    private void download_inspectionTaskStatisticsForLine() {
        apiService.inspectionTaskStatisticsForLine(StoreUtils.getToken())
                .retry(2) // 下载line信息，出错可重试3次并无需提示
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(mCompositeDisposable::add)
                .subscribe(new BaseObserver<InspectionTaskStatisticsForLineResponse>() {
                    @Override
                    protected void onSuccess(InspectionTaskStatisticsForLineResponse response) {
                        InspectionTaskStatisticsForLineEntity.insertWithJson(InspectionTaskStatisticsForLineEntity.getJsonFromResponse(response));
                        hasDownloaded_inspectionTaskStatisticsForLineSuccess = true;
                        getFullDataSuccess();
                    }

                    @Override
                    protected void onFailure(String errorMsg) {
                        Log.e(TAG, "onFailure: load_statisticsForLine failure");
                    }
                });
    }

    /**
     * Inspection uniform-pole list: second input to the load_uniformPoles join alongside the task
     * list.
     */
    private void download_inspectionTaskStatisticsForUniformPoles() {
        apiService.inspectionTaskStatisticsForUniformPole(StoreUtils.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(mCompositeDisposable::add)
                .subscribe(new BaseObserver<InspectionTaskStatisticsForUniformPoleResponse>() {
                    @Override
                    protected void onSuccess(InspectionTaskStatisticsForUniformPoleResponse response) {
                        InspectionTaskStatisticsForUniformPoleEntity.insertWithJson(InspectionTaskStatisticsForUniformPoleEntity.getJsonFromResponse(response));
                        hasDownloaded_inspectionTaskStatisticsForUniformPole = true;
                        getFullDataSuccess();
                        // Must be set before load_uniformPoles reads it.
                        mInspectionTaskStatisticsForUniformPoleResponse = response;
                        load_uniformPoles();
                    }

                    @Override
                    protected void onFailure(String errorMsg) {
                        Log.e(TAG, "onFailure: load_statisticsForUniformPoles failure");
                        hideProgress();
                        Toast.makeText(getActivity(), "任务数据下载失败，请重新下载！", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Nothing is disposed here, so downloads and the status poll keep running while the fragment
     * is stopped.
     */
    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the one-second upload-status poll and the network requests still running.
        mCompositeDisposable.clear();
    }

    @Override
    protected int layoutRes() {
        return R.layout.fragment_common;
    }
}
