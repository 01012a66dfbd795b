/*
 * Sets PushReceiver's apiService field from a Provider. injectMembers asks the provider for an
 * instance on every call and passes it to the static injectApiService, which writes the
 * package-private field directly. create is a plain factory for the injector.
 */
package com.calrolin.advertsales.broadcast;

import com.calrolin.advertsales.app.api.ApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PushReceiver_MembersInjector implements MembersInjector<PushReceiver> {
  private final Provider<ApiService> apiServiceProvider;

  public PushReceiver_MembersInjector(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  public static MembersInjector<PushReceiver> create(Provider<ApiService> apiServiceProvider) {
    return new PushReceiver_MembersInjector(apiServiceProvider);
  }

  @Override
  public void injectMembers(PushReceiver instance) {
    injectApiService(instance, apiServiceProvider.get());
  }

  public static void injectApiService(PushReceiver instance, ApiService apiService) {
    instance.apiService = apiService;
  }
}
