/*
 * Registers RemoteMediaFragment in the Dagger Android injector map, keyed by its class. It does
 * this by binding a subcomponent builder as the AndroidInjector factory. Injecting such a fragment
 * builds a fresh fragment-scoped subcomponent from that builder and fills its members.
 */
package com.calrolin.advertsales.main;

import android.support.v4.app.Fragment;

import com.calrolin.advertsales.annotation.FragmentScoped;
import com.calrolin.advertsales.webview.RemoteMediaFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = MainModule_RemoteMediaFragment.RemoteMediaFragmentSubcomponent.class)
public abstract class MainModule_RemoteMediaFragment {
	private MainModule_RemoteMediaFragment() {
	}

	/**
	 * Only one factory may be bound per class key; a second entry for RemoteMediaFragment would be
	 * a duplicate map key.
	 */
	@Binds
	@IntoMap
	@FragmentKey(RemoteMediaFragment.class)
	abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(RemoteMediaFragmentSubcomponent.Builder builder);


	@FragmentScoped
	@Subcomponent
	public interface RemoteMediaFragmentSubcomponent extends AndroidInjector<RemoteMediaFragment> {
		@Subcomponent.Builder
		abstract class Builder extends AndroidInjector.Builder<RemoteMediaFragment> {
		}
	}

}
