/*
 * Supplies a new Retrofit.Builder through HttpModule.providerRetrofitBuilder, with one shared
 * INSTANCE because the method has no inputs.
 */
package com.calrolin.advertsales.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class HttpModule_ProviderRetrofitBuilderFactory implements Factory<Retrofit.Builder> {
  private static final HttpModule_ProviderRetrofitBuilderFactory INSTANCE = new HttpModule_ProviderRetrofitBuilderFactory();

  @java.lang.Override
  public Retrofit.Builder get() {
    // Every call yields a fresh builder; this factory keeps nothing between calls.
    return Preconditions.checkNotNull(HttpModule.providerRetrofitBuilder(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static HttpModule_ProviderRetrofitBuilderFactory create() {
    return INSTANCE;
  }

  /**
   * Same result as get(), reached without a Provider.
   */
  public static Retrofit.Builder proxyProviderRetrofitBuilder() {
    return Preconditions.checkNotNull(HttpModule.providerRetrofitBuilder(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
