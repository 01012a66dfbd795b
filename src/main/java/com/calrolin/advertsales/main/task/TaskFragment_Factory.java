/*
 * Creates TaskFragment instances for Dagger. get() builds the fragment with its no-argument
 * constructor and then injects three members in order: the child fragment injector, the task
 * web-view fragment and the map fragment. Each get() asks every provider again, so whether
 * instances are shared depends on the providers' scopes. create builds a factory from the three
 * providers, and newTaskFragment returns a bare fragment with nothing injected.
 */
package com.calrolin.advertsales.main.task;

import android.support.v4.app.Fragment;

import com.calrolin.advertsales.map.MapFragment;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class TaskFragment_Factory implements Factory<TaskFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<TaskWebViewFragment> mTaskWebViewFragmentProvider;

  private final Provider<MapFragment> mapFragmentProvider;

  public TaskFragment_Factory(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<TaskWebViewFragment> mTaskWebViewFragmentProvider,
      Provider<MapFragment> mapFragmentProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.mTaskWebViewFragmentProvider = mTaskWebViewFragmentProvider;
    this.mapFragmentProvider = mapFragmentProvider;
  }

  @Override
  public TaskFragment get() {
    // The fields are empty until the three injections below run, so nothing may read them before
    // get() returns.
    TaskFragment instance = newTaskFragment();
    DaggerFragment_MembersInjector.injectChildFragmentInjector(
        instance, childFragmentInjectorProvider.get());
    // The TaskFragment_MembersInjector static helpers set the two @Inject fields directly on the
    // instance.
    TaskFragment_MembersInjector.injectMTaskWebViewFragment(
        instance, mTaskWebViewFragmentProvider.get());
    TaskFragment_MembersInjector.injectMapFragment(
        instance, mapFragmentProvider.get());
    return instance;
  }

  public static TaskFragment_Factory create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<TaskWebViewFragment> mTaskWebViewFragmentProvider,
      Provider<MapFragment> mapFragmentProvider) {
    // The provider order must match the constructor: child injector, then web-view fragment, then
    // map fragment.
    return new TaskFragment_Factory(
        childFragmentInjectorProvider, mTaskWebViewFragmentProvider, mapFragmentProvider);
  }

  public static TaskFragment newTaskFragment() {
    return new TaskFragment();
  }
}
