/*
 * Lists each activity and the one service that the app injects through dagger.android, with one
 * abstract method per target. Each method matches a module in this package named after it, such as
 * ActivityBindingModule_LoginActivity for loginActivity() or ActivityBindingModule_Service for
 * service(). That module declares an @ActivityScoped subcomponent and adds its builder to the
 * injector map that AppComponent serves. A module named in the annotation is installed only in
 * that one target's subcomponent.
 */
package com.calrolin.advertsales.di;

import com.calrolin.advertsales.annotation.ActivityScoped;
import com.calrolin.advertsales.cart.ShoppingCartActivity;
import com.calrolin.advertsales.cart.ShoppingCartModule;
import com.calrolin.advertsales.main.MainActivity;
import com.calrolin.advertsales.main.MainModule;
import com.calrolin.advertsales.photo.TakePhotoActivity;
import com.calrolin.advertsales.qrcode.QRCodeActivity;
import com.calrolin.advertsales.search.SearchActivity;
import com.calrolin.advertsales.service.AutoUploadImageService;
import com.calrolin.advertsales.setting.SettingActivity;
import com.calrolin.advertsales.webview.CommonWebViewActivity;
import com.calrolin.advertsales.webview.LoginActivity;
import com.calrolin.advertsales.webview.TaskDetailActivity;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

/**
 * @Describe dagger.android推荐的新方案
 */

@Module
public abstract class ActivityBindingModule {

    /**
     * MainModule's bindings are visible only while injecting MainActivity, not to the other
     * screens listed here.
     */
    @ActivityScoped
    @ContributesAndroidInjector(modules = MainModule.class)
    abstract MainActivity mainActivity();

    @ActivityScoped
    @ContributesAndroidInjector
    abstract LoginActivity loginActivity();

    @ActivityScoped
    @ContributesAndroidInjector
    abstract CommonWebViewActivity commonWebViewActivity();

    @ActivityScoped
    @ContributesAndroidInjector
    abstract SettingActivity settingActivity();

    @ActivityScoped
    @ContributesAndroidInjector(modules = ShoppingCartModule.class)
    abstract ShoppingCartActivity shoppingCartActivity();

    @ActivityScoped
    @ContributesAndroidInjector
    abstract QRCodeActivity qrCodeActivity();

    @ActivityScoped
    @ContributesAndroidInjector
    abstract SearchActivity searchActivity();

    @ActivityScoped
    @ContributesAndroidInjector
    abstract TakePhotoActivity takePhotoActivity();

    @ActivityScoped
    @ContributesAndroidInjector
    abstract TaskDetailActivity taskDetailActivity();

    /**
     * The return type is a Service, so its builder goes into the service-keyed map rather than the
     * activity map.
     */
    @ActivityScoped
    @ContributesAndroidInjector
    abstract AutoUploadImageService service();

}
