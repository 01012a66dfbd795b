/*
 * Hooks TaskFragment into Dagger Android injection. The subcomponent's builder is bound into the
 * injector-factory map under the TaskFragment key. The dispatching injector then creates one
 * subcomponent per injected fragment and injects it.
 */
package com.calrolin.advertsales.main;

import android.support.v4.app.Fragment;

import com.calrolin.advertsales.annotation.FragmentScoped;
import com.calrolin.advertsales.main.task.TaskFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = MainModule_TaskFragment.TaskFragmentSubcomponent.class)
public abstract class MainModule_TaskFragment {
	private MainModule_TaskFragment() {
	}

	/**
	 * Binding the builder works because AndroidInjector.Builder already implements
	 * AndroidInjector.Factory.
	 */
	@Binds
	@IntoMap
	@FragmentKey(TaskFragment.class)
	abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(TaskFragmentSubcomponent.Builder builder);



	@FragmentScoped
	@Subcomponent
	public interface TaskFragmentSubcomponent extends AndroidInjector<TaskFragment> {
		@Subcomponent.Builder
		abstract class Builder extends AndroidInjector.Builder<TaskFragment> {
		}
	}

}
