/*
 * A response wrapper typed to a BundledProduct result, adding no members.
 */
package com.zalnono.vanilla.net.model.bundles;

import com.accenture.avs.sdk.data_layer.models.response.BaseResponse;

public final class BundledProductResponse extends BaseResponse<BundledProduct> {
}
