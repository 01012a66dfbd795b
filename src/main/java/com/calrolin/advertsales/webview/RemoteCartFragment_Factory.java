/*
 * Builds RemoteCartFragment instances: get() constructs one with the no-argument constructor, then
 * sets its child fragment injector from the provider. create and newRemoteCartFragment are static
 * entry points; newRemoteCartFragment skips injection, so a fragment made by it has no child
 * fragment injector set.
 */
package com.calrolin.advertsales.webview;

import android.support.v4.app.Fragment;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class RemoteCartFragment_Factory implements Factory<RemoteCartFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  public RemoteCartFragment_Factory(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
  }

  @Override
  public RemoteCartFragment get() {
    RemoteCartFragment instance = newRemoteCartFragment();
    // The provider is called on every get(), so each fragment receives whatever it returns at that
    // moment.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    return instance;
  }

  public static RemoteCartFragment_Factory create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
    return new RemoteCartFragment_Factory(childFragmentInjectorProvider);
  }

  public static RemoteCartFragment newRemoteCartFragment() {
    return new RemoteCartFragment();
  }
}
