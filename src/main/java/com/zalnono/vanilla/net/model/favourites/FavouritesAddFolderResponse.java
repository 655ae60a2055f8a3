/*
 * Returns the new folder id from favouriteId, or 0 unless the call succeeded with a result.
 */
package com.zalnono.vanilla.net.model.favourites;

import com.accenture.avs.sdk.data_layer.models.response.BaseResponse;

public class FavouritesAddFolderResponse extends BaseResponse<FavouritesFolderDetails>{

    public int getFolderId(){
        return (isSuccessful() && getResult() != null) ? getResult().favouriteId : 0;
    }
}
