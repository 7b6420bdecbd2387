/*
 * Gives Dagger the HttpUrl that ApiModule.provideBaseUrl returns, asked for anew on each get().
 */
package com.solralor.pay.di.module;

import dagger.internal.Factory;

import okhttp3.HttpUrl;

public final class ApiModule_ProvideBaseUrlFactory implements Factory<HttpUrl> {
  private final ApiModule module;

  public ApiModule_ProvideBaseUrlFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public HttpUrl get() {
    return provideBaseUrl(module);
  }

  public static ApiModule_ProvideBaseUrlFactory create(ApiModule module) {
    return new ApiModule_ProvideBaseUrlFactory(module);
  }

  /**
   * No null check wraps this result, so a null URL from the module is returned as is.
   */
  public static HttpUrl provideBaseUrl(ApiModule instance) {
    return instance.provideBaseUrl();
  }
}
