/*
 * Writes an ApiComponent into an App's apiComponent field, either from the stored Provider via
 * injectMembers or from a component the caller already holds via the static injectApiComponent.
 */
package com.solralor.pay;

import com.solralor.pay.di.component.ApiComponent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class App_MembersInjector implements MembersInjector<App> {
  private final Provider<ApiComponent> apiComponentProvider;

  public App_MembersInjector(Provider<ApiComponent> apiComponentProvider) {
    this.apiComponentProvider = apiComponentProvider;
  }

  public static MembersInjector<App> create(Provider<ApiComponent> apiComponentProvider) {
    return new App_MembersInjector(apiComponentProvider);
  }

  @Override
  public void injectMembers(App instance) {
    // A new get() is made on every injectMembers call, and nothing is cached here.
    injectApiComponent(instance, apiComponentProvider.get());
  }

  public static void injectApiComponent(App instance, ApiComponent apiComponent) {
    instance.apiComponent = apiComponent;
  }
}
