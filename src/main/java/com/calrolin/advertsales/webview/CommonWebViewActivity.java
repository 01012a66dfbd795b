/*
 * Hosts a JsBridge WebView page and serves its bridge calls from locally stored put-task and
 * inspection-task data. initView loads the intent's URL and wires an AbstractProxyWebView subclass
 * whose overrides set the title bar and quick buttons, open further pages, answer getData from
 * local entities, and start downloads or TakePhotoActivity. A photo result goes through
 * onActivityResult to CompressTask, whose background takenPhoto updates the spot JSON, statistics
 * counters and image records, then answers the stored bridge callback. Spot writes go through each
 * entity's SYNC list, and detail lookups read the pole id saved by an earlier uniformPole request.
 */
package com.calrolin.advertsales.webview;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.media.ExifInterface;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.calrolin.advertsales.R;
import com.calrolin.advertsales.app.api.ApiService;
import com.calrolin.advertsales.base.AppBaseActivity;
import com.calrolin.advertsales.model.local.AutoUploadImageEntity;
import com.calrolin.advertsales.model.local.InspectionTaskSpotEntity;
import com.calrolin.advertsales.model.local.InspectionTaskStatisticsEntity;
import com.calrolin.advertsales.model.local.InspectionTaskStatisticsForLineEntity;
import com.calrolin.advertsales.model.local.InspectionTaskStatisticsForUniformPoleEntity;
import com.calrolin.advertsales.model.local.MediumResourceEntity;
import com.calrolin.advertsales.model.local.StatisticsEntity;
import com.calrolin.advertsales.model.local.StatisticsForUniformPoleEntity;
import com.calrolin.advertsales.model.local.TaskSpotEntity;
import com.calrolin.advertsales.model.response.InspectionTaskStatisticsForUniformPoleResponse;
import com.calrolin.advertsales.model.response.InspectionTaskStatisticsResponse;
import com.calrolin.advertsales.model.response.InspectionTaskUniformPoleResponse;
import com.calrolin.advertsales.model.response.StatisticsForUniformPoleResponse;
import com.calrolin.advertsales.model.response.StatisticsResponse;
import com.calrolin.advertsales.model.response.UniformPoleResponse.TaskSpot;
import com.calrolin.advertsales.model.response.UniformPoleResponse.TaskSpot.PieceBean.PutResourceBean;
import com.calrolin.advertsales.model.response.UniformPoleResponse.TaskSpot.PieceBean.PutResourceBean.LocationBeanX;
import com.calrolin.advertsales.photo.TakePhotoActivity;
import com.calrolin.advertsales.utils.Callback;
import com.calrolin.advertsales.utils.Constant;
import com.calrolin.advertsales.utils.LocationUtils;
import com.calrolin.advertsales.utils.StoreUtils;
import com.calrolin.platform.widget.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.text.Collator;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

import timber.log.Timber;

public class CommonWebViewActivity extends AppBaseActivity {

    private static final String TAG = "c.thw.ads.wv.CommonWebViewActivity";

    /**
     * Intent extra keys: newIntent writes them and initView reads them back, treating a missing
     * reload flag as false.
     */
    private static final String EXTRA_WEB_URL = "url";
    private static final String EXTRA_RELOAD_WHEN_RESUME = "reloadWhenResume";

    /**
     * getData URL prefixes for a single piece's detail. The piece id is taken as everything after
     * the prefix length, so "/putTaskPieces/taskDetail?id=42" yields "42" only when the URL starts
     * with the prefix.
     */
    private static final String GET_DATA_TASK_DETAIL_PREFIX = "/putTaskPieces/taskDetail?id=";
    private static final String GET_DATA_INSPECTION_TASK_DETAIL_PREFIX = "/inspectionTaskPieces/taskDetail?id=";

    /**
     * Kept apart from REQUEST_TAKE_PHOTO (22) so that onActivityResult can tell a file-chooser
     * result from a photo result.
     */
    private static final int FILE_CHOOSER_REQUEST_CODE = 1;

    /**
     * Set by the getData taskDetail branches and read by takenPhoto to choose between the put-task
     * and inspection-task stores. Stays PutTask until an inspection detail page asks for data.
     */
    private TaskType taskType = TaskType.PutTask;
    /**
     * Turned on by getData requests for uniformPole and statistics pages. From then on, every
     * later onResume pushes an "updateData" call to the page.
     */
    private boolean isTaskPage = false;
    /**
     * The reload flag this page was opened with. navigateTo hands it on to child pages, and
     * realtimeReloadWhenResume is reset to it once a photo round ends.
     */
    private boolean reloadWhenResume = false;
    /**
     * The flag onResume actually consults. takePhoto clears it while TakePhotoActivity is in
     * front, so coming back does not reload the page before the photo result is handled.
     */
    private boolean realtimeReloadWhenResume = false;
    /**
     * When true, the file chooser asks for multi-select and onActivityResult reads several URIs
     * from the clip data.
     */
    private boolean multiple_files = false;

    /**
     * Bridge WebView bound from the layout. Every bridge handler and the file chooser work through
     * this view.
     */
    @BindView(R.id.webView)
    BridgeWebView mBridgeWebView;
    /**
     * Holds the quick buttons that setQuickButtons rebuilds each time the page sends a new set.
     */
    @BindView(R.id.ll_buttons_container)
    LinearLayout mLlButtonContainer;
    /**
     * Request code for TakePhotoActivity. onActivityResult starts compression only for an OK
     * result with this code.
     */
    public static final int REQUEST_TAKE_PHOTO = 22;

    /**
     * Bridge callback of the page's takePhoto call, stored once permissions are granted.
     * CompressTask calls it with null when takenPhoto reports progress 0, which tells the page the
     * photo work is finished or abandoned.
     */
    private CallBackFunction mTakePhotoCallBack;

    /**
     * Holds the observers of getData detail requests so that onDestroy can dispose them and no
     * JSON is delivered to the page afterwards.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    /**
     * False until the first onResume, which only flips it. The page is already loading from
     * initView, so reload and updateData are skipped that first time.
     */
    private boolean hasCreated = false;
    /**
     * Injected service. In this activity only downloadAndOpen uses it, to fetch files.
     */
    @Inject
    ApiService apiService;

    /**
     * Opens a page without reload-on-resume, because initView reads the missing extra as false.
     */
    public static Intent newIntent(Context context, String url) {
        Intent intent = new Intent(context, CommonWebViewActivity.class);
        intent.putExtra(EXTRA_WEB_URL, url);
        return intent;
    }

    /**
     * Same as the other factory, but also records whether this page reloads when it comes back to
     * the front.
     */
    public static Intent newIntent(Context context, String url, boolean reloadWhenResume) {
        Intent intent = new Intent(context, CommonWebViewActivity.class);
        intent.putExtra(EXTRA_WEB_URL, url);
        intent.putExtra(EXTRA_RELOAD_WHEN_RESUME, reloadWhenResume);
        return intent;
    }

    /**
     * Finds the title and button views, loads the intent URL, and builds the proxy whose overrides
     * the bridge drives. It also installs the WebChromeClient that handles file choosing. The
     * lambdas below capture these local views, so they must exist in the layout.
     */
    @Override
    protected void initView() {
        super.initView();
        // Created here so takePhoto can request the camera and storage permissions through this
        // activity.
        RxPermissions rxPermissions = new RxPermissions(this);
        TextView tvSingleTitle = findViewById(R.id.tv_title);
        LinearLayout multiTitle = findViewById(R.id.ll_titles);
        TextView tvTopTitle = findViewById(R.id.tv_top_title);
        TextView tvSubTitle = findViewById(R.id.tv_sub_title);

        LinearLayout multiRowTitle = findViewById(R.id.ll_titles_row);
        TextView tvLeftTitle = findViewById(R.id.tv_left_title);
        TextView tvRightTitle = findViewById(R.id.tv_right_title);

        ImageView scan = findViewById(R.id.iv_scan);
        ImageView record = findViewById(R.id.iv_record);
        ImageView filter = findViewById(R.id.iv_filter);
        ImageView create = findViewById(R.id.iv_create);

        // Bridge messages without a registered handler name go to the library's DefaultHandler.
        mBridgeWebView.setDefaultHandler(new DefaultHandler());
        String url = getIntent().getStringExtra(EXTRA_WEB_URL);
        // A missing URL extra leaves the WebView empty, but the handlers are still registered.
        if (url != null) {
            mBridgeWebView.loadUrl(url);
        }
        reloadWhenResume = getIntent().getBooleanExtra(EXTRA_RELOAD_WHEN_RESUME, false);
        // Starts equal to the intent flag. takePhoto, onActivityResult and CompressTask then
        // toggle it.
        realtimeReloadWhenResume = reloadWhenResume;

        // Application context used for the location-permission checks in the statistics sort,
        // which run inside a bridge handler.
        Context context = this.getApplicationContext();

        // Anonymous subclass that ties bridge-driven actions to this activity's views, data and
        // navigation. setContext, called after it is built, passes it this activity.
        AbstractProxyWebView proxyWebView = new AbstractProxyWebView(mBridgeWebView) {

            // Makes the "sorted by distance" toast appear at most once for this page.
            private boolean hasShowSorted = false;
            // Chinese-locale collator, so pole names compare in that language's order rather than
            // by raw character codes.
            private final Collator ChinaCollator = Collator.getInstance(Locale.CHINA);

            // Closing the page from JS goes back in web history first, and finishes the activity
            // only when there is none.
            @Override
            protected void hideH5() {
                CommonWebViewActivity.this.goBack();
            }

            // A null title keeps the previous text. The two-line title block is hidden in either
            // case.
            @Override
            protected void setTitle(String title) {
                if (title != null) {
                    tvSingleTitle.setText(title);
                }
                multiTitle.setVisibility(View.GONE);
            }

            // Type "row" uses the stacked layout with the second title in parentheses. Any other
            // type puts the two titles side by side. getType() must not be null, or equals throws.
            @Override
            protected void setTitles(TitlesBean titlesBean) {
                super.setTitles(titlesBean);
                if (titlesBean.getType().equals("row")) {
                    // 设置两行的 title
                    multiRowTitle.setVisibility(View.GONE);
                    multiTitle.setVisibility(View.VISIBLE);
                    tvTopTitle.setText(titlesBean.getTitle());
                    tvSubTitle.setText("(" + titlesBean.getTitle2() + ")");
                } else {
                    // 设置一行的 title
                    multiTitle.setVisibility(View.GONE);
                    multiRowTitle.setVisibility(View.VISIBLE);
                    tvLeftTitle.setText(titlesBean.getTitle());
                    tvRightTitle.setText(titlesBean.getTitle2());
                }
            }

            // The header image's click listener is reset on every call and finishes the activity
            // directly instead of stepping back through web history.
            @Override
            protected void showBack(boolean show) {
                ImageView ivHeader = findViewById(R.id.iv_header);
                ivHeader.setVisibility(show ? View.VISIBLE : View.GONE);
                ivHeader.setOnClickListener(v -> finish());
            }

            // Opens the target in a new CommonWebViewActivity. A local target is resolved under
            // the app's asset "local" folder; a repair-detail URL never reloads on resume; any
            // other target inherits this page's reloadWhenResume.
            @Override
            protected void registerHandler_navigateTo() {
                mBridgeWebView.registerHandler("navigateTo", (data, function) -> {
                    NavigateBean navigateBean = JSON.parseObject(data, NavigateBean.class);
                    if (navigateBean.isLocal()) {
                        // The page supplies a path relative to the assets' local folder. For
                        // example, "task/list.html" becomes the asset URL ending in
                        // "local/task/list.html".
                        String url = "file:///android_asset/local/" + navigateBean.getUrl();
                        // A path with a ".." part, such as "../x.html", is dropped here with only
                        // a log line, and the bridge callback is never called.
                        if (!isInsideLocalAssets(url)) {
                            Timber.d("navigateTo ignored, local url = " + navigateBean.getUrl());
                            return;
                        }
                        mContext.startActivity(CommonWebViewActivity.newIntent(mContext, url, reloadWhenResume));
                    } else if (navigateBean.getUrl() != null && navigateBean.getUrl().contains("/remote/#/repairDetail/")) {
                        // 维修详情页 不需要 退出时刷新
                        mContext.startActivity(CommonWebViewActivity.newIntent(mContext, navigateBean.getUrl(), false));
                    } else {
                        // A null URL also ends up here and is passed on as the new page's URL
                        // extra.
                        mContext.startActivity(CommonWebViewActivity.newIntent(mContext, navigateBean.getUrl(), reloadWhenResume));
                    }
                });
            }

            // Same behaviour as hideH5: step back in web history, or finish when there is none.
            @Override
            protected void registerHandler_navigateBack() {
                mBridgeWebView.registerHandler("navigateBack", (data, function) -> {
                    CommonWebViewActivity.this.goBack();
                });
            }

            // Rebuilds the whole button row from the list. The four image buttons are re-added
            // hidden, each image entry with a known id shows its button, and each text entry
            // appends a new TextView after them.
            @Override
            protected void setQuickButtons(List<QuickButton> quickButtons) {
                super.setQuickButtons(quickButtons);
                // Clearing first means repeated calls do not pile up text buttons. The image views
                // are moved back in, not recreated.
                mLlButtonContainer.removeAllViews();
                mLlButtonContainer.addView(scan);
                mLlButtonContainer.addView(record);
                mLlButtonContainer.addView(filter);
                mLlButtonContainer.addView(create);
                // The tag is read when the button is clicked, so it carries the id set by the loop
                // below. The page's reply to quickButtonClick is ignored.
                scan.setOnClickListener(v -> mBridgeWebView.callHandler("quickButtonClick", scan.getTag().toString(), data -> {
                }));
                record.setOnClickListener(v -> mBridgeWebView.callHandler("quickButtonClick", record.getTag().toString(), data -> {
                }));
                filter.setOnClickListener(v -> mBridgeWebView.callHandler("quickButtonClick", filter.getTag().toString(), data -> {
                }));
                create.setOnClickListener(v -> mBridgeWebView.callHandler("quickButtonClick", create.getTag().toString(), data -> {
                }));
                // Starts with all image buttons hidden, so buttons missing from the new list stay
                // hidden.
                scan.setVisibility(View.GONE);
                record.setVisibility(View.GONE);
                filter.setVisibility(View.GONE);
                create.setVisibility(View.GONE);
                // Example: entries {image, "filter"} and {text, "save", "Save"} show only the
                // filter icon and append a white 17sp "Save" label after the icons. An image entry
                // with any other id is ignored.
                for (QuickButton quickButton : quickButtons) {
                    if (quickButton.getType().equals("image")) {
                        if (quickButton.getId().equals("scan")) {
                            scan.setVisibility(View.VISIBLE);
                            scan.setTag(quickButton.getId());
                        } else if (quickButton.getId().equals("record")) {
                            record.setVisibility(View.VISIBLE);
                            record.setTag(quickButton.getId());
                        } else if (quickButton.getId().equals("filter")) {
                            filter.setVisibility(View.VISIBLE);
                            filter.setTag(quickButton.getId());
                        } else if (quickButton.getId().equals("create")) {
                            create.setVisibility(View.VISIBLE);
                            create.setTag(quickButton.getId());
                        }
                    } else {
                        // text
                        TextView textView = new TextView(CommonWebViewActivity.this);
                        // A text button's tag holds its id, and a click sends that id to the page
                        // through quickButtonClick.
                        textView.setText(quickButton.getText());
                        textView.setTextColor(Color.WHITE);
                        textView.setTag(quickButton.getId());
                        textView.setTextSize(17);
                        textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mBridgeWebView.callHandler("quickButtonClick", v.getTag().toString(), new CallBackFunction() {
                                    @Override
                                    public void onCallBack(String data) {
                                    }
                                });
                            }
                        });
                        mLlButtonContainer.addView(textView);
                    }


                }
            }

            // Marks a piece invalid with the page's feedback and raises counter 3 of its spot, and
            // of the global statistics when they are usable. All of this happens while holding the
            // TaskSpotEntity permit. Returns true only when the piece id is found in the spot.
            @Override
            protected boolean setPiece(UpdatePiece updatePiece) {
                String pieceId = updatePiece.getPieceId();
                String spotId = updatePiece.getSpotId();
                Log.i(TAG, "setPiece: taskType = " + updatePiece.getTaskType());
                // Both ids are needed. Returning here happens before the permit is taken, so
                // nothing has to be released.
                if (pieceId == null || spotId == null) {
                    Timber.d("setPiece failed, pieceId == null or spotId == null"
                            + ", pieceId = " + pieceId + ", spotId = " + spotId);
                    return false;
                }
                boolean ret = false;
                // SYNC works as a single permit: wait while it is empty, clear it to claim it,
                // then add one object and notify on every exit. An exit that skipped the release
                // would block every later writer forever.
                synchronized (TaskSpotEntity.SYNC) {
                    while (TaskSpotEntity.SYNC.size() == 0) {
                        try {
                            TaskSpotEntity.SYNC.wait();
                        } catch (Exception e) {
                            Timber.e(e);
                        }
                    }
                    // Clearing the list takes the permit. Other threads that reach the wait loop
                    // now block until it is put back.
                    TaskSpotEntity.SYNC.clear();

                    TaskSpotEntity taskSpotEntity = TaskSpotEntity.query(spotId);
                    // The spot is missing, so the permit is returned before failing.
                    if (taskSpotEntity == null) {
                        Timber.d("setPiece failed, query null, spotId = " + spotId);
                        TaskSpotEntity.SYNC.add(new Object());
                        TaskSpotEntity.SYNC.notify();
                        return false;
                    }
                    TaskSpot taskSpot = JSON.parseObject(taskSpotEntity.getJson(), TaskSpot.class);
                    TaskSpot.PieceBean tmpPiece = null;
                    // Only the first piece with a matching id is changed. Its invalid flag is set
                    // to 1.
                    for (TaskSpot.PieceBean piece : taskSpot.getPieces()) {
                        if (pieceId.equals(piece.getId())) {
                            // 设置反馈意见，并将点位状态置为“无效”
                            piece.setFeedback(updatePiece.getFeedback());
                            piece.setInvalid(1);
                            tmpPiece = piece;
                            ret = true;
                            break;
                        }
                    }
                    // Counters change only when a piece actually matched. Otherwise the spot JSON
                    // is left as it was.
                    if (tmpPiece != null) {
                        StatisticsEntity statisticsEntity = StatisticsEntity.query();
                        List<StatisticsResponse.DataBean.CountBean> countBeanList = null;
                        if (statisticsEntity != null) {
                            countBeanList = statisticsEntity.getCountList();
                        }
                        // The global counts list is used only when it has at least four entries
                        // and entries 1 and 2 have values. Otherwise it is set to null and the
                        // global statistics are not touched.
                        if (countBeanList != null) {
                            if (countBeanList.size() < 4 || countBeanList.get(1) == null || countBeanList.get(1).getValue() == null
                                    || countBeanList.get(2) == null || countBeanList.get(2).getValue() == null) {
                                countBeanList = null;
                            }
                        }
                        // Per-pole statistics are stored as a JSON list. The entry whose id equals
                        // spotId is looked up so it can be written back with the spot.
                        StatisticsForUniformPoleEntity statisticsForUniformPoleEntity = StatisticsForUniformPoleEntity.query();
                        List<StatisticsForUniformPoleResponse.TaskSpot> taskSpotList = null;
                        StatisticsForUniformPoleResponse.TaskSpot statisticsTaskSpot = null;
                        if (statisticsForUniformPoleEntity != null) {
                            try {
                                // A parse error is only logged and leaves the list null, so the
                                // per-pole statistics are skipped.
                                taskSpotList = JSON.parseObject(statisticsForUniformPoleEntity.getJson(), new TypeReference<List<StatisticsForUniformPoleResponse.TaskSpot>>() {
                                });
                            } catch (Exception e) {
                                Timber.e(e);
                            }
                            if (taskSpotList != null) {
                                for (StatisticsForUniformPoleResponse.TaskSpot ts : taskSpotList) {
                                    if (ts != null && ts.getId() != null && ts.getId().equals(spotId)) {
                                        statisticsTaskSpot = ts;
                                        break;
                                    }
                                }
                                // An entry without a count object is treated as not found.
                                if (statisticsTaskSpot != null && statisticsTaskSpot.getCount() == null) {
                                    statisticsTaskSpot = null;
                                }
                            }
                        }
                        // Counter 3 of the spot goes up by one, for example from 5 to 6. The
                        // spot's counts must have at least four entries.
                        taskSpot.getCount().get(3).setValue(taskSpot.getCount().get(3).getValue() + 1);
                        if (countBeanList != null) {
                            // Global counts hold their values as strings, so "12" is parsed,
                            // increased and stored back as "13".
                            countBeanList.get(3).setValue(String.valueOf(Integer.valueOf(countBeanList.get(3).getValue()) + 1));
                        }
                        // The modified spot is serialized and saved before the permit is released,
                        // so the next writer reads this version.
                        taskSpotEntity.setJson(JSON.toJSONString(taskSpot));
                        taskSpotEntity.update();
                        if (statisticsEntity != null && countBeanList != null) {
                            statisticsEntity.setCountList(countBeanList);
                            statisticsEntity.update();
                        }
                        // The per-pole list is written back whenever the spot was found in it.
                        if (statisticsTaskSpot != null) {
                            statisticsForUniformPoleEntity.setJson(JSON.toJSONString(taskSpotList));
                            statisticsForUniformPoleEntity.update();
                        }
                    }
                    // Releases the permit on the normal path and wakes one waiting writer.
                    TaskSpotEntity.SYNC.add(new Object());
                    TaskSpotEntity.SYNC.notify();
                }
                Timber.d("setPiece failed, pieceId not matched, spotId = " + spotId + ", pieceId = " + pieceId);
                return ret;
            }

            // Params are "spotId;pieceId;taskType" with an optional ";photoTemplateId". With fewer
            // than three parts, the page gets a toast and no callback.
            @Override
            protected void takePhoto(String params, CallBackFunction callback) {
                // Example: "s1;p7;2" gives spotId s1, pieceId p7, task type "2" and no template
                // id. "s1;p7;2;t3" also passes template t3.
                String[] strings = params.split(";");
                if (strings.length < 3) {
                    ToastUtils.toast(mContext, "参数错误！");
                    return;
                }
                Intent intent = new Intent(CommonWebViewActivity.this, TakePhotoActivity.class);
                intent.putExtra("spotId", strings[0]);
                intent.putExtra("pieceId", strings[1]);
                intent.putExtra("pieceTaskType", strings[2]);
                intent.putExtra("piecePhotoTemplateId", strings.length >= 4 ? strings[3] : null);
                // The launch waits for one combined answer for camera and storage. Only when it is
                // granted is the callback stored and the activity started.
                rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(granted -> {
                            if (granted) {
                                // Stored before the launch so that onActivityResult and
                                // CompressTask can answer the page after the photos are processed.
                                mTakePhotoCallBack = callback;
                                // Keeps onResume from reloading the page when TakePhotoActivity
                                // returns. onActivityResult or CompressTask restore the flag.
                                realtimeReloadWhenResume = false;
                                Log.i(TAG, "takePhoto: realtimeReloadWhenResume = " + realtimeReloadWhenResume);
                                CommonWebViewActivity.this.startActivityForResult(intent, REQUEST_TAKE_PHOTO);
                            } else {
                                // On denial, the dialog's confirm button opens this app's system
                                // settings page so the user can grant the permission there.
                                AlertDialog.Builder builder = new AlertDialog.Builder(CommonWebViewActivity.this);
                                builder.setMessage("您未授权相机权限,将无法拍照,请在权限管理中开启相机权限")
                                        .setTitle("提示")
                                        .setPositiveButton("确认", (dialog, id) -> {
                                            Uri packageURI = Uri.parse("package:" + getPackageName());
                                            Intent intent1 = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                                            startActivity(intent1);
                                        })
                                        .setNegativeButton("取消", (dialog, id) -> dialog.dismiss());
                                AlertDialog dialog = builder.create();
                                dialog.show();
                            }
                        });
            }

            // Shows a progress dialog, downloads the URL, saves it as an .xlsx file and opens it
            // with an app that views spreadsheets. Returns true at once, before the download
            // finishes, and never calls the bridge callback.
            @Override
            protected boolean downloadAndOpen(String url, CallBackFunction callback) {
                showProgress("正在下载……");
                apiService.downloadFile(url).enqueue(new retrofit2.Callback<ResponseBody>() {
                    @Override
                    public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                        // An empty body counts as a failure, which hides the progress dialog.
                        if (response.body() == null) {
                            listener.onFailure();
                            return;
                        }
                        // The body is written on the thread that delivers this Retrofit callback.
                        File file = generateImagePath();
                        writeFile2Disk(response, file, listener);
                    }

                    // Network failure: the listener logs it and hides the progress dialog, then
                    // the dialog is hidden once more here.
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        listener.onFailure();
                        CommonWebViewActivity.this.hideProgress();
                    }

                    // Places the file in a "download" folder at the root of external storage,
                    // creating it when absent. The name is the current milliseconds plus ".xlsx",
                    // for example "1234567.xlsx".
                    private File generateImagePath() {
                        File appDir = new File(Environment.getExternalStorageDirectory(), "download");
                        if (!appDir.exists()) {
                            appDir.mkdirs();
                        }
                        String fileName = System.currentTimeMillis() + ".xlsx";
                        return new File(appDir, fileName);
                    }

                    // A field initialised when the anonymous callback is built, so it already
                    // exists when onResponse or onFailure use it.
                    DownloadListener listener = new DownloadListener() {
                        @Override
                        public void onStart() {
                            Timber.d("DownloadListener::onStart");
                        }

                        @Override
                        public void onProgress(int currentLength) {
                            Timber.d("DownloadListener::onProgress:progress = " + currentLength);
                            showProgress("正在下载……" + currentLength + "%");
                        }

                        // Opens the saved file. From Android N onward a FileProvider content URI
                        // is used, because a plain file URI cannot be shared with other apps
                        // there. The read-URI flag lets the viewer open it.
                        @Override
                        public void onFinish(File file) {
                            Timber.d("DownloadListener::onFinish");
                            try {
                                Uri uri;
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    uri = FileProvider.getUriForFile(CommonWebViewActivity.this, "com.calrolin.advertsales.fileprovider", file);

                                } else {
                                    uri = Uri.fromFile(file);
                                }
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.addCategory(Intent.CATEGORY_DEFAULT);
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                // A new task flag is added, and the start is wrapped so that a
                                // missing viewer app only logs an error.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setDataAndType(uri, "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
                                CommonWebViewActivity.this.startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                                Timber.e(e);
                            }
                            // The progress dialog is hidden whether or not a viewer was found.
                            CommonWebViewActivity.this.hideProgress();
                        }

                        @Override
                        public void onFailure() {
                            Timber.d("DownloadListener::onFailure");
                            CommonWebViewActivity.this.hideProgress();
                        }
                    };
                });
                return true;
            }


            // Copies the body to the file in 1 KB chunks and reports a percentage after each
            // chunk. onFinish is called when the count reaches 100, or once after the loop when
            // the length is unknown.
            private void writeFile2Disk(Response<ResponseBody> response, File file, DownloadListener listener) {
                listener.onStart();
                long currentLength = 0;
                OutputStream os = null;

                InputStream is = response.body().byteStream();
                // The content length is -1 or 0 when the server does not send one. The percentage
                // then stays 0.
                long totalLength = response.body().contentLength();

                try {
                    os = new FileOutputStream(file);
                    int len = 0;
                    byte[] buff = new byte[1024];
                    while ((len = is.read(buff)) != -1) {
                        os.write(buff, 0, len);
                        currentLength += len;
                        Log.e(TAG, "当前进度: " + currentLength);
                        // Example: a total of 2,048 bytes gives 50 after the first 1,024-byte
                        // chunk and 100 after the second, which triggers onFinish.
                        int progress = totalLength > 0 ? (int) (100 * currentLength / totalLength) : 0;
                        listener.onProgress(progress);
                        if (progress == 100) {
                            listener.onFinish(file);
                        }
                    }
                    // Without a known length, the finish step can only run once the stream reports
                    // end of data.
                    if (totalLength <= 0) {
                        listener.onFinish(file);
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    listener.onFailure();
                } catch (IOException e) {
                    e.printStackTrace();
                    listener.onFailure();
                } finally {
                    // Both streams are closed on every path, and errors while closing are only
                    // printed.
                    if (os != null) {
                        try {
                            os.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

            }

            // Orders two spots by pole name with the Chinese collator. Spots with a null name come
            // first, and two null names count as equal.
            private int sortTaskSpotByName(InspectionTaskStatisticsForUniformPoleResponse.TaskSpot taskSpot1, InspectionTaskStatisticsForUniformPoleResponse.TaskSpot taskSpot2) {
                String uniformPoleName1 = taskSpot1.getUniformPoleName();
                String uniformPoleName2 = taskSpot2.getUniformPoleName();
                if (uniformPoleName1 == null && uniformPoleName2 == null) {
                    return 0;
                } else if (uniformPoleName1 == null) {
                    return -1;
                } else if (uniformPoleName2 == null) {
                    return 1;
                } else {
                    return ChinaCollator.compare(uniformPoleName1, uniformPoleName2);
                }
            }

            // Comparator for the statistics list. Spots with no location come first. With no
            // device location, or two spots at the same distance, the pole name decides; otherwise
            // the nearer spot comes first.
            private int sortTaskSpot(Location location, InspectionTaskStatisticsForUniformPoleResponse.TaskSpot taskSpot1, InspectionTaskStatisticsForUniformPoleResponse.TaskSpot taskSpot2) {
                InspectionTaskStatisticsForUniformPoleResponse.TaskSpot.LocationBean locationBean1 = taskSpot1.getLocation();
                InspectionTaskStatisticsForUniformPoleResponse.TaskSpot.LocationBean locationBean2 = taskSpot2.getLocation();

                if (locationBean1 == null && locationBean2 == null) {
                    return sortTaskSpotByName(taskSpot1, taskSpot2);
                } else if (locationBean1 == null) {
                    return -1;
                } else if (locationBean2 == null) {
                    return 1;
                } else {
                    if (location == null) {
                        return sortTaskSpotByName(taskSpot1, taskSpot2);
                    } else {
                        // Distance is compared as a squared difference in degrees, without any
                        // earth geometry. From (30, 120), a spot at (30.1, 120) gives 0.01 and one
                        // at (30, 120.2) gives 0.04, so the first one sorts earlier.
                        double d1 = Math.pow(location.getLatitude() - locationBean1.getLatitude(), 2) + Math.pow(location.getLongitude() - locationBean1.getLongitude(), 2);
                        double d2 = Math.pow(location.getLatitude() - locationBean2.getLatitude(), 2) + Math.pow(location.getLongitude() - locationBean2.getLongitude(), 2);
                        return d1 < d2 ? -1 : (d1 == d2) ? sortTaskSpotByName(taskSpot1, taskSpot2) : 1;
                    }
                }
            }


            // Registers "getData", which answers page requests from local entities instead of the
            // network. The taskDetail if-chain, the exact-match switch and the inspection
            // uniformPole check are tested one after another, so each URL passes through all
            // three.
            @Override
            protected void registerHandler_more() {
                mBridgeWebView.registerHandler("getData", (url, function) -> {
                    // A null URL is answered with null and nothing else is checked.
                    if (url == null) {
                        function.onCallBack(null);
                        return;
                    }
                    // Put-task pole page: saves the pole id for later taskDetail requests and
                    // returns the stored spot JSON, or null when it is absent.
                    if (url.contains("/putTaskPieces/uniformPole?id=")) {
                        isTaskPage = true;
                        String id = url.substring("/putTaskPieces/uniformPole?id=".length());
                        // Shared state: both taskDetail branches look up the spot by this saved
                        // id, so a detail request returns the right piece only after its pole page
                        // was requested.
                        StoreUtils.setUniformId(id);
                        TaskSpotEntity taskSpotEntity = TaskSpotEntity.query(id);
                        function.onCallBack(taskSpotEntity == null ? null : taskSpotEntity.getJson());
                        Log.e(TAG, "registerHandler_more: 这个应该是二级列表（该列表使用TaskDetailActivity实现，所以此处应该不会进入）");

                    } else if (url.contains(GET_DATA_TASK_DETAIL_PREFIX)) {
                        // From here on, photos taken on this page go to the put-task store.
                        taskType = TaskType.PutTask;
                        Timber.d("CommonWebViewActivity: getData('" + GET_DATA_TASK_DETAIL_PREFIX + "') start at" + Constant.nowStr());
                        // The spot is found by the id saved from the last uniformPole request, not
                        // by anything in this URL.
                        TaskSpotEntity taskSpotEntity = TaskSpotEntity.query(StoreUtils.getUniformId());
                        if (taskSpotEntity == null) {
                            function.onCallBack(null);
                            return;
                        }
                        TaskSpot taskSpot = JSON.parseObject(taskSpotEntity.getJson(), TaskSpot.class);
                        Timber.d("CommonWebViewActivity: getData('" + GET_DATA_TASK_DETAIL_PREFIX + "') gotJson at" + Constant.nowStr());
                        if (taskSpot == null) {
                            function.onCallBack(null);
                            return;
                        }
                        String id = url.substring(GET_DATA_TASK_DETAIL_PREFIX.length());
                        TaskSpot.PieceBean curPiece = null;
                        // The first piece whose id equals the URL id is taken. No match is
                        // answered with null.
                        for (TaskSpot.PieceBean piece : taskSpot.getPieces()) {
                            if (piece.getId().equals(id)) {
                                curPiece = piece;
                                break;
                            }
                        }
                        Timber.d("CommonWebViewActivity: getData('" + GET_DATA_TASK_DETAIL_PREFIX + "') for-end at" + Constant.nowStr());
                        final TaskSpot.PieceBean piece = curPiece;
                        if (piece == null) {
                            function.onCallBack(null);
                            return;
                        }

                        // The JSON is delivered to the page in onNext. Errors and completion are
                        // ignored, so a failed serialization leaves the page without an answer.
                        DisposableObserver<String> observer = new DisposableObserver<String>() {
                            @Override
                            public void onNext(String json) {
                                function.onCallBack(json);
                                Timber.d("CommonWebViewActivity: getData('" + GET_DATA_TASK_DETAIL_PREFIX + "') for-end tojson at" + Constant.nowStr());
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        };
                        // Added before subscribing, so onDestroy can dispose it even while
                        // serialization is still running.
                        mCompositeDisposable.add(observer);
                        // Serialization runs on the computation scheduler and the page is answered
                        // on the main thread, keeping a large piece off the UI thread.
                        Observable.create(new JsonObservable<>(piece))
                                .subscribeOn(Schedulers.computation())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(observer);

                    } else if (url.contains(GET_DATA_INSPECTION_TASK_DETAIL_PREFIX)) {
                        // Same as the put-task branch, but it reads the inspection spot store and
                        // switches takenPhoto to the inspection-task path.
                        taskType = TaskType.InspectionTask;
                        Timber.d("CommonWebViewActivity: getData('" + GET_DATA_INSPECTION_TASK_DETAIL_PREFIX + "') start at" + Constant.nowStr());
                        InspectionTaskSpotEntity taskSpotEntity = InspectionTaskSpotEntity.query(StoreUtils.getUniformId());
                        if (taskSpotEntity == null) {
                            function.onCallBack(null);
                            return;
                        }
                        InspectionTaskUniformPoleResponse.TaskSpot taskSpot = JSON.parseObject(taskSpotEntity.getJson(), InspectionTaskUniformPoleResponse.TaskSpot.class);
                        Timber.d("CommonWebViewActivity: getData('" + GET_DATA_INSPECTION_TASK_DETAIL_PREFIX + "') gotJson at" + Constant.nowStr());
                        if (taskSpot == null) {
                            function.onCallBack(null);
                            return;
                        }
                        String id = url.substring(GET_DATA_INSPECTION_TASK_DETAIL_PREFIX.length());
                        InspectionTaskUniformPoleResponse.TaskSpot.PieceBean curPiece = null;
                        for (InspectionTaskUniformPoleResponse.TaskSpot.PieceBean piece : taskSpot.getPieces()) {
                            if (piece.getId().equals(id)) {
                                curPiece = piece;
                                break;
                            }
                        }
                        Timber.d("CommonWebViewActivity: getData('" + GET_DATA_INSPECTION_TASK_DETAIL_PREFIX + "') for-end at" + Constant.nowStr());
                        final InspectionTaskUniformPoleResponse.TaskSpot.PieceBean piece = curPiece;
                        if (piece == null) {
                            function.onCallBack(null);
                            return;
                        }

                        DisposableObserver<String> observer = new DisposableObserver<String>() {
                            @Override
                            public void onNext(String json) {
                                function.onCallBack(json);
                                Timber.d("CommonWebViewActivity: getData('" + GET_DATA_INSPECTION_TASK_DETAIL_PREFIX + "') for-end tojson at" + Constant.nowStr());
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        };
                        mCompositeDisposable.add(observer);
                        Observable.create(new JsonObservable<>(piece))
                                .subscribeOn(Schedulers.computation())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(observer);
                    }
                    // Matches only exact URLs. When an entity is missing, these cases answer ""
                    // rather than null.
                    switch (url) {
                        case "/inspectionTaskPieces/statistics": {
                            isTaskPage = true;
                            InspectionTaskStatisticsEntity taskStatisticsEntity = InspectionTaskStatisticsEntity.query();
                            function.onCallBack(taskStatisticsEntity == null ? "" : taskStatisticsEntity.getJson());
                        }
                        break;

                        case "/inspectionTaskPieces/statisticsForLine": {
                            isTaskPage = true;
                            InspectionTaskStatisticsForLineEntity taskStatisticsEntity = InspectionTaskStatisticsForLineEntity.query();
                            function.onCallBack(taskStatisticsEntity == null ? "" : taskStatisticsEntity.getJson());
                        }
                        break;

                        // Returns the per-pole inspection statistics, sorted by distance from the
                        // last known location when both location permissions are granted, or by
                        // pole name otherwise.
                        case "/inspectionTaskPieces/statisticsForUniformPole": {
                            isTaskPage = true;
                            InspectionTaskStatisticsForUniformPoleEntity taskStatisticsEntity = InspectionTaskStatisticsForUniformPoleEntity.query();
                            if (taskStatisticsEntity == null) {
                                function.onCallBack("");
                                return;
                            }
                            List<InspectionTaskStatisticsForUniformPoleResponse.TaskSpot> taskSpotList;
                            try {
                                taskSpotList = JSON.parseObject(taskStatisticsEntity.getJson(), new TypeReference<List<InspectionTaskStatisticsForUniformPoleResponse.TaskSpot>>() {
                                });
                            } catch (Exception e) {
                                Timber.e(e);
                                function.onCallBack("");
                                return;
                            }
                            // 有定位权限时按与当前位置的距离排序
                            Location location;
                            // Both fine and coarse permission are required. Without them, location
                            // stays null and every comparison falls back to the name.
                            if (ActivityCompat.checkSelfPermission(context,
                                    Manifest.permission.ACCESS_FINE_LOCATION)
                                    == PackageManager.PERMISSION_GRANTED
                                    && ActivityCompat.checkSelfPermission(context,
                                    Manifest.permission.ACCESS_COARSE_LOCATION)
                                    == PackageManager.PERMISSION_GRANTED) {
                                location = LocationUtils.getLastLocation();
                            } else {
                                location = null;
                            }

                            // List.sort exists only from Android N onward, so older devices use
                            // Collections.sort with the same comparator.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                taskSpotList.sort((taskSpot1, taskSpot2) -> sortTaskSpot(location, taskSpot1, taskSpot2));
                            } else {
                                Collections.sort(taskSpotList, (o1, o2) -> sortTaskSpot(location, o1, o2));
                            }

                            function.onCallBack(JSON.toJSONString(taskSpotList));
                            // The toast appears once per page instance, and only when a location
                            // was used and there were at least two spots to order.
                            if (location != null && !hasShowSorted && taskSpotList.size() >= 2) {
                                Toast.makeText(CommonWebViewActivity.this, "点位顺序已根据距离远近排序！", Toast.LENGTH_SHORT).show();
                                hasShowSorted = true;
                            }
                        }
                        break;
                    }
                    // Inspection pole page: saves the pole id and returns the spot with its pieces
                    // regrouped. Pieces with neither resources nor the invalid flag come first,
                    // invalid pieces next, and pieces with resources last; the original order is
                    // kept inside each group.
                    if (url.contains("/inspectionTaskPieces/uniformPole?id=")) {
                        isTaskPage = true;
                        String id = url.substring("/inspectionTaskPieces/uniformPole?id=".length());
                        StoreUtils.setUniformId(id);

                        InspectionTaskSpotEntity taskSpotEntity = InspectionTaskSpotEntity.query(id);
                        if (taskSpotEntity == null) {
                            function.onCallBack(null);
                            return;
                        }
                        InspectionTaskUniformPoleResponse.TaskSpot taskSpot = JSON.parseObject(taskSpotEntity.getJson(), InspectionTaskUniformPoleResponse.TaskSpot.class);
                        List<InspectionTaskUniformPoleResponse.TaskSpot.PieceBean> pieceBeans = taskSpot.getPieces();
                        List<InspectionTaskUniformPoleResponse.TaskSpot.PieceBean> pieceBeansWithNeitherResourcesNorInvalid = new ArrayList<>();
                        List<InspectionTaskUniformPoleResponse.TaskSpot.PieceBean> pieceBeansWithInvalid = new ArrayList<>();
                        List<InspectionTaskUniformPoleResponse.TaskSpot.PieceBean> pieceBeansWithResources = new ArrayList<>();
                        // A piece with invalid == 1 is put in the invalid group even when it has
                        // resources. Example: pieces A(resources), B(invalid), C(neither) come out
                        // as C, B, A.
                        for (InspectionTaskUniformPoleResponse.TaskSpot.PieceBean pieceBean : pieceBeans) {
                            if (pieceBean.getInvalid() == 1) {
                                pieceBeansWithInvalid.add(pieceBean);
                            } else if (pieceBean.getPutResources() != null && pieceBean.getPutResources().size() > 0) {
                                pieceBeansWithResources.add(pieceBean);
                            } else {
                                pieceBeansWithNeitherResourcesNorInvalid.add(pieceBean);
                            }
                        }
                        pieceBeansWithNeitherResourcesNorInvalid.addAll(pieceBeansWithInvalid);
                        pieceBeansWithNeitherResourcesNorInvalid.addAll(pieceBeansWithResources);
                        taskSpot.setPieces(pieceBeansWithNeitherResourcesNorInvalid);
                        function.onCallBack(JSON.toJSONString(taskSpot));
                    }
                });
            }
        };
        // Gives the proxy this activity. Its handlers call mContext.startActivity and ToastUtils
        // with it.
        proxyWebView.setContext(this);

        // Serves the page's file inputs. Each chooser launch uses FILE_CHOOSER_REQUEST_CODE, and
        // onActivityResult hands the chosen URIs back to the stored ValueCallback.
        mBridgeWebView.setWebChromeClient(new WebChromeClient() {

            // These openFileChooser overloads carry no @Override. Each stores a single-URI
            // callback and opens a picker for any file type, and the result is delivered in the
            // pre-Lollipop branch of onActivityResult.
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                CommonWebViewActivity.this.startActivityForResult(Intent.createChooser(i, "File Chooser"), FILE_CHOOSER_REQUEST_CODE);
            }

            public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                CommonWebViewActivity.this.startActivityForResult(Intent.createChooser(i, "File Browser"), FILE_CHOOSER_REQUEST_CODE);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                CommonWebViewActivity.this.startActivityForResult(Intent.createChooser(i, "File Chooser"), FILE_CHOOSER_REQUEST_CODE);

            }

            // Offers the camera next to a picker for any file type. Returning true commits this
            // client to call filePathCallback later, which onActivityResult does, with null on
            // cancel.
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // A still-pending earlier callback is answered with null first, so that request is
                // closed before a new one replaces it.
                if (mUploadMessageArray != null) {
                    mUploadMessageArray.onReceiveValue(null);
                }
                mUploadMessageArray = filePathCallback;

                // The camera option is added only when some app can handle image capture and a
                // target file could be created.
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                if (takePictureIntent.resolveActivity(CommonWebViewActivity.this.getPackageManager()) != null) {
                    // Create the File where the photo should go
                    File photoFile = null;
                    try {
                        photoFile = createImageFile();
                        takePictureIntent.putExtra("PhotoPath", mCameraImagePath);
                    } catch (IOException ex) {
                        // Error occurred while creating the File
                        Log.e("CommonWebViewActivity", "Image file creation failed", ex);
                    }
                    if (photoFile != null) {
                        // The "file:" prefix lets Uri.parse in onActivityResult turn the saved
                        // path back into a file URI when the camera returns no data.
                        mCameraImagePath = "file:" + photoFile.getAbsolutePath();
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                    } else {
                        // If the file could not be created, the camera option is dropped and only
                        // the content picker remains.
                        takePictureIntent = null;
                    }
                }

                Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
                contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
                contentSelectionIntent.setType("*/*");
                if (CommonWebViewActivity.this.multiple_files) {
                    contentSelectionIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                }

                Intent[] intentArray;
                if (takePictureIntent != null) {
                    intentArray = new Intent[]{takePictureIntent};
                } else {
                    intentArray = new Intent[0];
                }

                // The picker is the main intent and the camera goes in EXTRA_INITIAL_INTENTS, so
                // both show up in one chooser.
                Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
                chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
                chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);
                if (CommonWebViewActivity.this.multiple_files) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        chooserIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                    }
                }

                CommonWebViewActivity.this.startActivityForResult(chooserIntent, FILE_CHOOSER_REQUEST_CODE);
                return true;
            }


        });

    }

    /**
     * Pending file-chooser callbacks: the untyped one is for openFileChooser and the array form
     * for onShowFileChooser. Each is set to null once answered.
     */
    private ValueCallback mUploadMessage;
    private ValueCallback<Uri[]> mUploadMessageArray;
    /**
     * Path of the latest camera target with a "file:" prefix, used when the chooser result has no
     * data.
     */
    private String mCameraImagePath;

    private static boolean isInsideLocalAssets(String url) {
        for (String segment : Uri.parse(url).getPathSegments()) {
            for (String part : segment.split("[/\\\\]")) {
                if (part.equals("..")) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Creates an empty .jpg in the public Pictures folder for the camera to write into.
     * createTempFile adds a unique part after the "img_<timestamp>_" prefix.
     */
    private File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        return File.createTempFile("img_" + timeStamp + "_", ".jpg", Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
    }


    /**
     * Skips the first resume. On later resumes it reloads when realtimeReloadWhenResume is set,
     * and asks the page to refresh its data through "updateData" when isTaskPage is set.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (hasCreated) {
            if (mBridgeWebView != null) {

                if (realtimeReloadWhenResume) {
                    mBridgeWebView.reload();
                }
                if (isTaskPage) {
                    mBridgeWebView.callHandler("updateData", null, result -> {
                        Timber.v("TaskWebViewFragment::onResume数据已更新");
                    });
                }
            }
        } else {
            hasCreated = true;
        }
    }

    /**
     * Routes results by request code. File-chooser results go back to the WebView callback. An OK
     * photo result starts CompressTask, and a cancelled photo restores the reload flag.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // From Lollipop onward, the array callback set by onShowFileChooser is answered. Earlier
        // versions use the single-URI callback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Uri[] results = null;
            // Anything other than an OK chooser result leaves results null, which the pending
            // callback receives as a cancel.
            if (resultCode == Activity.RESULT_OK && requestCode == FILE_CHOOSER_REQUEST_CODE) {
                if (null == mUploadMessageArray) {
                    return;
                }
                // A single picked item comes as the data string. Several picks come as clip data,
                // read only when multiple_files is set. When there is no data, the camera's saved
                // path is used.
                if (data != null && data.getData() != null) {
                    String dataString = data.getDataString();
                    if (dataString != null) {
                        results = new Uri[]{Uri.parse(dataString)};
                    } else {
                        if (multiple_files && data.getClipData() != null) {
                            final int numSelectedFiles = data.getClipData().getItemCount();
                            results = new Uri[numSelectedFiles];
                            for (int i = 0; i < numSelectedFiles; i++) {
                                results[i] = data.getClipData().getItemAt(i).getUri();
                            }
                        }
                    }
                } else if (mCameraImagePath != null) {
                    //Capture Photo if no image available
                    results = new Uri[]{Uri.parse(mCameraImagePath)};
                }
            }
            // Answered and cleared on every pass through this branch, so the WebView can open a
            // new chooser later.
            if (mUploadMessageArray != null) {
                mUploadMessageArray.onReceiveValue(results);
                mUploadMessageArray = null;
            }
        } else if (requestCode == FILE_CHOOSER_REQUEST_CODE) {
            // Pre-Lollipop chooser: a cancel or missing data hands null to the callback, which is
            // then cleared.
            if (null == mUploadMessage) {
                return;
            }
            Uri result = null;
            if (data != null && resultCode == Activity.RESULT_OK) {
                result = data.getData();
            }

            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        }

        // An OK result without a stored page callback gets only an error toast, and no compression
        // runs.
        if (Activity.RESULT_OK == resultCode && requestCode == REQUEST_TAKE_PHOTO) {
            if (mTakePhotoCallBack == null) {
                ToastUtils.toast(this, "未知错误！(mTakePhotoCallBack = null)");
                return;
            }
            // Compression and database writes run in the background. The task reaches the activity
            // through a weak reference.
            new CompressTask(CommonWebViewActivity.this).execute(data);
        } else if (requestCode == REQUEST_TAKE_PHOTO) {
            // A cancelled or failed photo restores the page's normal reload-on-resume behaviour
            // right away.
            realtimeReloadWhenResume = reloadWhenResume;
        }


    }

    /**
     * Runs takenPhoto off the UI thread and shows its progress. The weak reference lets a finished
     * activity be collected, and each step returns early when the activity is gone or finishing.
     */
    private static class CompressTask extends AsyncTask<Intent, Integer, String> {
        private WeakReference<CommonWebViewActivity> activityReference;

        CompressTask(CommonWebViewActivity context) {
            activityReference = new WeakReference<>(context);
        }

        /**
         * takenPhoto blocks on the entity permit and does file and database work, which is why it
         * runs here. Its progress numbers go through publishProgress to the UI thread.
         */
        @Override
        protected String doInBackground(Intent... intents) {
            // get a reference to the activity if it is still there
            CommonWebViewActivity activity = activityReference.get();
            if (activity == null || activity.isFinishing()) {
                return null;
            }

            // The Callback returns Void, so the lambda ends with return null after forwarding the
            // number.
            activity.takenPhoto(intents[0], integer -> {

                publishProgress(integer);
                return null;
            });
            return null;
        }

        /**
         * Shows the compression dialog before background work starts, on the UI thread.
         */
        @Override
        protected void onPreExecute() {
            Timber.d("CompressTask::onPreExecute");
            // get a reference to the activity if it is still there
            CommonWebViewActivity activity = activityReference.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            activity.showProgress("正在压缩……");
        }

        /**
         * Restores the reload flag to the page's own value and hides the dialog. It runs after all
         * of takenPhoto's progress, including the final 0.
         */
        @Override
        protected void onPostExecute(String o) {
            Timber.d("CompressTask::onPostExecute: " + o);
            // get a reference to the activity if it is still there
            CommonWebViewActivity activity = activityReference.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            activity.realtimeReloadWhenResume = activity.reloadWhenResume;
            Log.i(TAG, "takePhoto: realtimeReloadWhenResume = " + activity.realtimeReloadWhenResume);
            activity.hideProgress();
        }

        /**
         * A value of 0 means takenPhoto finished or gave up, so the page's takePhoto callback gets
         * null. Any other value N shows "compressing photo N".
         */
        @Override
        protected void onProgressUpdate(Integer... values) {
            Timber.d("CompressTask::publishProgress: " + values[0]);
            // get a reference to the activity if it is still there
            CommonWebViewActivity activity = activityReference.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            if (activity.mTakePhotoCallBack != null) {
                if (values[0] == 0) {
                    activity.mTakePhotoCallBack.onCallBack(null);
                } else {
                    activity.showProgress("正在压缩第" + values[0] + "张……");
                }
            }
        }
    }

    /**
     * For each returned photo path, adds a resource entry to the piece in the spot JSON chosen by
     * taskType, adjusts counters when the piece becomes done, and stores the compressed image and
     * an AutoUploadImageEntity row. It reports 1, 2, … per photo and 0 at the end or on failure.
     */
    private void takenPhoto(Intent data, Callback<Void, Integer> callback) {
        // The photo paths and ids are read from the result intent. Without a path array, the page
        // is answered at once with 0.
        String[] photoPathArray = data.getStringArrayExtra("url_path_array");
        String spotId = data.getStringExtra("spotId");
        String pieceId = data.getStringExtra("pieceId");
        String pieceTaskType = data.getStringExtra("pieceTaskType");
        String piecePhotoTemplateId = data.getStringExtra("piecePhotoTemplateId");
        Timber.d("CommonWebViewActivity received at " + System.currentTimeMillis());
        if (photoPathArray == null) {
            callback.onCallback(0);
            return;
        }
        if (taskType == TaskType.PutTask) {
            // Same single-permit protocol on TaskSpotEntity.SYNC as setPiece, so the two never
            // rewrite the same spot JSON at the same time.
            synchronized (TaskSpotEntity.SYNC) {
                while (TaskSpotEntity.SYNC.size() == 0) {
                    try {
                        TaskSpotEntity.SYNC.wait();
                    } catch (Exception e) {
                        Timber.e(e);
                    }
                }
                TaskSpotEntity.SYNC.clear();

                // A missing spot reports 0 and releases the permit before returning.
                TaskSpotEntity taskSpotEntity = TaskSpotEntity.query(spotId);
                if (taskSpotEntity == null) {
                    callback.onCallback(0);
                    TaskSpotEntity.SYNC.add(new Object());
                    TaskSpotEntity.SYNC.notify();
                    return;
                }
                TaskSpot taskSpot = JSON.parseObject(taskSpotEntity.getJson(), TaskSpot.class);
                TaskSpot.PieceBean curPiece = null;
                for (TaskSpot.PieceBean piece : taskSpot.getPieces()) {
                    if (piece.getId() != null && piece.getId().equals(pieceId)) {
                        curPiece = piece;
                        break;
                    }
                }
                // A piece id not found in the spot also reports 0 and releases the permit.
                if (curPiece == null) {
                    Timber.d("piece is null, return, id = " + pieceId);
                    callback.onCallback(0);
                    TaskSpotEntity.SYNC.add(new Object());
                    TaskSpotEntity.SYNC.notify();
                    return;
                }

                // The global counts are kept only when there are at least three entries and
                // entries 1 and 2 have values. Otherwise only the spot and per-pole counts change.
                StatisticsEntity statisticsEntity = StatisticsEntity.query();
                List<StatisticsResponse.DataBean.CountBean> countBeanList = null;
                if (statisticsEntity != null) {
                    countBeanList = statisticsEntity.getCountList();
                }
                if (countBeanList != null) {
                    if (countBeanList.size() < 3 || countBeanList.get(1) == null || countBeanList.get(1).getValue() == null
                            || countBeanList.get(2) == null || countBeanList.get(2).getValue() == null) {
                        countBeanList = null;
                    }
                }
                // Finds this spot's entry in the per-pole statistics, whose unExecuted count drops
                // when the piece becomes done.
                StatisticsForUniformPoleEntity statisticsForUniformPoleEntity = StatisticsForUniformPoleEntity.query();
                List<StatisticsForUniformPoleResponse.TaskSpot> taskSpotList = null;
                StatisticsForUniformPoleResponse.TaskSpot statisticsTaskSpot = null;
                if (statisticsForUniformPoleEntity != null) {
                    try {
                        taskSpotList = JSON.parseObject(statisticsForUniformPoleEntity.getJson(), new TypeReference<List<StatisticsForUniformPoleResponse.TaskSpot>>() {
                        });
                    } catch (Exception e) {
                        Timber.e(e);
                    }
                    if (taskSpotList != null) {
                        for (StatisticsForUniformPoleResponse.TaskSpot taskSpot1 : taskSpotList) {
                            if (taskSpot1 != null && taskSpot1.getId() != null && taskSpot1.getId().equals(spotId)) {
                                statisticsTaskSpot = taskSpot1;
                                break;
                            }
                        }
                        if (statisticsTaskSpot != null && statisticsTaskSpot.getCount() == null) {
                            statisticsTaskSpot = null;
                        }
                    }
                }

                // The reported value is the 1-based photo number, not a percentage. Three photos
                // report 1, 2 and 3 before the final 0.
                int percent = 0;
                for (String photoPath : photoPathArray) {
                    percent++;
                    callback.onCallback(percent);

                    // Origin data
                    String originalDateTime = null;
                    // EXIF time and coordinates are read from the original file. A read error
                    // leaves time null and coordinates 0.
                    double latitude = 0, longitude = 0;
                    try {
                        ExifInterface originExif = new ExifInterface(photoPath);
                        originalDateTime = originExif.getAttribute(ExifInterface.TAG_DATETIME);
                        if (originalDateTime == null) {
                            originalDateTime = originExif.getAttribute(ExifInterface.TAG_DATETIME_DIGITIZED);
                        }
                        if (originalDateTime == null) {
                            originalDateTime = originExif.getAttribute(ExifInterface.TAG_DATETIME_ORIGINAL);
                        }
                        double[] latLong = originExif.getLatLong();
                        if (latLong != null && latLong.length >= 2) {
                            latitude = latLong[0];
                            longitude = latLong[1];
                        }
                    } catch (IOException e) {
                        Timber.e(e);
                    }
                    // When none of the three EXIF time tags exists, the current time in EXIF
                    // format is used.
                    if (originalDateTime == null) {
                        originalDateTime = Constant.nowExif();
                    }

                    // produce data
                    String tempId = String.format("%08x", System.currentTimeMillis() / 1000) + Constant.getRandomString(10);

                    // tempId, built just above, is the Unix seconds as eight lowercase hex digits
                    // followed by Constant.getRandomString(10). For example, 255,000 ms gives the
                    // prefix "000000ff". It links the resource entry, the MediumResourceEntity row
                    // and the AutoUploadImageEntity row.
                    String realPath = ApiService.generateResUrl(tempId);

                    // post data beans
                    LocationBeanX locationBeanX = new LocationBeanX();
                    // The resource entry's location comes from StoreUtils, not from EXIF. The EXIF
                    // coordinates go only into MediumResourceEntity.
                    locationBeanX.setLatitude(StoreUtils.getLatitude() + "");
                    locationBeanX.setLongitude(StoreUtils.getLongitude() + "");

                    // New resource entry with an empty id and isUpload 0, pointing at the
                    // generated realPath and the template id, which may be null.
                    PutResourceBean putResourceBean = new PutResourceBean();
                    putResourceBean.setId("");
                    putResourceBean.setTempId(tempId);
                    putResourceBean.setIsUpload(0);
                    putResourceBean.setLocation(locationBeanX);
                    putResourceBean.setOriginalName("1");
                    putResourceBean.setRealPath(realPath);
                    putResourceBean.setShotAt(Constant.exif2normal(originalDateTime));
                    putResourceBean.setTemplatePieceId(piecePhotoTemplateId);

                    // The list is changed in place, and the changes reach the stored JSON when
                    // taskSpot is serialized after the loop.
                    List<PutResourceBean> putResourceBeanList = curPiece.getPutResources();

                    boolean countChanged;
                    // A photo for a template that already has a resource replaces it and changes
                    // no counters. A new template adds one. Example: with three templates and two
                    // photos present, the third new template makes the sizes equal, so the
                    // counters move.
                    if (piecePhotoTemplateId != null && piecePhotoTemplateId.length() > 0) {
                        // 变灰策略：所有模板的照片都拍完后，才变灰
                        int index = 0;
                        for (; index < putResourceBeanList.size(); index++) {
                            String templateId = putResourceBeanList.get(index).getTemplatePieceId();
                            if (templateId != null && templateId.equals(piecePhotoTemplateId)) {
                                break;
                            }
                        }
                        if (index < putResourceBeanList.size()) {
                            putResourceBeanList.set(index, putResourceBean);
                            countChanged = false;
                        } else {
                            putResourceBeanList.add(putResourceBean);
                            countChanged = curPiece.getPutResources().size() == curPiece.getPhotoTemplates().size();
                        }


                    } else {
                        // 同一种类型的照片，拍一张即可变灰
                        countChanged = curPiece.getPutResources().size() == 0;
                        // Without templates, only the first photo of an empty piece changes the
                        // counters. Later photos just add entries.
                        putResourceBeanList.add(putResourceBean);
                    }
                    // When a piece becomes done, counter 1 of the spot goes up and counter 2 goes
                    // down. For example, 4 and 6 become 5 and 7 goes to 5... precisely, 4 becomes
                    // 5 and 6 becomes 5. The same happens to the string counts and to the pole's
                    // unExecuted value.
                    if (countChanged) {
                        taskSpot.getCount().get(1).setValue(taskSpot.getCount().get(1).getValue() + 1);
                        taskSpot.getCount().get(2).setValue(taskSpot.getCount().get(2).getValue() - 1);
                        if (countBeanList != null) {
                            countBeanList.get(1).setValue(String.valueOf(Integer.valueOf(countBeanList.get(1).getValue()) + 1));
                            countBeanList.get(2).setValue(String.valueOf(Integer.valueOf(countBeanList.get(2).getValue()) - 1));
                        }
                        if (statisticsTaskSpot != null) {
                            statisticsTaskSpot.getCount().setUnExecuted(statisticsTaskSpot.getCount().getUnExecuted() - 1);
                        }
                    }

                    // Stores the image compressed toward 800 KB under tempId and realPath, with
                    // the EXIF coordinates and time.
                    MediumResourceEntity.insert(
                            tempId,
                            realPath,
                            compressImageByPath(photoPath, 800),
                            longitude,
                            latitude,
                            originalDateTime);

                    // Records the original photo path with its piece, spot, task type and
                    // template, keyed by the same tempId.
                    AutoUploadImageEntity.insert(
                            photoPath,
                            pieceId,
                            spotId,
                            tempId,
                            pieceTaskType,
                            piecePhotoTemplateId);
                }
                // The spot and statistics are saved once after all photos are processed, still
                // holding the permit.
                taskSpotEntity.setJson(JSON.toJSONString(taskSpot));
                taskSpotEntity.update();
                if (statisticsEntity != null && countBeanList != null) {
                    statisticsEntity.setCountList(countBeanList);
                    statisticsEntity.update();
                }
                if (statisticsTaskSpot != null) {
                    statisticsForUniformPoleEntity.setJson(JSON.toJSONString(taskSpotList));
                    statisticsForUniformPoleEntity.update();
                }
                // Releases the permit on the normal path and wakes one waiting writer.
                TaskSpotEntity.SYNC.add(new Object());
                TaskSpotEntity.SYNC.notify();
            }
        } else if (taskType == TaskType.InspectionTask) {
            // The inspection-task path repeats the put-task steps against the inspection entities
            // and their own SYNC permit.
            synchronized (InspectionTaskSpotEntity.SYNC) {
                while (InspectionTaskSpotEntity.SYNC.size() == 0) {
                    try {
                        InspectionTaskSpotEntity.SYNC.wait();
                    } catch (Exception e) {
                        Timber.e(e);
                    }
                }
                InspectionTaskSpotEntity.SYNC.clear();

                InspectionTaskSpotEntity taskSpotEntity = InspectionTaskSpotEntity.query(spotId);
                if (taskSpotEntity == null) {
                    callback.onCallback(0);
                    InspectionTaskSpotEntity.SYNC.add(new Object());
                    InspectionTaskSpotEntity.SYNC.notify();
                    return;
                }
                InspectionTaskUniformPoleResponse.TaskSpot taskSpot = JSON.parseObject(taskSpotEntity.getJson(), InspectionTaskUniformPoleResponse.TaskSpot.class);
                InspectionTaskUniformPoleResponse.TaskSpot.PieceBean curPiece = null;
                for (InspectionTaskUniformPoleResponse.TaskSpot.PieceBean piece : taskSpot.getPieces()) {
                    if (piece.getId() != null && piece.getId().equals(pieceId)) {
                        curPiece = piece;
                        break;
                    }
                }
                if (curPiece == null) {
                    Timber.d("piece is null, return, id = " + pieceId);
                    callback.onCallback(0);
                    InspectionTaskSpotEntity.SYNC.add(new Object());
                    InspectionTaskSpotEntity.SYNC.notify();
                    return;
                }

                // Inspection statistics use the same rule: at least three count entries, with
                // values at indexes 1 and 2.
                InspectionTaskStatisticsEntity statisticsEntity = InspectionTaskStatisticsEntity.query();
                List<InspectionTaskStatisticsResponse.DataBean.CountBean> countBeanList = null;
                if (statisticsEntity != null) {
                    countBeanList = statisticsEntity.getCountList();
                }
                if (countBeanList != null) {
                    if (countBeanList.size() < 3 || countBeanList.get(1) == null || countBeanList.get(1).getValue() == null
                            || countBeanList.get(2) == null || countBeanList.get(2).getValue() == null) {
                        countBeanList = null;
                    }
                }
                InspectionTaskStatisticsForUniformPoleEntity statisticsForUniformPoleEntity = InspectionTaskStatisticsForUniformPoleEntity.query();
                List<InspectionTaskStatisticsForUniformPoleResponse.TaskSpot> taskSpotList = null;
                InspectionTaskStatisticsForUniformPoleResponse.TaskSpot statisticsTaskSpot = null;
                if (statisticsForUniformPoleEntity != null) {
                    try {
                        taskSpotList = JSON.parseObject(statisticsForUniformPoleEntity.getJson(), new TypeReference<List<InspectionTaskStatisticsForUniformPoleResponse.TaskSpot>>() {
                        });
                    } catch (Exception e) {
                        Timber.e(e);
                    }
                    if (taskSpotList != null) {
                        for (InspectionTaskStatisticsForUniformPoleResponse.TaskSpot taskSpot1 : taskSpotList) {
                            if (taskSpot1 != null && taskSpot1.getId() != null && taskSpot1.getId().equals(spotId)) {
                                statisticsTaskSpot = taskSpot1;
                                break;
                            }
                        }
                        if (statisticsTaskSpot != null && statisticsTaskSpot.getCount() == null) {
                            statisticsTaskSpot = null;
                        }
                    }
                }

                // As in the put-task path, the reported value is the photo number, starting at 1.
                int percent = 0;
                for (String photoPath : photoPathArray) {
                    percent++;
                    callback.onCallback(percent);

                    // Origin data
                    String originalDateTime = null;
                    double latitude = 0, longitude = 0;
                    try {
                        ExifInterface originExif = new ExifInterface(photoPath);
                        originalDateTime = originExif.getAttribute(ExifInterface.TAG_DATETIME);
                        if (originalDateTime == null) {
                            originalDateTime = originExif.getAttribute(ExifInterface.TAG_DATETIME_DIGITIZED);
                        }
                        if (originalDateTime == null) {
                            originalDateTime = originExif.getAttribute(ExifInterface.TAG_DATETIME_ORIGINAL);
                        }
                        double[] latLong = originExif.getLatLong();
                        if (latLong != null && latLong.length >= 2) {
                            latitude = latLong[0];
                            longitude = latLong[1];
                        }
                    } catch (IOException e) {
                        Timber.e(e);
                    }
                    if (originalDateTime == null) {
                        originalDateTime = Constant.nowExif();
                    }

                    // produce data
                    String tempId = String.format("%08x", System.currentTimeMillis() / 1000) + Constant.getRandomString(10);

                    // Same tempId and realPath scheme as the put-task path, so the ids in both
                    // stores have the same form.
                    String realPath = ApiService.generateResUrl(tempId);

                    // post data beans
                    InspectionTaskUniformPoleResponse.TaskSpot.PieceBean.PutResourceBean.LocationBeanX locationBeanX = new InspectionTaskUniformPoleResponse.TaskSpot.PieceBean.PutResourceBean.LocationBeanX();
                    locationBeanX.setLatitude(StoreUtils.getLatitude() + "");
                    locationBeanX.setLongitude(StoreUtils.getLongitude() + "");

                    InspectionTaskUniformPoleResponse.TaskSpot.PieceBean.PutResourceBean putResourceBean = new InspectionTaskUniformPoleResponse.TaskSpot.PieceBean.PutResourceBean();
                    putResourceBean.setId("");
                    putResourceBean.setTempId(tempId);
                    putResourceBean.setIsUpload(0);
                    putResourceBean.setLocation(locationBeanX);
                    putResourceBean.setOriginalName("1");
                    putResourceBean.setRealPath(realPath);
                    putResourceBean.setShotAt(Constant.exif2normal(originalDateTime));
                    putResourceBean.setTemplatePieceId(piecePhotoTemplateId);

                    List<InspectionTaskUniformPoleResponse.TaskSpot.PieceBean.PutResourceBean> putResourceBeanList = curPiece.getPutResources();

                    boolean countChanged;
                    // Same template rule: replacing an existing template photo changes nothing,
                    // and adding the last missing template makes the piece done.
                    if (piecePhotoTemplateId != null && piecePhotoTemplateId.length() > 0) {
                        // 变灰策略：所有模板的照片都拍完后，才变灰
                        int index = 0;
                        for (; index < putResourceBeanList.size(); index++) {
                            String templateId = putResourceBeanList.get(index).getTemplatePieceId();
                            if (templateId != null && templateId.equals(piecePhotoTemplateId)) {
                                break;
                            }
                        }
                        if (index < putResourceBeanList.size()) {
                            putResourceBeanList.set(index, putResourceBean);
                            countChanged = false;
                        } else {
                            putResourceBeanList.add(putResourceBean);
                            countChanged = curPiece.getPutResources().size() == curPiece.getPhotoTemplates().size();
                        }


                    } else {
                        // 同一种类型的照片，拍一张即可变灰
                        countChanged = curPiece.getPutResources().size() == 0;
                        putResourceBeanList.add(putResourceBean);
                    }
                    // The inspection counters change in the same way: index 1 up, index 2 down,
                    // and the pole's unExecuted down.
                    if (countChanged) {
                        taskSpot.getCount().get(1).setValue(taskSpot.getCount().get(1).getValue() + 1);
                        taskSpot.getCount().get(2).setValue(taskSpot.getCount().get(2).getValue() - 1);
                        if (countBeanList != null) {
                            countBeanList.get(1).setValue(String.valueOf(Integer.valueOf(countBeanList.get(1).getValue()) + 1));
                            countBeanList.get(2).setValue(String.valueOf(Integer.valueOf(countBeanList.get(2).getValue()) - 1));
                        }
                        if (statisticsTaskSpot != null) {
                            statisticsTaskSpot.getCount().setUnExecuted(statisticsTaskSpot.getCount().getUnExecuted() - 1);
                        }
                    }

                    MediumResourceEntity.insert(
                            tempId,
                            realPath,
                            compressImageByPath(photoPath, 800),
                            longitude,
                            latitude,
                            originalDateTime);

                    AutoUploadImageEntity.insert(
                            photoPath,
                            pieceId,
                            spotId,
                            tempId,
                            pieceTaskType,
                            piecePhotoTemplateId);
                }
                // The inspection spot and its statistics are saved after the loop, before the
                // permit is released.
                taskSpotEntity.setJson(JSON.toJSONString(taskSpot));
                taskSpotEntity.update();
                if (statisticsEntity != null && countBeanList != null) {
                    statisticsEntity.setCountList(countBeanList);
                    statisticsEntity.update();
                }
                if (statisticsTaskSpot != null) {
                    statisticsForUniformPoleEntity.setJson(JSON.toJSONString(taskSpotList));
                    statisticsForUniformPoleEntity.update();
                }
                InspectionTaskSpotEntity.SYNC.add(new Object());
                InspectionTaskSpotEntity.SYNC.notify();
            }
        }
        // The final 0 tells CompressTask to answer the page. Early returns above send their own 0
        // and never reach this line.
        callback.onCallback(0);
        Timber.d("CommonWebViewActivity: call h5 at" + System.currentTimeMillis());
    }

    /**
     * Re-encodes the file as JPEG, lowering quality by 5 per pass until the output is at most size
     * KB or quality reaches 0. Returns the bytes of the last pass.
     */
    private static byte[] compressImageByPath(String path, int size) {
        /**
         * 同步多次压缩，直到图片不大于 size KB 或质量降到 0
         */
        Bitmap bitMap = BitmapFactory.decodeFile(path);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        // The first encoding at quality 100 measures the starting size. When it is already at most
        // size KB, those bytes are returned unchanged.
        bitMap.compress(Bitmap.CompressFormat.JPEG, options, baos);

        // Integer division floors the size, so 800.9 KB counts as 800 and passes a limit of 800.
        int bitmapLength = baos.size() / 1024; //压缩前bitmapLength
        long startTime = System.currentTimeMillis();
        Timber.e("origin size = " + bitmapLength + " KB");
        int count = 0;
        //循环判断如果压缩后图片是否大于 size, 大于继续压缩
        while (bitmapLength > size) {
            //重置baos即清空baos
            baos.reset();
            // The first loop pass encodes again at quality 100, and the decrement comes after
            // encoding. Example: 1,200 KB at 100, then 900 KB at 95, then 780 KB at 90 stops with
            // options showing 85.
            bitMap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            //获取压缩后的bitmapLength
            bitmapLength = baos.size() / 1024;
            //每次都减少 5
            options -= 5;
            count++;
            Timber.e("percent = " + options + "%, count = " + count + ", size = " + bitmapLength + " KB, cost = " + (System.currentTimeMillis() - startTime) + " ms");
            // The lowest quality tried is 5. After that, options reaches 0 and the loop ends even
            // if the image is still above size.
            if (options <= 0) {
                break;
            }
        }
        Timber.e("percent = " + options + "%, count = " + count + ", size = " + bitmapLength + " KB, cost = " + (System.currentTimeMillis() - startTime) + " ms");
        // The decoded bitmap is freed here because this method runs once per photo in a loop.
        if (!bitMap.isRecycled()) {
            //回收 bitmap，释放内存，避免多次压缩后导致 oom
            bitMap.recycle();
            //提醒系统及时回收
            System.gc();
        }
        return baos.toByteArray();
    }

    /**
     * Disposes pending getData observers, so their onNext no longer calls the page's callback
     * after the activity is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mCompositeDisposable.clear();
    }

    /**
     * Steps back in the WebView's history when it has any, and closes the activity otherwise.
     */
    private void goBack() {
        if (mBridgeWebView.canGoBack()) {
            mBridgeWebView.goBack();
        } else {
            finish();
        }
    }

    /**
     * Layout for this activity. It must contain the webView and button container bound above and
     * every view initView looks up.
     */
    @Override
    protected int layoutRes() {
        return R.layout.fragment_common;
    }

    /**
     * Emits the fastjson serialization of the object once and completes. It is subscribed on the
     * computation scheduler so large pieces are serialized off the UI thread.
     */
    private static class JsonObservable<T> implements ObservableOnSubscribe<String> {

        private T obj;

        public JsonObservable(T obj) {
            this.obj = obj;
        }

        @Override
        public void subscribe(ObservableEmitter<String> emitter) throws Exception {

            emitter.onNext(JSON.toJSONString(obj));
            emitter.onComplete();
        }
    }

    /**
     * Which local store takenPhoto updates. It follows the last taskDetail page that requested
     * data.
     */
    enum TaskType {
        PutTask,
        InspectionTask
    }

    /**
     * Progress hooks for writeFile2Disk. onProgress gets 0 to 100, or 0 throughout when the length
     * is unknown, and onFinish receives the written file.
     */
    public interface DownloadListener {
        void onStart();// 开始下载

        void onProgress(int progress);// 下载进度

        void onFinish(File file);// 下载完成

        void onFailure();// 下载失败
    }
}
