package com.accenture.avs.sdk.listener;

import com.accenture.avs.sdk.model.AVSException;
import com.accenture.avs.sdk.net.AVSResponse;

import java.util.Properties;

/**
 * Implementation of config callback listener
 */
public class ConfigListenerImpl implements ConfigListener {

    /**
     * InitCompleted
     */
    @Override
    public void onInitCompleted() {
    }

    /**
     * RemotePropertiesSuccess
     *
     * @param avsResponse avsResponse
     * @param properties  Properties
     */
    @Override
    public void onRemotePropertiesSuccess(AVSResponse avsResponse, Properties properties) {
    }

    /**
     * RemotePropertiesError
     *
     * @param avsException avsException
     */
    @Override
    public void onRemotePropertiesError(AVSException avsException) {
    }

    /**
     * GetDeviceInfoCompleted
     *
     * @param avsResponse avsResponse
     */
    @Override
    public void onGetDeviceInfoCompleted(AVSResponse avsResponse) {
    }

    /**
     * GetDeviceInfoError
     *
     * @param avsException avsException
     */
    @Override
    public void onGetDeviceInfoError(AVSException avsException) {
    }
}
