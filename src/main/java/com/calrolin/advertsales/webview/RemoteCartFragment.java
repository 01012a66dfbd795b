/*
 * Shows the remote cart page in a bridged WebView inside a fragment, at StoreUtils.getBaseUrl()
 * plus the app/remote cart path. Of the page's bridge callbacks only showBack has an effect,
 * toggling the iv_header view; hideH5 and setTitle do nothing.
 */
package com.calrolin.advertsales.webview;

import android.view.View;

import butterknife.BindView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.calrolin.advertsales.R;
import com.calrolin.advertsales.base.AppBaseFragment;
import com.calrolin.advertsales.utils.StoreUtils;

import javax.inject.Inject;

public class RemoteCartFragment extends AppBaseFragment {
    @BindView(R.id.webView)
    BridgeWebView mBridgeWebView;

    /**
     * Empty injectable constructor; RemoteCartFragment_Factory builds instances through it.
     */
    @Inject
    public RemoteCartFragment() {
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        mBridgeWebView.setDefaultHandler(new DefaultHandler());
        // No separator is inserted, so the base URL's own trailing slash decides the joined path.
        mBridgeWebView.loadUrl(StoreUtils.getBaseUrl() + "app/remote/#/cart");
        new AbstractProxyWebView(mBridgeWebView) {
            @Override
            protected void hideH5() {

            }

            @Override
            protected void setTitle(String title) {

            }

            @Override
            protected void showBack(boolean canGoBack) {
                // Looks up iv_header in the root view handed to initView, not through the
                // activity.
                view.findViewById(R.id.iv_header).setVisibility(canGoBack ? View.VISIBLE : View.GONE);
            }
        }.setContext(getContext());
    }

    @Override
    protected int layoutRes() {
        return R.layout.fragment_common;
    }
}
