/*
 * Wraps a jsbridge BridgeWebView so that page JavaScript can call named native handlers. The
 * constructor sets up the WebSettings, registers every handler and installs a back-key listener.
 * Each handler receives a string payload and a CallBackFunction. Handlers that change stored state
 * go through StoreUtils and reply with a JSON SetResponse holding an errorCode and a msg. Handlers
 * that drive the UI show dialogs or toasts, or start activities through mContext. Page-specific
 * work is handed to protected hooks that subclasses override; their defaults do nothing or return
 * false. The constructor takes no Context, so setContext must be called before any handler that
 * uses mContext runs.
 */
package com.calrolin.advertsales.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebSettings;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.calrolin.advertsales.main.MainActivity;
import com.calrolin.advertsales.utils.Callback;
import com.calrolin.advertsales.utils.StoreUtils;
import com.calrolin.platform.widget.ToastUtils;

import java.util.List;

import timber.log.Timber;

public abstract class AbstractProxyWebView {
    private static final String TAG = "AbstractProxyWebView";
    public static final String EXTRA_PAGE_NAME = "page_name";
    /**
     * Stays null until setContext is called. Dialogs, toasts, loadMain and the navigation handlers
     * all read it when JavaScript invokes them.
     */
    protected Context mContext;
    protected BridgeWebView mBridgeWebView;
    /**
     * Built lazily on the first "alert" call and reused afterwards, so each later alert only
     * replaces the text.
     */
    private MaterialDialog mAlertDialog;
    /**
     * One Gson instance shared by the setConfig and toast handlers.
     */
    private Gson gson = new Gson();
    /**
     * A single loading dialog shared by showLoading and hideLoading; hideLoading dismisses this
     * same instance.
     */
    private MaterialDialog mSimpleDialog;

    public void setContext(Context context) {
        mContext = context;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public AbstractProxyWebView(BridgeWebView bridgeWebView) {
        mBridgeWebView = bridgeWebView;
        WebSettings settings = mBridgeWebView.getSettings();
        // 支持javascript
        settings.setJavaScriptEnabled(true);
        // Lets script open windows without a user gesture.
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 设置关闭webview中缓存
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 存储
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAppCacheEnabled(true);
        // 启用或禁用文件访问，默认启用。 注意，这仅启用或禁用文件系统访问。 资产和资源访问权限不受影响。
        settings.setAllowFileAccess(true);
        // 支持缩放(适配到当前屏幕)
        settings.setSupportZoom(true);
        // 设置WebView是否应该使用它的内置缩放机制，默认为false
        settings.setBuiltInZoomControls(true);
        // 支持内容重新布局
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // 将图片调整到适合webview的大小
        settings.setUseWideViewPort(true);
        // Even with file access on, pages loaded from file URLs (such as the asset pages
        // navigateTo can open) may not read content from arbitrary origins.
        settings.setAllowUniversalAccessFromFileURLs(false);

        // Handlers are registered here, during construction. registerHandler_navigateTo,
        // registerHandler_navigateBack and registerHandler_more are protected, so a subclass
        // override of them runs before the subclass's own fields are assigned.
        registerHandler_setAccessToken();
        registerHandler_setConfig();
        registerHandler_getConfig();
        // Despite the method name, the JavaScript-side name registered is "getCurrentBoardLv".
        registerHandler_getCurrentBoardLv1();
        registerHandler_getAccessToken();
        registerHandler_refreshAccessToken();

        registerHandler_hide();
        registerHandler_alert();
        registerHandler_toast();

        registerHandler_showLoading();
        registerHandler_hideLoading();
        registerHandler_navigateTo();
        registerHandler_navigateBack();
        registerHandler_switchTab();

        registerHandler_setQuickButtons();
        registerHandler_reloadData();
        registerHandler_downloadAndOpen();

        registerHandler_setPiece();

        registerHandler_takePhoto();

        registerHandler_setBack();

        initTitle();

        registerHandler_more();

        //监听返回键
        mBridgeWebView.setOnKeyListener((v, keyCode, event) -> {
            // Only ACTION_DOWN is consumed. The matching ACTION_UP falls through to false.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // If the WebView has history, the key steps back within the page and is
                    // consumed. Otherwise false is returned so the hosting activity handles back
                    // itself, for example by closing.
                    if (mBridgeWebView.canGoBack()) {
                        mBridgeWebView.goBack();//返回上个页面
                        return true;
                    } else {
                        return false;
                    }
                }
            }
            return false;
        });
    }

    /**
     * Maps a tab name to a MainActivity page index: "boards" 0, "sales" 1, "approvals" 2, "tasks"
     * 3, "customers" 4. An unknown name does nothing, and no reply is sent in any case.
     */
    private void registerHandler_switchTab() {
        mBridgeWebView.registerHandler("switchTab", (data, function) -> {
            switch (data) {
                case "boards":
                    loadMain(0);
                    break;
                case "sales":
                    loadMain(1);
                    break;
                case "approvals":
                    loadMain(2);
                    break;
                case "tasks":
                    loadMain(3);
                    break;
                case "customers":
                    loadMain(4);
                    break;
                default:
            }
        });
    }

    /**
     * The reply to JavaScript is sent only if the subclass's reloadData invokes the callback it is
     * given. The default reloadData never does, so the page then gets no answer.
     */
    private void registerHandler_reloadData() {
        mBridgeWebView.registerHandler("reloadData", (data, function) ->
                reloadData(aVoid -> {
                    String successJsonString = JSON.toJSONString(SetResponse.createOK());
                    function.onCallBack(successJsonString);
                    return null;
                })
        );
    }

    private void registerHandler_downloadAndOpen() {
        mBridgeWebView.registerHandler("downloadAndOpen", (data, function) -> {
            Timber.d("url = " + data);
            // A true result means the override took the request and owns the reply through
            // function. On false, a "not supported" toast is shown but the reply is still OK.
            boolean downloadAndOpen = downloadAndOpen(data, function);
            if (!downloadAndOpen) {
                ToastUtils.toast(mContext, "暂不支持查看！");
                String successJsonString = JSON.toJSONString(SetResponse.createOK());
                function.onCallBack(successJsonString);
            }
        });
    }

    private void loadMain(int page) {
        mContext.startActivity(MainActivity.newIntent(mContext, page));
    }

    /**
     * The payload is JSON {key, value}. An empty payload gives INPUT_NULL (2), an unknown key
     * gives UNSUPPORTED (10), and a StoreUtils write that reports failure gives UNKNOWN (1).
     */
    private void registerHandler_setConfig() {
        mBridgeWebView.registerHandler("setConfig", (data, function) -> {
            if (TextUtils.isEmpty(data)) {
                String errorJsonString = JSON.toJSONString(SetResponse.createInputNull());
                function.onCallBack(errorJsonString);
            } else {
                SetConfig setConfig = gson.fromJson(data, SetConfig.class);
                if (StoreUtils.Config.UploadPictureOnlyWifi.getKey().equals(setConfig.getKey())) {
                    // The value becomes false when it is null, "", "0", "null" or "false". Any
                    // other text is true, so "1", "true" and even "no" all enable wifi-only
                    // upload.
                    boolean onlyWifi = setConfig.value != null
                            && setConfig.value.length() != 0
                            && !setConfig.value.equals("0")
                            && !setConfig.value.equals("null")
                            && !setConfig.value.equals("false");
                    if (StoreUtils.setConfig(StoreUtils.Config.UploadPictureOnlyWifi, onlyWifi)) {
                        String successJsonString = JSON.toJSONString(SetResponse.createOK());
                        function.onCallBack(successJsonString);
                    } else {
                        String errorJsonString = JSON.toJSONString(SetResponse.createUnknown());
                        function.onCallBack(errorJsonString);
                    }
                } else if ("BaseUrl".equals(setConfig.getKey())) {
                    if (StoreUtils.setBaseUrl(setConfig.getValue())) {
                        String successJsonString = JSON.toJSONString(SetResponse.createOK());
                        function.onCallBack(successJsonString);
                    } else {
                        String errorJsonString = JSON.toJSONString(SetResponse.createUnknown());
                        function.onCallBack(errorJsonString);
                    }
                } else {
                    String errorJsonString = JSON.toJSONString(SetResponse.createUnsupported());
                    function.onCallBack(errorJsonString);
                }
            }
        });
    }

    /**
     * Unlike setConfig, the payload here is the bare key string, not JSON. A successful lookup
     * replies with the raw value (the wifi flag as "true" or "false"), while an empty or unknown
     * key replies with a SetResponse JSON. Callers must therefore tell the two reply shapes apart.
     */
    private void registerHandler_getConfig() {
        mBridgeWebView.registerHandler("getConfig", (data, function) -> {
            if (TextUtils.isEmpty(data)) {
                String errorJsonString = JSON.toJSONString(SetResponse.createInputNull());
                function.onCallBack(errorJsonString);
            } else if (StoreUtils.Config.UploadPictureOnlyWifi.getKey().equals(data)) {
                function.onCallBack(String.valueOf(StoreUtils.getConfig(StoreUtils.Config.UploadPictureOnlyWifi)));
            } else if (StoreUtils.CONFIG_NativeVersionName.equals(data)) {
                function.onCallBack((String) StoreUtils.getConfig(StoreUtils.Config.NativeVersionName));
            } else if ("BaseUrl".equals(data)) {
                function.onCallBack(StoreUtils.getBaseUrl());
            } else if ("RawBaseUrl".equals(data)) {
                function.onCallBack((String) StoreUtils.getConfig(StoreUtils.Config.RawBaseUrl));
            } else {
                function.onCallBack(JSON.toJSONString(SetResponse.createUnsupported()));
            }
        });
    }

    /**
     * The raw payload is stored as the token. The reply is OK or UNKNOWN, depending only on what
     * StoreUtils.setToken returns.
     */
    private void registerHandler_setAccessToken() {
        mBridgeWebView.registerHandler("setAccessToken", (data, function) -> {
            boolean logged = StoreUtils.setToken(data);
            if (logged) {
                String successJsonString = JSON.toJSONString(SetResponse.createOK());
                function.onCallBack(successJsonString);
            } else {
                String errorJsonString = JSON.toJSONString(SetResponse.createUnknown());
                function.onCallBack(errorJsonString);
            }
        });
    }

    private void registerHandler_setQuickButtons() {
        mBridgeWebView.registerHandler("setQuickButtons", (data, function) -> {
            // Expects a JSON array of {id, text, type} objects. No reply is sent back to
            // JavaScript.
            List<QuickButton> quickButtons = JSON.parseArray(data, QuickButton.class);
            setQuickButtons(quickButtons);
        });
    }

    private void registerHandler_takePhoto() {
        // The payload and callback go straight to the hook, so the override is solely responsible
        // for replying.
        mBridgeWebView.registerHandler("takePhoto", this::takePhoto);
    }

    private void registerHandler_getCurrentBoardLv1() {
        mBridgeWebView.registerHandler("getCurrentBoardLv", (data, function) ->
                function.onCallBack(StoreUtils.getCurrentBoardLv1()));
    }

    private void registerHandler_setBack() {
        // The payload is ignored; the back button is always requested shown, and no reply is sent.
        mBridgeWebView.registerHandler("setBack", (data, function) -> showBack(true));
    }

    private void registerHandler_getAccessToken() {
        mBridgeWebView.registerHandler("getAccessToken", (data, function) ->
                function.onCallBack(StoreUtils.getToken()));
    }

    /**
     * "setTitle" takes a plain string, while "setTitles" takes JSON for TitlesBean. Both reply
     * with null after the hook runs, so the page callback fires with no data.
     */
    private void initTitle() {
        mBridgeWebView.registerHandler("setTitle", (data, function) -> {
            setTitle(data);
            function.onCallBack(null);
        });
        mBridgeWebView.registerHandler("setTitles", (data, function) -> {
            TitlesBean titlesBean = JSON.parseObject(data, TitlesBean.class);
            setTitles(titlesBean);
            function.onCallBack(null);
        });
    }

    private void registerHandler_refreshAccessToken() {
        // Opens the login screen and sends no reply; any new token has to reach the page by some
        // other route.
        mBridgeWebView.registerHandler("refreshAccessToken", (data, function) ->
                mContext.startActivity(LoginActivity.newIntent(mContext)));
    }

    private void registerHandler_setPiece() {
        // A non-empty JSON payload becomes an UpdatePiece for the hook. With the default hook
        // returning false, the reply is UNKNOWN (1).
        mBridgeWebView.registerHandler("setPiece", (data, function) -> {
            if (!TextUtils.isEmpty(data)) {
                boolean pieceSet = setPiece(new Gson().fromJson(data, UpdatePiece.class));
                if (pieceSet) {
                    String successJsonString = JSON.toJSONString(SetResponse.createOK());
                    function.onCallBack(successJsonString);
                } else {
                    String errorJsonString = JSON.toJSONString(SetResponse.createUnknown());
                    function.onCallBack(errorJsonString);
                }
            } else {
                function.onCallBack(JSON.toJSONString(SetResponse.createInputNull()));
            }
        });
    }

    private void registerHandler_hide() {
        mBridgeWebView.registerHandler("hide", (data, function) -> hideH5());
    }

    private void registerHandler_alert() {
        // Each call replaces the content of the one shared dialog. A call while the dialog is
        // already showing just updates its text.
        mBridgeWebView.registerHandler("alert", (data, function) -> {
            if (mAlertDialog == null) {
                mAlertDialog = new MaterialDialog.Builder(mContext)
                        .title("提示")
                        .build();
            }
            mAlertDialog.setContent(data);
            mAlertDialog.show();
        });
    }

    private void registerHandler_toast() {
        // Only msg from the JSON payload is shown; type is not read. If parsing or display throws,
        // the exception message is toasted instead.
        mBridgeWebView.registerHandler("toast", (data, function) -> {
            try {
                ToastBean toastBean = gson.fromJson(data, ToastBean.class);
                ToastUtils.toast(mContext, toastBean.getMsg());
            } catch (Exception e) {
                ToastUtils.toast(mContext, e.getMessage());
            }
        });
    }

    private void registerHandler_showLoading() {
        mBridgeWebView.registerHandler("showLoading", (data, function) -> {
            if (mSimpleDialog == null) {
                mSimpleDialog = new MaterialDialog.Builder(mContext)
                        .build();
            }
            mSimpleDialog.setContent(data);
            mSimpleDialog.show();
        });
    }

    private void registerHandler_hideLoading() {
        mBridgeWebView.registerHandler("hideLoading", (data, function) -> {
            // Before the first showLoading the dialog does not exist, so the call does nothing.
            if (mSimpleDialog != null) {
                mSimpleDialog.dismiss();
            }
        });
    }

    protected void registerHandler_navigateTo() {
        mBridgeWebView.registerHandler("navigateTo", (data, function) -> {
            NavigateBean navigateBean = JSON.parseObject(data, NavigateBean.class);
            Intent intent = CommonWebViewActivity.newIntent(mContext,
                    (navigateBean.isLocal() ? "file:///android_asset/local/" : "") + navigateBean.getUrl());
            mContext.startActivity(intent);
        });
    }

    protected void registerHandler_navigateBack() {
        // Steps back in this WebView's history rather than closing the activity, and sends no
        // reply.
        mBridgeWebView.registerHandler("navigateBack", (data, function) -> mBridgeWebView.goBack());
    }

    protected void registerHandler_more() {
    }

    protected void reloadData(Callback<Void, Void> defaultCB) {
    }

    /**
     * Overrides return true only when they will answer through f themselves.
     */
    protected boolean downloadAndOpen(String url, CallBackFunction f) {
        return false;
    }

    protected abstract void hideH5();

    protected abstract void showBack(boolean need);

    protected void takePhoto(String data, CallBackFunction function) {
    }

    protected void setTitle(String data) {

    }

    protected void setTitles(TitlesBean titlesBean) {

    }
    protected void setQuickButtons(List<QuickButton> quickButtons) {

    }

    /**
     * The result decides whether the setPiece handler replies OK or UNKNOWN.
     */
    protected boolean setPiece(UpdatePiece piece) {
        return false;
    }

    /**
     * Filled by fastjson from the navigateTo payload.
     */
    public static class NavigateBean {
        private String url;
        private boolean params;
        private boolean local;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public boolean isParams() {
            return params;
        }

        public void setParams(boolean params) {
            this.params = params;
        }

        public boolean isLocal() {
            return local;
        }

        public void setLocal(boolean local) {
            this.local = local;
        }
    }

    /**
     * One element of the array passed to setQuickButtons.
     */
    public static class QuickButton {
        private String id;
        private String text;
        private String type;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    /**
     * Filled by Gson from the setPiece payload.
     */
    public static class UpdatePiece {
        private String spotId;
        private String pieceId;
        private String feedback;
        private int taskType;

        public String getSpotId() {
            return spotId;
        }

        public void setSpotId(String spotId) {
            this.spotId = spotId;
        }

        public String getPieceId() {
            return pieceId;
        }

        public void setPieceId(String pieceId) {
            this.pieceId = pieceId;
        }

        public String getFeedback() {
            return feedback;
        }

        public void setFeedback(String feedback) {
            this.feedback = feedback;
        }

        public int getTaskType() {
            return taskType;
        }

        public void setTaskType(int taskType) {
            this.taskType = taskType;
        }
    }

    /**
     * Filled by fastjson from the setTitles payload.
     */
    public static class TitlesBean {
        private String title;
        private String title2;
        private String type;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle2() {
            return title2;
        }

        public void setTitle2(String title2) {
            this.title2 = title2;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * Serialized with fastjson through its public fields, so the page receives
     * {"errorCode":n,"msg":text}.
     */
    private static class SetResponse {
        /**
         * 0:成功
         */
        public static final int ERROR_CODE_OK = 0;
        /**
         * 1：未知错误
         */
        public static final int ERROR_CODE_UNKNOWN = 1;
        /**
         * 2：输入为空
         */
        public static final int ERROR_CODE_INPUT_NULL = 2;
        /**
         * 10：不能支持此key的设置
         */
        public static final int ERROR_CODE_UNSUPPORTED = 10;

        public int errorCode;
        public String msg;

        public SetResponse(int errorCode, String msg) {
            this.errorCode = errorCode;
            this.msg = msg;
        }

        public static SetResponse createOK() {
            return new SetResponse(ERROR_CODE_OK, "ok");
        }

        public static SetResponse createUnknown() {
            return new SetResponse(ERROR_CODE_UNKNOWN, "unknown error");
        }

        public static SetResponse createInputNull() {
            return new SetResponse(ERROR_CODE_INPUT_NULL, "input null error");
        }

        public static SetResponse createUnsupported() {
            return new SetResponse(ERROR_CODE_UNSUPPORTED, "unsupported error");
        }
    }

    /**
     * The Gson target for the setConfig payload.
     */
    private class SetConfig {
        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * The Gson target for the toast payload.
     */
    private class ToastBean {
        private String type;
        private String msg;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
