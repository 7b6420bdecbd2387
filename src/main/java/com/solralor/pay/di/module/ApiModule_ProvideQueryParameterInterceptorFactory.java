/*
 * Supplies the okhttp3 Interceptor that ApiModule.provideQueryParameterInterceptor creates, with
 * no input besides the module itself.
 */
package com.solralor.pay.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.Interceptor;

public final class ApiModule_ProvideQueryParameterInterceptorFactory implements Factory<Interceptor> {
  private final ApiModule module;

  public ApiModule_ProvideQueryParameterInterceptorFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public Interceptor get() {
    // Runs the module method each time; the factory holds no interceptor between calls.
    return provideQueryParameterInterceptor(module);
  }

  public static ApiModule_ProvideQueryParameterInterceptorFactory create(ApiModule module) {
    return new ApiModule_ProvideQueryParameterInterceptorFactory(module);
  }

  /**
   * A null interceptor from the module throws NullPointerException with the message below.
   */
  public static Interceptor provideQueryParameterInterceptor(ApiModule instance) {
    return Preconditions.checkNotNull(
        instance.provideQueryParameterInterceptor(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
