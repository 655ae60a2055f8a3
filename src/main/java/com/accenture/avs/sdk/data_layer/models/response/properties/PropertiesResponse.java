/*
 * Response whose result is RemoteProperties; getProperties returns that result as is, and it may
 * be null.
 */
package com.accenture.avs.sdk.data_layer.models.response.properties;

import com.accenture.avs.sdk.data_layer.models.response.BaseResponse;

public class PropertiesResponse extends BaseResponse<RemoteProperties> {

    public RemoteProperties getProperties(){
        return getResult();
    }
}
