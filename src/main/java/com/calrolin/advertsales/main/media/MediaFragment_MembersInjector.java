/*
 * Fills the injected members of an existing MediaFragment. injectMembers pulls one value from each
 * provider and writes it into the fragment. The static inject methods assign package-private
 * fields directly, which is why those fields in MediaFragment are not private.
 * MediaFragment_Factory also calls these static setters after constructing an instance.
 */
package com.calrolin.advertsales.main.media;

import android.support.v4.app.Fragment;

import com.calrolin.advertsales.app.api.ApiService;
import com.calrolin.advertsales.map.MapFragment;
import com.calrolin.advertsales.webview.RemoteMediaFragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class MediaFragment_MembersInjector implements MembersInjector<MediaFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<MapFragment> mapFragmentProvider;

  private final Provider<RemoteMediaFragment> remoteMediaFragmentProvider;

  private final Provider<FilterFragment> filterFragmentProvider;

  public MediaFragment_MembersInjector(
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

  /**
   * Static helper that stores the providers without calling them; values are fetched only when
   * injectMembers runs.
   */
  public static MembersInjector<MediaFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<MapFragment> mapFragmentProvider,
      Provider<RemoteMediaFragment> remoteMediaFragmentProvider,
      Provider<FilterFragment> filterFragmentProvider) {
    return new MediaFragment_MembersInjector(
        childFragmentInjectorProvider,
        apiServiceProvider,
        mapFragmentProvider,
        remoteMediaFragmentProvider,
        filterFragmentProvider);
  }

  @Override
  public void injectMembers(MediaFragment instance) {
    // The child fragment injector is set through the base-class injector first, then the four
    // MediaFragment fields. Each call takes a fresh value from every provider, so calling it again
    // replaces the existing references.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(
        instance, childFragmentInjectorProvider.get());
    injectApiService(instance, apiServiceProvider.get());
    injectMapFragment(instance, mapFragmentProvider.get());
    injectRemoteMediaFragment(instance, remoteMediaFragmentProvider.get());
    injectFilterFragment(instance, filterFragmentProvider.get());
  }

  /**
   * Direct field write with no null check; a null argument leaves the field null.
   */
  public static void injectApiService(MediaFragment instance, ApiService apiService) {
    instance.apiService = apiService;
  }

  public static void injectMapFragment(MediaFragment instance, MapFragment mapFragment) {
    instance.mapFragment = mapFragment;
  }

  public static void injectRemoteMediaFragment(
      MediaFragment instance, RemoteMediaFragment remoteMediaFragment) {
    instance.remoteMediaFragment = remoteMediaFragment;
  }

  public static void injectFilterFragment(MediaFragment instance, FilterFragment filterFragment) {
    // The same FilterFragment instance is used for both the filter callback in initView and the
    // show-or-add transaction in onClicked.
    instance.filterFragment = filterFragment;
  }
}
