/*
 * Builds FilterFragment instances for Dagger. get calls the no-argument constructor and then sets
 * the child fragment injector through DaggerFragment_MembersInjector, so each call returns a new
 * fragment that is already injected.
 */
package com.calrolin.advertsales.main.media;

import android.support.v4.app.Fragment;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class FilterFragment_Factory implements Factory<FilterFragment> {
  /**
   * The provider is asked again on every get, never cached here.
   */
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  public FilterFragment_Factory(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
  }

  @Override
  public FilterFragment get() {
    FilterFragment instance = newFilterFragment();
    DaggerFragment_MembersInjector.injectChildFragmentInjector(
        instance, childFragmentInjectorProvider.get());
    return instance;
  }

  public static FilterFragment_Factory create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
    return new FilterFragment_Factory(childFragmentInjectorProvider);
  }

  /**
   * Builds a fragment without any injection; callers must inject members themselves.
   */
  public static FilterFragment newFilterFragment() {
    return new FilterFragment();
  }
}
