/*
 * Dagger members injector for MainActivity. It holds one provider per dependency, and
 * injectMembers fills the base class's support and framework fragment injectors first, then the
 * two @Inject fields. Each provider's get() is called once per injection, so scoping depends on
 * the providers it was created with. The static inject methods write the fields directly, which
 * requires apiService and fragmentPagerAdapter to be non-private.
 */
package com.calrolin.advertsales.main;

import android.support.v4.app.Fragment;

import com.calrolin.advertsales.app.api.ApiService;
import com.calrolin.platform.base.BaseFragmentPagerAdapter;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

/**
 * Injects MainActivity: the two fragment injectors its base class expects, then the API service
 * and the pager adapter.
 */
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<BaseFragmentPagerAdapter> fragmentPagerAdapterProvider;

  public MainActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<BaseFragmentPagerAdapter> fragmentPagerAdapterProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.fragmentPagerAdapterProvider = fragmentPagerAdapterProvider;
  }

  /**
   * Factory used by the component; it stores the providers and resolves nothing until
   * injectMembers runs.
   */
  public static MembersInjector<MainActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<BaseFragmentPagerAdapter> fragmentPagerAdapterProvider) {
    return new MainActivity_MembersInjector(supportFragmentInjectorProvider, frameworkFragmentInjectorProvider, apiServiceProvider, fragmentPagerAdapterProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Superclass members are injected before subclass members, so the fragment injectors are in
    // place before the activity's own fields.
    DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
    DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, frameworkFragmentInjectorProvider.get());
    injectApiService(instance, apiServiceProvider.get());
    // Resolving the adapter builds the tab fragment list and the adapter on first request within
    // the activity scope.
    injectFragmentPagerAdapter(instance, fragmentPagerAdapterProvider.get());
  }

  public static void injectApiService(MainActivity instance, ApiService apiService) {
    instance.apiService = apiService;
  }

  public static void injectFragmentPagerAdapter(MainActivity instance, BaseFragmentPagerAdapter fragmentPagerAdapter) {
    instance.fragmentPagerAdapter = fragmentPagerAdapter;
  }
}
