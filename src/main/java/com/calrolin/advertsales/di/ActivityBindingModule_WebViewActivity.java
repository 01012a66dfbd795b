package com.calrolin.advertsales.di;

import android.app.Activity;

import com.calrolin.advertsales.annotation.ActivityScoped;
import com.calrolin.advertsales.webview.LoginActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * The module name comes from the webViewActivity method, but the bound screen is LoginActivity.
 */
@Module(subcomponents = ActivityBindingModule_WebViewActivity.LoginActivitySubcomponent.class)
public abstract class ActivityBindingModule_WebViewActivity {
  private ActivityBindingModule_WebViewActivity() {}

  /**
   * Maps LoginActivity to its injector factory; lookup is by the class key.
   */
  @Binds
  @IntoMap
  @ActivityKey(LoginActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      LoginActivitySubcomponent.Builder builder);

  /**
   * Per-instance injector for LoginActivity using parent bindings only.
   */
  @Subcomponent
  @ActivityScoped
  public interface LoginActivitySubcomponent extends AndroidInjector<LoginActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<LoginActivity> {}
  }
}
