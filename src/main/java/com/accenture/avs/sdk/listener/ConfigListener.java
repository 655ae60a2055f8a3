package com.accenture.avs.sdk.listener;

import com.accenture.avs.sdk.model.AVSException;
import com.accenture.avs.sdk.net.AVSResponse;

import java.util.Properties;

/**
 * Listener that reacts to lifecycle events of different asynchronous
 * steps of  {@link com.accenture.avs.sdk.net.ConfigManager} init
 */
public interface ConfigListener {

    /**
     * Invoked when the {@link com.accenture.avs.sdk.net.ConfigManager} init is completed
     */
    default void onInitCompleted() {
    }

    /**
     * Invoked when the remote properties are loaded successfully
     *
     * @param avsResponse avsResponse
     * @param properties  Properties
     */
    default void onRemotePropertiesSuccess(AVSResponse avsResponse, Properties properties) {
    }

    /**
     * Invoked when loading the remote properties fails
     *
     * @param avsException avsException
     */
    default void onRemotePropertiesError(AVSException avsException) {
    }

    /**
     * Invoked when the device info is retrieved
     *
     * @param avsResponse avsResponse
     */
    default void onGetDeviceInfoCompleted(AVSResponse avsResponse) {
    }

    /**
     * Invoked when retrieving the device info fails
     *
     * @param avsException avsException
     */
    default void onGetDeviceInfoError(AVSException avsException) {
    }
}
