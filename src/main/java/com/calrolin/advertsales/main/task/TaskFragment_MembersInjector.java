/*
 * Fills a TaskFragment's dependencies from three providers held since construction: the child
 * fragment injector is set through DaggerFragment_MembersInjector, while the web-view fragment and
 * the map fragment are written straight into the fragment's fields. Each provider's get() is
 * called on every injectMembers call. Whether the same instance comes back each time depends on
 * how that provider was bound.
 */
package com.calrolin.advertsales.main.task;

import android.support.v4.app.Fragment;

import com.calrolin.advertsales.map.MapFragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class TaskFragment_MembersInjector implements MembersInjector<TaskFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<TaskWebViewFragment> mTaskWebViewFragmentProvider;

  private final Provider<MapFragment> mapFragmentProvider;

  public TaskFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<TaskWebViewFragment> mTaskWebViewFragmentProvider,
      Provider<MapFragment> mapFragmentProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.mTaskWebViewFragmentProvider = mTaskWebViewFragmentProvider;
    this.mapFragmentProvider = mapFragmentProvider;
  }

  public static MembersInjector<TaskFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<TaskWebViewFragment> mTaskWebViewFragmentProvider,
      Provider<MapFragment> mapFragmentProvider) {
    return new TaskFragment_MembersInjector(childFragmentInjectorProvider, mTaskWebViewFragmentProvider, mapFragmentProvider);
  }

  @Override
  public void injectMembers(TaskFragment instance) {
    // The base-class child injector is set before the two subclass fields.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    injectMTaskWebViewFragment(instance, mTaskWebViewFragmentProvider.get());
    injectMapFragment(instance, mapFragmentProvider.get());
  }

  /**
   * This setter is static so code that builds a TaskFragment itself can set this one field without
   * a MembersInjector. It writes the field directly, so mTaskWebViewFragment cannot be private in
   * TaskFragment.
   */
  public static void injectMTaskWebViewFragment(TaskFragment instance,
      TaskWebViewFragment mTaskWebViewFragment) {
    instance.mTaskWebViewFragment = mTaskWebViewFragment;
  }

  public static void injectMapFragment(TaskFragment instance, MapFragment mapFragment) {
    instance.mapFragment = mapFragment;
  }
}
