/*
 * Registers the device by handing SessionService the id type, unique id, model, OS, version and
 * make read from ConfigManager, with the boolean flag passed through unchanged.
 */
package com.zalnono.vanilla.interactors.session;

import com.accenture.avs.sdk.bo.user.UserBO;
import com.accenture.avs.sdk.data_layer.models.response.SimpleResponse;
import com.accenture.avs.sdk.net.ConfigManager;
import com.zalnono.vanilla.net.SessionService;

import rx.Observable;

public class SessionUseCaseImpl implements SessionUseCase
{

    private final SessionService sessionService;
    private final ConfigManager configManager;

    public SessionUseCaseImpl(SessionService sessionService,
                              ConfigManager configManager)
    {
        this.sessionService = sessionService;
        this.configManager = configManager;
    }

    @Override
    public Observable<SimpleResponse> registerDevice(UserBO user, boolean add)
    {
        // Only the flag and configuration values reach the service; the properties are read on
        // every call rather than cached in this class.
        return sessionService.registerDevice(configManager.getProperty("accountDeviceIdType"), add,
            configManager.getDeviceUniqueId(), configManager.getProperty("accountDeviceModel"),
            configManager.getProperty("OS"), configManager.getProperty("accountDeviceVersion"), configManager.getProperty("deviceMake"));
    }
}
