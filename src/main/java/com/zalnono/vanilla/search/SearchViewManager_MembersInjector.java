/*
 * Fills the two injected fields of a SearchViewManager from providers. injectMembers asks each
 * provider for one value per call, userBO first and then contentUseCase. The static helpers write
 * the fields directly, which works because they are package-private or protected and this class is
 * in the same package.
 */
package com.zalnono.vanilla.search;

import com.accenture.avs.sdk.bo.user.UserBO;
import com.zalnono.vanilla.ui.details.ContentUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchViewManager_MembersInjector implements MembersInjector<SearchViewManager> {
  private final Provider<UserBO> userBOProvider;

  private final Provider<ContentUseCase> contentUseCaseProvider;

  public SearchViewManager_MembersInjector(Provider<UserBO> userBOProvider,
      Provider<ContentUseCase> contentUseCaseProvider) {
    this.userBOProvider = userBOProvider;
    this.contentUseCaseProvider = contentUseCaseProvider;
  }

  public static MembersInjector<SearchViewManager> create(Provider<UserBO> userBOProvider,
      Provider<ContentUseCase> contentUseCaseProvider) {
    return new SearchViewManager_MembersInjector(userBOProvider, contentUseCaseProvider);
  }

  @Override
  public void injectMembers(SearchViewManager instance) {
    injectUserBO(instance, userBOProvider.get());
    injectContentUseCase(instance, contentUseCaseProvider.get());
  }

  /**
   * Assigns the value directly, with no null check.
   */
  public static void injectUserBO(SearchViewManager instance, UserBO userBO) {
    instance.userBO = userBO;
  }

  public static void injectContentUseCase(SearchViewManager instance, ContentUseCase contentUseCase) {
    instance.contentUseCase = contentUseCase;
  }
}
