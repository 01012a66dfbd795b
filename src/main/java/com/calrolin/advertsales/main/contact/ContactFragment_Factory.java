/*
 * Builds ContactFragment instances for Dagger. get calls the no-argument constructor and then sets
 * the child fragment injector through DaggerFragment_MembersInjector, so each call returns a new
 * fragment that is already injected.
 */
package com.calrolin.advertsales.main.contact;

import android.support.v4.app.Fragment;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContactFragment_Factory implements Factory<ContactFragment> {
  /**
   * The provider is asked again on every get, never cached here.
   */
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  public ContactFragment_Factory(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
  }

  @Override
  public ContactFragment get() {
    ContactFragment instance = newContactFragment();
    DaggerFragment_MembersInjector.injectChildFragmentInjector(
        instance, childFragmentInjectorProvider.get());
    return instance;
  }

  public static ContactFragment_Factory create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
    return new ContactFragment_Factory(childFragmentInjectorProvider);
  }

  /**
   * Builds a fragment without any injection; callers must inject members themselves.
   */
  public static ContactFragment newContactFragment() {
    return new ContactFragment();
  }
}
