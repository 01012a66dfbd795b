/*
 * Builds TaskWebViewFragment instances with their dependencies already set. get() constructs the
 * fragment, gives it the child fragment injector and then the API service, reusing the static
 * setters from the two members injectors. newTaskWebViewFragment returns a bare fragment with no
 * fields set.
 */
package com.calrolin.advertsales.main.task;

import android.support.v4.app.Fragment;

import com.calrolin.advertsales.app.api.ApiService;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class TaskWebViewFragment_Factory implements Factory<TaskWebViewFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<ApiService> apiServiceProvider;

  public TaskWebViewFragment_Factory(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<ApiService> apiServiceProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public TaskWebViewFragment get() {
    // Each call builds a new fragment. The providers are queried on every call, so two fragments
    // share an ApiService only if that provider returns the same one.
    TaskWebViewFragment instance = new TaskWebViewFragment();
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    TaskWebViewFragment_MembersInjector.injectApiService(instance, apiServiceProvider.get());
    return instance;
  }

  public static TaskWebViewFragment_Factory create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<ApiService> apiServiceProvider) {
    return new TaskWebViewFragment_Factory(childFragmentInjectorProvider, apiServiceProvider);
  }

  /**
   * Unlike get(), this leaves both the child injector and apiService unset.
   */
  public static TaskWebViewFragment newTaskWebViewFragment() {
    return new TaskWebViewFragment();
  }
}
