/*
 * Declares the two sides of the purchases screen: a view that receives the purchase list with its
 * currency symbol, or an error, and a presenter bound to that view through the base presenter
 * type.
 */
package com.zalnono.vanilla.ui.mycontent.purchases;

import com.accenture.avs.sdk.data_layer.models.response.purchase.PurchaseDetail;
import com.zalnono.vanilla.ui.BasePresenter;
import com.zalnono.vanilla.ui.BaseView;

import java.util.List;

public interface MyPurchasesContract {

    interface View extends BaseView {
        void setItems(List<PurchaseDetail> list, String currencySymbol);

        void showError(Throwable throwable);
    }

    interface Presenter extends BasePresenter<View> {
    }
}
