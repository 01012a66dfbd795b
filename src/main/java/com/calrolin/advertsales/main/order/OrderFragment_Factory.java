/*
 * Creates OrderFragment instances for Dagger. get() builds the fragment with its no-argument
 * constructor and then injects the child fragment injector, which it takes fresh from the provider
 * each time. create and newOrderFragment are static entry points that return a new factory or a
 * new bare fragment.
 */
package com.calrolin.advertsales.main.order;

import android.support.v4.app.Fragment;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class OrderFragment_Factory implements Factory<OrderFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  public OrderFragment_Factory(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
  }

  @Override
  public OrderFragment get() {
    OrderFragment instance = newOrderFragment();
    // Injection happens after construction, so the constructor cannot use the child fragment
    // injector.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(
        instance, childFragmentInjectorProvider.get());
    return instance;
  }

  public static OrderFragment_Factory create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
    return new OrderFragment_Factory(childFragmentInjectorProvider);
  }

  public static OrderFragment newOrderFragment() {
    return new OrderFragment();
  }
}
