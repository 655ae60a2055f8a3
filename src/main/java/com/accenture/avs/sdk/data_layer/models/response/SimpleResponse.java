/*
 * Response for calls whose result has no fields, so only the inherited status fields matter.
 */
package com.accenture.avs.sdk.data_layer.models.response;

import com.accenture.avs.sdk.net.api.ExcludingStringResultObj;

public class SimpleResponse extends BaseResponse<SimpleResponse.Object> {

    
    static class Object implements ExcludingStringResultObj{}

}
