package com.accenture.avs.sdk.data_layer.models.response;

import com.accenture.avs.sdk.data_layer.models.page.PageLabel;

/**
 * Wrapper object for page labels.
 */
public class PageLabelResponse extends BaseResponse<PageLabel> {

    
}
