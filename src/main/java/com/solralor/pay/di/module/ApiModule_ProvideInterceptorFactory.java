/*
 * Supplies the HttpLoggingInterceptor built by ApiModule.provideInterceptor, which needs no input
 * besides the module.
 */
package com.solralor.pay.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.logging.HttpLoggingInterceptor;

public final class ApiModule_ProvideInterceptorFactory implements Factory<HttpLoggingInterceptor> {
  private final ApiModule module;

  public ApiModule_ProvideInterceptorFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public HttpLoggingInterceptor get() {
    return provideInterceptor(module);
  }

  public static ApiModule_ProvideInterceptorFactory create(ApiModule module) {
    return new ApiModule_ProvideInterceptorFactory(module);
  }

  /**
   * The module method runs on each call, and a null return throws NullPointerException with the
   * message below.
   */
  public static HttpLoggingInterceptor provideInterceptor(ApiModule instance) {
    return Preconditions.checkNotNull(
        instance.provideInterceptor(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
