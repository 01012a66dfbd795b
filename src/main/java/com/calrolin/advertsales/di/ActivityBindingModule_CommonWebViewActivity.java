/*
 * Registers how CommonWebViewActivity gets injected: a subcomponent is declared, and its builder
 * is bound into the map from activity class to injector factory.
 */
package com.calrolin.advertsales.di;

import android.app.Activity;

import com.calrolin.advertsales.annotation.ActivityScoped;
import com.calrolin.advertsales.webview.CommonWebViewActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivityBindingModule_CommonWebViewActivity.CommonWebViewActivitySubcomponent.class)
public abstract class ActivityBindingModule_CommonWebViewActivity {
  /**
   * The private constructor keeps the module from being instantiated or subclassed elsewhere.
   */
  private ActivityBindingModule_CommonWebViewActivity() {}

  @Binds
  @IntoMap
  @ActivityKey(CommonWebViewActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      CommonWebViewActivitySubcomponent.Builder builder);

  @Subcomponent
  @ActivityScoped
  public interface CommonWebViewActivitySubcomponent extends AndroidInjector<CommonWebViewActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<CommonWebViewActivity> {}
  }
}
