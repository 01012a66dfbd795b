/*
 * Supplies a new OkHttpClient.Builder through HttpModule.providerOkHttpClientBuilder; since there
 * are no inputs, the single INSTANCE is shared.
 */
package com.calrolin.advertsales.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class HttpModule_ProviderOkHttpClientBuilderFactory implements Factory<OkHttpClient.Builder> {
  private static final HttpModule_ProviderOkHttpClientBuilderFactory INSTANCE = new HttpModule_ProviderOkHttpClientBuilderFactory();

  @java.lang.Override
  public OkHttpClient.Builder get() {
    // Each call returns a different builder, so any sharing of one builder must come from whoever
    // wraps this factory.
    return Preconditions.checkNotNull(HttpModule.providerOkHttpClientBuilder(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static HttpModule_ProviderOkHttpClientBuilderFactory create() {
    return INSTANCE;
  }

  /**
   * Gives the same result without going through a Provider.
   */
  public static OkHttpClient.Builder proxyProviderOkHttpClientBuilder() {
    return Preconditions.checkNotNull(HttpModule.providerOkHttpClientBuilder(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
