/*
 * Shows approval lists in a bridged web view and keeps a badge of pending approvals up to date.
 * initView wires two title tabs that switch the loaded page, then attaches a proxy that handles
 * calls coming from the page, then loads the first list. getNumber asks ApiService for the count
 * and updates the badge. It is called from onResume and whenever the fragment becomes visible,
 * once the views exist.
 */
package com.calrolin.advertsales.main.approve;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.calrolin.advertsales.R;
import com.calrolin.advertsales.app.api.ApiService;
import com.calrolin.advertsales.base.AppBaseFragment;
import com.calrolin.advertsales.base.BaseObserver;
import com.calrolin.advertsales.main.MainActivity;
import com.calrolin.advertsales.model.entity.ApprovalNumbers;
import com.calrolin.advertsales.utils.StoreUtils;
import com.calrolin.advertsales.webview.AbstractProxyWebView;
import com.calrolin.platform.widget.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class ApproveFragment extends AppBaseFragment {

    @BindView(R.id.webView)
    BridgeWebView mBridgeWebView;

    /**
     * Stays null until initView runs, so code that touches it must check for that first.
     */
    private TextView badger;
    @Inject
    ApiService apiService;

    @Inject
    public ApproveFragment() {
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        TextView leftTitle = view.findViewById(R.id.tv_left_title);
        TextView rightTitle = view.findViewById(R.id.tv_right_title);
        badger = view.findViewById(R.id.tv_badger);

        // The left tab starts selected to match the loadUrl(true) call at the end of initView.
        leftTitle.setSelected(true);
        leftTitle.setOnClickListener((v) -> {
            leftTitle.setSelected(true);
            rightTitle.setSelected(false);
            loadUrl(true);
        });
        rightTitle.setOnClickListener((v) -> {
            leftTitle.setSelected(false);
            rightTitle.setSelected(true);
            loadUrl(false);
        });

        view.findViewById(R.id.iv_header).setOnClickListener(v -> ((MainActivity) getActivity()).openDrawer());

        // Page callbacks route through this proxy: hideH5 only shows a toast, setTitle is ignored,
        // and the titles and quick-button calls defer to the base behaviour.
        new AbstractProxyWebView(mBridgeWebView) {
            @Override
            protected void hideH5() {
                ToastUtils.toast(ApproveFragment.this.getContext(), "hide");
            }

            @Override
            protected void setTitles(AbstractProxyWebView.TitlesBean bean) {
                super.setTitles(bean);
            }

            @Override
            protected void setTitle(String title) {
            }

            @Override
            protected void showBack(boolean show) {
                // Reuses the header icon that opens the drawer as the back indicator, hiding it
                // with GONE when the page asks for no back button.
                view.findViewById(R.id.iv_header).setVisibility(show ? View.VISIBLE : View.GONE);
            }

            @Override
            protected void setQuickButtons(List<AbstractProxyWebView.QuickButton> buttons) {
                super.setQuickButtons(buttons);
            }
        }.setContext(getContext());
        loadUrl(true);
    }

    /**
     * true loads the "from" list and false the "to" list; the token is appended right after
     * "?token=".
     */
    private void loadUrl(boolean from) {
        String path = from ? "remote/#/approval/from?token=" : "remote/#/approval/to?token=";
        mBridgeWebView.loadUrl(StoreUtils.getBaseUrl() + path + StoreUtils.getToken());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the badge each time the fragment resumes.
        getNumber();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A ViewPager may call this before the view is created, so the badger null check skips the
        // request until initView has run.
        if (isVisibleToUser&&badger!=null){
            getNumber();
        }
    }

    private void getNumber() {
        // The request runs on the io scheduler and its result is observed on the main thread,
        // since the callbacks change the badge view.
        apiService.approvals(StoreUtils.getToken()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<ApprovalNumbers>() {
            @Override
            protected void onSuccess(ApprovalNumbers data) {
                // Null data or a count of zero or less hides the badge; a count of 3 shows "3".
                if (data!=null&&data.getCount()>0){
                    badger.setVisibility(View.VISIBLE);
                    badger.setText(data.getCount()+"");
                }else {
                    badger.setVisibility(View.GONE);
                }
            }

            @Override
            protected void onFailure(String msg) {
                // A failed request is only logged, so the badge keeps whatever state it had.
                Timber.e(msg);
            }
        });
    }

    @Override
    protected int layoutRes() {
        return R.layout.fragment_approve;
    }
}
