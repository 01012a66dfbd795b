/*
 * Injects an existing RemoteCartFragment by setting only its child fragment injector through
 * DaggerFragment_MembersInjector. RemoteCartFragment declares no injected fields of its own, so
 * nothing else needs setting here.
 */
package com.calrolin.advertsales.webview;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class RemoteCartFragment_MembersInjector
    implements MembersInjector<RemoteCartFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  public RemoteCartFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
  }

  /**
   * Static entry point equivalent to the constructor.
   */
  public static MembersInjector<RemoteCartFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
    return new RemoteCartFragment_MembersInjector(childFragmentInjectorProvider);
  }

  @Override
  public void injectMembers(RemoteCartFragment instance) {
    // Calls the provider on each injection rather than caching its value.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
  }
}
