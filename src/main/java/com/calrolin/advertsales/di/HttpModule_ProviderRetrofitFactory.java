/*
 * Dagger factory that supplies the Retrofit instance by calling HttpModule.providerRetrofit with
 * one get() from each provider. Preconditions.checkNotNull turns a null result into a
 * NullPointerException at once instead of handing null to dependents.
 */
package com.calrolin.advertsales.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Builds the Retrofit instance from the builder and the client, and rejects null results.
 */
public final class HttpModule_ProviderRetrofitFactory implements Factory<Retrofit> {
  private final Provider<Retrofit.Builder> builderProvider;

  private final Provider<OkHttpClient> clientProvider;

  public HttpModule_ProviderRetrofitFactory(Provider<Retrofit.Builder> builderProvider,
      Provider<OkHttpClient> clientProvider) {
    this.builderProvider = builderProvider;
    this.clientProvider = clientProvider;
  }

  /**
   * No caching happens here: each get() builds through providerRetrofit again, so a single shared
   * instance depends on the component wrapping this factory.
   */
  @java.lang.Override
  public Retrofit get() {
    return Preconditions.checkNotNull(HttpModule.providerRetrofit(builderProvider.get(), clientProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static HttpModule_ProviderRetrofitFactory create(Provider<Retrofit.Builder> builderProvider,
      Provider<OkHttpClient> clientProvider) {
    return new HttpModule_ProviderRetrofitFactory(builderProvider, clientProvider);
  }

  /**
   * Static path for callers that already hold the builder and client, skipping the Provider
   * indirection but keeping the same null check.
   */
  public static Retrofit proxyProviderRetrofit(Retrofit.Builder builder, OkHttpClient client) {
    return Preconditions.checkNotNull(HttpModule.providerRetrofit(builder, client), "Cannot return null from a non-@Nullable @Provides method");
  }
}
