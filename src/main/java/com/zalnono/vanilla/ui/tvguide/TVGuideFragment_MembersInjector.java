/*
 * Sets five service fields of a TV guide fragment from Dagger providers. The constructor and the
 * static create factory only store the providers. injectMembers then pulls one value from each
 * provider and hands it to the matching static inject method, which writes the package-visible
 * field directly. Injection must run before the fragment reads any of these fields.
 */
package com.zalnono.vanilla.ui.tvguide;

import com.accenture.avs.sdk.bo.livechannel.LiveChannelBO;
import com.accenture.avs.sdk.bo.livechanneldiscovery.LiveChannelDiscoveryBO;
import com.accenture.avs.sdk.bo.user.UserBO;
import com.accenture.avs.sdk.data_layer.models.request.RequestFactory;
import com.zalnono.vanilla.interactors.advertisement.AdUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TVGuideFragment_MembersInjector implements MembersInjector<TVGuideFragment> {

    /**
     * There is one provider per injected field, kept unresolved so that each injectMembers call
     * asks the providers again; whether that yields new or shared objects depends on how the
     * providers are bound.
     */
    private final Provider<UserBO> userBOProvider;
    private final Provider<AdUseCase> adUseCaseProvider;
    private final Provider<LiveChannelBO> liveChannelBOProvider;
    private final Provider<LiveChannelDiscoveryBO> liveChannelDiscoveryBOProvider;
    private final Provider<RequestFactory> requestFactoryProvider;

    public TVGuideFragment_MembersInjector(Provider<UserBO> userBOProvider,
                                           Provider<AdUseCase> adUseCaseProvider,
                                           Provider<LiveChannelBO> liveChannelBOProvider,
                                           Provider<LiveChannelDiscoveryBO> liveChannelDiscoveryBOProvider,
                                           Provider<RequestFactory> requestFactoryProvider) {

        this.userBOProvider = userBOProvider;
        this.adUseCaseProvider = adUseCaseProvider;
        this.liveChannelBOProvider = liveChannelBOProvider;
        this.liveChannelDiscoveryBOProvider = liveChannelDiscoveryBOProvider;
        this.requestFactoryProvider = requestFactoryProvider;
    }

    /**
     * Factory form of the constructor; it does nothing beyond building the injector with the same
     * five providers.
     */
    public static MembersInjector<TVGuideFragment> create(Provider<UserBO> userBOProvider,
                                                         Provider<AdUseCase> adUseCaseProvider,
                                                         Provider<LiveChannelBO> liveChannelBOProvider,
                                                         Provider<LiveChannelDiscoveryBO> liveChannelDiscoveryBOProvider,
                                                         Provider<RequestFactory> requestFactoryProvider) {
        return new TVGuideFragment_MembersInjector(userBOProvider,
                adUseCaseProvider,
                liveChannelBOProvider,
                liveChannelDiscoveryBOProvider,
                requestFactoryProvider);
    }

    @Override
    public void injectMembers(TVGuideFragment instance) {
        // Each provider's get is called once per call, in this order, so a provider that throws
        // part-way leaves the earlier fields set and the later ones untouched.
        injectUserBO(instance, userBOProvider.get());
        injectAdUseCase(instance, adUseCaseProvider.get());
        injectLiveChannelBO(instance, liveChannelBOProvider.get());
        injectLiveChannelDiscoveryBO(instance, liveChannelDiscoveryBOProvider.get());
        injectRequestFactory(instance, requestFactoryProvider.get());
    }

    /**
     * These static setters let a caller set one field without a provider, for example with a test
     * double; they do no null check, so a null value is stored as is.
     */
    public static void injectUserBO(TVGuideFragment instance, UserBO userBO) {
        instance.userBO = userBO;
    }

    public static void injectAdUseCase(TVGuideFragment instance, AdUseCase adUseCase) {
        instance.adUseCase = adUseCase;
    }
    public static void injectLiveChannelBO(TVGuideFragment instance, LiveChannelBO liveChannelBO) {
        instance.liveChannelBO = liveChannelBO;
    }
    public static void injectLiveChannelDiscoveryBO (TVGuideFragment instance, LiveChannelDiscoveryBO liveChannelDiscoveryBO){
        instance.liveChannelDiscoveryBO = liveChannelDiscoveryBO;
    }
    public static void injectRequestFactory (TVGuideFragment instance, RequestFactory requestFactory) {
        instance.requestFactory = requestFactory;
    }
}
