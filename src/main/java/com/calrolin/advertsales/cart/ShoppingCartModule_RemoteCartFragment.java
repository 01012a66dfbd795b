/*
 * Registers a fragment-scoped subcomponent that injects RemoteCartFragment. Its Builder goes into
 * the injector-factory map under the key RemoteCartFragment.class, where a
 * DispatchingAndroidInjector finds it when a RemoteCartFragment asks to be injected.
 */
package com.calrolin.advertsales.cart;

import android.support.v4.app.Fragment;

import com.calrolin.advertsales.annotation.FragmentScoped;
import com.calrolin.advertsales.webview.RemoteCartFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ShoppingCartModule_RemoteCartFragment.RemoteCartFragmentSubcomponent.class)
public abstract class  ShoppingCartModule_RemoteCartFragment {
  /**
   * The private constructor keeps the class as a holder of binding declarations only.
   */
  private ShoppingCartModule_RemoteCartFragment() {}

  @Binds
  @IntoMap
  @FragmentKey(RemoteCartFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
      RemoteCartFragmentSubcomponent.Builder builder);

  @FragmentScoped
  @Subcomponent
  public interface RemoteCartFragmentSubcomponent extends AndroidInjector<RemoteCartFragment> {
    @Subcomponent.Builder
    public abstract class Builder extends AndroidInjector.Builder<RemoteCartFragment> {}
  }
}
