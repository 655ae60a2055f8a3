/*
 * A response type whose result is the SDK's ChildAccounts model; it adds no members.
 */
package com.zalnono.vanilla.net.model.bundles;

import com.accenture.avs.sdk.data_layer.models.response.BaseResponse;
import com.accenture.avs.sdk.model.ChildAccounts;

public class DataChildAccountsResponse extends BaseResponse<ChildAccounts> {
}
