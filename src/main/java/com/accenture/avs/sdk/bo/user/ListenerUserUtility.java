/*
 * Callbacks for profile updates, password and PIN changes and resets, joining, and product
 * listing. All eight are abstract, so each implementer must provide every one of them.
 */
package com.accenture.avs.sdk.bo.user;

import com.accenture.avs.sdk.data_layer.models.response.SimpleResponse;
import com.accenture.avs.sdk.model.AVSException;
import com.accenture.avs.sdk.net.AVSResponse;
import com.accenture.avs.sdk.objects.ExtObject;
import com.accenture.avs.sdk.objects.Product;
import com.accenture.avs.sdk.objects.Profile;

import java.util.List;

/*!*************************************************************************************************
*   ListenerUserUtility
*   This interface contains the list of method related to user utilities
**************************************************************************************************/

public interface ListenerUserUtility {

	/**
	 * methods
	 */
	
	void onUpdateProfileCompleted(AVSResponse responseBase, Profile profile);
	
	void onChangePasswordCompleted(AVSResponse responseBase);
	
	/**
	 * PIN checks report a SimpleResponse rather than the AVSResponse used by the other callbacks.
	 */
	void onCheckPinCompleted(SimpleResponse responseBase);
	
	/**
	 * The reset result also delivers the otpid and otpCode strings alongside the response.
	 */
	void onResetPinCompleted(AVSResponse responseBase, String otpid, String otpCode);
	
	void onResetPasswordCompleted(AVSResponse responseBase);
	
	void onUtilityError(AVSException exception);

	void onJoinCompleted(AVSResponse response, ExtObject externalObject);

	void onGetProductListCompleted(AVSResponse response, List<Product> productList);
}
