/*
 * Loads the remote order page into a bridged web view and mirrors what the page asks for into
 * native header views. initView looks up the header views and wires each quick button to send
 * "quickButtonClick" with that button's id back to the page through callHandler. An anonymous
 * AbstractProxyWebView subclass receives the page's requests for back visibility, quick buttons,
 * titles and hiding, and updates those same views. The proxy is attached and given a context
 * before loadUrl runs, and the header icon opens the drawer of the hosting MainActivity.
 */
package com.calrolin.advertsales.main.order;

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
import com.calrolin.platform.widget.ToastUtils;

import java.util.List;

import javax.inject.Inject;

public class OrderFragment extends AppBaseFragment {

    /**
     * The empty injectable constructor lets OrderFragment_Factory build the fragment before it
     * injects the child fragment injector.
     */
    @Inject
    public OrderFragment() {

    }

    /**
     * Filled by OrderFragment_ViewBinding from R.id.webView and set back to null by its unbind.
     */
    @BindView(R.id.webView)
    BridgeWebView mBridgeWebView;

    /**
     * setQuickButtons empties and refills this container on every call.
     */
    @BindView(R.id.ll_buttons_container)
    LinearLayout mLlButtonContainer;

    @Override
    protected int layoutRes() {
        return R.layout.fragment_common;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        final TextView tvTitle = view.findViewById(R.id.tv_title);
        final LinearLayout llTitles = view.findViewById(R.id.ll_titles);
        final TextView tvTopTitle = view.findViewById(R.id.tv_top_title);
        final TextView tvSubTitle = view.findViewById(R.id.tv_sub_title);
        final LinearLayout llTitlesRow = view.findViewById(R.id.ll_titles_row);
        final TextView tvLeftTitle = view.findViewById(R.id.tv_left_title);
        final TextView tvRightTitle = view.findViewById(R.id.tv_right_title);
        final ImageView ivScan = view.findViewById(R.id.iv_scan);
        final ImageView ivRecord = view.findViewById(R.id.iv_record);
        final ImageView ivFilter = view.findViewById(R.id.iv_filter);
        final ImageView ivCreate = view.findViewById(R.id.iv_create);
        final ImageView ivHeader = view.findViewById(R.id.iv_header);
        // Each image button sends its tag as the id; setQuickButtons sets the tag to the page's id
        // (for example "scan") when it makes the button visible.
        ivScan.setOnClickListener(
                v -> mBridgeWebView.callHandler("quickButtonClick", ivScan.getTag().toString(), null));
        ivRecord.setOnClickListener(
                v -> mBridgeWebView.callHandler("quickButtonClick", ivRecord.getTag().toString(), null));
        ivFilter.setOnClickListener(
                v -> mBridgeWebView.callHandler("quickButtonClick", ivFilter.getTag().toString(), null));
        ivCreate.setOnClickListener(
                v -> mBridgeWebView.callHandler("quickButtonClick", ivCreate.getTag().toString(), null));
        // The four image buttons stay hidden until the page lists them in setQuickButtons.
        ivScan.setVisibility(View.GONE);
        ivRecord.setVisibility(View.GONE);
        ivFilter.setVisibility(View.GONE);
        ivCreate.setVisibility(View.GONE);
        // The cast needs the fragment to be attached to a MainActivity.
        ivHeader.setOnClickListener(v -> ((MainActivity) getActivity()).openDrawer());

        new AbstractProxyWebView(mBridgeWebView) {

            @Override
            protected void showBack(boolean visible) {
                // The page's back visibility shows or hides the same header icon that opens the
                // drawer.
                view.findViewById(R.id.iv_header).setVisibility(visible ? View.VISIBLE : View.GONE);
            }

            @Override
            protected void setQuickButtons(List<QuickButton> quickButtons) {
                super.setQuickButtons(quickButtons);
                // Each call replaces the earlier buttons.
                mLlButtonContainer.removeAllViews();
                // The same four view objects go back in first, so their listeners stay set and
                // text buttons added below always come after them.
                mLlButtonContainer.addView(ivScan);
                mLlButtonContainer.addView(ivRecord);
                mLlButtonContainer.addView(ivFilter);
                mLlButtonContainer.addView(ivCreate);
                // Visibility is reset so that a button left out of this list stays hidden even if
                // an earlier list showed it.
                ivScan.setVisibility(View.GONE);
                ivRecord.setVisibility(View.GONE);
                ivFilter.setVisibility(View.GONE);
                ivCreate.setVisibility(View.GONE);
                for (QuickButton quickButton : quickButtons) {
                    // An "image" entry whose id is not one of the four known ids is ignored. For
                    // example, [{type "image", id "filter"}, {type "text", id "save"}] shows
                    // ivFilter and adds one text button after the image buttons.
                    if (quickButton.getType().equals("image")) {
                        if (quickButton.getId().equals("scan")){
                            ivScan.setVisibility(View.VISIBLE);
                            ivScan.setTag(quickButton.getId());
                        }else if (quickButton.getId().equals("record")){
                            ivRecord.setVisibility(View.VISIBLE);
                            ivRecord.setTag(quickButton.getId());
                        }else if (quickButton.getId().equals("filter")){
                            ivFilter.setVisibility(View.VISIBLE);
                            ivFilter.setTag(quickButton.getId());
                        }else if (quickButton.getId().equals("create")){
                            ivCreate.setVisibility(View.VISIBLE);
                            ivCreate.setTag(quickButton.getId());
                        }
                    } else {
                        // A fresh TextView is made on each call, and the next call's
                        // removeAllViews drops it.
                        TextView textView = new TextView(OrderFragment.this.getContext());
                        textView.setText(quickButton.getText());
                        textView.setTextColor(Color.WHITE);
                        // setTextSize(float) reads the value as scaled pixels (sp).
                        textView.setTextSize(17);
                        textView.setOnClickListener(
                                v -> mBridgeWebView.callHandler("quickButtonClick", quickButton.getId(), null));
                        mLlButtonContainer.addView(textView);
                    }
                }
            }

            @Override
            protected void setTitle(String title) {
                // A single title hides the two-part title layout; llTitlesRow is left as it is.
                tvTitle.setText(title);
                llTitles.setVisibility(View.GONE);
            }

            @Override
            protected void setTitles(TitlesBean titlesBean) {
                super.setTitles(titlesBean);
                // Type "row" fills llTitles with title and title2 and hides llTitlesRow; any other
                // type does the reverse.
                if (titlesBean.getType().equals("row")) {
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
            protected void hideH5() {
                // Hiding only shows a toast with the text "hide".
                ToastUtils.toast(OrderFragment.this.getContext(),"hide");
            }
        }.setContext(getContext());
        // A base B and token T give the URL B + "remote/#/order?token=" + T, so the token sits
        // after the hash, inside the page's route.
        mBridgeWebView.loadUrl(StoreUtils.getBaseUrl() + "remote/#/order"+"?token="+StoreUtils.getToken());
    }
}
