/*
 * Fills ShoppingCartActivity's injected fields from five Providers. injectMembers first sets the
 * two fragment-injector fields inherited from DaggerAppCompatActivity, using that class's own
 * injector. It then sets the map fragment, remote cart fragment and ApiService fields that the
 * activity declares itself. Each call takes a fresh get() from every provider, so whether
 * instances are shared depends on how the providers are scoped. The static inject methods write
 * the fields directly, which only works because they are in the activity's package.
 */
package com.calrolin.advertsales.cart;

import android.support.v4.app.Fragment;

import com.calrolin.advertsales.app.api.ApiService;
import com.calrolin.advertsales.map.MapFragment;
import com.calrolin.advertsales.webview.RemoteCartFragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class ShoppingCartActivity_MembersInjector
    implements MembersInjector<ShoppingCartActivity> {
  /**
   * Dispatcher for support-library fragments; the imported name Fragment refers to
   * android.support.v4.app.Fragment.
   */
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  /**
   * Dispatcher for framework fragments. It is written with the full android.app.Fragment type so
   * it does not clash with the imported support Fragment.
   */
  private final Provider<DispatchingAndroidInjector<android.app.Fragment>>
      frameworkFragmentInjectorProvider;

  private final Provider<MapFragment> mapFragmentProvider;

  private final Provider<RemoteCartFragment> remoteCartFragmentProvider;

  private final Provider<ApiService> apiServiceProvider;

  public ShoppingCartActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<MapFragment> mapFragmentProvider,
      Provider<RemoteCartFragment> remoteCartFragmentProvider,
      Provider<ApiService> apiServiceProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
    this.mapFragmentProvider = mapFragmentProvider;
    this.remoteCartFragmentProvider = remoteCartFragmentProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  /**
   * Static factory taking the same parameters in the same order, returning the injector as the
   * MembersInjector interface.
   */
  public static MembersInjector<ShoppingCartActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<MapFragment> mapFragmentProvider,
      Provider<RemoteCartFragment> remoteCartFragmentProvider,
      Provider<ApiService> apiServiceProvider) {
    return new ShoppingCartActivity_MembersInjector(
        supportFragmentInjectorProvider,
        frameworkFragmentInjectorProvider,
        mapFragmentProvider,
        remoteCartFragmentProvider,
        apiServiceProvider);
  }

  @Override
  public void injectMembers(ShoppingCartActivity instance) {
    // Superclass fields are injected before the activity's own fields.
    DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(
        instance, supportFragmentInjectorProvider.get());
    DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(
        instance, frameworkFragmentInjectorProvider.get());
    injectMapFragment(instance, mapFragmentProvider.get());
    injectRemoteCartFragment(instance, remoteCartFragmentProvider.get());
    injectApiService(instance, apiServiceProvider.get());
  }

  /**
   * The static setters write one package-private field each and can be called on their own to set
   * a single dependency.
   */
  public static void injectMapFragment(ShoppingCartActivity instance, MapFragment mapFragment) {
    instance.mapFragment = mapFragment;
  }

  public static void injectRemoteCartFragment(
      ShoppingCartActivity instance, RemoteCartFragment remoteCartFragment) {
    instance.remoteCartFragment = remoteCartFragment;
  }

  public static void injectApiService(ShoppingCartActivity instance, ApiService apiService) {
    instance.apiService = apiService;
  }
}
