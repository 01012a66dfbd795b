/*
 * Hosts the login web page in a bridged WebView and decides when to move on to MainActivity. On
 * start with no network it goes straight to MainActivity; otherwise it loads the page URL passed
 * in the intent, or the default login page plus a stored-token check when none is passed. When the
 * page calls hideH5 over the bridge, the activity uploads the push registration id, fetches the
 * user profile, saves it locally and in StoreUtils, then opens MainActivity and finishes. Any
 * failure in that chain reloads mUrl so the user can sign in again, and the single dialog in
 * mDialog is shown and dismissed around each request.
 */
package com.calrolin.advertsales.webview;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.calrolin.advertsales.R;
import com.calrolin.advertsales.app.api.ApiService;
import com.calrolin.advertsales.base.AppBaseActivity;
import com.calrolin.advertsales.base.BaseObserver;
import com.calrolin.advertsales.main.MainActivity;
import com.calrolin.advertsales.model.local.UserInfoEntity;
import com.calrolin.advertsales.model.response.SetRegistrationIdResponse;
import com.calrolin.advertsales.model.response.UserInfoResponse;
import com.calrolin.advertsales.model.response.VerifyTokenResponse;
import com.calrolin.advertsales.utils.Callback;
import com.calrolin.advertsales.utils.NetWorkUtils;
import com.calrolin.advertsales.utils.StoreUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import timber.log.Timber;

public class LoginActivity extends AppBaseActivity {
    private static final String TAG = "LoginActivity";
    /**
     * Set through LoginActivity_MembersInjector.injectApiService; attemptAutoLogin and
     * requestUserInfo both call it.
     */
    @Inject
    ApiService apiService;

    /**
     * Intent extra key for the page to open; initView reads it into mUrl.
     */
    private static final String EXTRA_WEB_URL = "extra_web_url";

    @BindView(R.id.webView)
    BridgeWebView mBridgeWebView;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    /**
     * Opens the login route; because this extra is set, initView skips the stored-token check.
     */
    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra(EXTRA_WEB_URL, "https://account.portal.example/remote/#/login");
        return intent;
    }

    /**
     * Same as newIntent but opens the chooseSys route of the same portal, so it also skips
     * auto-login.
     */
    public static Intent newIntentForSelectingDomain(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra(EXTRA_WEB_URL, "https://account.portal.example/remote/#/chooseSys");
        return intent;
    }

    /**
     * With requestUserInfo true, MainActivity opens only after the profile is fetched and saved;
     * if any step fails the callback never runs and the activity stays on the web page. With false
     * it leaves at once. In both paths finish() removes this activity, so Back does not return to
     * it.
     */
    private void enterMainActivity(boolean requestUserInfo) {
        if (requestUserInfo) {
            requestUserInfo((userInfo) -> {
                startActivity(new Intent(this, MainActivity.class));
                finish();
                return null;
            });
        } else {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        if (!NetWorkUtils.isNetworkConnected()) {
            // 断网直接进入主界面
            enterMainActivity(false);
            // Returning here also skips initWebView, so the bridge and page are never set up while
            // offline.
            return;
        }
        initWebView();

        // Kept in a field because every failure path in requestUserInfo reloads it.
        mUrl = getIntent().getStringExtra(EXTRA_WEB_URL);
        if (mUrl != null) {
            mBridgeWebView.loadUrl(mUrl);
        } else {
            // With no extra, the default login page loads and the stored token is also tried,
            // which may skip the page entirely.
            mBridgeWebView.loadUrl(mUrl = "https://account.portal.example/remote/#/login");
            attemptAutoLogin();
        }

        // Sends the string "false" to the page's setVConsoleShow handler; the page's reply is only
        // logged.
        final String show = String.valueOf(false);
        mBridgeWebView.callHandler("setVConsoleShow", show, (data) -> {
            Timber.v("setVConsoleShow(" + show + ") return " + data);
        });
    }

    /**
     * Connects the page's bridge calls to this activity: hideH5 starts the profile fetch and the
     * move to MainActivity, setTitle fills the header text, and showBack shows iv_header only
     * while the page can go back.
     */
    private void initWebView() {
        mBridgeWebView.setDefaultHandler(new DefaultHandler());
        new AbstractProxyWebView(mBridgeWebView) {
            @Override
            protected void hideH5() {
                enterMainActivity(true);
            }

            @Override
            protected void setTitle(String title) {
                mTvTitle.setText(title);
            }

            @Override
            protected void showBack(boolean canGoBack) {
                LoginActivity.this.findViewById(R.id.iv_header).setVisibility(canGoBack ? View.VISIBLE : View.GONE);
            }
        }.setContext(this);
    }

    /**
     * Runs only when a non-empty token is stored. On success it swaps in newToken when the
     * response carries one and goes to MainActivity without fetching the profile; on failure it
     * just closes the dialog and the login page stays.
     */
    private void attemptAutoLogin() {
        String token = StoreUtils.getToken();
        if (!TextUtils.isEmpty(token)) {
            // Null selects the default auto-login text in showLoading.
            showLoading(null);
            apiService.verifyToken(token).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<VerifyTokenResponse>() {

                @Override
                protected void onSuccess(VerifyTokenResponse response) {
                    hideLoading();
                    if (response.getData() != null && response.getData().getNewToken() != null) {
                        StoreUtils.setToken(response.getData().getNewToken());
                    }
                    enterMainActivity(false);
                }

                @Override
                protected void onFailure(String e) {
                    hideLoading();
                }
            });
        }
    }

    @Override
    protected int layoutRes() {
        return R.layout.activity_webview;
    }

    /**
     * Page loaded by initView; the failure paths of requestUserInfo load it again.
     */
    protected String mUrl;

    /**
     * Starts two independent requests with the stored token: the push id upload, whose result only
     * logs or toasts, and the profile fetch, which alone decides the outcome. The callback runs
     * only when the profile has both id and domainId and the saved entity has a non-zero id; every
     * other outcome dismisses the dialog, toasts where shown, and reloads mUrl.
     */
    private void requestUserInfo(Callback<Void, UserInfoResponse.UserInfo> callback) {
        showLoading("正在获取用户信息……");
        String regId = JPushInterface.getRegistrationID(this);
        Log.i(TAG, "requestUserInfo: regId = " + regId);

        // A null registration id skips the upload; the profile fetch below still runs.
        if (regId != null) {
            apiService.setJPushRegistrationId(StoreUtils.getToken(), regId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<SetRegistrationIdResponse>() {
                @Override
                protected void onSuccess(SetRegistrationIdResponse setRegistrationIdResponse) {
                    Log.i(TAG + "::requestUserInfo.BaseObserver.onSuccess", "onSuccess: SetRegistrationIdResponse推送配置成功！");
                }

                @Override
                protected void onFailure(String msg) {
                    // Only warns; the login flow goes on regardless of this result.
                    Toast.makeText(LoginActivity.this, "推送配置失败，建议重新登录以便实时收取通知！（" + msg + "）", Toast.LENGTH_LONG).show();
                }
            });
        }

        Log.i(TAG, "requestUserInfo: token present = " + !TextUtils.isEmpty(StoreUtils.getToken()));
        Log.i(TAG, "requestUserInfo: BASE_URL = " + StoreUtils.getBaseUrl());
        apiService.getUserInfo(StoreUtils.getToken()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<UserInfoResponse>() {
            @Override
            protected void onSuccess(UserInfoResponse response) {
                // A non-zero error code counts as failure even though the request itself
                // completed.
                if (response.getErrorCode() != 0) {
                    hideLoading();
                    Toast.makeText(LoginActivity.this, "获取用户信息失败，请尝试重新登录（" + response.getErrorCode() + ": " + response.getMsg() + "）", Toast.LENGTH_LONG).show();
                    mBridgeWebView.loadUrl(mUrl);
                } else {
                    UserInfoResponse.UserInfo userInfo = response.getData();
                    // Both id and domainId are required; a profile missing either goes to the else
                    // branch below.
                    if (userInfo != null && userInfo.getId() != null && userInfo.getDomainId() != null) {
                        String userInfoString = JSON.toJSONString(userInfo);
                        UserInfoEntity userInfoEntity = new UserInfoEntity(null, userInfo.getId(), userInfo.getDomainId(), userInfoString);
                        UserInfoEntity.deleteAll();
                        UserInfoEntity.insert(userInfoEntity);
                        // A null or zero id on the entity after insert is handled like a failure:
                        // no ids are stored and the callback is not called.
                        if (userInfoEntity.getId() == null || userInfoEntity.getId() == 0) {
                            hideLoading();
                            mBridgeWebView.loadUrl(mUrl);
                        } else {
                            // The ids reach StoreUtils only on this path, before the callback
                            // opens MainActivity.
                            StoreUtils.setUserId(userInfo.getId());
                            StoreUtils.setDomainId(userInfo.getDomainId());
                            hideLoading();
                            // With a null callback the ids are still saved and the dialog closed,
                            // but the activity does not move on.
                            if (callback != null) {
                                callback.onCallback(response.getData());
                            }
                        }
                    } else {
                        hideLoading();
                        Toast.makeText(LoginActivity.this, "获取用户信息失败，请尝试重新登录（" + response.getErrorCode() + ": " + response.getMsg() + "）", Toast.LENGTH_LONG).show();
                        mBridgeWebView.loadUrl(mUrl);
                    }
                }
            }

            @Override
            protected void onFailure(String msg) {
                hideLoading();
                Toast.makeText(LoginActivity.this, "获取用户信息失败，请尝试重新登录（" + msg + "）", Toast.LENGTH_LONG).show();
                mBridgeWebView.loadUrl(mUrl);
            }
        });
    }

    /**
     * One dialog, built on first use and reused afterwards.
     */
    private MaterialDialog mDialog;

    /**
     * A null msg becomes the auto-login text. The first call builds a dialog that neither a touch
     * outside nor Back can close; later calls only change its text and show it again.
     */
    private void showLoading(String msg) {
        if (msg == null) msg = "自动登录中……";
        if (mDialog == null) {
            mDialog = new MaterialDialog.Builder(this).title("提示").content(msg).progress(true, 0).canceledOnTouchOutside(false).cancelable(false).show();
        } else {
            mDialog.setContent(msg);
            mDialog.show();
        }
    }

    private void hideLoading() {
        // Does nothing if no dialog has been built yet.
        if (mDialog != null) mDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        // Dismissed before destruction so the dialog's window is not left attached after the
        // activity goes away.
        hideLoading();
        super.onDestroy();
    }
}
