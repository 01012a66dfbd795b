/*
 * Registers a fragment-scoped subcomponent that injects MapFragment. The @Binds @IntoMap method
 * puts the subcomponent's Builder into the injector-factory map under the key MapFragment.class. A
 * DispatchingAndroidInjector looks up that map when a MapFragment asks to be injected.
 */
package com.calrolin.advertsales.cart;

import android.support.v4.app.Fragment;

import com.calrolin.advertsales.annotation.FragmentScoped;
import com.calrolin.advertsales.map.MapFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ShoppingCartModule_AddMapFragment.MapFragmentSubcomponent.class)
public abstract class  ShoppingCartModule_AddMapFragment {
  /**
   * The private constructor keeps the class as a holder of binding declarations only.
   */
  private ShoppingCartModule_AddMapFragment() {}

  @Binds
  @IntoMap
  @FragmentKey(MapFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
      MapFragmentSubcomponent.Builder builder);

  @FragmentScoped
  @Subcomponent
  public interface MapFragmentSubcomponent extends AndroidInjector<MapFragment> {
    @Subcomponent.Builder
    public abstract class Builder extends AndroidInjector.Builder<MapFragment> {}
  }
}
