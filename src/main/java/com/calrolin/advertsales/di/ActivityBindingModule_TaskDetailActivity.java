/*
 * Makes TaskDetailActivity injectable through the same class-keyed injector map as the other
 * activities, with a subcomponent that adds no modules and so relies on AppComponent's graph.
 */
package com.calrolin.advertsales.di;

import android.app.Activity;

import com.calrolin.advertsales.annotation.ActivityScoped;
import com.calrolin.advertsales.webview.TaskDetailActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * Registers the TaskDetailActivity subcomponent so that its builder can be put into the injector
 * map below.
 */
@Module(subcomponents = ActivityBindingModule_TaskDetailActivity.TaskDetailActivitySubcomponent.class)
public abstract class ActivityBindingModule_TaskDetailActivity {
  private ActivityBindingModule_TaskDetailActivity() {}

  /**
   * The key must be TaskDetailActivity's exact class, because the lookup uses the runtime class of
   * the activity being injected.
   */
  @Binds
  @IntoMap
  @ActivityKey(TaskDetailActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      TaskDetailActivitySubcomponent.Builder builder);

  @Subcomponent
  @ActivityScoped
  public interface TaskDetailActivitySubcomponent extends AndroidInjector<TaskDetailActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<TaskDetailActivity> {}
  }
}
