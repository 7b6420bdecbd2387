/*
 * Produces the Retrofit instance from three inputs, the base HttpUrl, the OkHttpClient and a Gson,
 * all passed to ApiModule.provideRetrofit. The inputs come from Providers held as fields and are
 * resolved only when get() runs, so whatever builds them, such as the client's own inputs, does
 * not run until then.
 */
package com.solralor.pay.di.module;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class ApiModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final ApiModule module;

  private final Provider<HttpUrl> baseUrlProvider;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Gson> gsonProvider;

  public ApiModule_ProvideRetrofitFactory(ApiModule module, Provider<HttpUrl> baseUrlProvider,
      Provider<OkHttpClient> clientProvider, Provider<Gson> gsonProvider) {
    this.module = module;
    this.baseUrlProvider = baseUrlProvider;
    this.clientProvider = clientProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Retrofit get() {
    // Arguments resolve left to right: the base URL first, then the client, then Gson, and only
    // then does the module build Retrofit.
    return provideRetrofit(module, baseUrlProvider.get(), clientProvider.get(), gsonProvider.get());
  }

  public static ApiModule_ProvideRetrofitFactory create(ApiModule module,
      Provider<HttpUrl> baseUrlProvider, Provider<OkHttpClient> clientProvider,
      Provider<Gson> gsonProvider) {
    return new ApiModule_ProvideRetrofitFactory(module, baseUrlProvider, clientProvider, gsonProvider);
  }

  public static Retrofit provideRetrofit(ApiModule instance, HttpUrl baseUrl, OkHttpClient client,
      Gson gson) {
    // A null Retrofit from the module raises NullPointerException rather than being returned.
    return Preconditions.checkNotNull(
        instance.provideRetrofit(baseUrl, client, gson),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
