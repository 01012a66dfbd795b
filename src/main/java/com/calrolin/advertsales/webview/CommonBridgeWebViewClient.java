/*
 * Serves resource requests from the local store before the network is used. For each URL it asks
 * ApiService.getResIdFromUrl for a resource id. If an id exists and MediumResourceEntity.query
 * finds a stored entity, that entity's bytes are returned directly as an image/jpg response.
 * Otherwise the request goes to BridgeWebViewClient's normal handling. Both shouldInterceptRequest
 * overloads, the string form and the WebResourceRequest form from Lollipop on, apply the same
 * steps. Page start and finish events are passed to optional callbacks after the bridge's own
 * handling runs.
 */
package com.calrolin.advertsales.webview;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.calrolin.advertsales.app.api.ApiService;
import com.calrolin.advertsales.model.local.MediumResourceEntity;
import com.calrolin.advertsales.utils.Callback;

import java.io.ByteArrayInputStream;

import timber.log.Timber;

class CommonBridgeWebViewClient extends BridgeWebViewClient {

    /**
     * Either callback may be null, and their return values are ignored.
     */
    private Callback<Void, String> onPageStarted;
    private Callback<Void, String> onPageFinished;

    public CommonBridgeWebViewClient(BridgeWebView webView, Callback<Void, String> onPageStarted, Callback<Void, String> onPageFinished) {
        super(webView);
        this.onPageStarted = onPageStarted;
        this.onPageFinished = onPageFinished;
    }

    @SuppressWarnings("deprecation")
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        Timber.v(url);
        String resId = ApiService.getResIdFromUrl(url);
        if (resId == null) {
            return super.shouldInterceptRequest(view, url);
        }
        MediumResourceEntity mediumResourceEntity = MediumResourceEntity.query(resId);
        if (mediumResourceEntity == null) {
            return super.shouldInterceptRequest(view, url);
        }
        ByteArrayInputStream stream = new ByteArrayInputStream(mediumResourceEntity.getBytes());
        // The MIME type is always image/jpg, whatever the stored bytes hold.
        return new WebResourceResponse("image/jpg","UTF-8", stream);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        String url = request.getUrl().toString();
        Timber.v(url);
        String resId = ApiService.getResIdFromUrl(url);
        if (resId == null) {
            return super.shouldInterceptRequest(view, request);
        }
        MediumResourceEntity mediumResourceEntity = MediumResourceEntity.query(resId);
        if (mediumResourceEntity == null) {
            return super.shouldInterceptRequest(view, request);
        }
        ByteArrayInputStream stream = new ByteArrayInputStream(mediumResourceEntity.getBytes());
        return new WebResourceResponse("image/jpg","UTF-8", stream);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Super runs first so the bridge does its own page-start work before the callback.
        super.onPageStarted(view, url, favicon);
        if (onPageStarted!=null) {
            onPageStarted.onCallback(url);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (onPageFinished!=null) {
            onPageFinished.onCallback(url);
        }
    }
}
