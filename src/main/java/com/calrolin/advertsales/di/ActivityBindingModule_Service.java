/*
 * Registers injection for AutoUploadImageService: unlike the activity modules here, the builder is
 * keyed with @ServiceKey and bound as a factory of Service, so it lands in the service injector
 * map.
 */
package com.calrolin.advertsales.di;

import android.app.Service;

import com.calrolin.advertsales.annotation.ActivityScoped;
import com.calrolin.advertsales.service.AutoUploadImageService;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.ServiceKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivityBindingModule_Service.AutoUploadImageServiceSubcomponent.class)
public abstract class ActivityBindingModule_Service {
  private ActivityBindingModule_Service() {}

  @Binds
  @IntoMap
  @ServiceKey(AutoUploadImageService.class)
  abstract AndroidInjector.Factory<? extends Service> bindAndroidInjectorFactory(
      AutoUploadImageServiceSubcomponent.Builder builder);

  @Subcomponent
  @ActivityScoped
  public interface AutoUploadImageServiceSubcomponent
      extends
          AndroidInjector<AutoUploadImageService> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<AutoUploadImageService> {}
  }
}
