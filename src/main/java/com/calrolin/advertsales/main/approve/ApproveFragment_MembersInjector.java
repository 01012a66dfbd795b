/*
 * Fills the injectable fields of an ApproveFragment that already exists, such as one recreated by
 * the system. injectMembers fetches both dependencies from their providers and assigns them. The
 * factory reuses the static injectApiService for instances it creates itself.
 */
package com.calrolin.advertsales.main.approve;

import android.support.v4.app.Fragment;

import com.calrolin.advertsales.app.api.ApiService;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class ApproveFragment_MembersInjector
    implements MembersInjector<ApproveFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<ApiService> apiServiceProvider;

  public ApproveFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<ApiService> apiServiceProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  public static MembersInjector<ApproveFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<ApiService> apiServiceProvider) {
    return new ApproveFragment_MembersInjector(childFragmentInjectorProvider, apiServiceProvider);
  }

  /**
   * The superclass field, the child fragment injector, is set before this class's own apiService
   * field.
   */
  @Override
  public void injectMembers(ApproveFragment instance) {
    DaggerFragment_MembersInjector.injectChildFragmentInjector(
        instance, childFragmentInjectorProvider.get());
    injectApiService(instance, apiServiceProvider.get());
  }

  /**
   * Writes the package-visible field directly; it works only because this class shares
   * ApproveFragment's package.
   */
  public static void injectApiService(ApproveFragment instance, ApiService apiService) {
    instance.apiService = apiService;
  }
}
