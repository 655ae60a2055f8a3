/*
 * Empty implementation of ListenerUserSubAccount. The add, update and family-list results and the
 * sub-account error callback all return at once, so a subclass overrides only the ones it uses and
 * the rest are ignored.
 */
package com.accenture.avs.sdk.bo.user.listeners;

import com.accenture.avs.sdk.bo.user.ListenerUserSubAccount;
import com.accenture.avs.sdk.model.AVSException;
import com.accenture.avs.sdk.net.AVSResponse;
import com.accenture.avs.sdk.objects.Account;

import java.util.List;

public class ListenerUserSubAccountImpl implements ListenerUserSubAccount{

    /**
     * @see {@link ListenerUserSubAccount#onAddSubAccountProfileCompleted(AVSResponse, String)}
     */
    @Override
    public void onAddSubAccountProfileCompleted(AVSResponse response, String subAccountCode) {}

    /**
     * @see {@link ListenerUserSubAccount#onGetFamilyAccountListCompleted(AVSResponse, List)}
     */
    @Override
    public void onGetFamilyAccountListCompleted(AVSResponse response, List<Account> accountList) {}

    /**
     * @see {@link ListenerUserSubAccount#onSubAccountError(AVSException)}
     */
    @Override
    public void onSubAccountError(AVSException exception) {}

    /**
     * @see {@link ListenerUserSubAccount#onUpdateSubAccountProfileCompleted(AVSResponse, Account)}
     */
    @Override
    public void onUpdateSubAccountProfileCompleted(AVSResponse response, Account subAccount) {}

}
