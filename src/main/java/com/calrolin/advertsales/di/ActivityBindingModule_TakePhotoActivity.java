/*
 * Registers injection for TakePhotoActivity by declaring its subcomponent and binding the
 * subcomponent's builder into the activity injector map under TakePhotoActivity's class.
 */
package com.calrolin.advertsales.di;

import android.app.Activity;

import com.calrolin.advertsales.annotation.ActivityScoped;
import com.calrolin.advertsales.photo.TakePhotoActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivityBindingModule_TakePhotoActivity.TakePhotoActivitySubcomponent.class)
public abstract class ActivityBindingModule_TakePhotoActivity {
  private ActivityBindingModule_TakePhotoActivity() {}

  /**
   * AndroidInjector.Builder is a Factory, which is what lets the builder be bound as the map
   * value.
   */
  @Binds
  @IntoMap
  @ActivityKey(TakePhotoActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      TakePhotoActivitySubcomponent.Builder builder);

  /**
   * No modules are listed, so TakePhotoActivity receives only what the parent graph offers.
   */
  @Subcomponent
  @ActivityScoped
  public interface TakePhotoActivitySubcomponent extends AndroidInjector<TakePhotoActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<TakePhotoActivity> {}
  }
}
