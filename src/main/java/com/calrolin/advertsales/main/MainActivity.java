/*
 * Hosts the main screen. The injected pager adapter supplies the tab fragments, a row of inflated
 * tab labels mirrors the pager, and a navigation drawer leads to settings. The requested page
 * arrives as an int extra both on first launch and through onNewIntent. showPage keeps the pager
 * and the highlighted tab in step, while swipes reach the tabs through the page-change listener.
 * Each call to initView also starts the upload service.
 */
package com.calrolin.advertsales.main;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrolin.advertsales.R;
import com.calrolin.advertsales.app.api.ApiService;
import com.calrolin.advertsales.base.AppBaseActivity;
import com.calrolin.advertsales.service.AutoUploadImageService;
import com.calrolin.advertsales.setting.SettingActivity;
import com.calrolin.platform.base.BaseFragmentPagerAdapter;

import javax.inject.Inject;

/**
 * The main screen: five tabs (boards, sales, approvals, tasks, customers) in a pager, and a
 * drawer that opens the settings.
 */
public class MainActivity extends AppBaseActivity {
    private static final String EXTRA_PAGE = "page";
    /**
     * Labels are matched to pager pages by index, so their order must follow the fragment list
     * built in MainModule.
     */
    private static final String[] TABS = {"媒体", "销售", "审批", "任务", "客户"};

    @Inject
    ApiService apiService;
    @Inject
    BaseFragmentPagerAdapter fragmentPagerAdapter;

    private DrawerLayout mDrawerLayout;
    private ViewPager mViewPager;
    private LinearLayout mLlTabs;

    /** Opens the main screen on the given tab, also when it is already open. */
    public static Intent newIntent(Context context, int page) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(EXTRA_PAGE, page);
        // CLEAR_TOP with SINGLE_TOP removes activities above an existing instance and delivers the
        // intent to its onNewIntent instead of creating another one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    @Override
    protected int layoutRes() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        super.initView();
        mDrawerLayout = findViewById(R.id.drawer_layout);
        mViewPager = findViewById(R.id.view_pager);
        mLlTabs = findViewById(R.id.ll_tabs);
        mViewPager.setAdapter(fragmentPagerAdapter);
        for (int i = 0; i < TABS.length; i++) {
            // The click lambda cannot capture the changing loop variable, so it captures this
            // final copy of the index.
            final int page = i;
            TextView tab = (TextView) getLayoutInflater().inflate(R.layout.item_main_tab, mLlTabs, false);
            tab.setText(TABS[i]);
            tab.setOnClickListener(v -> showPage(page));
            mLlTabs.addView(tab);
        }
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // The drawer is closed before settings start, so it is already shut when the user comes
        // back.
        findViewById(R.id.tv_settings).setOnClickListener(v -> {
            mDrawerLayout.closeDrawers();
            startActivity(new Intent(this, SettingActivity.class));
        });
        // Without the extra, the first tab is shown.
        showPage(getIntent().getIntExtra(EXTRA_PAGE, 0));
        // Photos queued by the task pages are uploaded in the background while the app runs.
        startService(new Intent(this, AutoUploadImageService.class));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // Falls back to the current page, so an intent without the extra leaves the tab unchanged;
        // setIntent keeps getIntent() pointing at the latest intent.
        showPage(intent.getIntExtra(EXTRA_PAGE, mViewPager.getCurrentItem()));
    }

    private void showPage(int page) {
        // The jump has no scroll animation. The tab is highlighted directly because the pager
        // reports no selection when the page is already current, for example page 0 at startup.
        mViewPager.setCurrentItem(page, false);
        selectTab(page);
    }

    private void selectTab(int page) {
        // Marks the label at the page index as selected and clears all others; an index out of
        // range clears them all.
        for (int i = 0; i < mLlTabs.getChildCount(); i++) {
            mLlTabs.getChildAt(i).setSelected(i == page);
        }
    }

    /**
     * Opens the drawer from the start edge, the left side in left-to-right layouts.
     */
    public void openDrawer() {
        mDrawerLayout.openDrawer(GravityCompat.START);
    }
}
