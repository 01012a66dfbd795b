/*
 * DaggerAppCompatActivity injects during super.onCreate, so injected fields are already set when
 * initView runs. The progress dialog is created lazily on first use and dismissed in onDestroy.
 */
package com.calrolin.advertsales.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.afollestad.materialdialogs.MaterialDialog;

import butterknife.ButterKnife;
import dagger.android.support.DaggerAppCompatActivity;

/**
 * Injected activity: shows layoutRes(), binds its views, then calls initView(); offers one
 * progress dialog.
 */
public abstract class AppBaseActivity extends DaggerAppCompatActivity {
    private MaterialDialog mProgressDialog;

    protected abstract int layoutRes();

    protected void initView() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutRes());
        // Binding must follow setContentView, because ButterKnife looks views up in the content
        // just set; initView can then rely on bound fields.
        ButterKnife.bind(this);
        initView();
    }

    public void showProgress() {
        showProgress("加载中……");
    }

    public void showProgress(String message) {
        if (isFinishing()) {
            return;
        }
        // The dialog is built only once; later calls just replace its text through setContent.
        if (mProgressDialog == null) {
            mProgressDialog = new MaterialDialog.Builder(this).content(message).progress(true, 0)
                    .cancelable(false).build();
        }
        mProgressDialog.setContent(message);
        mProgressDialog.show();
    }

    public void hideProgress() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing before destruction keeps a showing dialog from outliving the window it is
        // attached to.
        hideProgress();
        super.onDestroy();
    }
}
