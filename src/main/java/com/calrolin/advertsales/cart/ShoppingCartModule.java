/*
 * Tells Dagger Android that MapFragment and RemoteCartFragment each get their own fragment-scoped
 * injector subcomponent. The two ShoppingCartModule_ classes declare those subcomponents.
 */
package com.calrolin.advertsales.cart;

import com.calrolin.advertsales.annotation.FragmentScoped;
import com.calrolin.advertsales.map.MapFragment;
import com.calrolin.advertsales.webview.RemoteCartFragment;

import dagger.android.ContributesAndroidInjector;

@dagger.Module
public abstract class  ShoppingCartModule {

    @FragmentScoped
    @ContributesAndroidInjector()
    abstract MapFragment addMapFragment();

    @FragmentScoped
    @ContributesAndroidInjector()
    abstract RemoteCartFragment remoteCartFragment();

}
