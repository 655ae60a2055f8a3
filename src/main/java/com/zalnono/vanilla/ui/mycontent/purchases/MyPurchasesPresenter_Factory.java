/*
 * Builds MyPurchasesPresenter instances from providers of its three dependencies. get asks each
 * provider for a value on every call and returns a new presenter each time. The static create
 * method wraps the providers in a factory, and newMyPurchasesPresenter builds a presenter directly
 * from ready dependencies.
 */
package com.zalnono.vanilla.ui.mycontent.purchases;

import com.zalnono.vanilla.interactors.locale.LocaleUseCase;
import com.zalnono.vanilla.ui.details.ContentUseCase;
import com.zalnono.vanilla.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyPurchasesPresenter_Factory implements Factory<MyPurchasesPresenter> {
  private final Provider<ContentUseCase> contentUseCaseProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<LocaleUseCase> localeUseCaseProvider;

  public MyPurchasesPresenter_Factory(Provider<ContentUseCase> contentUseCaseProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<LocaleUseCase> localeUseCaseProvider) {
    this.contentUseCaseProvider = contentUseCaseProvider;
    this.schedulerProvider = schedulerProvider;
    this.localeUseCaseProvider = localeUseCaseProvider;
  }

  @Override
  public MyPurchasesPresenter get() {
    // Arguments follow the presenter constructor's order: content use case, scheduler provider,
    // locale use case.
    return new MyPurchasesPresenter(contentUseCaseProvider.get(), schedulerProvider.get(), localeUseCaseProvider.get());
  }

  public static MyPurchasesPresenter_Factory create(
      Provider<ContentUseCase> contentUseCaseProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<LocaleUseCase> localeUseCaseProvider) {
    return new MyPurchasesPresenter_Factory(contentUseCaseProvider, schedulerProvider, localeUseCaseProvider);
  }

  public static MyPurchasesPresenter newMyPurchasesPresenter(ContentUseCase contentUseCase,
      SchedulerProvider schedulerProvider, LocaleUseCase localeUseCase) {
    return new MyPurchasesPresenter(contentUseCase, schedulerProvider, localeUseCase);
  }
}
