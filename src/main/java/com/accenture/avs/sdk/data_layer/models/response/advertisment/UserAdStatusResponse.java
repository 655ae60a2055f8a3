package com.accenture.avs.sdk.data_layer.models.response.advertisment;

import com.accenture.avs.sdk.data_layer.models.response.BaseResponse;
import com.accenture.avs.sdk.net.api.ExcludingStringResultObj;

/**
 * Object that provides VIP status info.
 */
public final class UserAdStatusResponse extends BaseResponse<UserAdStatusResponse.UserAdStatus> {

    /**
     * Indicates if current user has VIP status.
     * @return true if user has valid VIP status,
     * false otherwise.
     */
    public boolean isVip(){
        final UserAdStatus resultObj = getResult();
        // A missing result is read as not VIP instead of throwing.
        if (resultObj == null){
            return false;
        }
        return resultObj.VIPStatus;
    }

    
    static final class UserAdStatus implements ExcludingStringResultObj {
        
        private boolean VIPStatus;
    }


}
