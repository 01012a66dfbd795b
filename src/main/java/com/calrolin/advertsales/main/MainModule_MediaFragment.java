/*
 * Registers MediaFragment for Dagger Android injection. The @Binds method exposes the subcomponent
 * builder as an AndroidInjector factory in the map keyed by fragment class. When a MediaFragment
 * asks to be injected, the dispatcher finds this entry and builds a subcomponent for it.
 */
package com.calrolin.advertsales.main;

import android.support.v4.app.Fragment;

import com.calrolin.advertsales.annotation.FragmentScoped;
import com.calrolin.advertsales.main.media.MediaFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = MainModule_MediaFragment.MediaFragmentSubcomponent.class)
public abstract class MainModule_MediaFragment {
	private MainModule_MediaFragment() {
	}

	@Binds
	@IntoMap
	@FragmentKey(MediaFragment.class)
	abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(MediaFragmentSubcomponent.Builder builder);



	@FragmentScoped
	@Subcomponent
	public interface MediaFragmentSubcomponent extends AndroidInjector<MediaFragment> {
		@Subcomponent.Builder
		abstract class Builder extends AndroidInjector.Builder<MediaFragment> {
		}
	}

}
