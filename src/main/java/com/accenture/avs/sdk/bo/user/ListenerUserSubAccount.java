/*
 * Callbacks for listing family accounts and for creating and updating sub-account profiles; all
 * four are abstract. Adding a profile reports an error code string alongside the response.
 */
package com.accenture.avs.sdk.bo.user;

import com.accenture.avs.sdk.model.AVSException;
import com.accenture.avs.sdk.net.AVSResponse;
import com.accenture.avs.sdk.objects.Account;

import java.util.List;

public interface ListenerUserSubAccount {
	public void onGetFamilyAccountListCompleted(AVSResponse response, List<Account> FamilyAccountList);
	
	public void onAddSubAccountProfileCompleted(AVSResponse response, String errorCode);
	
	public void onUpdateSubAccountProfileCompleted(AVSResponse response, Account profile);
	
	public void onSubAccountError(AVSException exception);
}
