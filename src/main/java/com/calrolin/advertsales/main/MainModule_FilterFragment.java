package com.calrolin.advertsales.main;

import android.support.v4.app.Fragment;

import com.calrolin.advertsales.annotation.FragmentScoped;
import com.calrolin.advertsales.main.media.FilterFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * Contributes FilterFragment's injector to the fragment-injector map, so the activity's
 * DispatchingAndroidInjector can build one subcomponent per FilterFragment instance.
 */
@dagger.Module(subcomponents = MainModule_FilterFragment.FilterFragmentSubcomponent.class)
public abstract class MainModule_FilterFragment {
	/**
	 * Holds only abstract bindings, so it is never instantiated.
	 */
	private MainModule_FilterFragment() {
	}

	/**
	 * Binding the builder as the factory keys it by FilterFragment.class, and a second binding for
	 * the same key fails the graph build.
	 */
	@Binds
	@IntoMap
	@FragmentKey(FilterFragment.class)
	abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(FilterFragmentSubcomponent.Builder builder);



	/**
	 * Fragment-scoped bindings live as long as one injected FilterFragment.
	 */
	@FragmentScoped
	@Subcomponent
	public interface FilterFragmentSubcomponent extends AndroidInjector<FilterFragment> {
		/**
		 * Dagger implements this builder: seedInstance takes the FilterFragment, then build()
		 * creates the subcomponent that injects that instance.
		 */
		@Subcomponent.Builder
		abstract class Builder extends AndroidInjector.Builder<FilterFragment> {
		}
	}

}
