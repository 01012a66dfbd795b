/*
 * Fragment counterpart of the base activity. onCreateView inflates layoutRes(), binds views
 * against that root, passes it to initView and returns it. The progress dialog is built from the
 * host activity, dismissed with the view and kept in the field for reuse if the view is recreated.
 */
package com.calrolin.advertsales.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.MaterialDialog;

import butterknife.ButterKnife;
import dagger.android.support.DaggerFragment;

/**
 * Injected fragment: inflates layoutRes() into mRootView, binds its views, then calls
 * initView(View); offers one progress dialog.
 */
public abstract class AppBaseFragment extends DaggerFragment {
    protected View mRootView;
    private MaterialDialog mProgressDialog;

    protected abstract int layoutRes();

    protected void initView(View view) {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself;
        // attaching it here as well would give it a second parent.
        mRootView = inflater.inflate(layoutRes(), container, false);
        ButterKnife.bind(this, mRootView);
        initView(mRootView);
        return mRootView;
    }

    public void showProgress() {
        showProgress("加载中……");
    }

    public void showProgress(String message) {
        // With no host activity, or one that is finishing, there is no window to show in, so the
        // call is dropped without effect.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (mProgressDialog == null) {
            mProgressDialog = new MaterialDialog.Builder(getActivity()).content(message).progress(true, 0)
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
    public void onDestroyView() {
        // The dialog goes with the view rather than the fragment, since a fragment on the back
        // stack can lose its view and live on; the same dialog object is shown again later.
        hideProgress();
        super.onDestroyView();
    }
}
