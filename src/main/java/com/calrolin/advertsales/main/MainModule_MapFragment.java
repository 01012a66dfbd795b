/*
 * Lets Dagger's Android injection reach MapFragment. A @Binds method puts the subcomponent's
 * builder into the injector-factory map under the MapFragment class key. A dispatching injector
 * then uses that entry to build the subcomponent and inject the fragment.
 */
package com.calrolin.advertsales.main;

import android.support.v4.app.Fragment;

import com.calrolin.advertsales.annotation.FragmentScoped;
import com.calrolin.advertsales.map.MapFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = MainModule_MapFragment.MapFragmentSubcomponent.class)
public abstract class MainModule_MapFragment {
	private MainModule_MapFragment() {
	}

	/**
	 * Each lookup through the map's provider yields a new builder, so every injected MapFragment
	 * gets its own fragment-scoped subcomponent.
	 */
	@Binds
	@IntoMap
	@FragmentKey(MapFragment.class)
	abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(MapFragmentSubcomponent.Builder builder);



	@FragmentScoped
	@Subcomponent
	public interface MapFragmentSubcomponent extends AndroidInjector<MapFragment> {
		@Subcomponent.Builder
		abstract class Builder extends AndroidInjector.Builder<MapFragment> {
		}
	}

}
