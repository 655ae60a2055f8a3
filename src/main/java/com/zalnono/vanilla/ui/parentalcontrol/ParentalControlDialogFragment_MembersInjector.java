/*
 * Fills the fragment's two @Inject fields from providers. injectMembers takes one UserBO and one
 * PreferencesManager from their providers and writes them straight into the fields. The static
 * inject methods let each field be set on its own.
 */
package com.zalnono.vanilla.ui.parentalcontrol;

import com.accenture.avs.sdk.bo.user.UserBO;
import com.zalnono.vanilla.utils.PreferencesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ParentalControlDialogFragment_MembersInjector implements MembersInjector<ParentalControlDialogFragment> {
    private final Provider<UserBO> userBOProvider;

    private final Provider<PreferencesManager> preferencesManagerProvider;

    public ParentalControlDialogFragment_MembersInjector(Provider<UserBO> userBOProvider, Provider<PreferencesManager> preferencesManagerProvider) {

        this.userBOProvider = userBOProvider;
        this.preferencesManagerProvider = preferencesManagerProvider;
    }

    public static MembersInjector<ParentalControlDialogFragment> create(Provider<UserBO> userBOProvider, Provider<PreferencesManager> preferencesManagerProvider) {
        return new ParentalControlDialogFragment_MembersInjector(userBOProvider, preferencesManagerProvider);
    }

    @Override
    public void injectMembers(ParentalControlDialogFragment instance) {
        // get is called on every injection, so whether fragments share these objects depends on
        // the providers' scoping.
        injectUserBO(instance, userBOProvider.get());
        injectPreferencesManager(instance, preferencesManagerProvider.get());
    }

    public static void injectUserBO(ParentalControlDialogFragment instance, UserBO userBO) {
        // A direct field write, which works only because the fields are package-visible and in the
        // same package.
        instance.userBO = userBO;
    }

    public static void injectPreferencesManager(ParentalControlDialogFragment instance, PreferencesManager preferencesManager) {
        instance.preferencesManager = preferencesManager;
    }

}
