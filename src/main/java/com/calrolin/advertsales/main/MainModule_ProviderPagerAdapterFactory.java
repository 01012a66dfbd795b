/*
 * Supplies the main screen's BaseFragmentPagerAdapter. On get it fetches the activity and the
 * fragment list from their providers and passes both to MainModule.providerPagerAdapter. The
 * result is returned only if it is non-null.
 */
package com.calrolin.advertsales.main;

import android.support.v4.app.Fragment;

import com.calrolin.platform.base.BaseFragmentPagerAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

public final class MainModule_ProviderPagerAdapterFactory
    implements Factory<BaseFragmentPagerAdapter> {
  private final Provider<MainActivity> activityProvider;

  private final Provider<List<Fragment>> fragmentsProvider;

  public MainModule_ProviderPagerAdapterFactory(
      Provider<MainActivity> activityProvider,
      Provider<List<Fragment>> fragmentsProvider) {
    this.activityProvider = activityProvider;
    this.fragmentsProvider = fragmentsProvider;
  }

  @Override
  public BaseFragmentPagerAdapter get() {
    // The activity is fetched before the fragment list. A null adapter throws a
    // NullPointerException with the message shown.
    return Preconditions.checkNotNull(
        MainModule.providerPagerAdapter(activityProvider.get(), fragmentsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MainModule_ProviderPagerAdapterFactory create(Provider<MainActivity> activityProvider, Provider<List<Fragment>> fragmentsProvider) {
    return new MainModule_ProviderPagerAdapterFactory(activityProvider, fragmentsProvider);
  }

  /**
   * Same construction from an activity and list already in hand, for callers that do not go
   * through providers.
   */
  public static BaseFragmentPagerAdapter proxyProviderPagerAdapter(MainActivity mainActivity, List<Fragment> fragments) {
    return Preconditions.checkNotNull(
        MainModule.providerPagerAdapter(mainActivity, fragments),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
