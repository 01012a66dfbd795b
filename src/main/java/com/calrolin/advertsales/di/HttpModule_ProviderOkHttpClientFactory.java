/*
 * Supplies the configured OkHttpClient by fetching the Application, the shared builder and the
 * logging interceptor from three providers and handing them to HttpModule.providerOkHttpClient.
 * The providers are fixed at construction, and get() fetches from each of them on every call
 * without caching the client, so reuse depends on whoever wraps this factory.
 */
package com.calrolin.advertsales.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class HttpModule_ProviderOkHttpClientFactory implements Factory<OkHttpClient> {
  /**
   * Providers rather than values, so each input is resolved only when get() runs.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<OkHttpClient.Builder> builderProvider;

  private final Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider;

  public HttpModule_ProviderOkHttpClientFactory(Provider<Application> applicationProvider,
      Provider<OkHttpClient.Builder> builderProvider,
      Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider) {
    this.applicationProvider = applicationProvider;
    this.builderProvider = builderProvider;
    this.httpLoggingInterceptorProvider = httpLoggingInterceptorProvider;
  }

  @java.lang.Override
  public OkHttpClient get() {
    // Arguments are fetched in the parameter order of providerOkHttpClient: application, builder,
    // interceptor.
    return Preconditions.checkNotNull(HttpModule.providerOkHttpClient(applicationProvider.get(), builderProvider.get(), httpLoggingInterceptorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point; it builds a new factory around the three given providers.
   */
  public static HttpModule_ProviderOkHttpClientFactory create(
      Provider<Application> applicationProvider, Provider<OkHttpClient.Builder> builderProvider,
      Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider) {
    return new HttpModule_ProviderOkHttpClientFactory(applicationProvider, builderProvider, httpLoggingInterceptorProvider);
  }

  /**
   * Builds the client from inputs the caller already has, with the same null check as get().
   */
  public static OkHttpClient proxyProviderOkHttpClient(Application context,
      OkHttpClient.Builder builder, HttpLoggingInterceptor httpLoggingInterceptor) {
    return Preconditions.checkNotNull(HttpModule.providerOkHttpClient(context, builder, httpLoggingInterceptor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
