/*
 * Empty base for ListenerUserUtility, covering password and PIN results, the product list,
 * joining, profile updates and utility errors. Every method returns immediately and no state is
 * kept, so a subclass overrides only the results it needs and the rest are silently dropped.
 */
package com.accenture.avs.sdk.bo.user.listeners;

import com.accenture.avs.sdk.bo.user.ListenerUserUtility;
import com.accenture.avs.sdk.data_layer.models.response.SimpleResponse;
import com.accenture.avs.sdk.model.AVSException;
import com.accenture.avs.sdk.net.AVSResponse;
import com.accenture.avs.sdk.objects.ExtObject;
import com.accenture.avs.sdk.objects.Product;
import com.accenture.avs.sdk.objects.Profile;

import java.util.List;

public class ListenerUserUtilityImpl implements ListenerUserUtility {

    /**
     * @see ListenerUserUtility#onChangePasswordCompleted(AVSResponse)
     */
    @Override
    public void onChangePasswordCompleted(AVSResponse response) {

    }

    /**
     * @see ListenerUserUtility#onCheckPinCompleted(SimpleResponse)
     */
    @Override
    public void onCheckPinCompleted(SimpleResponse response) {

    }

    /**
     * @see {@link ListenerUserUtility#onGetProductListCompleted(AVSResponse, List)}
     */
    @Override
    public void onGetProductListCompleted(AVSResponse response, List<Product> productList) {}

    /**
     * @see {@link ListenerUserUtility#onJoinCompleted(AVSResponse, ExtObject)}
     */
    @Override
    public void onJoinCompleted(AVSResponse response, ExtObject offer) {}

    /**
     * @see {@link ListenerUserUtility#onResetPasswordCompleted(AVSResponse)}
     */
    @Override
    public void onResetPasswordCompleted(AVSResponse response) {}

    /**
     * @see {@link ListenerUserUtility#onResetPinCompleted(AVSResponse, String, String)}
     */
    @Override
    public void onResetPinCompleted(AVSResponse netResponse, String parentPIN, String childPIN) {}

    /**
     * @see {@link ListenerUserUtility#onUpdateProfileCompleted(AVSResponse, Profile)}
     */
    @Override
    public void onUpdateProfileCompleted(AVSResponse response, Profile profile) {}

    /**
     * @see {@link ListenerUserUtility#onUtilityError(AVSException)}
     */
    @Override
    public void onUtilityError(AVSException exception) {}

}
