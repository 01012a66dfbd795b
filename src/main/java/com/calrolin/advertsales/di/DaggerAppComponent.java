/*
 * Builds the app's dependency graph with dagger.android. One application-level component holds the
 * networking chain (Retrofit builder, OkHttp builder, logging interceptor, OkHttp client,
 * Retrofit, ApiService) as lazily created singletons, and gives the application five dispatching
 * injectors keyed by Android class. When an activity or service asks to be injected, its
 * dispatcher looks up the class, takes a fresh subcomponent builder from the matching provider,
 * seeds it with the instance, builds a subcomponent and lets its inject method set that object's
 * fields. The shopping-cart and main activity subcomponents hold their own support-fragment
 * dispatchers, so fragments they host are injected through nested subcomponents that still reach
 * the outer ApiService. Callers must go through builder(), application(app) and build(), and
 * inject(APP) must run before any activity, service or receiver lookup, because only that call
 * installs the dispatchers.
 */
package com.calrolin.advertsales.di;

import android.app.Activity;
import android.app.Fragment;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;

import com.calrolin.advertsales.app.APP;
import com.calrolin.advertsales.app.api.ApiService;
import com.calrolin.advertsales.broadcast.PushReceiver;
import com.calrolin.advertsales.broadcast.PushReceiver_MembersInjector;
import com.calrolin.advertsales.cart.ShoppingCartActivity;
import com.calrolin.advertsales.cart.ShoppingCartActivity_MembersInjector;
import com.calrolin.advertsales.cart.ShoppingCartModule_AddMapFragment;
import com.calrolin.advertsales.cart.ShoppingCartModule_RemoteCartFragment;
import com.calrolin.advertsales.main.MainActivity;
import com.calrolin.advertsales.main.MainActivity_MembersInjector;
import com.calrolin.advertsales.main.MainModule_ApproveFragment;
import com.calrolin.advertsales.main.MainModule_ContactFragment;
import com.calrolin.advertsales.main.MainModule_FilterFragment;
import com.calrolin.advertsales.main.MainModule_MapFragment;
import com.calrolin.advertsales.main.MainModule_MediaFragment;
import com.calrolin.advertsales.main.MainModule_OrderFragment;
import com.calrolin.advertsales.main.MainModule_ProviderFragmentsFactory;
import com.calrolin.advertsales.main.MainModule_ProviderPagerAdapterFactory;
import com.calrolin.advertsales.main.MainModule_RemoteMediaFragment;
import com.calrolin.advertsales.main.MainModule_TaskFragment;
import com.calrolin.advertsales.main.MainModule_TaskWebView;
import com.calrolin.advertsales.main.approve.ApproveFragment;
import com.calrolin.advertsales.main.approve.ApproveFragment_Factory;
import com.calrolin.advertsales.main.approve.ApproveFragment_MembersInjector;
import com.calrolin.advertsales.main.contact.ContactFragment;
import com.calrolin.advertsales.main.contact.ContactFragment_Factory;
import com.calrolin.advertsales.main.media.FilterFragment;
import com.calrolin.advertsales.main.media.FilterFragment_Factory;
import com.calrolin.advertsales.main.media.MediaFragment;
import com.calrolin.advertsales.main.media.MediaFragment_Factory;
import com.calrolin.advertsales.main.media.MediaFragment_MembersInjector;
import com.calrolin.advertsales.main.order.OrderFragment;
import com.calrolin.advertsales.main.order.OrderFragment_Factory;
import com.calrolin.advertsales.main.task.TaskFragment;
import com.calrolin.advertsales.main.task.TaskFragment_Factory;
import com.calrolin.advertsales.main.task.TaskFragment_MembersInjector;
import com.calrolin.advertsales.main.task.TaskWebViewFragment;
import com.calrolin.advertsales.main.task.TaskWebViewFragment_Factory;
import com.calrolin.advertsales.main.task.TaskWebViewFragment_MembersInjector;
import com.calrolin.advertsales.map.MapFragment;
import com.calrolin.advertsales.map.MapFragment_Factory;
import com.calrolin.advertsales.map.MapFragment_MembersInjector;
import com.calrolin.advertsales.photo.TakePhotoActivity;
import com.calrolin.advertsales.qrcode.QRCodeActivity;
import com.calrolin.advertsales.search.SearchActivity;
import com.calrolin.advertsales.search.SearchActivity_MembersInjector;
import com.calrolin.advertsales.service.AutoUploadImageService;
import com.calrolin.advertsales.service.AutoUploadImageService_MembersInjector;
import com.calrolin.advertsales.setting.SettingActivity;
import com.calrolin.advertsales.webview.CommonWebViewActivity;
import com.calrolin.advertsales.webview.CommonWebViewActivity_MembersInjector;
import com.calrolin.advertsales.webview.LoginActivity;
import com.calrolin.advertsales.webview.LoginActivity_MembersInjector;
import com.calrolin.advertsales.webview.RemoteCartFragment;
import com.calrolin.advertsales.webview.RemoteCartFragment_Factory;
import com.calrolin.advertsales.webview.RemoteMediaFragment;
import com.calrolin.advertsales.webview.RemoteMediaFragment_Factory;
import com.calrolin.advertsales.webview.TaskDetailActivity;
import com.calrolin.advertsales.webview.TaskDetailActivity_MembersInjector;
import com.calrolin.platform.base.BaseFragmentPagerAdapter;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

/**
 * Silences the unchecked warnings from the raw (Provider) casts used when builder providers go
 * into the class-keyed maps. Those casts work because each subcomponent Builder is also an
 * AndroidInjector.Factory for its class, whose create stores the instance with seedInstance and
 * then calls build().
 */
@SuppressWarnings("unchecked")
public final class DaggerAppComponent implements AppComponent {
  /**
   * Each builder-provider field like this one returns a brand-new subcomponent builder on every
   * get(), so every activity or service instance gets its own subcomponent. The fields are
   * assigned once in initialize and afterwards only read, by the map-building methods.
   */
  private Provider<ActivityBindingModule_ShoppingCartActivity.ShoppingCartActivitySubcomponent.Builder>
      shoppingCartActivitySubcomponentBuilderProvider;

  private Provider<ActivityBindingModule_MainActivity.MainActivitySubcomponent.Builder>
      mainActivitySubcomponentBuilderProvider;

  private Provider<ActivityBindingModule_QrCodeActivity.QRCodeActivitySubcomponent.Builder>
      qRCodeActivitySubcomponentBuilderProvider;

  private Provider<ActivityBindingModule_SearchActivity.SearchActivitySubcomponent.Builder>
      searchActivitySubcomponentBuilderProvider;

  private Provider<ActivityBindingModule_LoginActivity.LoginActivitySubcomponent.Builder>
      loginActivitySubcomponentBuilderProvider;

  private Provider<ActivityBindingModule_SettingActivity.SettingActivitySubcomponent.Builder>
      settingActivitySubcomponentBuilderProvider;

  private Provider<ActivityBindingModule_CommonWebViewActivity
          .CommonWebViewActivitySubcomponent.Builder>
      commonWebViewActivitySubcomponentBuilderProvider;

  private Provider<ActivityBindingModule_TakePhotoActivity.TakePhotoActivitySubcomponent.Builder>
      takePhotoActivitySubcomponentBuilderProvider;

  private Provider<ActivityBindingModule_TaskDetailActivity.TaskDetailActivitySubcomponent.Builder>
      taskDetailActivitySubcomponentBuilderProvider;

  /**
   * The service's builder provider sits beside the activity ones but is entered only in the
   * Service map, never in the Activity map, so a service can only be reached through the service
   * dispatcher.
   */
  private Provider<ActivityBindingModule_Service.AutoUploadImageServiceSubcomponent.Builder>
      autoUploadImageServiceSubcomponentBuilderProvider;

  /**
   * Networking singletons: each is a DoubleCheck wrapper, so the first get() builds the object and
   * every later get() returns that same object. initialize assigns them in dependency order
   * because each factory captures its inputs' provider fields at the moment it is created.
   */
  private Provider<Retrofit.Builder> providerRetrofitBuilderProvider;

  private Provider<HttpLoggingInterceptor> providerHttpLoggingInterceptorProvider;

  private Provider<OkHttpClient.Builder> providerOkHttpClientBuilderProvider;

  /**
   * Wraps the application passed to Builder.application; within this component it feeds only the
   * OkHttp client factory.
   */
  private Provider<APP> applicationProvider;

  private Provider<OkHttpClient> providerOkHttpClientProvider;

  private Provider<Retrofit> providerRetrofitProvider;

  /**
   * Top of the networking chain and the provider most inject methods read. The first get() makes
   * the ApiService factory ask for Retrofit, which asks for the Retrofit builder and the OkHttp
   * client, which in turn asks for the application, the OkHttp builder and the logging
   * interceptor; each later get() hands back the same ApiService without touching the chain again.
   */
  private Provider<ApiService> providerApiServiceProvider;

  /**
   * Private so that instances come only from Builder.build(), which has already checked that the
   * application is present; all provider wiring happens in initialize during construction, so the
   * component is usable as soon as the constructor returns.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Entry point for creating the component. The returned builder must receive application(app)
   * before build(); otherwise build() throws IllegalStateException, and passing null to
   * application fails at once.
   */
  public static AppComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Builds a fresh map from activity class to builder provider on every call, sized for its nine
   * entries. The raw casts present each Provider of a subcomponent Builder as a Provider of
   * AndroidInjector.Factory. Only these nine activity classes can be injected through the
   * application's activity dispatcher; any other activity has no entry.
   */
  private Map<Class<? extends Activity>, javax.inject.Provider<AndroidInjector.Factory<? extends Activity>>>
      getMapOfClassOfAndProviderOfFactoryOf() {
    // Trace for MainActivity: the dispatcher finds MainActivity.class, calls
    // mainActivitySubcomponentBuilderProvider.get() and receives a new
    // MainActivitySubcomponentBuilder; the factory's create passes the activity to seedInstance,
    // build() confirms it is non-null and returns a MainActivitySubcomponentImpl, and that
    // subcomponent's inject(activity) then fills the activity's fields.
    return MapBuilder.<Class<? extends Activity>, javax.inject.Provider<AndroidInjector.Factory<? extends Activity>>>newMapBuilder(
            9)
        .put(ShoppingCartActivity.class, (Provider) shoppingCartActivitySubcomponentBuilderProvider)
        .put(MainActivity.class, (Provider) mainActivitySubcomponentBuilderProvider)
        .put(QRCodeActivity.class, (Provider) qRCodeActivitySubcomponentBuilderProvider)
        .put(SearchActivity.class, (Provider) searchActivitySubcomponentBuilderProvider)
        .put(LoginActivity.class, (Provider) loginActivitySubcomponentBuilderProvider)
        .put(SettingActivity.class, (Provider) settingActivitySubcomponentBuilderProvider)
        .put(CommonWebViewActivity.class, (Provider) commonWebViewActivitySubcomponentBuilderProvider)
        .put(TakePhotoActivity.class, (Provider) takePhotoActivitySubcomponentBuilderProvider)
        .put(TaskDetailActivity.class, (Provider) taskDetailActivitySubcomponentBuilderProvider)
        .build();
  }

  /**
   * Wraps the activity map in a new dispatcher each time it is called; injectAPP calls it once per
   * inject(APP), which is how the application receives its activity dispatcher.
   */
  private DispatchingAndroidInjector<Activity> getDispatchingAndroidInjectorOfActivity() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
        getMapOfClassOfAndProviderOfFactoryOf());
  }

  /**
   * Receiver dispatcher: only PushReceiver is registered; it gets the ApiService singleton.
   */
  private DispatchingAndroidInjector<BroadcastReceiver> getDispatchingAndroidInjectorOfBroadcastReceiver() {
    // The outer lambda acts as the factory's create and ignores its receiver argument; the inner
    // lambda is the resulting injector, whose inject sets ApiService on whichever receiver it is
    // handed. The singleton is read at inject time, not when this dispatcher is built, so building
    // the dispatcher does not start the networking chain.
    AndroidInjector.Factory<PushReceiver> pushReceiverInjectorFactory = receiver -> instance ->
        PushReceiver_MembersInjector.injectApiService(instance, providerApiServiceProvider.get());
    // The map's provider lambda returns the same factory object every time, unlike the activity
    // entries, which produce a new builder per request; this works because that factory holds no
    // per-instance state. A singleton map means PushReceiver is the one receiver class with a
    // binding.
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
        Collections.<Class<? extends BroadcastReceiver>, javax.inject.Provider<AndroidInjector.Factory<? extends BroadcastReceiver>>>singletonMap(
            PushReceiver.class, () -> pushReceiverInjectorFactory));
  }

  /**
   * Framework (android.app) fragments have no bindings at application level, so this dispatcher's
   * map is empty. Every activity subcomponent below installs it as the activity's
   * framework-fragment injector, and no framework fragment can be injected through it.
   */
  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
        Collections.<Class<? extends Fragment>, javax.inject.Provider<AndroidInjector.Factory<? extends Fragment>>>emptyMap());
  }

  /**
   * Maps AutoUploadImageService to its builder provider through the same raw cast as the activity
   * map; it is the only service class with an entry, so any other service finds no binding.
   */
  private Map<Class<? extends Service>, Provider<AndroidInjector.Factory<? extends Service>>>
      getMapOfServiceClassOfAndProviderOfFactoryOf() {
    return Collections
        .<Class<? extends Service>, Provider<AndroidInjector.Factory<? extends Service>>>singletonMap(
            AutoUploadImageService.class,
            (Provider) autoUploadImageServiceSubcomponentBuilderProvider);
  }

  /**
   * New service dispatcher over that single-entry map; injectAPP hands it to the application.
   */
  private DispatchingAndroidInjector<Service> getDispatchingAndroidInjectorOfService() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
        getMapOfServiceClassOfAndProviderOfFactoryOf());
  }

  /**
   * Content providers have no bindings here, so this dispatcher's map is empty and no content
   * provider can be injected through it.
   */
  private DispatchingAndroidInjector<ContentProvider>
      getDispatchingAndroidInjectorOfContentProvider() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
        Collections
            .<Class<? extends ContentProvider>, javax.inject.Provider<AndroidInjector.Factory<? extends ContentProvider>>>
                emptyMap());
  }

  /**
   * Assigns every provider field. Order matters for the networking lines: each factory.create
   * captures the provider objects held in the fields at that moment, so a field assigned after its
   * consumer would be captured as null and fail on the first get().
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Each anonymous provider below reads no component state and returns a new builder, so two
    // activities of the same class never share a subcomponent; these ten assignments have no
    // ordering constraints among themselves.
    this.shoppingCartActivitySubcomponentBuilderProvider =
        new Provider<ActivityBindingModule_ShoppingCartActivity.ShoppingCartActivitySubcomponent.Builder>() {
          @Override
          public ActivityBindingModule_ShoppingCartActivity.ShoppingCartActivitySubcomponent.Builder
              get() {
            return new ShoppingCartActivitySubcomponentBuilder();
          }
        };
    this.mainActivitySubcomponentBuilderProvider =
        new Provider<ActivityBindingModule_MainActivity.MainActivitySubcomponent.Builder>() {
          @Override
          public ActivityBindingModule_MainActivity.MainActivitySubcomponent.Builder get() {
            return new MainActivitySubcomponentBuilder();
          }
        };
    this.qRCodeActivitySubcomponentBuilderProvider =
        new Provider<ActivityBindingModule_QrCodeActivity.QRCodeActivitySubcomponent.Builder>() {
          @Override
          public ActivityBindingModule_QrCodeActivity.QRCodeActivitySubcomponent.Builder get() {
            return new QRCodeActivitySubcomponentBuilder();
          }
        };
    this.searchActivitySubcomponentBuilderProvider =
        new Provider<ActivityBindingModule_SearchActivity.SearchActivitySubcomponent.Builder>() {
          @Override
          public ActivityBindingModule_SearchActivity.SearchActivitySubcomponent.Builder get() {
            return new SearchActivitySubcomponentBuilder();
          }
        };
    this.loginActivitySubcomponentBuilderProvider =
        new Provider<ActivityBindingModule_LoginActivity.LoginActivitySubcomponent.Builder>() {
          @Override
          public ActivityBindingModule_LoginActivity.LoginActivitySubcomponent.Builder get() {
            return new LoginActivitySubcomponentBuilder();
          }
        };
    this.settingActivitySubcomponentBuilderProvider =
        new Provider<ActivityBindingModule_SettingActivity.SettingActivitySubcomponent.Builder>() {
          @Override
          public ActivityBindingModule_SettingActivity.SettingActivitySubcomponent.Builder get() {
            return new SettingActivitySubcomponentBuilder();
          }
        };
    this.commonWebViewActivitySubcomponentBuilderProvider =
        new Provider<
            ActivityBindingModule_CommonWebViewActivity.CommonWebViewActivitySubcomponent.Builder>() {
          @Override
          public ActivityBindingModule_CommonWebViewActivity.CommonWebViewActivitySubcomponent
                  .Builder
              get() {
            return new CommonWebViewActivitySubcomponentBuilder();
          }
        };
    this.takePhotoActivitySubcomponentBuilderProvider =
        new Provider<ActivityBindingModule_TakePhotoActivity.TakePhotoActivitySubcomponent.Builder>() {
          @Override
          public ActivityBindingModule_TakePhotoActivity.TakePhotoActivitySubcomponent.Builder get() {
            return new TakePhotoActivitySubcomponentBuilder();
          }
        };
    this.taskDetailActivitySubcomponentBuilderProvider =
        new Provider<ActivityBindingModule_TaskDetailActivity.TaskDetailActivitySubcomponent.Builder>() {
          @Override
          public ActivityBindingModule_TaskDetailActivity.TaskDetailActivitySubcomponent.Builder
              get() {
            return new TaskDetailActivitySubcomponentBuilder();
          }
        };
    this.autoUploadImageServiceSubcomponentBuilderProvider =
        new Provider<ActivityBindingModule_Service.AutoUploadImageServiceSubcomponent.Builder>() {
          @Override
          public ActivityBindingModule_Service.AutoUploadImageServiceSubcomponent.Builder get() {
            return new AutoUploadImageServiceSubcomponentBuilder();
          }
        };
    // Starts the networking chain. The Retrofit builder, OkHttp builder and logging interceptor
    // take no inputs from this component, so they can be wrapped first; the client, Retrofit and
    // ApiService follow because they take earlier fields as arguments.
    this.providerRetrofitBuilderProvider =
        DoubleCheck.provider(HttpModule_ProviderRetrofitBuilderFactory.create());
    // builder.application is non-null here because Builder.build() rejects a missing application
    // before calling the constructor.
    this.applicationProvider = InstanceFactory.create(builder.application);
    this.providerOkHttpClientBuilderProvider =
        DoubleCheck.provider(HttpModule_ProviderOkHttpClientBuilderFactory.create());
    this.providerHttpLoggingInterceptorProvider =
        DoubleCheck.provider(HttpModule_ProviderHttpLoggingInterceptorFactory.create());
    // The OkHttp client depends on the application, its builder and the logging interceptor, all
    // assigned above. DoubleCheck makes it a single client, which the Retrofit singleton then
    // uses.
    this.providerOkHttpClientProvider =
        DoubleCheck.provider(
            HttpModule_ProviderOkHttpClientFactory.create(
                (Provider) applicationProvider,
                providerOkHttpClientBuilderProvider,
                providerHttpLoggingInterceptorProvider));
    // Retrofit needs both the Retrofit builder and the client providers, which is why those two
    // fields are assigned above this line.
    this.providerRetrofitProvider =
        DoubleCheck.provider(
            HttpModule_ProviderRetrofitFactory.create(
                providerRetrofitBuilderProvider, providerOkHttpClientProvider));
    // Last link: ApiService is created from the Retrofit singleton, so it has to come after
    // providerRetrofitProvider; every activity, fragment, service and receiver injection in this
    // component reads this one provider.
    this.providerApiServiceProvider =
        DoubleCheck.provider(HttpModule_ProviderApiServiceFactory.create(providerRetrofitProvider));
  }

  /**
   * Called with the application itself; it must run before any activity, service or receiver is
   * injected, since those lookups go through the dispatchers that this call installs.
   */
  @Override
  public void inject(APP app) {
    injectAPP(app);
  }

  /**
   * Fills the application's five dispatcher fields in turn: activities, broadcast receivers,
   * framework fragments, services and content providers, each built new from the maps above.
   */
  private APP injectAPP(APP instance) {
    DaggerApplication_MembersInjector.injectActivityInjector(
        instance, getDispatchingAndroidInjectorOfActivity());
    DaggerApplication_MembersInjector.injectBroadcastReceiverInjector(
        instance, getDispatchingAndroidInjectorOfBroadcastReceiver());
    DaggerApplication_MembersInjector.injectFragmentInjector(
        instance, getDispatchingAndroidInjectorOfFragment());
    DaggerApplication_MembersInjector.injectServiceInjector(
        instance, getDispatchingAndroidInjectorOfService());
    DaggerApplication_MembersInjector.injectContentProviderInjector(
        instance, getDispatchingAndroidInjectorOfContentProvider());
    // Runs last so that the application is marked as injected only after all five dispatchers are
    // in place.
    DaggerApplication_MembersInjector.injectSetInjected(instance);
    return instance;
  }

  /**
   * Collects the component's single required input; application stays null until application(app)
   * is called.
   */
  private static final class Builder implements AppComponent.Builder {
    private APP application;

    @Override
    public AppComponent build() {
      // Rejects a build without an application; the message is APP's canonical class name followed
      // by " must be set".
      if (application == null) {
        throw new IllegalStateException(APP.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    @Override
    public Builder application(APP app) {
      // Preconditions.checkNotNull throws NullPointerException on null, so a null app never
      // reaches the check in build(); calling this twice simply replaces the stored application
      // with the second one.
      this.application = Preconditions.checkNotNull(app);
      return this;
    }
  }

  /**
   * Collects the activity the shopping-cart subcomponent will serve;
   * shoppingCartActivitySubcomponentBuilderProvider makes a new one of these for each injection
   * request.
   */
  private final class ShoppingCartActivitySubcomponentBuilder
      extends ActivityBindingModule_ShoppingCartActivity.ShoppingCartActivitySubcomponent.Builder {
    private ShoppingCartActivity seedInstance;

    @Override
    public ActivityBindingModule_ShoppingCartActivity.ShoppingCartActivitySubcomponent build() {
      // Covers build() being called before seedInstance. Through the dispatcher, the factory's
      // create always calls seedInstance first, and that call already refuses null, so this
      // exception appears only when the builder is driven directly.
      if (seedInstance == null) {
        throw new IllegalStateException(ShoppingCartActivity.class.getCanonicalName() + " must be set");
      }
      return new ShoppingCartActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ShoppingCartActivity instance) {
      // Null is refused here with NullPointerException, so after a successful call the field is
      // never null and build() can proceed.
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Per-activity graph for ShoppingCartActivity: it owns providers for two child fragment
   * subcomponents and reaches back to the outer component for ApiService and the
   * framework-fragment dispatcher.
   */
  private final class ShoppingCartActivitySubcomponentImpl
      implements ActivityBindingModule_ShoppingCartActivity.ShoppingCartActivitySubcomponent {
    private Provider<ShoppingCartModule_AddMapFragment.MapFragmentSubcomponent.Builder>
        mapFragmentSubcomponentBuilderProvider;

    private Provider<ShoppingCartModule_RemoteCartFragment.RemoteCartFragmentSubcomponent.Builder>
        remoteCartFragmentSubcomponentBuilderProvider;

    private ShoppingCartActivitySubcomponentImpl(ShoppingCartActivitySubcomponentBuilder builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final ShoppingCartActivitySubcomponentBuilder builder) {
      // Like the activity-level providers, these return a new fragment-subcomponent builder on
      // each get(), one per fragment injection request.
      this.mapFragmentSubcomponentBuilderProvider =
          new Provider<ShoppingCartModule_AddMapFragment.MapFragmentSubcomponent.Builder>() {
            @Override
            public ShoppingCartModule_AddMapFragment.MapFragmentSubcomponent.Builder get() {
              return new SCM_AMF_MapFragmentSubcomponentBuilder();
            }
          };
      this.remoteCartFragmentSubcomponentBuilderProvider =
          new Provider<
              ShoppingCartModule_RemoteCartFragment.RemoteCartFragmentSubcomponent.Builder>() {
            @Override
            public ShoppingCartModule_RemoteCartFragment.RemoteCartFragmentSubcomponent.Builder get() {
              return new RemoteCartFragmentSubcomponentBuilder();
            }
          };
    }

    @Override
    public void inject(ShoppingCartActivity activity) {
      injectShoppingCartActivity(activity);
    }

    /**
     * Two-entry map for the support-library fragments this activity can inject, MapFragment and
     * RemoteCartFragment; a support fragment of any other class asking through this activity's
     * dispatcher finds no binding. The map is rebuilt on every call.
     */
    private Map<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>
        getMapOfClassOfAndProviderOfFactoryOf() {
      return MapBuilder.<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>newMapBuilder(
              2)
          .put(MapFragment.class, (Provider) mapFragmentSubcomponentBuilderProvider)
          .put(RemoteCartFragment.class, (Provider) remoteCartFragmentSubcomponentBuilderProvider)
          .build();
    }

    /**
     * Builds a new support-fragment dispatcher on each call: the activity receives one, and each
     * fragment injected in this subcomponent receives its own as its child-fragment injector, all
     * over equal two-entry maps.
     */
    private DispatchingAndroidInjector<android.support.v4.app.Fragment>
        getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
          getMapOfClassOfAndProviderOfFactoryOf());
    }

    /**
     * Injects a MapFragment created by this component rather than by the framework: the child
     * injector lets its own children resolve through this activity's two-entry map, and ApiService
     * comes from the shared singleton.
     */
    private MapFragment injectMapFragment(MapFragment instance) {
      DaggerFragment_MembersInjector.injectChildFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment());
      MapFragment_MembersInjector.injectApiService(
          instance, DaggerAppComponent.this.providerApiServiceProvider.get());
      return instance;
    }

    /**
     * Creates a new MapFragment through its factory's no-argument creator and injects it at once,
     * so every call yields a distinct, fully injected fragment.
     */
    private MapFragment getMapFragment() {
      return injectMapFragment(MapFragment_Factory.newMapFragment());
    }

    /**
     * RemoteCartFragment receives only the child-fragment injector; it takes no ApiService from
     * this component.
     */
    private RemoteCartFragment injectRemoteCartFragment(RemoteCartFragment instance) {
      DaggerFragment_MembersInjector.injectChildFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment());
      return instance;
    }

    private RemoteCartFragment getRemoteCartFragment() {
      return injectRemoteCartFragment(RemoteCartFragment_Factory.newRemoteCartFragment());
    }

    /**
     * Field order: the two-entry support-fragment dispatcher, the empty framework-fragment
     * dispatcher from application level, ready-made MapFragment and RemoteCartFragment instances,
     * then ApiService. The two fragments are already injected when the activity receives them, so
     * their fields do not depend on the dispatcher path running later.
     */
    private ShoppingCartActivity injectShoppingCartActivity(ShoppingCartActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment());
      // DaggerAppComponent.this is required because this inner class has its own
      // getDispatchingAndroidInjectorOfFragment for support fragments; the outer method of the
      // same name returns the empty framework-fragment dispatcher.
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(
          instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfFragment());
      ShoppingCartActivity_MembersInjector.injectMapFragment(instance, getMapFragment());
      ShoppingCartActivity_MembersInjector.injectRemoteCartFragment(
          instance, getRemoteCartFragment());
      ShoppingCartActivity_MembersInjector.injectApiService(
          instance, DaggerAppComponent.this.providerApiServiceProvider.get());
      return instance;
    }

    /**
     * SCM_AMF_MapFragmentSubcomponentBuilder serves a MapFragment that is injected by class
     * through the cart activity's dispatcher; it follows the same seed-then-build contract,
     * including both null checks, as the activity builders.
     */
    private final class SCM_AMF_MapFragmentSubcomponentBuilder
        extends ShoppingCartModule_AddMapFragment.MapFragmentSubcomponent.Builder {
      private MapFragment seedInstance;

      @Override
      public ShoppingCartModule_AddMapFragment.MapFragmentSubcomponent build() {
        if (seedInstance == null) {
          throw new IllegalStateException(MapFragment.class.getCanonicalName() + " must be set");
        }
        return new SCM_AMF_MapFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(MapFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }
    }

    /**
     * Its constructor keeps nothing from the builder; all state it needs is reached through the
     * enclosing activity subcomponent and the outer component.
     */
    private final class SCM_AMF_MapFragmentSubcomponentImpl
        implements ShoppingCartModule_AddMapFragment.MapFragmentSubcomponent {
      private SCM_AMF_MapFragmentSubcomponentImpl(SCM_AMF_MapFragmentSubcomponentBuilder builder) {}

      @Override
      public void inject(MapFragment fragment) {
        injectMapFragment(fragment);
      }

      /**
       * Sets the same two fields as ShoppingCartActivitySubcomponentImpl.injectMapFragment, so a
       * MapFragment ends up with a child injector and ApiService whether the activity built it or
       * the dispatcher handed it in.
       */
      private MapFragment injectMapFragment(MapFragment instance) {
        // The explicit ShoppingCartActivitySubcomponentImpl.this selects the activity's two-entry
        // support-fragment map, since this nested class declares no map of its own.
        DaggerFragment_MembersInjector.injectChildFragmentInjector(
            instance, ShoppingCartActivitySubcomponentImpl.this.getDispatchingAndroidInjectorOfFragment());
        MapFragment_MembersInjector.injectApiService(
            instance, DaggerAppComponent.this.providerApiServiceProvider.get());
        return instance;
      }
    }

    /**
     * Builder for a RemoteCartFragment injected by class through the cart activity; a null seed is
     * refused in seedInstance and a missing seed in build().
     */
    private final class RemoteCartFragmentSubcomponentBuilder
        extends ShoppingCartModule_RemoteCartFragment.RemoteCartFragmentSubcomponent.Builder {
      private RemoteCartFragment seedInstance;

      @Override
      public ShoppingCartModule_RemoteCartFragment.RemoteCartFragmentSubcomponent build() {
        if (seedInstance == null) {
          throw new IllegalStateException(
              RemoteCartFragment.class.getCanonicalName() + " must be set");
        }
        return new RemoteCartFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(RemoteCartFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }
    }

    private final class RemoteCartFragmentSubcomponentImpl
        implements ShoppingCartModule_RemoteCartFragment.RemoteCartFragmentSubcomponent {
      private RemoteCartFragmentSubcomponentImpl(RemoteCartFragmentSubcomponentBuilder builder) {}

      @Override
      public void inject(RemoteCartFragment fragment) {
        injectRemoteCartFragment(fragment);
      }

      /**
       * Only the child-fragment injector is set, matching the direct path in
       * injectRemoteCartFragment of the enclosing class.
       */
      private RemoteCartFragment injectRemoteCartFragment(RemoteCartFragment instance) {
        DaggerFragment_MembersInjector.injectChildFragmentInjector(
            instance, ShoppingCartActivitySubcomponentImpl.this.getDispatchingAndroidInjectorOfFragment());
        return instance;
      }
    }
  }

  /**
   * Builder for the main activity's subcomponent; the seed it holds is read after build(), by
   * MainActivitySubcomponentImpl.initialize, to feed the pager adapter.
   */
  private final class MainActivitySubcomponentBuilder
      extends ActivityBindingModule_MainActivity.MainActivitySubcomponent.Builder {
    private MainActivity seedInstance;

    @Override
    public ActivityBindingModule_MainActivity.MainActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(MainActivity.class.getCanonicalName() + " must be set");
      }
      return new MainActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MainActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Largest per-activity graph: it registers nine support-fragment bindings and also holds a
   * parallel Provider graph that creates the tab fragments and the pager adapter handed to
   * MainActivity.
   */
  private final class MainActivitySubcomponentImpl
      implements ActivityBindingModule_MainActivity.MainActivitySubcomponent {
    private Provider<MainModule_ApproveFragment.ApproveFragmentSubcomponent.Builder>
        approveFragmentSubcomponentBuilderProvider;

    private Provider<MainModule_ContactFragment.ContactFragmentSubcomponent.Builder>
        contactFragmentSubcomponentBuilderProvider;

    private Provider<MainModule_MediaFragment.MediaFragmentSubcomponent.Builder>
        mediaFragmentSubcomponentBuilderProvider;

    private Provider<MainModule_OrderFragment.OrderFragmentSubcomponent.Builder>
        orderFragmentSubcomponentBuilderProvider;

    private Provider<MainModule_TaskFragment.TaskFragmentSubcomponent.Builder>
        taskFragmentSubcomponentBuilderProvider;

    private Provider<MainModule_TaskWebView.TaskWebViewFragmentSubcomponent.Builder>
        taskWebViewFragmentSubcomponentBuilderProvider;

    private Provider<MainModule_MapFragment.MapFragmentSubcomponent.Builder>
        mapFragmentSubcomponentBuilderProvider;

    private Provider<MainModule_FilterFragment.FilterFragmentSubcomponent.Builder>
        filterFragmentSubcomponentBuilderProvider;

    private Provider<MainModule_RemoteMediaFragment.RemoteMediaFragmentSubcomponent.Builder>
        remoteMediaFragmentSubcomponentBuilderProvider;

    /**
     * Wraps the seeded MainActivity so the pager adapter factory can take it as an ordinary
     * dependency.
     */
    private Provider<MainActivity> seedInstanceProvider;

    /**
     * Provider form of the nine-entry fragment map, used only by the fragment factories built in
     * initialize. getMapOfClassOfAndProviderOfFactoryOf holds the same entries for the direct
     * injection helpers, so a new fragment binding has to be added to both.
     */
    private Provider<Map<Class<? extends android.support.v4.app.Fragment>, javax.inject.Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>>
        mapOfClassOfAndProviderOfFactoryOfProvider;

    /**
     * Each get() on this factory produces a new DispatchingAndroidInjector over the provider map;
     * every fragment factory below takes it as an input.
     */
    private DispatchingAndroidInjector_Factory dispatchingAndroidInjectorProvider;

    /**
     * Fragment factories from here down are not wrapped in DoubleCheck, so each get() on one
     * creates a new fragment from the inputs passed to its create.
     */
    private ApproveFragment_Factory approveFragmentProvider;

    private ContactFragment_Factory contactFragmentProvider;

    private MapFragment_Factory mapFragmentProvider;

    private RemoteMediaFragment_Factory remoteMediaFragmentProvider;

    private FilterFragment_Factory filterFragmentProvider;

    private MediaFragment_Factory mediaFragmentProvider;

    private OrderFragment_Factory orderFragmentProvider;

    private TaskWebViewFragment_Factory taskWebViewFragmentProvider;

    private TaskFragment_Factory taskFragmentProvider;

    /**
     * Holds the list of tab fragments; DoubleCheck keeps one list per MainActivity subcomponent.
     */
    private Provider<List<android.support.v4.app.Fragment>> providerFragmentsProvider;

    /**
     * One pager adapter per MainActivity subcomponent, built from the seeded activity and the
     * fragment list.
     */
    private Provider<BaseFragmentPagerAdapter> providerPagerAdapterProvider;

    @SuppressWarnings("unchecked")
    private MainActivitySubcomponentImpl(MainActivitySubcomponentBuilder builder) {
      initialize(builder);
    }

    /**
     * Order follows the dependencies: fragment builder providers, then the seed, the provider map
     * and the dispatcher factory, then the leaf fragment factories, then MediaFragment and
     * TaskFragment, which take leaf factories as inputs, and finally the list and the adapter.
     * Moving a line above one of its inputs would capture a null field.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final MainActivitySubcomponentBuilder builder) {
      this.approveFragmentSubcomponentBuilderProvider =
          new Provider<MainModule_ApproveFragment.ApproveFragmentSubcomponent.Builder>() {
            @Override
            public MainModule_ApproveFragment.ApproveFragmentSubcomponent.Builder get() {
              return new ApproveFragmentSubcomponentBuilder();
            }
          };
      this.contactFragmentSubcomponentBuilderProvider =
          new Provider<MainModule_ContactFragment.ContactFragmentSubcomponent.Builder>() {
            @Override
            public MainModule_ContactFragment.ContactFragmentSubcomponent.Builder get() {
              return new ContactFragmentSubcomponentBuilder();
            }
          };
      this.mediaFragmentSubcomponentBuilderProvider =
          new Provider<MainModule_MediaFragment.MediaFragmentSubcomponent.Builder>() {
            @Override
            public MainModule_MediaFragment.MediaFragmentSubcomponent.Builder get() {
              return new MediaFragmentSubcomponentBuilder();
            }
          };
      this.orderFragmentSubcomponentBuilderProvider =
          new Provider<MainModule_OrderFragment.OrderFragmentSubcomponent.Builder>() {
            @Override
            public MainModule_OrderFragment.OrderFragmentSubcomponent.Builder get() {
              return new OrderFragmentSubcomponentBuilder();
            }
          };
      this.taskFragmentSubcomponentBuilderProvider =
          new Provider<MainModule_TaskFragment.TaskFragmentSubcomponent.Builder>() {
            @Override
            public MainModule_TaskFragment.TaskFragmentSubcomponent.Builder get() {
              return new TaskFragmentSubcomponentBuilder();
            }
          };
      this.taskWebViewFragmentSubcomponentBuilderProvider =
          new Provider<MainModule_TaskWebView.TaskWebViewFragmentSubcomponent.Builder>() {
            @Override
            public MainModule_TaskWebView.TaskWebViewFragmentSubcomponent.Builder get() {
              return new TaskWebViewFragmentSubcomponentBuilder();
            }
          };
      this.mapFragmentSubcomponentBuilderProvider =
          new Provider<MainModule_MapFragment.MapFragmentSubcomponent.Builder>() {
            @Override
            public MainModule_MapFragment.MapFragmentSubcomponent.Builder get() {
              // MM_MF_MapFragmentSubcomponentBuilder is the MainActivity counterpart of
              // SCM_AMF_MapFragmentSubcomponentBuilder; MapFragment is bound in both activities,
              // each time through that activity's own subcomponent and map.
              return new MM_MF_MapFragmentSubcomponentBuilder();
            }
          };
      this.filterFragmentSubcomponentBuilderProvider =
          new Provider<MainModule_FilterFragment.FilterFragmentSubcomponent.Builder>() {
            @Override
            public MainModule_FilterFragment.FilterFragmentSubcomponent.Builder get() {
              return new FilterFragmentSubcomponentBuilder();
            }
          };
      this.remoteMediaFragmentSubcomponentBuilderProvider =
          new Provider<MainModule_RemoteMediaFragment.RemoteMediaFragmentSubcomponent.Builder>() {
            @Override
            public MainModule_RemoteMediaFragment.RemoteMediaFragmentSubcomponent.Builder get() {
              return new RemoteMediaFragmentSubcomponentBuilder();
            }
          };
      // builder.seedInstance is non-null here because MainActivitySubcomponentBuilder.build()
      // checks it before calling this constructor.
      this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
      // Nine entries with the same classes and providers as getMapOfClassOfAndProviderOfFactoryOf;
      // the raw casts present each builder provider as a factory provider.
      this.mapOfClassOfAndProviderOfFactoryOfProvider =
          MapProviderFactory.<Class<? extends android.support.v4.app.Fragment>, AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>builder(
                  9)
              .put(ApproveFragment.class, (Provider) approveFragmentSubcomponentBuilderProvider)
              .put(ContactFragment.class, (Provider) contactFragmentSubcomponentBuilderProvider)
              .put(MediaFragment.class, (Provider) mediaFragmentSubcomponentBuilderProvider)
              .put(OrderFragment.class, (Provider) orderFragmentSubcomponentBuilderProvider)
              .put(TaskFragment.class, (Provider) taskFragmentSubcomponentBuilderProvider)
              .put(TaskWebViewFragment.class, (Provider) taskWebViewFragmentSubcomponentBuilderProvider)
              .put(MapFragment.class, (Provider) mapFragmentSubcomponentBuilderProvider)
              .put(FilterFragment.class, (Provider) filterFragmentSubcomponentBuilderProvider)
              .put(RemoteMediaFragment.class, (Provider) remoteMediaFragmentSubcomponentBuilderProvider)
              .build();
      // Created once; the dispatchers it yields are new on each get(), all over the same provider
      // map.
      this.dispatchingAndroidInjectorProvider =
          DispatchingAndroidInjector_Factory.create(mapOfClassOfAndProviderOfFactoryOfProvider);
      this.approveFragmentProvider =
          ApproveFragment_Factory.create(
              dispatchingAndroidInjectorProvider, DaggerAppComponent.this.providerApiServiceProvider);
      this.contactFragmentProvider =
          ContactFragment_Factory.create(dispatchingAndroidInjectorProvider);
      // This factory is an input to both the MediaFragment and TaskFragment factories, yet each of
      // them obtains a separate MapFragment because the factory is not cached.
      this.mapFragmentProvider =
          MapFragment_Factory.create(
              dispatchingAndroidInjectorProvider, DaggerAppComponent.this.providerApiServiceProvider);
      this.remoteMediaFragmentProvider =
          RemoteMediaFragment_Factory.create(dispatchingAndroidInjectorProvider);
      this.filterFragmentProvider = FilterFragment_Factory.create(dispatchingAndroidInjectorProvider);
      // MediaFragment takes five inputs; the map, remote-media and filter factories were assigned
      // just above, so none of them is null when captured here.
      this.mediaFragmentProvider =
          MediaFragment_Factory.create(
              dispatchingAndroidInjectorProvider,
              DaggerAppComponent.this.providerApiServiceProvider,
              mapFragmentProvider,
              remoteMediaFragmentProvider,
              filterFragmentProvider);
      this.orderFragmentProvider =
          OrderFragment_Factory.create(dispatchingAndroidInjectorProvider);
      this.taskWebViewFragmentProvider =
          TaskWebViewFragment_Factory.create(
              dispatchingAndroidInjectorProvider, DaggerAppComponent.this.providerApiServiceProvider);
      // TaskFragment takes the task web-view and map fragment factories, both assigned earlier in
      // this method.
      this.taskFragmentProvider =
          TaskFragment_Factory.create(
              dispatchingAndroidInjectorProvider, taskWebViewFragmentProvider, mapFragmentProvider);
      // The tab list is built once from five fragment factories, passed as approve, contact,
      // media, order and task; how they are arranged in the list is up to
      // MainModule_ProviderFragmentsFactory.
      this.providerFragmentsProvider =
          DoubleCheck.provider(
              MainModule_ProviderFragmentsFactory.create(
                  approveFragmentProvider,
                  contactFragmentProvider,
                  mediaFragmentProvider,
                  orderFragmentProvider,
                  taskFragmentProvider));
      // The adapter is created on its first get(), made in injectMainActivity, and DoubleCheck
      // returns that same adapter if this subcomponent injects again.
      this.providerPagerAdapterProvider =
          DoubleCheck.provider(
              MainModule_ProviderPagerAdapterFactory.create(
                  seedInstanceProvider, providerFragmentsProvider));
    }

    @Override
    public void inject(MainActivity activity) {
      injectMainActivity(activity);
    }

    /**
     * Plain-map version of the nine fragment bindings, used by the direct injection helpers; it is
     * rebuilt on each call.
     */
    private Map<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>
        getMapOfClassOfAndProviderOfFactoryOf() {
      return MapBuilder.<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>newMapBuilder(
              9)
          .put(ApproveFragment.class, (Provider) approveFragmentSubcomponentBuilderProvider)
          .put(ContactFragment.class, (Provider) contactFragmentSubcomponentBuilderProvider)
          .put(MediaFragment.class, (Provider) mediaFragmentSubcomponentBuilderProvider)
          .put(OrderFragment.class, (Provider) orderFragmentSubcomponentBuilderProvider)
          .put(TaskFragment.class, (Provider) taskFragmentSubcomponentBuilderProvider)
          .put(TaskWebViewFragment.class, (Provider) taskWebViewFragmentSubcomponentBuilderProvider)
          .put(MapFragment.class, (Provider) mapFragmentSubcomponentBuilderProvider)
          .put(FilterFragment.class, (Provider) filterFragmentSubcomponentBuilderProvider)
          .put(RemoteMediaFragment.class, (Provider) remoteMediaFragmentSubcomponentBuilderProvider)
          .build();
    }

    /**
     * Each call wraps a freshly built map; the activity and every fragment injected in this
     * subcomponent call it, so each receives its own dispatcher over equal entries.
     */
    private DispatchingAndroidInjector<android.support.v4.app.Fragment>
        getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
          getMapOfClassOfAndProviderOfFactoryOf());
    }

    /**
     * Sets four fields: the nine-entry support dispatcher, the empty framework dispatcher from
     * application level, ApiService, and the pager adapter taken from its DoubleCheck provider.
     */
    private MainActivity injectMainActivity(MainActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment());
      // The qualified call reaches the outer method, which serves framework fragments and has no
      // bindings; this class's own method of the same name serves support fragments.
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(
          instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfFragment());
      MainActivity_MembersInjector.injectApiService(
          instance, DaggerAppComponent.this.providerApiServiceProvider.get());
      MainActivity_MembersInjector.injectFragmentPagerAdapter(
          instance, providerPagerAdapterProvider.get());
      return instance;
    }

    /**
     * Helper that MediaFragment and TaskFragment injection use to obtain a fresh, injected
     * MapFragment; it sets the same fields as MM_MF_MapFragmentSubcomponentImpl.
     */
    private MapFragment injectMapFragment(MapFragment instance) {
      DaggerFragment_MembersInjector.injectChildFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment());
      MapFragment_MembersInjector.injectApiService(
          instance, DaggerAppComponent.this.providerApiServiceProvider.get());
      return instance;
    }

    /**
     * Each call creates a new MapFragment, so callers never share one.
     */
    private MapFragment getMapFragment() {
      return injectMapFragment(MapFragment_Factory.newMapFragment());
    }

    /**
     * RemoteMediaFragment here, and FilterFragment below, receive only the child-fragment
     * injector; each of their getters creates a new fragment instance.
     */
    private RemoteMediaFragment injectRemoteMediaFragment(RemoteMediaFragment instance) {
      DaggerFragment_MembersInjector.injectChildFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment());
      return instance;
    }

    private RemoteMediaFragment getRemoteMediaFragment() {
      return injectRemoteMediaFragment(RemoteMediaFragment_Factory.newRemoteMediaFragment());
    }

    private FilterFragment injectFilterFragment(FilterFragment instance) {
      DaggerFragment_MembersInjector.injectChildFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment());
      return instance;
    }

    private FilterFragment getFilterFragment() {
      return injectFilterFragment(FilterFragment_Factory.newFilterFragment());
    }

    /**
     * TaskWebViewFragment receives the child injector and ApiService; getTaskWebViewFragment
     * supplies one whenever a TaskFragment is injected.
     */
    private TaskWebViewFragment injectTaskWebViewFragment(TaskWebViewFragment instance) {
      DaggerFragment_MembersInjector.injectChildFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment());
      TaskWebViewFragment_MembersInjector.injectApiService(
          instance, DaggerAppComponent.this.providerApiServiceProvider.get());
      return instance;
    }

    private TaskWebViewFragment getTaskWebViewFragment() {
      return injectTaskWebViewFragment(TaskWebViewFragment_Factory.newTaskWebViewFragment());
    }

    /**
     * Builder used when an ApproveFragment is dispatched by class through MainActivity; null is
     * refused in seedInstance and a missing seed in build().
     */
    private final class ApproveFragmentSubcomponentBuilder
        extends MainModule_ApproveFragment.ApproveFragmentSubcomponent.Builder {
      private ApproveFragment seedInstance;

      @Override
      public MainModule_ApproveFragment.ApproveFragmentSubcomponent build() {
        if (seedInstance == null) {
          throw new IllegalStateException(
              ApproveFragment.class.getCanonicalName() + " must be set");
        }
        return new ApproveFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(ApproveFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }
    }

    private final class ApproveFragmentSubcomponentImpl
        implements MainModule_ApproveFragment.ApproveFragmentSubcomponent {
      private ApproveFragmentSubcomponentImpl(ApproveFragmentSubcomponentBuilder builder) {}

      @Override
      public void inject(ApproveFragment fragment) {
        injectApproveFragment(fragment);
      }

      /**
       * Sets the child injector from the activity's nine-entry map plus ApiService, the same two
       * inputs ApproveFragment_Factory is created with in initialize.
       */
      private ApproveFragment injectApproveFragment(ApproveFragment instance) {
        DaggerFragment_MembersInjector.injectChildFragmentInjector(
            instance, MainActivitySubcomponentImpl.this.getDispatchingAndroidInjectorOfFragment());
        ApproveFragment_MembersInjector.injectApiService(
            instance, DaggerAppComponent.this.providerApiServiceProvider.get());
        return instance;
      }
    }

    private final class ContactFragmentSubcomponentBuilder
        extends MainModule_ContactFragment.ContactFragmentSubcomponent.Builder {
      private ContactFragment seedInstance;

      @Override
      public MainModule_ContactFragment.ContactFragmentSubcomponent build() {
        if (seedInstance == null) {
          throw new IllegalStateException(
              ContactFragment.class.getCanonicalName() + " must be set");
        }
        return new ContactFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(ContactFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }
    }

    private final class ContactFragmentSubcomponentImpl
        implements MainModule_ContactFragment.ContactFragmentSubcomponent {
      private ContactFragmentSubcomponentImpl(ContactFragmentSubcomponentBuilder builder) {}

      @Override
      public void inject(ContactFragment fragment) {
        injectContactFragment(fragment);
      }

      /**
       * ContactFragment needs only the child-fragment injector from the activity.
       */
      private ContactFragment injectContactFragment(ContactFragment instance) {
        DaggerFragment_MembersInjector.injectChildFragmentInjector(
            instance, MainActivitySubcomponentImpl.this.getDispatchingAndroidInjectorOfFragment());
        return instance;
      }
    }

    private final class MediaFragmentSubcomponentBuilder
        extends MainModule_MediaFragment.MediaFragmentSubcomponent.Builder {
      private MediaFragment seedInstance;

      @Override
      public MainModule_MediaFragment.MediaFragmentSubcomponent build() {
        if (seedInstance == null) {
          throw new IllegalStateException(MediaFragment.class.getCanonicalName() + " must be set");
        }
        return new MediaFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(MediaFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }
    }

    private final class MediaFragmentSubcomponentImpl
        implements MainModule_MediaFragment.MediaFragmentSubcomponent {
      private MediaFragmentSubcomponentImpl(MediaFragmentSubcomponentBuilder builder) {}

      @Override
      public void inject(MediaFragment fragment) {
        injectMediaFragment(fragment);
      }

      /**
       * Besides ApiService, the fragment receives three nested fragments, each newly created and
       * injected by the MainActivity helpers, so two MediaFragment injections never share a
       * MapFragment, RemoteMediaFragment or FilterFragment.
       */
      private MediaFragment injectMediaFragment(MediaFragment instance) {
        DaggerFragment_MembersInjector.injectChildFragmentInjector(
            instance, MainActivitySubcomponentImpl.this.getDispatchingAndroidInjectorOfFragment());
        MediaFragment_MembersInjector.injectApiService(
            instance, DaggerAppComponent.this.providerApiServiceProvider.get());
        MediaFragment_MembersInjector.injectMapFragment(
            instance, MainActivitySubcomponentImpl.this.getMapFragment());
        MediaFragment_MembersInjector.injectRemoteMediaFragment(
            instance, MainActivitySubcomponentImpl.this.getRemoteMediaFragment());
        MediaFragment_MembersInjector.injectFilterFragment(
            instance, MainActivitySubcomponentImpl.this.getFilterFragment());
        return instance;
      }
    }

    private final class OrderFragmentSubcomponentBuilder
        extends MainModule_OrderFragment.OrderFragmentSubcomponent.Builder {
      private OrderFragment seedInstance;

      @Override
      public MainModule_OrderFragment.OrderFragmentSubcomponent build() {
        if (seedInstance == null) {
          throw new IllegalStateException(OrderFragment.class.getCanonicalName() + " must be set");
        }
        return new OrderFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(OrderFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }
    }

    private final class OrderFragmentSubcomponentImpl
        implements MainModule_OrderFragment.OrderFragmentSubcomponent {
      private OrderFragmentSubcomponentImpl(OrderFragmentSubcomponentBuilder builder) {}

      @Override
      public void inject(OrderFragment fragment) {
        injectOrderFragment(fragment);
      }

      /**
       * OrderFragment, like ContactFragment, receives only the child-fragment injector.
       */
      private OrderFragment injectOrderFragment(OrderFragment instance) {
        DaggerFragment_MembersInjector.injectChildFragmentInjector(
            instance, MainActivitySubcomponentImpl.this.getDispatchingAndroidInjectorOfFragment());
        return instance;
      }
    }

    private final class TaskFragmentSubcomponentBuilder
        extends MainModule_TaskFragment.TaskFragmentSubcomponent.Builder {
      private TaskFragment seedInstance;

      @Override
      public MainModule_TaskFragment.TaskFragmentSubcomponent build() {
        if (seedInstance == null) {
          throw new IllegalStateException(TaskFragment.class.getCanonicalName() + " must be set");
        }
        return new TaskFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(TaskFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }
    }

    private final class TaskFragmentSubcomponentImpl
        implements MainModule_TaskFragment.TaskFragmentSubcomponent {
      private TaskFragmentSubcomponentImpl(TaskFragmentSubcomponentBuilder builder) {}

      @Override
      public void inject(TaskFragment fragment) {
        injectTaskFragment(fragment);
      }

      /**
       * Receives a fresh TaskWebViewFragment and a fresh MapFragment; that MapFragment is a
       * different instance from the one any MediaFragment holds.
       */
      private TaskFragment injectTaskFragment(TaskFragment instance) {
        DaggerFragment_MembersInjector.injectChildFragmentInjector(
            instance, MainActivitySubcomponentImpl.this.getDispatchingAndroidInjectorOfFragment());
        TaskFragment_MembersInjector.injectMTaskWebViewFragment(
            instance, MainActivitySubcomponentImpl.this.getTaskWebViewFragment());
        TaskFragment_MembersInjector.injectMapFragment(
            instance, MainActivitySubcomponentImpl.this.getMapFragment());
        return instance;
      }
    }

    private final class TaskWebViewFragmentSubcomponentBuilder
        extends MainModule_TaskWebView.TaskWebViewFragmentSubcomponent.Builder {
      private TaskWebViewFragment seedInstance;

      @Override
      public MainModule_TaskWebView.TaskWebViewFragmentSubcomponent build() {
        if (seedInstance == null) {
          throw new IllegalStateException(
              TaskWebViewFragment.class.getCanonicalName() + " must be set");
        }
        return new TaskWebViewFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(TaskWebViewFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }
    }

    private final class TaskWebViewFragmentSubcomponentImpl
        implements MainModule_TaskWebView.TaskWebViewFragmentSubcomponent {
      private TaskWebViewFragmentSubcomponentImpl(TaskWebViewFragmentSubcomponentBuilder builder) {}

      @Override
      public void inject(TaskWebViewFragment fragment) {
        injectTaskWebViewFragment(fragment);
      }

      /**
       * Matches injectTaskWebViewFragment in the enclosing class: child injector plus ApiService.
       */
      private TaskWebViewFragment injectTaskWebViewFragment(TaskWebViewFragment instance) {
        DaggerFragment_MembersInjector.injectChildFragmentInjector(
            instance, MainActivitySubcomponentImpl.this.getDispatchingAndroidInjectorOfFragment());
        TaskWebViewFragment_MembersInjector.injectApiService(
            instance, DaggerAppComponent.this.providerApiServiceProvider.get());
        return instance;
      }
    }

    /**
     * Builder for a MapFragment injected by class through MainActivity, under the same null checks
     * as every other builder.
     */
    private final class MM_MF_MapFragmentSubcomponentBuilder
        extends MainModule_MapFragment.MapFragmentSubcomponent.Builder {
      private MapFragment seedInstance;

      @Override
      public MainModule_MapFragment.MapFragmentSubcomponent build() {
        if (seedInstance == null) {
          throw new IllegalStateException(MapFragment.class.getCanonicalName() + " must be set");
        }
        return new MM_MF_MapFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(MapFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }
    }

    private final class MM_MF_MapFragmentSubcomponentImpl
        implements MainModule_MapFragment.MapFragmentSubcomponent {
      private MM_MF_MapFragmentSubcomponentImpl(MM_MF_MapFragmentSubcomponentBuilder builder) {}

      @Override
      public void inject(MapFragment fragment) {
        injectMapFragment(fragment);
      }

      /**
       * Same two fields as the activity-level injectMapFragment; this copy handles a fragment
       * handed in by the dispatcher, while the other handles fragments this subcomponent creates.
       */
      private MapFragment injectMapFragment(MapFragment instance) {
        DaggerFragment_MembersInjector.injectChildFragmentInjector(
            instance, MainActivitySubcomponentImpl.this.getDispatchingAndroidInjectorOfFragment());
        MapFragment_MembersInjector.injectApiService(
            instance, DaggerAppComponent.this.providerApiServiceProvider.get());
        return instance;
      }
    }

    private final class FilterFragmentSubcomponentBuilder
        extends MainModule_FilterFragment.FilterFragmentSubcomponent.Builder {
      private FilterFragment seedInstance;

      @Override
      public MainModule_FilterFragment.FilterFragmentSubcomponent build() {
        if (seedInstance == null) {
          throw new IllegalStateException(FilterFragment.class.getCanonicalName() + " must be set");
        }
        return new FilterFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(FilterFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }
    }

    private final class FilterFragmentSubcomponentImpl
        implements MainModule_FilterFragment.FilterFragmentSubcomponent {
      private FilterFragmentSubcomponentImpl(FilterFragmentSubcomponentBuilder builder) {}

      @Override
      public void inject(FilterFragment fragment) {
        injectFilterFragment(fragment);
      }

      /**
       * FilterFragment receives only the child injector from the activity's nine-entry map.
       */
      private FilterFragment injectFilterFragment(FilterFragment instance) {
        DaggerFragment_MembersInjector.injectChildFragmentInjector(
            instance, MainActivitySubcomponentImpl.this.getDispatchingAndroidInjectorOfFragment());
        return instance;
      }
    }

    private final class RemoteMediaFragmentSubcomponentBuilder
        extends MainModule_RemoteMediaFragment.RemoteMediaFragmentSubcomponent.Builder {
      private RemoteMediaFragment seedInstance;

      @Override
      public MainModule_RemoteMediaFragment.RemoteMediaFragmentSubcomponent build() {
        if (seedInstance == null) {
          throw new IllegalStateException(
              RemoteMediaFragment.class.getCanonicalName() + " must be set");
        }
        return new RemoteMediaFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(RemoteMediaFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }
    }

    private final class RemoteMediaFragmentSubcomponentImpl
        implements MainModule_RemoteMediaFragment.RemoteMediaFragmentSubcomponent {
      private RemoteMediaFragmentSubcomponentImpl(RemoteMediaFragmentSubcomponentBuilder builder) {}

      @Override
      public void inject(RemoteMediaFragment fragment) {
        injectRemoteMediaFragment(fragment);
      }

      /**
       * RemoteMediaFragment, on this path too, receives only the child injector.
       */
      private RemoteMediaFragment injectRemoteMediaFragment(RemoteMediaFragment instance) {
        DaggerFragment_MembersInjector.injectChildFragmentInjector(
            instance, MainActivitySubcomponentImpl.this.getDispatchingAndroidInjectorOfFragment());
        return instance;
      }
    }
  }

  /**
   * Builder for QRCodeActivity; the same null checks apply as for every other builder.
   */
  private final class QRCodeActivitySubcomponentBuilder
      extends ActivityBindingModule_QrCodeActivity.QRCodeActivitySubcomponent.Builder {
    private QRCodeActivity seedInstance;

    @Override
    public ActivityBindingModule_QrCodeActivity.QRCodeActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(QRCodeActivity.class.getCanonicalName() + " must be set");
      }
      return new QRCodeActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(QRCodeActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * QRCodeActivity receives only the two fragment dispatchers, both over empty maps, and no
   * ApiService.
   */
  private final class QRCodeActivitySubcomponentImpl
      implements ActivityBindingModule_QrCodeActivity.QRCodeActivitySubcomponent {
    private QRCodeActivitySubcomponentImpl(QRCodeActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(QRCodeActivity activity) {
      injectQRCodeActivity(activity);
    }

    /**
     * Empty support-fragment map: this activity binds no support fragments, so any support
     * fragment that asks it for injection finds no entry.
     */
    private DispatchingAndroidInjector<android.support.v4.app.Fragment>
        getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
          Collections
              .<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>
                  emptyMap());
    }

    /**
     * Support dispatcher first, then the outer framework dispatcher; nothing else is set.
     */
    private QRCodeActivity injectQRCodeActivity(QRCodeActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment());
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(
          instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfFragment());
      return instance;
    }
  }

  private final class SearchActivitySubcomponentBuilder
      extends ActivityBindingModule_SearchActivity.SearchActivitySubcomponent.Builder {
    private SearchActivity seedInstance;

    @Override
    public ActivityBindingModule_SearchActivity.SearchActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(SearchActivity.class.getCanonicalName() + " must be set");
      }
      return new SearchActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SearchActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * SearchActivity receives the two empty fragment dispatchers plus the shared ApiService.
   */
  private final class SearchActivitySubcomponentImpl
      implements ActivityBindingModule_SearchActivity.SearchActivitySubcomponent {
    private SearchActivitySubcomponentImpl(SearchActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(SearchActivity activity) {
      injectSearchActivity(activity);
    }

    private DispatchingAndroidInjector<android.support.v4.app.Fragment>
        getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
          Collections
              .<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>
                  emptyMap());
    }

    private SearchActivity injectSearchActivity(SearchActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment());
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(
          instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfFragment());
      SearchActivity_MembersInjector.injectApiService(
          instance, DaggerAppComponent.this.providerApiServiceProvider.get());
      return instance;
    }
  }

  /**
   * Builder for a LoginActivity subcomponent. Its binding comes from
   * ActivityBindingModule_LoginActivity. It needs a non-null seedInstance before build().
   */
  private final class LoginActivitySubcomponentBuilder
      extends ActivityBindingModule_LoginActivity.LoginActivitySubcomponent.Builder {
    private LoginActivity seedInstance;

    @Override
    public ActivityBindingModule_LoginActivity.LoginActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(LoginActivity.class.getCanonicalName() + " must be set");
      }
      return new LoginActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(LoginActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Same shape as SearchActivity: two empty fragment dispatchers and ApiService.
   */
  private final class LoginActivitySubcomponentImpl
      implements ActivityBindingModule_LoginActivity.LoginActivitySubcomponent {
    private LoginActivitySubcomponentImpl(LoginActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(LoginActivity activity) {
      injectLoginActivity(activity);
    }

    private DispatchingAndroidInjector<android.support.v4.app.Fragment>
        getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
          Collections
              .<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>
                  emptyMap());
    }

    private LoginActivity injectLoginActivity(LoginActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment());
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(
          instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfFragment());
      LoginActivity_MembersInjector.injectApiService(
          instance, DaggerAppComponent.this.providerApiServiceProvider.get());
      return instance;
    }
  }

  /**
   * Builder for SettingActivity, with the same null checks as the other builders.
   */
  private final class SettingActivitySubcomponentBuilder
      extends ActivityBindingModule_SettingActivity.SettingActivitySubcomponent.Builder {
    private SettingActivity seedInstance;

    @Override
    public ActivityBindingModule_SettingActivity.SettingActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(SettingActivity.class.getCanonicalName() + " must be set");
      }
      return new SettingActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SettingActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * SettingActivity receives only the two empty fragment dispatchers and no ApiService.
   */
  private final class SettingActivitySubcomponentImpl
      implements ActivityBindingModule_SettingActivity.SettingActivitySubcomponent {
    private SettingActivitySubcomponentImpl(SettingActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(SettingActivity activity) {
      injectSettingActivity(activity);
    }

    private DispatchingAndroidInjector<android.support.v4.app.Fragment>
        getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
          Collections
              .<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>
                  emptyMap());
    }

    private SettingActivity injectSettingActivity(SettingActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment());
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(
          instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfFragment());
      return instance;
    }
  }

  /**
   * Builder for a CommonWebViewActivity subcomponent. Its binding comes from
   * ActivityBindingModule_CommonWebViewActivity.
   */
  private final class CommonWebViewActivitySubcomponentBuilder
      extends ActivityBindingModule_CommonWebViewActivity.CommonWebViewActivitySubcomponent
          .Builder {
    private CommonWebViewActivity seedInstance;

    @Override
    public ActivityBindingModule_CommonWebViewActivity.CommonWebViewActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            CommonWebViewActivity.class.getCanonicalName() + " must be set");
      }
      return new CommonWebViewActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(CommonWebViewActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * CommonWebViewActivity receives the two empty fragment dispatchers and ApiService.
   */
  private final class CommonWebViewActivitySubcomponentImpl
      implements ActivityBindingModule_CommonWebViewActivity.CommonWebViewActivitySubcomponent {
    private CommonWebViewActivitySubcomponentImpl(CommonWebViewActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(CommonWebViewActivity activity) {
      injectCommonWebViewActivity(activity);
    }

    private DispatchingAndroidInjector<android.support.v4.app.Fragment>
        getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
          Collections
              .<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>
                  emptyMap());
    }

    private CommonWebViewActivity injectCommonWebViewActivity(CommonWebViewActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment());
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(
          instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfFragment());
      CommonWebViewActivity_MembersInjector.injectApiService(
          instance, DaggerAppComponent.this.providerApiServiceProvider.get());
      return instance;
    }
  }

  /**
   * Builder for TakePhotoActivity, with the same null checks as the other builders.
   */
  private final class TakePhotoActivitySubcomponentBuilder
      extends ActivityBindingModule_TakePhotoActivity.TakePhotoActivitySubcomponent.Builder {
    private TakePhotoActivity seedInstance;

    @Override
    public ActivityBindingModule_TakePhotoActivity.TakePhotoActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(TakePhotoActivity.class.getCanonicalName() + " must be set");
      }
      return new TakePhotoActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(TakePhotoActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * TakePhotoActivity receives only the two empty fragment dispatchers and no ApiService.
   */
  private final class TakePhotoActivitySubcomponentImpl
      implements ActivityBindingModule_TakePhotoActivity.TakePhotoActivitySubcomponent {
    private TakePhotoActivitySubcomponentImpl(TakePhotoActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(TakePhotoActivity activity) {
      injectTakePhotoActivity(activity);
    }

    private DispatchingAndroidInjector<android.support.v4.app.Fragment>
        getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
          Collections
              .<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>
                  emptyMap());
    }

    private TakePhotoActivity injectTakePhotoActivity(TakePhotoActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment());
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(
          instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfFragment());
      return instance;
    }
  }

  /**
   * Builder for a TaskDetailActivity subcomponent. Its binding comes from
   * ActivityBindingModule_TaskDetailActivity.
   */
  private final class TaskDetailActivitySubcomponentBuilder
      extends ActivityBindingModule_TaskDetailActivity.TaskDetailActivitySubcomponent.Builder {
    private TaskDetailActivity seedInstance;

    @Override
    public ActivityBindingModule_TaskDetailActivity.TaskDetailActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            TaskDetailActivity.class.getCanonicalName() + " must be set");
      }
      return new TaskDetailActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(TaskDetailActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * TaskDetailActivity receives the two empty fragment dispatchers and ApiService.
   */
  private final class TaskDetailActivitySubcomponentImpl
      implements ActivityBindingModule_TaskDetailActivity.TaskDetailActivitySubcomponent {
    private TaskDetailActivitySubcomponentImpl(TaskDetailActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(TaskDetailActivity activity) {
      injectTaskDetailActivity(activity);
    }

    private DispatchingAndroidInjector<android.support.v4.app.Fragment>
        getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
          Collections
              .<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>
                  emptyMap());
    }

    private TaskDetailActivity injectTaskDetailActivity(TaskDetailActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment());
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(
          instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfFragment());
      TaskDetailActivity_MembersInjector.injectApiService(
          instance, DaggerAppComponent.this.providerApiServiceProvider.get());
      return instance;
    }
  }

  /**
   * Builder for the one service subcomponent; it is reached through the Service dispatcher map,
   * not the Activity one.
   */
  private final class AutoUploadImageServiceSubcomponentBuilder
      extends ActivityBindingModule_Service.AutoUploadImageServiceSubcomponent.Builder {
    private AutoUploadImageService seedInstance;

    @Override
    public ActivityBindingModule_Service.AutoUploadImageServiceSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            AutoUploadImageService.class.getCanonicalName() + " must be set");
      }
      return new AutoUploadImageServiceSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(AutoUploadImageService instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * A service hosts no fragments, so no dispatcher is injected here and ApiService is the only
   * field set.
   */
  private final class AutoUploadImageServiceSubcomponentImpl
      implements ActivityBindingModule_Service.AutoUploadImageServiceSubcomponent {
    private AutoUploadImageServiceSubcomponentImpl(AutoUploadImageServiceSubcomponentBuilder builder) {}

    @Override
    public void inject(AutoUploadImageService service) {
      injectAutoUploadImageService(service);
    }

    private AutoUploadImageService injectAutoUploadImageService(AutoUploadImageService instance) {
      AutoUploadImageService_MembersInjector.injectApiService(
          instance, DaggerAppComponent.this.providerApiServiceProvider.get());
      return instance;
    }
  }
}
