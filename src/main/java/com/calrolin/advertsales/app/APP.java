package com.calrolin.advertsales.app;

import android.content.Context;
import android.support.multidex.MultiDex;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.bugtags.library.Bugtags;
import com.bugtags.library.BugtagsOptions;
import com.facebook.stetho.Stetho;
import com.calrolin.advertsales.di.DaggerAppComponent;
import com.calrolin.advertsales.utils.Constant;
import com.calrolin.advertsales.utils.DbHelper;
import com.calrolin.advertsales.utils.FakeCrashLibrary;
import com.calrolin.advertsales.utils.NetWorkUtils;
import com.calrolin.advertsales.utils.StoreUtils;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import timber.log.Timber;

/**
 * MultiDex , 可以打包超过64k的方法数
 */

public class APP extends DaggerApplication {
  /**
   * Called when the application is starting, before any activity, service, or receiver objects (excluding content providers)
   * have been created. Implementations should be as quick as possible (for example using lazy initialization of state)
   * since the time spent in this function directly impacts the performance of starting the first activity, service, or receiver.
   */
  @Override public void onCreate() {
    // Logging is set up first so later initialisation steps can log through it.
    super.onCreate();

    Timber.plant(new CrashReportingTree());

    Stetho.initialize(Stetho.newInitializerBuilder(this)
        .enableDumpapp(Stetho.defaultDumperPluginsProvider(this))
        .enableWebKitInspector(Stetho.defaultInspectorModulesProvider(this))
        .build());

    Context context = getApplicationContext();
    // 全局静态外部暴露
    Constant.setContext(this);
    // Constant must receive the context before its version getters are called here.
    Timber.v("version: " + Constant.getLocalVersion() + ", versionName = " + Constant.getLocalVersionName());
    StoreUtils.setContext(context);
    NetWorkUtils.setContext(context);
    DbHelper.setContext(context);
    // StoreUtils gets its context on the line above, before the base URL is read.
    Timber.i("StoreUtils.getBaseUrl() = " + StoreUtils.getBaseUrl());

    // The map SDK must be initialised before the coordinate type is set.
    SDKInitializer.initialize(this);

    // 设置平台坐标系为 BD09LL
    SDKInitializer.setCoordType(CoordType.BD09LL);

    // 初始化Bugtags
    BugtagsOptions options = new BugtagsOptions.Builder()
        .trackingCrashLog(true) // 是否收集 crash
        .build();
    Bugtags.start("YOUR_BUGTAGS_APP_KEY", this, 1, options);

    // Push debug mode is set before init so init runs with it.
    JPushInterface.setDebugMode(true);
    JPushInterface.init(this);
  }

  /**
   * Drops verbose and debug messages; only errors and warnings forward their throwables, and info
   * messages are logged without them.
   */
  private static final class CrashReportingTree extends Timber.Tree {
    @Override protected void log(int priority, @Nullable String tag, @NotNull String message,
        @Nullable Throwable t) {
      if (priority == Log.VERBOSE || priority == Log.DEBUG) {
        return;
      }
      FakeCrashLibrary.log(priority, tag, message);

      if (t != null) {
        if (priority == Log.ERROR) {
          FakeCrashLibrary.logError(t);
        } else if (priority == Log.WARN) {
          FakeCrashLibrary.logWarning(t);
        }
      }
    }
  }

  // 返回自定义 AppComponent， 为AndroidInjector 提供强类型 AppComponent
  @Override
  protected AndroidInjector<? extends DaggerApplication> applicationInjector() {
    // Supplies the generated component that DaggerApplication uses to inject this application.
    return DaggerAppComponent.builder().application(this).build();
  }

  @Override protected void attachBaseContext(Context base) {
    super.attachBaseContext(base);
    // MultiDex must be installed in attachBaseContext, before any class from a secondary dex is
    // loaded.
    MultiDex.install(base);
  }
}
