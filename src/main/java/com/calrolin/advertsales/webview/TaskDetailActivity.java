/*
 * Hosts a task page in a bridged web view and serves the page's requests for data, titles, header
 * buttons and photos. The page's takePhoto request asks for camera and storage permission, opens
 * the photo screen and keeps the page's callback. The photo result then goes to a background task
 * that compresses each image, records it in local storage and updates the cached counters.
 * Progress reports from that task drive a progress message, and the final report of 0 answers the
 * page's callback with null. The first resume loads the URL, and each later resume asks the page
 * to refresh its data.
 */
package com.calrolin.advertsales.webview;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.Settings;
import android.support.media.ExifInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.baidu.mapapi.BMapManager;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.calrolin.advertsales.R;
import com.calrolin.advertsales.app.api.ApiService;
import com.calrolin.advertsales.base.AppBaseActivity;
import com.calrolin.advertsales.model.local.AutoUploadImageEntity;
import com.calrolin.advertsales.model.local.MediumResourceEntity;
import com.calrolin.advertsales.model.local.StatisticsEntity;
import com.calrolin.advertsales.model.local.StatisticsForUniformPoleEntity;
import com.calrolin.advertsales.model.local.TaskSpotEntity;
import com.calrolin.advertsales.model.response.StatisticsForUniformPoleResponse;
import com.calrolin.advertsales.model.response.StatisticsResponse;
import com.calrolin.advertsales.model.response.UniformPoleResponse;
import com.calrolin.advertsales.photo.TakePhotoActivity;
import com.calrolin.advertsales.utils.Callback;
import com.calrolin.advertsales.utils.Constant;
import com.calrolin.advertsales.utils.StoreUtils;
import com.calrolin.platform.widget.ToastUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class TaskDetailActivity extends AppBaseActivity {
    /**
     * Request code that onActivityResult matches to recognise the photo screen's result.
     */
    public static final int REQUEST_TAKE_PHOTO = 22;
    /**
     * Intent extra key under which newIntent stores the page URL and initView reads it back.
     */
    private static final String EXTRA_WEB_URL = "url";
    private String url;
    @Inject
    ApiService apiService;
    @BindView(R.id.webView)
    BridgeWebView mBridgeWebView;
    @BindView(R.id.ll_buttons_container)
    LinearLayout mLlButtonContainer;
    /**
     * Page callback kept from the latest granted takePhoto request. The progress handler answers
     * it when a batch ends. Until a first request is granted it is null, and onActivityResult then
     * stops with a toast.
     */
    private CallBackFunction mTakePhotoCallBack;
    /**
     * False until the first onResume has started loading the URL. After that, resumes send
     * updateData instead of reloading the page.
     */
    private boolean webViewHasLoaded = false;

    public static Intent newIntent(Context context, String url) {
        Intent intent = new Intent(context, TaskDetailActivity.class);
        intent.putExtra(EXTRA_WEB_URL, url);
        return intent;
    }

    @Override
    protected int layoutRes() {
        return R.layout.fragment_common;
    }

    @Override
    protected void initView() {
        super.initView();

        final RxPermissions rxPermissions = new RxPermissions(this);

        final TextView tvSingleTitle = findViewById(R.id.tv_title);
        final LinearLayout multiTitle = findViewById(R.id.ll_titles);
        final TextView tvTopTitle = findViewById(R.id.tv_top_title);
        final TextView tvSubTitle = findViewById(R.id.tv_sub_title);
        final LinearLayout multiRowTitle = findViewById(R.id.ll_titles_row);
        final TextView tvLeftTitle = findViewById(R.id.tv_left_title);
        final TextView tvRightTitle = findViewById(R.id.tv_right_title);
        final ImageView scan = findViewById(R.id.iv_scan);
        final ImageView record = findViewById(R.id.iv_record);
        final ImageView filter = findViewById(R.id.iv_filter);
        final ImageView create = findViewById(R.id.iv_create);

        // The default handler receives bridge messages that have no named handler.
        mBridgeWebView.setDefaultHandler(new DefaultHandler());

        // May be null, in which case onResume loads nothing.
        url = getIntent().getStringExtra(EXTRA_WEB_URL);

        // Answers the page's getData request for a uniform-pole spot. The cached spot JSON is sent
        // back with its pieces reordered. Data without the uniformPole path gets no callback from
        // this handler.
        mBridgeWebView.registerHandler("getData", (data, function) -> {
            if (data != null && data.contains("/putTaskPieces/uniformPole?id=")) {
                // The prefix "/putTaskPieces/uniformPole?id=" is 30 characters long. For data that
                // starts with it, such as "/putTaskPieces/uniformPole?id=abc", this yields the id
                // "abc".
                final String spotId = data.substring(30);
                StoreUtils.setUniformId(spotId);
                //将待处理的排用灯条放在最前面
                final TaskSpotEntity taskSpotEntity = TaskSpotEntity.query(spotId);
                // A spot missing from the local cache is answered with null so the page is not
                // left waiting.
                if (taskSpotEntity == null) {
                    function.onCallBack(null);
                    return;
                }
                UniformPoleResponse.TaskSpot taskSpot = JSON.parseObject(taskSpotEntity.getJson(), UniformPoleResponse.TaskSpot.class);
                List<UniformPoleResponse.TaskSpot.PieceBean> pieceBeans = taskSpot.getPieces();
                List<UniformPoleResponse.TaskSpot.PieceBean> piecesWithResources = new ArrayList<>();
                List<UniformPoleResponse.TaskSpot.PieceBean> invalidPieces = new ArrayList<>();
                List<UniformPoleResponse.TaskSpot.PieceBean> pendingPieces = new ArrayList<>();
                // Each piece goes into exactly one bucket. Invalid is checked first, so an invalid
                // piece that has photos still counts as invalid.
                for (UniformPoleResponse.TaskSpot.PieceBean pieceBean : pieceBeans) {
                    if (pieceBean.getInvalid() == 1) {
                        invalidPieces.add(pieceBean);
                    } else if (pieceBean.getPutResources() != null && pieceBean.getPutResources().size() > 0) {
                        piecesWithResources.add(pieceBean);
                    } else {
                        pendingPieces.add(pieceBean);
                    }
                }
                // Final order: pending pieces, then invalid ones, then pieces that already have
                // resources. Within each group the original order is kept.
                pendingPieces.addAll(invalidPieces);
                pendingPieces.addAll(piecesWithResources);
                taskSpot.setPieces(pendingPieces);
                String jsonStr = JSON.toJSONString(taskSpot);
                function.onCallBack(jsonStr);
            }
        });

        /**
         * 初始化webView的操作
         */
        final AbstractProxyWebView proxyWebView = new AbstractProxyWebView(mBridgeWebView) {
            @Override
            protected void hideH5() {
                // Hiding the page steps back through web history first and only closes the screen
                // when there is no history left.
                TaskDetailActivity.this.goBack();
            }

            @Override
            protected void setTitle(String title) {
                if (title != null) {
                    tvSingleTitle.setText(title);
                }
                // A single title always hides the two-line title block. A null title leaves the
                // previous text in place.
                multiTitle.setVisibility(View.GONE);
            }

            @Override
            protected void setTitles(TitlesBean titlesBean) {
                super.setTitles(titlesBean);
                // Type "row" shows the two titles stacked, with the second one in parentheses. Any
                // other type shows them side by side in the row layout.
                if (titlesBean.getType().equals("row")) {
                    multiRowTitle.setVisibility(View.GONE);
                    multiTitle.setVisibility(View.VISIBLE);
                    tvTopTitle.setText(titlesBean.getTitle());
                    tvSubTitle.setText("(" + titlesBean.getTitle2() + ")");
                } else {
                    multiTitle.setVisibility(View.GONE);
                    multiRowTitle.setVisibility(View.VISIBLE);
                    tvLeftTitle.setText(titlesBean.getTitle());
                    tvRightTitle.setText(titlesBean.getTitle2());
                }
            }

            @Override
            protected void showBack(boolean show) {
                // The header back icon finishes the screen directly and skips web history, unlike
                // hideH5.
                ImageView ivBack = TaskDetailActivity.this.findViewById(R.id.iv_header);
                ivBack.setVisibility(show ? View.VISIBLE : View.GONE);
                ivBack.setOnClickListener(v -> TaskDetailActivity.this.finish());
            }

            @Override
            protected void setQuickButtons(List<QuickButton> buttons) {
                super.setQuickButtons(buttons);
                // Clearing the container and adding the four icons back keeps them in front of any
                // text buttons added below. Repeated calls therefore do not pile up old views.
                mLlButtonContainer.removeAllViews();
                mLlButtonContainer.addView(scan);
                mLlButtonContainer.addView(record);
                mLlButtonContainer.addView(filter);
                mLlButtonContainer.addView(create);
                // Only scan and record get click actions here. Filter and create are shown when
                // requested but have no listener in this method.
                scan.setOnClickListener(v -> ToastUtils.toast(TaskDetailActivity.this, "OCR暂时不支持"));
                record.setOnClickListener(v -> TaskDetailActivity.this.startActivity(CommonWebViewActivity.newIntent(BMapManager.getContext(), StoreUtils.getBaseUrl() + "remote/#/task/record")));
                // Every icon starts hidden, and only icons named in this button list become
                // visible again.
                scan.setVisibility(View.GONE);
                record.setVisibility(View.GONE);
                filter.setVisibility(View.GONE);
                create.setVisibility(View.GONE);
                for (final QuickButton button : buttons) {
                    if (button.getType().equals("image")) {
                        if (button.getId().equals("scan")) {
                            scan.setVisibility(View.VISIBLE);
                            scan.setTag(button.getId());
                        } else if (button.getId().equals("record")) {
                            record.setVisibility(View.VISIBLE);
                            record.setTag(button.getId());
                        } else if (button.getId().equals("filter")) {
                            filter.setVisibility(View.VISIBLE);
                            filter.setTag(button.getId());
                        } else if (button.getId().equals("create")) {
                            create.setVisibility(View.VISIBLE);
                            create.setTag(button.getId());
                        }
                    } else {
                        // Any type other than "image" becomes a white text button. A tap sends the
                        // button's id to the page's quickButtonClick handler and ignores the
                        // reply.
                        TextView tv = new TextView(TaskDetailActivity.this);
                        tv.setText(button.getText());
                        tv.setTextColor(Color.WHITE);
                        tv.setTextSize(17);
                        tv.setOnClickListener(v -> mBridgeWebView.callHandler("quickButtonClick", button.getId(), data -> {
                        }));
                        mLlButtonContainer.addView(tv);
                    }
                }
            }

            @Override
            protected void takePhoto(String pieceIdAndTaskTypeMerged, CallBackFunction callBack) {
                // Expects "spotId;pieceId;taskType" with an optional fourth "templateId" part. For
                // example, "s1;p2;photo;t9" fills all four extras, while "s1;p2;photo" leaves the
                // template id null.
                String[] split = pieceIdAndTaskTypeMerged.split(";");
                // With fewer than three parts the request ends with a toast, and the page's
                // callback is never answered.
                if (split.length < 3) {
                    ToastUtils.toast(mContext, "参数错误！");
                    return;
                }
                final Intent jumpIntent = new Intent(TaskDetailActivity.this, TakePhotoActivity.class);
                jumpIntent.putExtra("spotId", split[0]);
                jumpIntent.putExtra("pieceId", split[1]);
                jumpIntent.putExtra("pieceTaskType", split[2]);
                jumpIntent.putExtra("piecePhotoTemplateId", split.length >= 4 ? split[3] : null);

                rxPermissions
                        .request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(granted -> {
                            if (granted) {
                                // The callback is stored only after permission is granted. A
                                // denied request leaves the previous callback in place.
                                mTakePhotoCallBack = callBack;
                                TaskDetailActivity.this.startActivityForResult(jumpIntent, REQUEST_TAKE_PHOTO);
                            } else {
                                // Oups permission denied
                                AlertDialog.Builder builder = new AlertDialog.Builder(TaskDetailActivity.this);
                                builder.setMessage("您未授权相机权限,将无法拍照,请在权限管理中开启相机权限")
                                        .setTitle("提示")
                                        .setPositiveButton("确认",
                                                (dialog, which) -> {
                                                    // The settings screen is opened for this app's own
                                                    // package so the user can grant the permission
                                                    // there.
                                                    Uri packageURI = Uri.parse("package:" + TaskDetailActivity.this.getPackageName());
                                                    Intent settingsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                                                    TaskDetailActivity.this.startActivity(settingsIntent);
                                                }
                                        )
                                        .setNegativeButton("取消", (dialog, which) -> {
                                            dialog.dismiss();
                                        });
                                AlertDialog alertDialog = builder.create();
                                alertDialog.show();
                            }
                        });
            }
        };
        // The proxy gets this activity as its context; its base-class code is not defined here.
        proxyWebView.setContext(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled photo screens and other request codes are ignored, so the page's callback
        // stays unanswered.
        if (resultCode == RESULT_OK && requestCode == REQUEST_TAKE_PHOTO) {
            if (mTakePhotoCallBack == null) {
                ToastUtils.toast(this, "未知错误！(mTakePhotoCallBack = null)");
                return;
            }
            //开启后台线程压缩图片
            new CompressTask(this).execute(data);
        }
    }

    /**
     * Runs on the CompressTask background thread. It reports progress through publish: 1..n while
     * each photo is handled, then 0 when the batch ends. The early exits also report 0, so the
     * page is answered even when nothing is stored.
     */
    private void takenPhoto(Intent data, Callback<Void, Integer> publish) {
        final String[] photoPaths = data.getStringArrayExtra("url_path_array");
        String spotId = data.getStringExtra("spotId");
        String pieceId = data.getStringExtra("pieceId");
        String pieceTaskType = data.getStringExtra("pieceTaskType");
        String piecePhotoTemplateId = data.getStringExtra("piecePhotoTemplateId");

        Timber.d("CommonWebViewActivity received at " + System.currentTimeMillis());

        if (photoPaths == null) {
            publish.onCallback(0);
            return;
        }

        // SYNC is used as a token holder. A caller waits until it holds at least one element,
        // clears it to take the token, and adds one back with notify on every exit from this
        // block. This keeps other holders of the same monitor from editing the cached spot and
        // counters at the same time.
        synchronized (TaskSpotEntity.SYNC) {
            // The loop condition is checked again after each wake-up, so a spurious or stray
            // wake-up does not let two callers in together.
            while (TaskSpotEntity.SYNC.size() == 0) {
                try {
                    TaskSpotEntity.SYNC.wait();
                } catch (Exception e) {
                    Timber.e(e);
                }
            }
            TaskSpotEntity.SYNC.clear();

            final TaskSpotEntity taskSpotEntity = TaskSpotEntity.query(spotId);
            if (taskSpotEntity == null) {
                publish.onCallback(0);
                // The token goes back before the early return so the next waiter is not blocked
                // forever.
                TaskSpotEntity.SYNC.add(new Object());
                TaskSpotEntity.SYNC.notify();
                return;
            }
            UniformPoleResponse.TaskSpot taskSpot = JSON.parseObject(taskSpotEntity.getJson(), UniformPoleResponse.TaskSpot.class);
            UniformPoleResponse.TaskSpot.PieceBean piece = null;
            // Only the first piece whose id equals the requested one is edited. Pieces with a null
            // id are skipped.
            for (UniformPoleResponse.TaskSpot.PieceBean pieceBean : taskSpot.getPieces()) {
                if (pieceBean.getId() != null && pieceBean.getId().equals(pieceId)) {
                    piece = pieceBean;
                    break;
                }
            }

            if (piece == null) {
                Timber.d("piece is null, return, id = " + pieceId);
                publish.onCallback(0);
                TaskSpotEntity.SYNC.add(new Object());
                TaskSpotEntity.SYNC.notify();
                return;
            }

            StatisticsEntity statisticsEntity = StatisticsEntity.query();
            List<StatisticsResponse.DataBean.CountBean> countBeans = null;
            if (statisticsEntity != null) {
                countBeans = statisticsEntity.getCountList();
            }
            // Indexes 1 and 2 of the global count list are the pair changed below. If either is
            // missing, as in a list shorter than three, global counting is skipped for this batch.
            if (countBeans == null
                    || countBeans.size() < 3
                    || countBeans.get(1) == null
                    || countBeans.get(1).getValue() == null
                    || countBeans.get(2) == null
                    || countBeans.get(2).getValue() == null) {
                countBeans = null;
            }

            StatisticsForUniformPoleEntity statisticsForUniformPoleEntity = StatisticsForUniformPoleEntity.query();
            List<StatisticsForUniformPoleResponse.TaskSpot> taskSpots = null;
            StatisticsForUniformPoleResponse.TaskSpot taskSpotInUniformPole = null;
            if (statisticsForUniformPoleEntity != null) {
                try {
                    // A parse failure is only logged. taskSpots stays null and the per-spot
                    // statistics are left untouched for this batch.
                    taskSpots = JSON.parseObject(statisticsForUniformPoleEntity.getJson(),
                            new TypeReference<List<StatisticsForUniformPoleResponse.TaskSpot>>() {
                            });
                } catch (Exception e) {
                    Timber.e(e);
                }
                if (taskSpots != null) {
                    for (StatisticsForUniformPoleResponse.TaskSpot taskSpot1 : taskSpots) {
                        if (taskSpot1 != null && taskSpot1.getId() != null && taskSpot1.getId().equals(spotId)) {
                            taskSpotInUniformPole = taskSpot1;
                            break;
                        }
                    }
                    if (taskSpotInUniformPole != null) {
                        // A matching spot with no count object is dropped so that the unExecuted
                        // decrement below never runs on it. This also keeps its JSON from being
                        // rewritten.
                        if (taskSpotInUniformPole.getCount() == null) {
                            taskSpotInUniformPole = null;
                        }
                    }
                }
            }

            int count = 0;
            for (String photoPath : photoPaths) {
                count += 1;
                // The progress number is 1-based and is sent before the photo is processed. With
                // three photos the page sees 1, 2 and 3, and then 0 at the end.
                publish.onCallback(count);

                String shotAt = null;
                double lng = 0;
                double lat = 0;
                try {
                    // EXIF read errors are only logged. The photo is still recorded, with time
                    // defaulting to now and coordinates to 0, 0.
                    ExifInterface exifInterface = new ExifInterface(photoPath);
                    // The capture time is taken from DATETIME, then DIGITIZED, then ORIGINAL, and
                    // from the current time if none of these is set.
                    shotAt = exifInterface.getAttribute(ExifInterface.TAG_DATETIME);
                    if (shotAt == null) {
                        shotAt = exifInterface.getAttribute(ExifInterface.TAG_DATETIME_DIGITIZED);
                    }
                    if (shotAt == null) {
                        shotAt = exifInterface.getAttribute(ExifInterface.TAG_DATETIME_ORIGINAL);
                    }
                    // EXIF coordinates go only into the media record. The resource's location uses
                    // the position held in StoreUtils.
                    double latLong[] = exifInterface.getLatLong();
                    if (latLong != null && latLong.length >= 2) {
                        lat = latLong[0];
                        lng = latLong[1];
                    }
                } catch (IOException e) {
                    Timber.e(e);
                }
                if (shotAt == null) {
                    shotAt = Constant.nowExif();
                }

                // The temporary id is the current epoch seconds as eight zero-padded hex digits,
                // followed by ten random characters. For example, 255 seconds would give the
                // prefix "000000ff".
                String tempId = String.format("%08x", (System.currentTimeMillis() / 1000)) + Constant.getRandomString(10);
                String realPath = ApiService.generateResUrl(tempId);
                UniformPoleResponse.TaskSpot.PieceBean.PutResourceBean.LocationBeanX locationX =
                        new UniformPoleResponse.TaskSpot.PieceBean.PutResourceBean.LocationBeanX();
                locationX.setLatitude(StoreUtils.getLatitude() + "");
                locationX.setLongitude(StoreUtils.getLongitude() + "");

                UniformPoleResponse.TaskSpot.PieceBean.PutResourceBean putResource =
                        new UniformPoleResponse.TaskSpot.PieceBean.PutResourceBean();
                // The empty id and isUpload 0 mark the resource as local. The tempId links it to
                // the media and upload records inserted below.
                putResource.setId("");
                putResource.setTempId(tempId);
                putResource.setIsUpload(0);
                putResource.setLocation(locationX);
                putResource.setOriginalName("1");
                putResource.setRealPath(realPath);
                putResource.setShotAt(Constant.exif2normal(shotAt));
                putResource.setTemplatePieceId(piecePhotoTemplateId);

                //如果之前拍过照,且其保存在本地,则将之前的拍照的照片和位置信息替换掉
                //同时更新本地指定的 PieceBean
                List<UniformPoleResponse.TaskSpot.PieceBean.PutResourceBean> putResources = piece.getPutResources();
                final boolean countChanged;
                // countChanged is true when this photo moves the piece from unfinished to finished,
                // so the counters shift by exactly one per piece. Without a template, that is the
                // first photo on the piece. With a template, it is the add that makes the resource
                // count equal the template count. Replacing a photo for the same template never
                // counts.
                if (piecePhotoTemplateId == null || piecePhotoTemplateId.length() <= 0) {
                    // Checked before the add. The first photo gives size 0 and counts, while a
                    // second photo sees size 1 and does not.
                    countChanged = piece.getPutResources().size() == 0;
                    putResources.add(putResource);
                } else {
                    //寻找拍照匹配项  如果没有 添加putResource，如果有 直接替换
                    int pos = 0;
                    // If no resource has this template id, the loop ends with pos equal to the
                    // list size, which selects the add branch below.
                    for (pos = 0; pos < putResources.size(); ++pos) {
                        final UniformPoleResponse.TaskSpot.PieceBean.PutResourceBean resourceBean = putResources.get(pos);
                        if (resourceBean.getTemplatePieceId() == null) continue;
                        if (resourceBean.getTemplatePieceId().equals(piecePhotoTemplateId)) break;
                    }

                    if (pos < putResources.size()) {
                        putResources.set(pos, putResource);
                        countChanged = false;
                    } else {
                        putResources.add(putResource);
                        // Checked after the add. With three templates and two resources, adding
                        // the third gives 3 equal to 3, which counts as finished.
                        countChanged = piece.getPutResources().size() == piece.getPhotoTemplates().size();
                    }
                }

                if (countChanged) {
                    // The spot's own counters change by one, moving a piece from index 2 to index
                    // 1. The global list, when present, changes the same way, and it stores its
                    // values as strings.
                    taskSpot.getCount().get(1).setValue(taskSpot.getCount().get(1).getValue() + 1);
                    taskSpot.getCount().get(2).setValue(taskSpot.getCount().get(2).getValue() - 1);
                    if (countBeans != null) {
                        countBeans.get(1).setValue(String.valueOf(Integer.valueOf(countBeans.get(1).getValue()) + 1));
                        countBeans.get(2).setValue(String.valueOf(Integer.valueOf(countBeans.get(2).getValue()) - 1));
                    }
                    if (taskSpotInUniformPole != null) {
                        // For the per-spot statistic, finishing a piece lowers the unexecuted
                        // count by one.
                        taskSpotInUniformPole.getCount().setUnExecuted(taskSpotInUniformPole.getCount().getUnExecuted() - 1);
                    }
                }

                //原本的照片保存在 输入的 url_path_array 中
                MediumResourceEntity.insert(tempId, realPath, compressImageByPath(photoPath, 800), lng, lat, shotAt);
                AutoUploadImageEntity.insert(photoPath, pieceId, spotId, tempId, pieceTaskType, piecePhotoTemplateId);
            }
            // All photos in the batch are saved in one write after the loop, while the token is
            // still held.
            taskSpotEntity.setJson(JSON.toJSONString(taskSpot));
            taskSpotEntity.update();

            // The global counts are written back only when the list passed the index check.
            // Otherwise the stored list is left as it was.
            if (statisticsEntity != null) {
                if (countBeans != null) {
                    statisticsEntity.setCountList(countBeans);
                    statisticsEntity.update();
                }
            }

            if (taskSpotInUniformPole != null) {
                // The whole per-spot list is written again, since the matched spot object is an
                // element of taskSpots.
                statisticsForUniformPoleEntity.setJson(JSON.toJSONString(taskSpots));
                statisticsForUniformPoleEntity.update();
            }

            TaskSpotEntity.SYNC.add(new Object());
            TaskSpotEntity.SYNC.notify();
        }

        // The final 0 is sent outside the synchronized block, after the token has been put back.
        publish.onCallback(0);
        Timber.d("CommonWebViewActivity: call h5 at" + System.currentTimeMillis());
    }

    /**
     * Re-encodes the file as JPEG, stepping quality down by 5 from 100 until the output is at most
     * maxSizeKb KB or the quality reaches 0. The first pass inside the loop repeats quality 100.
     * So with the limit 800, a 2000 KB image is tried at 100, 95, 90 and so on.
     */
    private static byte[] compressImageByPath(String path, int maxSizeKb) {
        // The decoded bitmap is used for every pass. It is recycled only after the last pass, once
        // its bytes are already in baos.
        Bitmap image = BitmapFactory.decodeFile(path);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // Size is whole kilobytes with the remainder dropped, so 800 KB plus a few hundred bytes
        // still counts as 800 and passes a limit of 800.
        int size = baos.size() / 1024;

        long startTime = System.currentTimeMillis();
        Timber.e("origin size = " + size + " KB");
        int percent = 100;
        int count = 0;
        while (size > maxSizeKb) {
            baos.reset();
            image.compress(Bitmap.CompressFormat.JPEG, percent, baos);
            size = baos.size() / 1024;
            percent -= 5;
            count += 1;
            Timber.e("percent = " + percent + "%, count = " + count + ", size = " + size + " KB, cost = " + (System.currentTimeMillis() - startTime) + " ms");
            // The lowest quality actually encoded is 5. After that pass percent drops to 0 and the
            // loop stops, so at most 20 passes run inside the loop.
            if (percent <= 0) {
                break;
            }
        }
        Timber.e("percent = " + percent + "%, count = " + count + ", size = " + size + " KB, cost = " + (System.currentTimeMillis() - startTime) + " ms");

        if (!image.isRecycled()) {
            image.recycle();
            System.gc();
        }

        return baos.toByteArray();
    }

    private void goBack() {
        // Web history is used first, so hiding the page walks back through its pages before
        // leaving the screen.
        if (mBridgeWebView.canGoBack()) {
            mBridgeWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Timber.d("TaskDetailActivity::onResume");
        // Later resumes, such as the return from the photo or settings screen, ask the page to
        // refresh without reloading it.
        if (webViewHasLoaded) {
            if (mBridgeWebView != null) {
                //callHandler的作用为通知前端页面进行数据的更新
                mBridgeWebView.callHandler("updateData", null,
                        s -> Timber.v("TaskDetailActivity::onResume数据已更新"));
            }
        } else {
            if (url != null) {
                mBridgeWebView.loadUrl(url);
            }
            // Set even when url is null, so a screen opened without a URL never tries to load one
            // later.
            webViewHasLoaded = true;
        }
    }

    /**
     * Runs takenPhoto off the main thread and passes its progress numbers to the main thread. The
     * activity is held weakly, so each step first checks that it still exists and is not
     * finishing.
     */
    private static class CompressTask extends AsyncTask<Intent, Integer, String> {
        private WeakReference<TaskDetailActivity> activityReference;

        CompressTask(TaskDetailActivity activity) {
            activityReference = new WeakReference<>(activity);
        }

        @Override
        protected void onPreExecute() {
            Timber.d("CompressTask::onPreExecute");
            final TaskDetailActivity activity = activityReference.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            // This message stays until onPostExecute or until a numbered progress update replaces
            // it.
            activity.showProgress("正在压缩……");
        }

        @Override
        protected void onPostExecute(final String message) {
            Timber.d("CompressTask::onPostExecute: " + message);
            final TaskDetailActivity activity = activityReference.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            activity.hideProgress();
        }

        @Override
        protected String doInBackground(Intent... intents) {
            final TaskDetailActivity activity = activityReference.get();
            if (activity == null || activity.isFinishing()) {
                // If the activity is gone before the work starts, no photo is stored and no
                // progress is sent, so the page's callback is not answered.
                return null;
            }
            Intent data = intents[0];
            // Each number passed to publish goes through publishProgress and arrives on the main
            // thread in onProgressUpdate.
            activity.takenPhoto(data, p -> {
                publishProgress(p);
                return null;
            });
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            Timber.d("CompressTask::publishProgress: " + values[0]);
            final TaskDetailActivity activity = activityReference.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            //带到H5中使用
            if (activity.mTakePhotoCallBack != null) {
                // Progress 0 marks the end of a batch, or an early exit, and answers the page's
                // photo callback with null. Any other value is the 1-based number of the photo
                // being compressed.
                if (values[0] == 0) {
                    activity.mTakePhotoCallBack.onCallBack(null);
                } else {
                    activity.showProgress("正在压缩第" + values[0] + "张……");
                }
            }
        }
    }
}
