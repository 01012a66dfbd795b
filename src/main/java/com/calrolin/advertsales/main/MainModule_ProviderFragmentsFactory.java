/*
 * Supplies the list of pager fragments to Dagger. On each get it obtains one fragment from each of
 * five providers and hands them to MainModule.providerFragments, which builds the list. The list
 * comes back only if it is non-null. The pager-adapter factory consumes this list through its own
 * provider.
 */
package com.calrolin.advertsales.main;

import android.support.v4.app.Fragment;

import com.calrolin.advertsales.main.approve.ApproveFragment;
import com.calrolin.advertsales.main.contact.ContactFragment;
import com.calrolin.advertsales.main.media.MediaFragment;
import com.calrolin.advertsales.main.order.OrderFragment;
import com.calrolin.advertsales.main.task.TaskFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

public final class MainModule_ProviderFragmentsFactory
    implements Factory<List<Fragment>> {
  private final Provider<ApproveFragment> approveFragmentProvider;

  private final Provider<ContactFragment> contactFragmentProvider;

  private final Provider<MediaFragment> mediaFragmentProvider;

  private final Provider<OrderFragment> orderFragmentProvider;

  private final Provider<TaskFragment> taskFragmentProvider;

  /**
   * Keeps the providers rather than fragments, so no fragment is created until get is called.
   */
  public MainModule_ProviderFragmentsFactory(
      Provider<ApproveFragment> approveFragmentProvider,
      Provider<ContactFragment> contactFragmentProvider,
      Provider<MediaFragment> mediaFragmentProvider,
      Provider<OrderFragment> orderFragmentProvider,
      Provider<TaskFragment> taskFragmentProvider) {
    this.approveFragmentProvider = approveFragmentProvider;
    this.contactFragmentProvider = contactFragmentProvider;
    this.mediaFragmentProvider = mediaFragmentProvider;
    this.orderFragmentProvider = orderFragmentProvider;
    this.taskFragmentProvider = taskFragmentProvider;
  }

  @Override
  public List<Fragment> get() {
    // Calls the providers in a fixed order: approve, contact, media, order, task. Whether each
    // call makes a new fragment depends on how those bindings are scoped. A null list from
    // providerFragments fails here with a NullPointerException carrying the message below, instead
    // of reaching the adapter.
    return Preconditions.checkNotNull(
        MainModule.providerFragments(
            approveFragmentProvider.get(),
            contactFragmentProvider.get(),
            mediaFragmentProvider.get(),
            orderFragmentProvider.get(),
            taskFragmentProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point used to wire this factory into a component, with the five providers in the
   * same order as the constructor.
   */
  public static MainModule_ProviderFragmentsFactory create(Provider<ApproveFragment> approveFragmentProvider, Provider<ContactFragment> contactFragmentProvider, Provider<MediaFragment> mediaFragmentProvider, Provider<OrderFragment> orderFragmentProvider, Provider<TaskFragment> taskFragmentProvider) {
    return new MainModule_ProviderFragmentsFactory(approveFragmentProvider, contactFragmentProvider, mediaFragmentProvider, orderFragmentProvider, taskFragmentProvider);
  }

  /**
   * Builds the list from fragments the caller already holds, bypassing the providers, with the
   * same null check as get.
   */
  public static List<Fragment> proxyProviderFragments(ApproveFragment approveFragment, ContactFragment contactFragment, MediaFragment mediaFragment, OrderFragment orderFragment, TaskFragment taskFragment) {
    return Preconditions.checkNotNull(
        MainModule.providerFragments(approveFragment, contactFragment, mediaFragment, orderFragment, taskFragment),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
