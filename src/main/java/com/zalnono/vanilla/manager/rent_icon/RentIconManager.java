/*
 * Decides whether a rent icon should be shown and, when it should, fetches the logged-in user's
 * TVOD purchase history for the registered listener. initConfigManager starts the chain by
 * initialising the ConfigManager singleton with configListener. A successful remote-properties
 * response sets showRentIcon and may trigger the history request; its completion forwards the flag
 * and the transactions to RentIconListener. Both steps run through callbacks, and their error
 * handlers only log, so the listener never hears of failures.
 */
package com.zalnono.vanilla.manager.rent_icon;

import android.util.Log;

import com.accenture.avs.sdk.bo.user.ListenerUserTransaction;
import com.accenture.avs.sdk.bo.user.UserBO;
import com.accenture.avs.sdk.bo.user.listeners.ListenerUserTransactionImpl;
import com.accenture.avs.sdk.di.AvsComponent;
import com.accenture.avs.sdk.listener.ConfigListener;
import com.accenture.avs.sdk.listener.ConfigListenerImpl;
import com.accenture.avs.sdk.model.AVSException;
import com.accenture.avs.sdk.net.AVSResponse;
import com.accenture.avs.sdk.net.ConfigManager;
import com.accenture.avs.sdk.objects.PurchaseTransaction;
import com.zalnono.vanilla.VanillaApplication;
import com.zalnono.vanilla.utils.Util;

import java.util.List;
import java.util.Properties;

public class RentIconManager {

    private static final String TAG = RentIconManager.class.getCanonicalName();
    private static final String RENT_ICON_PROPERTY_IS_ENABLED = "app.centurylink.renticon.isEnabled";
    private static final String RENT_ICON_TRUE = "true";
    private boolean showRentIcon = false;
    private RentIconListener rentIconListener;

    public RentIconManager(RentIconListener rentIconListener){
        this.rentIconListener=rentIconListener;
    }


    public interface RentIconListener {
        void purchaseHistoryReceived(boolean renticon, List<PurchaseTransaction> purchaseTransactions);
    }

    /**
     * Casts the config context's application to VanillaApplication to reach the AvsComponent.
     * configListener is already set at this point, because field initialisers run during
     * construction.
     */
    public void initConfigManager(){
        ConfigManager configManager = ConfigManager.getInstance();
        AvsComponent avsComponent = ((VanillaApplication) configManager.getContext().getApplicationContext()).getAvsComponent();
        configManager.init(avsComponent.getRequestFactory().getAglPath(), avsComponent.getApiManager().getUserAPI(), configListener);
    }

    private ConfigListener configListener = new ConfigListenerImpl() {
        @Override
        public void onRemotePropertiesSuccess(AVSResponse response, Properties properties) {
            // equalsIgnoreCase returns false for a missing property, so an absent flag counts as
            // disabled. When the icon is disabled, no history is requested and the listener is not
            // called.
            if (RENT_ICON_TRUE.equalsIgnoreCase(properties.getProperty(RENT_ICON_PROPERTY_IS_ENABLED))) {
                showRentIcon = true;
                callGetPurchaseHistory();
            } else {
                showRentIcon = false;
            }
        }

        @Override
        public void onRemotePropertiesError(AVSException e) {
            Log.e(TAG, "initConfigManager", e);
        }
    };

    private void callGetPurchaseHistory() {
        // Logged-out users get no request and therefore no listener callback.
        if (Util.isUserLoggedIn()) {
            UserBO.getInstance().getPurchaseHistory(PurchaseTransaction.ItemType.TVOD.toString(), null, null, null, null, null, null, listenerUserTransaction);
        }
    }

    private ListenerUserTransaction listenerUserTransaction = new ListenerUserTransactionImpl() {
        @Override
        public void onGetPurchaseHistoryCompleted(AVSResponse response, List<PurchaseTransaction> purchaseTransactions) {
            // Passes the flag as set by the most recent properties response.
            rentIconListener.purchaseHistoryReceived(showRentIcon, purchaseTransactions);
        }

        @Override
        public void onTransactionError(AVSException e) {
            Log.e(TAG, "callGetPurchaseHistory", e);
        }
    };

}
