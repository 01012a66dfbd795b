/*
 * Injects dependencies into a CommonWebViewActivity. It holds three Providers and calls each one
 * at injection time. It first fills the two fragment-injector fields through
 * DaggerAppCompatActivity_MembersInjector, then assigns apiService.
 */
package com.calrolin.advertsales.webview;

import android.support.v4.app.Fragment;

import com.calrolin.advertsales.app.api.ApiService;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class CommonWebViewActivity_MembersInjector implements MembersInjector<CommonWebViewActivity> {

    private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;
    private final Provider<DispatchingAndroidInjector<android.app.Fragment>>
            frameworkFragmentInjectorProvider;
    private final Provider<ApiService> apiServiceProvider;

    public CommonWebViewActivity_MembersInjector(
            Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
            Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
            Provider<ApiService> apiServiceProvider) {
        this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
        this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
        this.apiServiceProvider = apiServiceProvider;
    }

    public static MembersInjector<CommonWebViewActivity> create(Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider, Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider, Provider<ApiService> apiServiceProvider) {
        return new CommonWebViewActivity_MembersInjector(supportFragmentInjectorProvider, frameworkFragmentInjectorProvider, apiServiceProvider);
    }

    @Override
    public void injectMembers(CommonWebViewActivity instance) {
        // Providers are asked on every injectMembers call, so whether instances are shared depends
        // on how each binding is scoped.
        DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
        DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, frameworkFragmentInjectorProvider.get());
        injectApiService(instance, apiServiceProvider.get());
    }

    /**
     * Writes the field directly, so apiService in CommonWebViewActivity must stay non-private.
     * Being static, it can also inject that one field on its own.
     */
    public static void injectApiService(CommonWebViewActivity instance, ApiService apiService) {
        instance.apiService = apiService;
    }
}
