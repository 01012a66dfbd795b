/*
 * Supplies the logging interceptor through HttpModule.providerHttpLoggingInterceptor, which takes
 * no inputs, so one stateless factory instance serves every caller.
 */
package com.calrolin.advertsales.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.logging.HttpLoggingInterceptor;

public final class HttpModule_ProviderHttpLoggingInterceptorFactory implements Factory<HttpLoggingInterceptor> {
  private static final HttpModule_ProviderHttpLoggingInterceptorFactory INSTANCE = new HttpModule_ProviderHttpLoggingInterceptorFactory();

  @java.lang.Override
  public HttpLoggingInterceptor get() {
    // Builds a new interceptor on each call; nothing in this class caches it.
    return Preconditions.checkNotNull(HttpModule.providerHttpLoggingInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static HttpModule_ProviderHttpLoggingInterceptorFactory create() {
    return INSTANCE;
  }

  /**
   * Same result as get(), for callers that don't hold the factory.
   */
  public static HttpLoggingInterceptor proxyProviderHttpLoggingInterceptor() {
    return Preconditions.checkNotNull(HttpModule.providerHttpLoggingInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
