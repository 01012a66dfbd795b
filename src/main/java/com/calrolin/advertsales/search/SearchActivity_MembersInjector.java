/*
 * Supplies a SearchActivity's injected fields: the two fragment injectors inherited from
 * DaggerAppCompatActivity and the activity's own apiService. The providers are stored at
 * construction, and each is asked for a value on every injectMembers call. The fragment injectors
 * are set before the ApiService.
 */
package com.calrolin.advertsales.search;

import android.support.v4.app.Fragment;

import com.calrolin.advertsales.app.api.ApiService;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class SearchActivity_MembersInjector implements MembersInjector<SearchActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>>
      frameworkFragmentInjectorProvider;

  /**
   * Source of the ApiService that SearchActivity uses for its cart and spot search requests.
   */
  private final Provider<ApiService> apiServiceProvider;

  public SearchActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<ApiService> apiServiceProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  public static MembersInjector<SearchActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<ApiService> apiServiceProvider) {
    return new SearchActivity_MembersInjector(
        supportFragmentInjectorProvider, frameworkFragmentInjectorProvider, apiServiceProvider);
  }

  @Override
  public void injectMembers(SearchActivity instance) {
    DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(
        instance, supportFragmentInjectorProvider.get());
    DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(
        instance, frameworkFragmentInjectorProvider.get());
    // searchCarts and getAllSpots call methods on this field, so injection has to finish before
    // the first search.
    injectApiService(instance, apiServiceProvider.get());
  }

  /**
   * Public and static so a component can set the field on an existing instance; it writes the
   * package-visible apiService field directly, which requires this class to be in the activity's
   * package.
   */
  public static void injectApiService(SearchActivity instance, ApiService apiService) {
    instance.apiService = apiService;
  }
}
