/*
 * Builds a fully injected ApproveFragment for Dagger. get creates the fragment, sets its
 * child-fragment injector through the DaggerFragment injector, and then sets apiService through
 * ApproveFragment_MembersInjector.
 */
package com.calrolin.advertsales.main.approve;

import android.support.v4.app.Fragment;

import com.calrolin.advertsales.app.api.ApiService;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApproveFragment_Factory implements Factory<ApproveFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<ApiService> apiServiceProvider;

  public ApproveFragment_Factory(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<ApiService> apiServiceProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public ApproveFragment get() {
    // The constructor takes no arguments, so both dependencies are set as fields after creation.
    // They are fetched from their providers on each get.
    ApproveFragment instance = new ApproveFragment();
    DaggerFragment_MembersInjector.injectChildFragmentInjector(
        instance, childFragmentInjectorProvider.get());
    ApproveFragment_MembersInjector.injectApiService(instance, apiServiceProvider.get());
    return instance;
  }

  public static ApproveFragment_Factory create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<ApiService> apiServiceProvider) {
    return new ApproveFragment_Factory(childFragmentInjectorProvider, apiServiceProvider);
  }

  /**
   * Returns a bare fragment with neither field injected; callers must inject members themselves
   * before it uses apiService.
   */
  public static ApproveFragment newApproveFragment() {
    return new ApproveFragment();
  }
}
