/*
 * Dagger module that maps each screen's presenter contract to its concrete presenter, so callers
 * depend only on the contract types. Every binding except the deep-links one carries AppScope.
 * Each of those screens therefore receives the same presenter instance for the life of the
 * component, and a presenter's fields persist across every view that injects it. The deep-links
 * binding is unscoped, so each injection creates a new presenter.
 */
package com.zalnono.vanilla.di.module;

import com.zalnono.vanilla.di.scope.AppScope;
import com.zalnono.vanilla.player.container.PlayerContainerContract;
import com.zalnono.vanilla.player.container.PlayerContainerPresenter;
import com.zalnono.vanilla.ui.deep_links.DeepLinksContract;
import com.zalnono.vanilla.ui.deep_links.DeepLinksPresenter;
import com.zalnono.vanilla.ui.details.collections.BundleDetailContract;
import com.zalnono.vanilla.ui.details.collections.BundleDetailPresenter;
import com.zalnono.vanilla.ui.deviceregistration.DeviceRegistrationContract;
import com.zalnono.vanilla.ui.deviceregistration.DeviceRegistrationPresenter;
import com.zalnono.vanilla.ui.favourite.FavouriteContract;
import com.zalnono.vanilla.ui.favourite.FavouritePresenter;
import com.zalnono.vanilla.ui.locale.LocaleContract;
import com.zalnono.vanilla.ui.locale.LocalePresenter;
import com.zalnono.vanilla.ui.login.OtpEnterContract;
import com.zalnono.vanilla.ui.login.OtpEnterPresenter;
import com.zalnono.vanilla.ui.login.PasswordRecoveryContract;
import com.zalnono.vanilla.ui.login.PasswordRecoveryPresenter;
import com.zalnono.vanilla.ui.login.PasswordRecoverySuccessContract;
import com.zalnono.vanilla.ui.login.PasswordRecoverySuccessPresenter;
import com.zalnono.vanilla.ui.menu.NavigationContract;
import com.zalnono.vanilla.ui.menu.NavigationPresenter;
import com.zalnono.vanilla.ui.mycontent.purchases.MyPurchasesContract;
import com.zalnono.vanilla.ui.mycontent.purchases.MyPurchasesPresenter;
import com.zalnono.vanilla.ui.share.ShareContract;
import com.zalnono.vanilla.ui.share.SharePresenter;
import com.zalnono.vanilla.ui.splash.SplashContract;
import com.zalnono.vanilla.ui.splash.SplashPresenter;
import com.zalnono.vanilla.ui.support.StaticTextContract;
import com.zalnono.vanilla.ui.support.StaticTextPresenter;
import com.zalnono.vanilla.ui.support.faq.FaqContract;
import com.zalnono.vanilla.ui.support.faq.FaqPresenter;

import dagger.Binds;

@dagger.Module
public interface PresentersModule {

    @Binds
    @AppScope
    SplashContract.Presenter bindSplashPresenter(SplashPresenter presenter);

    /**
     * The method name is generic, but only the bundle-detail contract is bound here; Dagger keys a
     * binding on its return type, not on the method name.
     */
    @Binds
    @AppScope
    BundleDetailContract.Presenter bindPresenter(BundleDetailPresenter presenter);

    /**
     * Scoped, so every screen that injects the navigation contract in one component shares one
     * NavigationPresenter.
     */
    @Binds
    @AppScope
    NavigationContract.Presenter bindNavigationPresenter(NavigationPresenter presenter);

    @Binds
    @AppScope
    MyPurchasesContract.Presenter bindMyPurchasesPresenter(MyPurchasesPresenter presenter);

    @Binds
    @AppScope
    FavouriteContract.Presenter favouritePresenter(FavouritePresenter impl);

    /**
     * One per link screen: a screen that stops after the next one started unbinds only its own.
     */
    @Binds
    DeepLinksContract.Presenter bindDeepLinksPresenter(DeepLinksPresenter impl);

    /**
     * Scoped like the others, so any state the player container presenter keeps is shared by every
     * view that injects it within the component.
     */
    @Binds
    @AppScope
    PlayerContainerContract.Presenter bindPlayerContainerPresenter(PlayerContainerPresenter impl);

    @Binds
    @AppScope
    DeviceRegistrationContract.Presenter deviceRegistrationPresenter(DeviceRegistrationPresenter impl);

    @Binds
    @AppScope
    FaqContract.Presenter faqPresenter(FaqPresenter impl);

    @Binds
    @AppScope
    StaticTextContract.Presenter staticTextPresenter(StaticTextPresenter impl);

    @Binds
    @AppScope
    LocaleContract.Presenter localePresenter(LocalePresenter impl);

    @Binds
    @AppScope
    PasswordRecoveryContract.Presenter passwordRecoveryPresenter(PasswordRecoveryPresenter impl);

    @Binds
    @AppScope
    PasswordRecoverySuccessContract.Presenter passwordRecoverySuccessPresenter(PasswordRecoverySuccessPresenter impl);

    @Binds
    @AppScope
    OtpEnterContract.Presenter otpEnterPresenter(OtpEnterPresenter impl);

    /**
     * Binding a contract that is already bound elsewhere in the same component makes the graph
     * fail to build with a duplicate-binding error.
     */
    @Binds
    @AppScope
    ShareContract.Presenter sharePresenter(SharePresenter impl);
}
