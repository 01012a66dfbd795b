/*
 * Exposes the APP passed to AppComponent's builder as an Application binding.
 */
package com.calrolin.advertsales.di;

import android.app.Application;

import com.calrolin.advertsales.app.APP;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class AppModule {

    @Binds
    abstract Application bindContext(APP application);
}
