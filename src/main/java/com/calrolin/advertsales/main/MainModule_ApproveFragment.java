package com.calrolin.advertsales.main;

import android.support.v4.app.Fragment;

import com.calrolin.advertsales.annotation.FragmentScoped;
import com.calrolin.advertsales.main.approve.ApproveFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * Contributes ApproveFragment's injector to the fragment-injector map, so the activity's
 * DispatchingAndroidInjector can build one subcomponent per ApproveFragment instance.
 */
@dagger.Module(subcomponents = MainModule_ApproveFragment.ApproveFragmentSubcomponent.class)
public abstract class MainModule_ApproveFragment {
	/**
	 * Holds only abstract bindings, so it is never instantiated.
	 */
	private MainModule_ApproveFragment() {
	}

	/**
	 * Binding the builder as the factory keys it by ApproveFragment.class, and a second binding for
	 * the same key fails the graph build.
	 */
	@Binds
	@IntoMap
	@FragmentKey(ApproveFragment.class)
	abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(ApproveFragmentSubcomponent.Builder builder);



	/**
	 * Fragment-scoped bindings live as long as one injected ApproveFragment.
	 */
	@FragmentScoped
	@Subcomponent
	public interface ApproveFragmentSubcomponent extends AndroidInjector<ApproveFragment> {
		/**
		 * Dagger implements this builder: seedInstance takes the ApproveFragment, then build()
		 * creates the subcomponent that injects that instance.
		 */
		@Subcomponent.Builder
		abstract class Builder extends AndroidInjector.Builder<ApproveFragment> {
		}
	}

}
