/*
 * Makes OrderFragment injectable through Dagger's Android support. The module declares the
 * subcomponent and binds its builder, as a factory, into the multibound map under the
 * OrderFragment class key. The dispatching injector reads that map when the fragment is injected.
 */
package com.calrolin.advertsales.main;

import android.support.v4.app.Fragment;

import com.calrolin.advertsales.annotation.FragmentScoped;
import com.calrolin.advertsales.main.order.OrderFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = MainModule_OrderFragment.OrderFragmentSubcomponent.class)
public abstract class MainModule_OrderFragment {
	private MainModule_OrderFragment() {
	}

	/**
	 * The builder stands in as the factory, so the map entry needs no hand-written factory class.
	 */
	@Binds
	@IntoMap
	@FragmentKey(OrderFragment.class)
	abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(OrderFragmentSubcomponent.Builder builder);



	@FragmentScoped
	@Subcomponent
	public interface OrderFragmentSubcomponent extends AndroidInjector<OrderFragment> {
		@Subcomponent.Builder
		abstract class Builder extends AndroidInjector.Builder<OrderFragment> {
		}
	}

}
