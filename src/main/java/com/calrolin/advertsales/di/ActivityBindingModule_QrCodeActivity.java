/*
 * Adds QRCodeActivity to the activity injector map by declaring its subcomponent and binding that
 * subcomponent's builder under the QRCodeActivity class key.
 */
package com.calrolin.advertsales.di;

import android.app.Activity;

import com.calrolin.advertsales.annotation.ActivityScoped;
import com.calrolin.advertsales.qrcode.QRCodeActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivityBindingModule_QrCodeActivity.QRCodeActivitySubcomponent.class)
public abstract class ActivityBindingModule_QrCodeActivity {
  private ActivityBindingModule_QrCodeActivity() {}

  /**
   * A second binding under the same class key would make Dagger report a duplicate map key.
   */
  @Binds
  @IntoMap
  @ActivityKey(QRCodeActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      QRCodeActivitySubcomponent.Builder builder);

  @Subcomponent
  @ActivityScoped
  public interface QRCodeActivitySubcomponent extends AndroidInjector<QRCodeActivity> {
    /**
     * The builder's create call seeds the QRCodeActivity instance and then builds the injector for
     * it.
     */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<QRCodeActivity> {}
  }
}
