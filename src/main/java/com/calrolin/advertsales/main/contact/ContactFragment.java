/*
 * Hosts a JS-bridge web view that shows an address-book page in one of two variants, "normal" or
 * "openSea", chosen by two title tabs in the native header. The page drives that header through
 * the AbstractProxyWebView subclass built in initView: single title, two-title layout, header icon
 * visibility and quick buttons. Tapping a quick button sends its id back to the page through the
 * "quickButtonClick" handler, and the reply is ignored. initView wires every listener and creates
 * the proxy before the first loadUrl(true), which starts on the "normal" variant to match the
 * preselected left tab.
 */
package com.calrolin.advertsales.main.contact;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.calrolin.advertsales.R;
import com.calrolin.advertsales.base.AppBaseFragment;
import com.calrolin.advertsales.main.MainActivity;
import com.calrolin.advertsales.utils.StoreUtils;
import com.calrolin.advertsales.webview.AbstractProxyWebView;

import java.util.List;

import javax.inject.Inject;

/**
 * A simple {@link Fragment} subclass.
 */
public class ContactFragment extends AppBaseFragment {


    /**
     * Filled by ContactFragment_ViewBinding; it loads the page and carries handler calls to it.
     */
    @BindView(R.id.webView)
    BridgeWebView mBridgeWebView;
    /**
     * Holds the quick buttons and is emptied and refilled on every setQuickButtons call.
     */
    @BindView(R.id.ll_buttons_container)
    LinearLayout mLlButtonContainer;

    /**
     * Dagger builds the fragment through this no-argument constructor, via
     * ContactFragment_Factory.
     */
    @Inject
    public ContactFragment() {
        // Required empty public constructor
    }


    @Override
    protected void initView(View view) {
        super.initView(view);
        // These header views are looked up directly rather than bound, and the lambdas and the
        // proxy below capture them as locals.
        TextView tvTitle=view.findViewById(R.id.tv_title);
        LinearLayout llTitles=view.findViewById(R.id.ll_titles);
        TextView tvTopTitle=view.findViewById(R.id.tv_top_title);
        TextView tvSubTitle=view.findViewById(R.id.tv_sub_title);

        LinearLayout llTitlesRow=view.findViewById(R.id.ll_titles_row);
        TextView tvLeftTitle=view.findViewById(R.id.tv_left_title);
        TextView tvRightTitle=view.findViewById(R.id.tv_right_title);

        ImageView ivScan=view.findViewById(R.id.iv_scan);
        ImageView ivRecord=view.findViewById(R.id.iv_record);
        ImageView ivFilter=view.findViewById(R.id.iv_filter);
        ImageView ivCreate=view.findViewById(R.id.iv_create);

        // Each image button sends its tag as the argument, and setQuickButtons sets that tag to
        // the button id, so a tap on the scan icon sends "scan".
        ivScan.setOnClickListener(v -> mBridgeWebView.callHandler("quickButtonClick", ivScan.getTag().toString(), response -> {
        }));
        ivRecord.setOnClickListener(v -> mBridgeWebView.callHandler("quickButtonClick", ivRecord.getTag().toString(), response -> {
        }));
        ivFilter.setOnClickListener(v -> mBridgeWebView.callHandler("quickButtonClick", ivFilter.getTag().toString(), response -> {
        }));
        ivCreate.setOnClickListener(v -> mBridgeWebView.callHandler("quickButtonClick", ivCreate.getTag().toString(), response -> {
        }));

        // All four icons stay hidden until the page lists them in setQuickButtons.
        ivScan.setVisibility(View.GONE);
        ivRecord.setVisibility(View.GONE);
        ivFilter.setVisibility(View.GONE);
        ivCreate.setVisibility(View.GONE);

        // The left tab starts selected because the last step of initView loads the normal variant.
        tvLeftTitle.setSelected(true);
        // The two tabs keep exactly one selected: the left one loads the normal page and the right
        // one the openSea page, and a tap reloads even if that tab was already selected.
        tvLeftTitle.setOnClickListener(v -> {
            tvLeftTitle.setSelected(true);
            tvRightTitle.setSelected(false);
            loadUrl(true);
        });
        tvRightTitle.setOnClickListener(v -> {
            tvLeftTitle.setSelected(false);
            tvRightTitle.setSelected(true);
            loadUrl(false);
        });



        // Opening the drawer needs MainActivity as host; any other activity makes this cast throw
        // ClassCastException.
        view.findViewById(R.id.iv_header).setOnClickListener(v -> {
            ((MainActivity)getActivity()).openDrawer();
        });


        AbstractProxyWebView proxyWebView = new AbstractProxyWebView(mBridgeWebView) {
            @Override
            protected void hideH5() {

            }

            @Override
            protected void setTitle(String title) {
                // A single title hides the stacked two-line block.
                tvTitle.setText(title);
                llTitles.setVisibility(View.GONE);
            }
            @Override
            protected void setTitles(TitlesBean titlesBean) {
                super.setTitles(titlesBean);
                // Type "row" shows the stacked block with top and sub title, and any other type
                // shows the side-by-side tabs with left and right text; getType must not be null.
                if(titlesBean.getType().equals("row")){
                    llTitlesRow.setVisibility(View.GONE);
                    llTitles.setVisibility(View.VISIBLE);
                    tvTopTitle.setText(titlesBean.getTitle());
                    tvSubTitle.setText(titlesBean.getTitle2());
                } else {
                    llTitles.setVisibility(View.GONE);
                    llTitlesRow.setVisibility(View.VISIBLE);
                    tvLeftTitle.setText(titlesBean.getTitle());
                    tvRightTitle.setText(titlesBean.getTitle2());
                }
            }
            @Override
            protected void showBack(boolean showBack) {
                // The back flag toggles the same header icon that opens the drawer.
                view.findViewById(R.id.iv_header).setVisibility(showBack? View.VISIBLE:View.GONE);
            }

            @Override
            protected void setQuickButtons(List<QuickButton> quickButtons) {
                super.setQuickButtons(quickButtons);
                // Each call replaces the earlier buttons: the text buttons are removed and the
                // image buttons hidden before the listed ones are shown.
                mLlButtonContainer.removeAllViews();
                // The four icons are re-added first, so they always sit before any text buttons
                // and in the fixed order scan, record, filter, create, whatever the list order.
                mLlButtonContainer.addView(ivScan);
                mLlButtonContainer.addView(ivRecord);
                mLlButtonContainer.addView(ivFilter);
                mLlButtonContainer.addView(ivCreate);
                ivScan.setVisibility(View.GONE);
                ivRecord.setVisibility(View.GONE);
                ivFilter.setVisibility(View.GONE);
                ivCreate.setVisibility(View.GONE);
                for (QuickButton quickButton:quickButtons
                        ) {
                    // An image entry with an unknown id is skipped, and a repeated id just shows
                    // and tags the same icon again.
                    if(quickButton.getType().equals("image")){
                        if(quickButton.getId().equals("scan")){
                            ivScan.setVisibility(View.VISIBLE);
                            ivScan.setTag(quickButton.getId());
                        } else if (quickButton.getId().equals("record")){
                            ivRecord.setVisibility(View.VISIBLE);
                            ivRecord.setTag(quickButton.getId());
                        } else if (quickButton.getId().equals("filter")){
                            ivFilter.setVisibility(View.VISIBLE);
                            ivFilter.setTag(quickButton.getId());
                        } else if(quickButton.getId().equals("create")){
                            ivCreate.setVisibility(View.VISIBLE);
                            ivCreate.setTag(quickButton.getId());
                        }
                    } else {
                        // Any type other than "image" becomes a white 17sp text button whose
                        // listener captures this entry, so its own id is sent.
                        TextView textView = new TextView(ContactFragment.this.getContext());
                        textView.setText(quickButton.getText());
                        textView.setTextColor(Color.WHITE);
                        textView.setTextSize(17);
                        textView.setOnClickListener(v -> mBridgeWebView.callHandler("quickButtonClick", quickButton.getId(), response -> {
                        }));
                        mLlButtonContainer.addView(textView);
                    }
                }

            }
        };
        // The context is passed in after construction, before the first page load.
        proxyWebView.setContext(getContext());

        loadUrl(true);
    }


    /**
     * Builds base URL + route + token: for isNormal true the route is
     * "/remote/#/addressBook/normal?token=", otherwise "/remote/#/addressBook/openSea?token=".
     */
    private void loadUrl(boolean isNormal) {
        String suffix = isNormal ? "/remote/#/addressBook/normal?token=":"/remote/#/addressBook/openSea?token=";
        mBridgeWebView.loadUrl(StoreUtils.getBaseUrl() + suffix + StoreUtils.getToken());
    }

    @Override
    protected int layoutRes() {
        // The fragment uses the shared fragment_common layout, which must contain every id looked
        // up above.
        return R.layout.fragment_common;
    }

}
