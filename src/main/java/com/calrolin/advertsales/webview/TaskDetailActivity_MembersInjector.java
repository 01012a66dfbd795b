/*
 * Implements Dagger's MembersInjector for TaskDetailActivity, holding three providers. On each
 * injectMembers call, it first fills the two fragment injectors of the DaggerAppCompatActivity
 * base, then the apiService field. Every provider is queried on every call. Whether the same
 * ApiService comes back each time depends on the scope behind its provider.
 */
package com.calrolin.advertsales.webview;

import android.support.v4.app.Fragment;

import com.calrolin.advertsales.app.api.ApiService;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

/**
 * Injects TaskDetailActivity: the two fragment injectors its base class expects, then the API service.
 */
public final class TaskDetailActivity_MembersInjector
    implements MembersInjector<TaskDetailActivity> {
  /**
   * Support-library and framework fragments need separate injectors, which is why two providers of
   * the same kind are kept.
   */
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider;

  private final Provider<ApiService> apiServiceProvider;

  public TaskDetailActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<ApiService> apiServiceProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  /**
   * Factory matching the constructor, so a component can obtain the injector without calling new
   * directly.
   */
  public static MembersInjector<TaskDetailActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<ApiService> apiServiceProvider) {
    return new TaskDetailActivity_MembersInjector(supportFragmentInjectorProvider, frameworkFragmentInjectorProvider, apiServiceProvider);
  }

  @Override
  public void injectMembers(TaskDetailActivity instance) {
    // Base-class fields are filled before the subclass's own field.
    DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
    DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, frameworkFragmentInjectorProvider.get());
    injectApiService(instance, apiServiceProvider.get());
  }

  /**
   * Static, so the field can be set without an injector instance. The plain assignment requires
   * apiService to be accessible from this package, so it cannot be private.
   */
  public static void injectApiService(TaskDetailActivity instance, ApiService apiService) {
    instance.apiService = apiService;
  }
}
