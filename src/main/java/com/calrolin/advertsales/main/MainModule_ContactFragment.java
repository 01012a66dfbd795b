package com.calrolin.advertsales.main;

import android.support.v4.app.Fragment;

import com.calrolin.advertsales.annotation.FragmentScoped;
import com.calrolin.advertsales.main.contact.ContactFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * Contributes ContactFragment's injector to the fragment-injector map, so the activity's
 * DispatchingAndroidInjector can build one subcomponent per ContactFragment instance.
 */
@dagger.Module(subcomponents = MainModule_ContactFragment.ContactFragmentSubcomponent.class)
public abstract class MainModule_ContactFragment {
	/**
	 * Holds only abstract bindings, so it is never instantiated.
	 */
	private MainModule_ContactFragment() {
	}

	/**
	 * Binding the builder as the factory keys it by ContactFragment.class, and a second binding for
	 * the same key fails the graph build.
	 */
	@Binds
	@IntoMap
	@FragmentKey(ContactFragment.class)
	abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(ContactFragmentSubcomponent.Builder builder);



	/**
	 * Fragment-scoped bindings live as long as one injected ContactFragment.
	 */
	@FragmentScoped
	@Subcomponent
	public interface ContactFragmentSubcomponent extends AndroidInjector<ContactFragment> {
		/**
		 * Dagger implements this builder: seedInstance takes the ContactFragment, then build()
		 * creates the subcomponent that injects that instance.
		 */
		@Subcomponent.Builder
		abstract class Builder extends AndroidInjector.Builder<ContactFragment> {
		}
	}

}
