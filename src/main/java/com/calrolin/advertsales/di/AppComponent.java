/*
 * Root singleton component: it combines the application, activity-binding, network and
 * dagger.android support modules and injects the APP it is built with.
 */
package com.calrolin.advertsales.di;

import com.calrolin.advertsales.app.APP;

import dagger.BindsInstance;
import dagger.Component;
import dagger.android.AndroidInjector;
import dagger.android.support.AndroidSupportInjectionModule;

import javax.inject.Singleton;

@Singleton
@Component(modules = {
        AppModule.class,
        ActivityBindingModule.class,
        HttpModule.class,
        AndroidSupportInjectionModule.class})
public interface AppComponent extends AndroidInjector<APP> {

    @Component.Builder
    interface Builder {

        /**
         * Must be called before build(); this APP is what AppModule exposes as Application.
         */
        @BindsInstance
        Builder application(APP application);

        AppComponent build();
    }
}
