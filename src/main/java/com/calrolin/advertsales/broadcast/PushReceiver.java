/*
 * Receives broadcasts from the JPush SDK. When a broadcast carries a new registration id, it sends
 * that id to the backend through the injected ApiService, along with the stored login token.
 * onReceive first injects the receiver's fields. It then logs the action and a readable dump of
 * every extra, built by printBundle. Only the registration action is acted on; any other action is
 * just logged. The upload runs on the io scheduler and reports back on the main thread: success is
 * logged, and failure shows a long toast that includes the server message.
 */
package com.calrolin.advertsales.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.calrolin.advertsales.app.api.ApiService;
import com.calrolin.advertsales.base.BaseObserver;
import com.calrolin.advertsales.model.response.SetRegistrationIdResponse;
import com.calrolin.advertsales.utils.StoreUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Iterator;

import javax.inject.Inject;

import dagger.android.AndroidInjection;

import org.json.JSONException;
import org.json.JSONObject;

public class PushReceiver extends BroadcastReceiver {
    private static final String TAG = "broadcast.PushReceiver";

    /**
     * Set by AndroidInjection.inject at the start of each onReceive, so it stays null until the
     * first broadcast has been handled.
     */
    @Inject
    ApiService apiService;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Injection has to come first because onReceiveRegistrationId dereferences apiService.
        AndroidInjection.inject(this, context);
        // Any exception while reading or logging the extras lands in the catch below and is only
        // logged. A null extras bundle, for example, makes printBundle throw before any
        // registration is sent.
        try {
            Bundle bundle = intent.getExtras();
            Log.d(TAG, "[PushReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                Log.i(TAG, "onReceive: registrationId = " + regId);
                onReceiveRegistrationId(context, regId);
            } else {
                Log.i(TAG, "onReceive: Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Callers must make sure apiService was injected first. The token is read from StoreUtils at
     * call time. Results are delivered on the main thread, so the Toast in onFailure is created on
     * the UI thread.
     */
    public void onReceiveRegistrationId(Context context, String registrationId) {
        apiService.setJPushRegistrationId(StoreUtils.getToken(),registrationId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<SetRegistrationIdResponse>() {
                    @Override
                    protected void onSuccess(SetRegistrationIdResponse response) {
                        Log.i("LoginActivity::requestUserInfo.BaseObserver.onSuccess", "onSuccess: SetRegistrationIdResponse推送配置成功！");
                    }

                    @Override
                    protected void onFailure(String message) {
                        // The failure message is appended inside the full-width parentheses that
                        // close the user-facing text.
                        Toast.makeText(context, "推送配置失败，建议重新登录以便实时收取通知！（" + message + "）", Toast.LENGTH_LONG).show();
                    }
                });
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // Each extra becomes one line that starts with a newline, so an empty bundle gives an
        // empty string. Three known keys get typed reads; every other key goes through bundle.get.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            // The notification id is read with getInt and the connection-change flag with
            // getBoolean, so they print as a number and as true/false.
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // A missing or empty EXTRA string adds no line and moves on to the next key.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Log.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    // EXTRA holds a JSON object, and each of its keys becomes its own line. For
                    // example, {"a":1,"b":"x"} gives "key:cn.jpush.android.EXTRA, value: [a - 1]"
                    // and a second line ending "[b - x]".
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String extraKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                extraKey + " - " + json.optString(extraKey) + "]");
                    }
                } catch (JSONException e) {
                    // Only the JSONObject constructor can throw here, so unparseable JSON adds no
                    // line for this key and is only logged.
                    Log.i(TAG, "Get message extra JSON error!");
                }
            } else {
                // All other keys use the untyped getter; string concatenation turns the value into
                // text, so a null value prints as "null".
                sb.append("\nkey:" + key + ", value:" + bundle.get(key));
            }
        }
        return sb.toString();
    }
}
