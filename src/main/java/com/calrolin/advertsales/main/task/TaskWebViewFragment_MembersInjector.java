/*
 * Injects a TaskWebViewFragment that already exists. injectMembers takes a value from each stored
 * provider and writes the child fragment injector, then the API service. The static
 * injectApiService is also called by TaskWebViewFragment_Factory, so both the factory and this
 * injector set that field the same way.
 */
package com.calrolin.advertsales.main.task;

import android.support.v4.app.Fragment;

import com.calrolin.advertsales.app.api.ApiService;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class TaskWebViewFragment_MembersInjector implements MembersInjector<TaskWebViewFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<ApiService> apiServiceProvider;

  public TaskWebViewFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<ApiService> apiServiceProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  public static MembersInjector<TaskWebViewFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<ApiService> apiServiceProvider) {
    return new TaskWebViewFragment_MembersInjector(childFragmentInjectorProvider, apiServiceProvider);
  }

  @Override
  public void injectMembers(TaskWebViewFragment instance) {
    // Providers are read on each call, so injecting the same fragment twice replaces both values.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    injectApiService(instance, apiServiceProvider.get());
  }

  /**
   * This is a plain field write with no checks, so apiService must not be private in
   * TaskWebViewFragment, and a null argument is stored as given.
   */
  public static void injectApiService(TaskWebViewFragment instance, ApiService apiService) {
    instance.apiService = apiService;
  }
}
