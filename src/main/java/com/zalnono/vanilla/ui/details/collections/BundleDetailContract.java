/*
 * Defines the two sides of the bundle screen: the Presenter, which the activity calls for
 * purchase, PIN entry, login, sharing and navigation, and the View callbacks through which the
 * presenter pushes data and purchase states back. BasePresenter supplies bind and unbind, and
 * BaseView supplies showLoading, showDialog and getStringRes, which both implementations use.
 */
package com.zalnono.vanilla.ui.details.collections;

import com.accenture.avs.sdk.objects.AVSBundle;
import com.accenture.avs.sdk.objects.Content;
import com.accenture.avs.sdk.objects.IContent;
import com.accenture.avs.sdk.objects.MediaInfo;
import com.zalnono.vanilla.interactors.purchase.PurchaseFlowState;
import com.zalnono.vanilla.ui.BasePresenter;
import com.zalnono.vanilla.ui.BaseView;

import java.util.List;

public interface BundleDetailContract {
    interface Presenter extends BasePresenter<BundleDetailContract.View> {
        void startPurchase();

        void onPurchaseConfirmed();

        boolean isPurchaseByPin();

        void onPurchasePinSubmit(String pin);

        /**
         * The activity shows the generic error text when this returns null or empty in the
         * custom-message state.
         */
        String getPurchaseErrorMessage();

        void startShareActivity();

        void login();

        void openContentDetails(IContent content);

        IContent getCollectionContentItem();

        int getBundleItemsCount();

        AVSBundle getBundle();
    }

    interface View extends BaseView {
        void onBundleDetailsReceived(List<Content> list);

        void onBundleDetailsWithRightsReceived(MediaInfo mediaInfo);

        void onPurchaseStateChange(PurchaseFlowState state);

        void setCollectionPrice(double price);

        void forceHideKeyboard();
    }
}
