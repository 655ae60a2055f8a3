/*
 * Dagger member injector for TVGuideProgramsView. It holds a provider for the logging manager, and
 * injectMembers takes one instance from it and assigns it straight to the view's package-visible
 * loggingManager field, which the field's non-private access allows.
 */
package com.zalnono.vanilla.ui.views;

import com.accenture.avs.sdk.analytics_ava.AVALoggingManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TVGuideProgramsView_MembersInjector implements MembersInjector<TVGuideProgramsView> {
  private final Provider<AVALoggingManager> loggingManagerProvider;

  public TVGuideProgramsView_MembersInjector(Provider<AVALoggingManager> loggingManagerProvider) {
    this.loggingManagerProvider = loggingManagerProvider;
  }

  public static MembersInjector<TVGuideProgramsView> create(
      Provider<AVALoggingManager> loggingManagerProvider) {
    return new TVGuideProgramsView_MembersInjector(loggingManagerProvider);
  }

  @Override
  public void injectMembers(TVGuideProgramsView instance) {
    // Calls the provider once per injected view; the binding decides whether views share one
    // instance.
    injectLoggingManager(instance, loggingManagerProvider.get());
  }

  public static void injectLoggingManager(
      TVGuideProgramsView instance, AVALoggingManager loggingManager) {
    instance.loggingManager = loggingManager;
  }
}
