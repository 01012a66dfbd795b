/*
 * Creates ready-to-use MapFragment instances. get() constructs one, sets the child fragment
 * injector and then the API service, using the static setters of DaggerFragment_MembersInjector
 * and MapFragment_MembersInjector. newMapFragment skips both steps and returns an uninjected
 * fragment.
 */
package com.calrolin.advertsales.map;

import android.support.v4.app.Fragment;

import com.calrolin.advertsales.app.api.ApiService;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class MapFragment_Factory implements Factory<MapFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<ApiService> apiServiceProvider;

  public MapFragment_Factory(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<ApiService> apiServiceProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public MapFragment get() {
    // A new fragment is built on every get() call; nothing here caches it.
    MapFragment instance = new MapFragment();
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    MapFragment_MembersInjector.injectApiService(instance, apiServiceProvider.get());
    return instance;
  }

  public static MapFragment_Factory create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<ApiService> apiServiceProvider) {
    return new MapFragment_Factory(childFragmentInjectorProvider, apiServiceProvider);
  }

  /**
   * This bypasses both providers, so both injected fields stay unset.
   */
  public static MapFragment newMapFragment() {
    return new MapFragment();
  }
}
