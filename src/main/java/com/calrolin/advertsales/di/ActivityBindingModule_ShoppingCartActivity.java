/*
 * Registers injection for ShoppingCartActivity, installing ShoppingCartModule into the
 * subcomponent it declares and binding that subcomponent's builder into the activity injector map.
 */
package com.calrolin.advertsales.di;

import android.app.Activity;

import com.calrolin.advertsales.annotation.ActivityScoped;
import com.calrolin.advertsales.cart.ShoppingCartActivity;
import com.calrolin.advertsales.cart.ShoppingCartModule;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivityBindingModule_ShoppingCartActivity.ShoppingCartActivitySubcomponent.class)
public abstract class ActivityBindingModule_ShoppingCartActivity {
  private ActivityBindingModule_ShoppingCartActivity() {}

  @Binds
  @IntoMap
  @ActivityKey(ShoppingCartActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      ShoppingCartActivitySubcomponent.Builder builder);

  @Subcomponent(
      modules = ShoppingCartModule.class
  )
  @ActivityScoped
  public interface ShoppingCartActivitySubcomponent extends AndroidInjector<ShoppingCartActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ShoppingCartActivity> {}
  }
}
