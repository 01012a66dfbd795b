/*
 * Builds RemoteMediaFragment instances: get() constructs one with the no-argument constructor,
 * then sets its child fragment injector from the provider. create and newRemoteMediaFragment are
 * static entry points; newRemoteMediaFragment skips injection, so a fragment made by it has no
 * child fragment injector set.
 */
package com.calrolin.advertsales.webview;

import android.support.v4.app.Fragment;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class RemoteMediaFragment_Factory implements Factory<RemoteMediaFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  public RemoteMediaFragment_Factory(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
  }

  @Override
  public RemoteMediaFragment get() {
    RemoteMediaFragment instance = newRemoteMediaFragment();
    // The provider is called on every get(), so each fragment receives whatever it returns at that
    // moment.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    return instance;
  }

  public static RemoteMediaFragment_Factory create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
    return new RemoteMediaFragment_Factory(childFragmentInjectorProvider);
  }

  public static RemoteMediaFragment newRemoteMediaFragment() {
    return new RemoteMediaFragment();
  }
}
