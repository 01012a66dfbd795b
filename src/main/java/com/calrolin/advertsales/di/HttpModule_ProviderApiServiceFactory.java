/*
 * Dagger factory that supplies ApiService by passing the Retrofit from its provider to
 * HttpModule.providerApiService. It does no caching: every get() fetches Retrofit and runs the
 * provider method again.
 */
package com.calrolin.advertsales.di;

import com.calrolin.advertsales.app.api.ApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class HttpModule_ProviderApiServiceFactory implements Factory<ApiService> {
  private final Provider<Retrofit> retrofitProvider;

  public HttpModule_ProviderApiServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @java.lang.Override
  public ApiService get() {
    // A null result becomes a NullPointerException with this message, because the provider method
    // isn't marked @Nullable.
    return Preconditions.checkNotNull(HttpModule.providerApiService(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static HttpModule_ProviderApiServiceFactory create(Provider<Retrofit> retrofitProvider) {
    return new HttpModule_ProviderApiServiceFactory(retrofitProvider);
  }

  /**
   * Runs the provider method with a Retrofit the caller already holds, skipping the Provider.
   */
  public static ApiService proxyProviderApiService(Retrofit retrofit) {
    return Preconditions.checkNotNull(HttpModule.providerApiService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
