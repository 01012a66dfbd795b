/*
 * Dagger members injector that fills AutoUploadImageService.apiService from a provider, with one
 * get() call per injectMembers call.
 */
package com.calrolin.advertsales.service;

import com.calrolin.advertsales.app.api.ApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AutoUploadImageService_MembersInjector implements MembersInjector<AutoUploadImageService> {
  /**
   * Queried once per injected service, so each service receives whatever instance the provider's
   * scope hands out.
   */
  private final Provider<ApiService> apiServiceProvider;

  public AutoUploadImageService_MembersInjector(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  public static MembersInjector<AutoUploadImageService> create(Provider<ApiService> apiServiceProvider) {
    return new AutoUploadImageService_MembersInjector(apiServiceProvider);
  }

  @Override
  public void injectMembers(AutoUploadImageService instance) {
    injectApiService(instance, apiServiceProvider.get());
  }

  /**
   * Writes the package-private field directly, so this class must stay in the service's package.
   */
  public static void injectApiService(AutoUploadImageService instance, ApiService apiService) {
    instance.apiService = apiService;
  }
}
