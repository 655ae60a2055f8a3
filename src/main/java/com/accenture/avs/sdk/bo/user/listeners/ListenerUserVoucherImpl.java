/*
 * Empty implementation of ListenerUserVoucher. The get, reserve and use results and the voucher
 * error callback all do nothing, so a subclass overrides only what it needs.
 */
package com.accenture.avs.sdk.bo.user.listeners;

import com.accenture.avs.sdk.bo.user.ListenerUserVoucher;
import com.accenture.avs.sdk.model.AVSException;
import com.accenture.avs.sdk.net.AVSResponse;
import com.accenture.avs.sdk.objects.Voucher;

public class ListenerUserVoucherImpl implements ListenerUserVoucher{

    /**
     * @see {@link ListenerUserVoucher#onGetVoucherCompleted(AVSResponse, Voucher)}
     */
    @Override
    public void onGetVoucherCompleted(AVSResponse response, Voucher voucher) {}

    /**
     * @see {@link ListenerUserVoucher#onReserveVoucherCompleted(AVSResponse, Voucher)}
     */
    @Override
    public void onReserveVoucherCompleted(AVSResponse response, Voucher voucher) {}

    /**
     * @see {@link ListenerUserVoucher#onUseVoucherCompleted(AVSResponse)}
     */
    @Override
    public void onUseVoucherCompleted(AVSResponse response) {}

    /**
     * @see {@link ListenerUserVoucher#onVoucherError(AVSException)}
     */
    @Override
    public void onVoucherError(AVSException exception) {}

}
