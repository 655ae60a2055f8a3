/*
 * Sets ContentSectionMenu's two @Inject fields from providers; injectMembers fetches one value per
 * field and assigns it through the static injectX helpers.
 */
package com.zalnono.vanilla.ui.filter;

import com.accenture.avs.sdk.bo.user.UserBO;
import com.zalnono.vanilla.ui.details.ContentUseCase;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Takes its providers through the constructor or create and keeps them for every later injection.
 */
public final class ContentSectionMenu_MembersInjector implements MembersInjector<ContentSectionMenu> {
  private final Provider<UserBO> userBOProvider;

  private final Provider<ContentUseCase> contentUseCaseProvider;

  public ContentSectionMenu_MembersInjector(
      Provider<UserBO> userBOProvider, Provider<ContentUseCase> contentUseCaseProvider) {
    this.userBOProvider = userBOProvider;
    this.contentUseCaseProvider = contentUseCaseProvider;
  }

  public static MembersInjector<ContentSectionMenu> create(
      Provider<UserBO> userBOProvider, Provider<ContentUseCase> contentUseCaseProvider) {
    return new ContentSectionMenu_MembersInjector(userBOProvider, contentUseCaseProvider);
  }

  @Override
  public void injectMembers(ContentSectionMenu instance) {
    // get() is called on each injection, so whether menus share one UserBO or ContentUseCase
    // depends on how those providers are scoped.
    injectUserBO(instance, userBOProvider.get());
    injectContentUseCase(instance, contentUseCaseProvider.get());
  }

  @InjectedFieldSignature("com.zalnono.vanilla.ui.filter.ContentSectionMenu.userBO")
  public static void injectUserBO(ContentSectionMenu instance, UserBO userBO) {
    instance.userBO = userBO;
  }

  @InjectedFieldSignature("com.zalnono.vanilla.ui.filter.ContentSectionMenu.contentUseCase")
  public static void injectContentUseCase(ContentSectionMenu instance, ContentUseCase contentUseCase) {
    instance.contentUseCase = contentUseCase;
  }
}
