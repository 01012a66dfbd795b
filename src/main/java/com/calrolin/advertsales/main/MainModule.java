/*
 * Dagger module for the main screen. Each @ContributesAndroidInjector method registers a
 * fragment-scoped injector for one fragment type hosted by MainActivity. Two activity-scoped
 * provider methods build the tab list and the pager adapter from the injected fragments, so one
 * MainActivity shares a single list and a single adapter.
 */
package com.calrolin.advertsales.main;

import android.support.v4.app.Fragment;

import com.calrolin.advertsales.annotation.ActivityScoped;
import com.calrolin.advertsales.annotation.FragmentScoped;
import com.calrolin.advertsales.main.approve.ApproveFragment;
import com.calrolin.advertsales.main.contact.ContactFragment;
import com.calrolin.advertsales.main.media.FilterFragment;
import com.calrolin.advertsales.main.media.MediaFragment;
import com.calrolin.advertsales.main.order.OrderFragment;
import com.calrolin.advertsales.main.task.TaskFragment;
import com.calrolin.advertsales.main.task.TaskWebViewFragment;
import com.calrolin.advertsales.map.MapFragment;
import com.calrolin.advertsales.webview.RemoteMediaFragment;
import com.calrolin.platform.base.BaseFragmentPagerAdapter;

import java.util.Arrays;
import java.util.List;

import dagger.Module;
import dagger.Provides;
import dagger.android.ContributesAndroidInjector;

/**
 * The main screen's fragments and its pager.
 */
@Module
public abstract class MainModule {

    /**
     * Each method is only a marker: Dagger generates a subcomponent for it, and the injector is
     * looked up by the fragment's class when that fragment injects itself.
     */
    @FragmentScoped
    @ContributesAndroidInjector
    abstract ApproveFragment approveFragment();

    @FragmentScoped
    @ContributesAndroidInjector
    abstract ContactFragment contactFragment();

    @FragmentScoped
    @ContributesAndroidInjector
    abstract MediaFragment mediaFragment();

    @FragmentScoped
    @ContributesAndroidInjector
    abstract OrderFragment orderFragment();

    @FragmentScoped
    @ContributesAndroidInjector
    abstract TaskFragment taskFragment();

    @FragmentScoped
    @ContributesAndroidInjector
    abstract TaskWebViewFragment taskWebView();

    /**
     * MapFragment, FilterFragment and RemoteMediaFragment are not in the tab list; their injectors
     * are registered here so they can be injected while shown on this screen.
     */
    @FragmentScoped
    @ContributesAndroidInjector
    abstract MapFragment mapFragment();

    @FragmentScoped
    @ContributesAndroidInjector
    abstract FilterFragment filterFragment();

    @FragmentScoped
    @ContributesAndroidInjector
    abstract RemoteMediaFragment remoteMediaFragment();

    /**
     * The tabs in order: boards, sales, approvals, tasks, customers (the indexes switchTab opens).
     */
    @ActivityScoped
    @Provides
    static List<Fragment> providerFragments(ApproveFragment approveFragment, ContactFragment contactFragment,
                                            MediaFragment mediaFragment, OrderFragment orderFragment,
                                            TaskFragment taskFragment) {
        // Parameter order does not matter, but list order sets the pager indexes 0 to 4 and must
        // match MainActivity's TABS labels, media first and customers last.
        return Arrays.asList(mediaFragment, orderFragment, approveFragment, taskFragment, contactFragment);
    }

    @ActivityScoped
    @Provides
    static BaseFragmentPagerAdapter providerPagerAdapter(MainActivity activity, List<Fragment> fragments) {
        // Uses the activity's support fragment manager, so the tab fragments belong to the
        // activity and not to any parent fragment.
        return new BaseFragmentPagerAdapter(activity.getSupportFragmentManager(), fragments);
    }
}
