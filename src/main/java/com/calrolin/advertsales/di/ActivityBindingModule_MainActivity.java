package com.calrolin.advertsales.di;

import android.app.Activity;

import com.calrolin.advertsales.annotation.ActivityScoped;
import com.calrolin.advertsales.main.MainActivity;
import com.calrolin.advertsales.main.MainModule;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * Registers the MainActivity subcomponent, which brings MainModule's fragment injectors and pager.
 */
@Module(subcomponents = ActivityBindingModule_MainActivity.MainActivitySubcomponent.class)
public abstract class ActivityBindingModule_MainActivity {
  /**
   * Holds only abstract bindings, so it is never instantiated.
   */
  private ActivityBindingModule_MainActivity() {}

  /**
   * Maps MainActivity to its injector factory in the activity injector map.
   */
  @Binds
  @IntoMap
  @ActivityKey(MainActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      MainActivitySubcomponent.Builder builder);

  /**
   * MainModule bindings are visible only inside this subcomponent.
   */
  @Subcomponent(
      modules = MainModule.class
  )
  @ActivityScoped
  public interface MainActivitySubcomponent extends AndroidInjector<MainActivity> {
    /**
     * The seeded MainActivity instance becomes a binding inside this subcomponent. That is what
     * lets MainModule.providerPagerAdapter take MainActivity as a parameter.
     */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<MainActivity> {}
  }
}
