/*
 * Assembles the OkHttpClient from three inputs, an Android Context, a logging interceptor and a
 * plain Interceptor, by passing them to ApiModule.provideOkhttp. Each input comes from its own
 * Provider and is resolved only inside get(), so building the factory creates none of them and
 * each get() asks all three Providers again.
 */
package com.solralor.pay.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class ApiModule_ProvideOkhttpFactory implements Factory<OkHttpClient> {
  private final ApiModule module;

  private final Provider<Context> contextProvider;

  private final Provider<HttpLoggingInterceptor> interceptorProvider;

  /**
   * Kept apart from the logging interceptor provider; the two reach provideOkhttp as distinct
   * arguments, the plain Interceptor last.
   */
  private final Provider<Interceptor> queryParameterInterceptorProvider;

  public ApiModule_ProvideOkhttpFactory(ApiModule module, Provider<Context> contextProvider,
      Provider<HttpLoggingInterceptor> interceptorProvider,
      Provider<Interceptor> queryParameterInterceptorProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.interceptorProvider = interceptorProvider;
    this.queryParameterInterceptorProvider = queryParameterInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Java evaluates the arguments left to right, so the context is resolved first, then the
    // logging interceptor, then the other interceptor, before the module builds the client.
    return provideOkhttp(module, contextProvider.get(), interceptorProvider.get(), queryParameterInterceptorProvider.get());
  }

  public static ApiModule_ProvideOkhttpFactory create(ApiModule module,
      Provider<Context> contextProvider, Provider<HttpLoggingInterceptor> interceptorProvider,
      Provider<Interceptor> queryParameterInterceptorProvider) {
    return new ApiModule_ProvideOkhttpFactory(module, contextProvider, interceptorProvider, queryParameterInterceptorProvider);
  }

  /**
   * A null client from the module throws NullPointerException rather than being returned.
   */
  public static OkHttpClient provideOkhttp(ApiModule instance, Context context,
      HttpLoggingInterceptor interceptor, Interceptor queryParameterInterceptor) {
    return Preconditions.checkNotNull(
        instance.provideOkhttp(context, interceptor, queryParameterInterceptor),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
