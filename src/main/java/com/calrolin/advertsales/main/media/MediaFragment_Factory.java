/*
 * Builds MediaFragment instances for Dagger. get() calls the no-argument constructor, then fills
 * the child fragment injector and the four injected fields from their providers, the same steps
 * MediaFragment_MembersInjector runs. Each get() asks every provider again, so whether the map,
 * list and filter fragments are shared between instances depends on how those providers are
 * scoped.
 */
package com.calrolin.advertsales.main.media;

import android.support.v4.app.Fragment;

import com.calrolin.advertsales.app.api.ApiService;
import com.calrolin.advertsales.map.MapFragment;
import com.calrolin.advertsales.webview.RemoteMediaFragment;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class MediaFragment_Factory implements Factory<MediaFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<MapFragment> mapFragmentProvider;

  private final Provider<RemoteMediaFragment> remoteMediaFragmentProvider;

  private final Provider<FilterFragment> filterFragmentProvider;

  public MediaFragment_Factory(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<MapFragment> mapFragmentProvider,
      Provider<RemoteMediaFragment> remoteMediaFragmentProvider,
      Provider<FilterFragment> filterFragmentProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.mapFragmentProvider = mapFragmentProvider;
    this.remoteMediaFragmentProvider = remoteMediaFragmentProvider;
    this.filterFragmentProvider = filterFragmentProvider;
  }

  @Override
  public MediaFragment get() {
    // Construction comes first; the injected fields stay null until the calls below finish.
    MediaFragment instance = new MediaFragment();
    // The child fragment injector comes from the DaggerFragment base members injector; the four
    // fields use MediaFragment_MembersInjector's static setters.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(
        instance, childFragmentInjectorProvider.get());
    MediaFragment_MembersInjector.injectApiService(instance, apiServiceProvider.get());
    MediaFragment_MembersInjector.injectMapFragment(instance, mapFragmentProvider.get());
    MediaFragment_MembersInjector.injectRemoteMediaFragment(
        instance, remoteMediaFragmentProvider.get());
    MediaFragment_MembersInjector.injectFilterFragment(instance, filterFragmentProvider.get());
    return instance;
  }

  /**
   * Static helper that wraps the five providers without calling any of them.
   */
  public static MediaFragment_Factory create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<MapFragment> mapFragmentProvider,
      Provider<RemoteMediaFragment> remoteMediaFragmentProvider,
      Provider<FilterFragment> filterFragmentProvider) {
    return new MediaFragment_Factory(
        childFragmentInjectorProvider,
        apiServiceProvider,
        mapFragmentProvider,
        remoteMediaFragmentProvider,
        filterFragmentProvider);
  }

  /** Proxies {@link MediaFragment#MediaFragment()}. */
  public static MediaFragment newMediaFragment() {
    // Builds a fragment with no injection, so apiService and the child fragments stay null and
    // initView would throw NullPointerException if called on it.
    return new MediaFragment();
  }
}
