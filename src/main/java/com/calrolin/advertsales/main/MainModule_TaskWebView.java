/*
 * Gives TaskWebViewFragment a Dagger Android subcomponent. The builder is bound into the
 * class-keyed injector-factory map. Without this entry, asking the dispatcher to inject a
 * TaskWebViewFragment would find no factory.
 */
package com.calrolin.advertsales.main;

import android.support.v4.app.Fragment;

import com.calrolin.advertsales.annotation.FragmentScoped;
import com.calrolin.advertsales.main.task.TaskWebViewFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = MainModule_TaskWebView.TaskWebViewFragmentSubcomponent.class)
public abstract class MainModule_TaskWebView {
	private MainModule_TaskWebView() {
	}

	@Binds
	@IntoMap
	@FragmentKey(TaskWebViewFragment.class)
	abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(TaskWebViewFragmentSubcomponent.Builder builder);


	@FragmentScoped
	@Subcomponent
	public interface TaskWebViewFragmentSubcomponent extends AndroidInjector<TaskWebViewFragment> {
		@Subcomponent.Builder
		abstract class Builder extends AndroidInjector.Builder<TaskWebViewFragment> {
		}
	}

}
