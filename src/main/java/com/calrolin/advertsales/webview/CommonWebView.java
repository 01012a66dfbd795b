/*
 * A BridgeWebView whose only change is to supply CommonBridgeWebViewClient, so every instance
 * serves stored resources locally and logs page start and finish at verbose level.
 */
package com.calrolin.advertsales.webview;

import android.content.Context;
import android.util.AttributeSet;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;

import timber.log.Timber;

public class CommonWebView extends BridgeWebView {

    public CommonWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CommonWebView(Context context) {
        super(context);
    }

    @Override
    protected BridgeWebViewClient generateBridgeWebViewClient() {
        return new CommonBridgeWebViewClient(this,
                s -> {
                    Timber.v("start to load " + s);
                    return null;
                },
                s -> {
                    Timber.v("finish loading " + s);
                    return null;
                });
    }
}
