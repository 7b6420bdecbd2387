/*
 * Builds the ApiInterface by handing a Retrofit instance to ApiModule.provideApi. The Retrofit
 * comes from an injected Provider, so whatever creates it runs when get() is called, not when the
 * factory is built.
 */
package com.solralor.pay.di.module;

import com.solralor.pay.api.ApiInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvideApiFactory implements Factory<ApiInterface> {
  private final ApiModule module;

  /**
   * Asked once per get() call; the Provider decides whether that yields a new or a shared
   * Retrofit.
   */
  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideApiFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ApiInterface get() {
    return provideApi(module, retrofitProvider.get());
  }

  public static ApiModule_ProvideApiFactory create(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideApiFactory(module, retrofitProvider);
  }

  /**
   * A null ApiInterface from the module becomes a NullPointerException.
   */
  public static ApiInterface provideApi(ApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(
        instance.provideApi(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
