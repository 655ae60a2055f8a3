/*
 * Callbacks for fetching, reserving and using a voucher, plus an error callback; all four are
 * abstract. Using a voucher reports only the response.
 */
package com.accenture.avs.sdk.bo.user;

import com.accenture.avs.sdk.model.AVSException;
import com.accenture.avs.sdk.net.AVSResponse;
import com.accenture.avs.sdk.objects.Voucher;

public interface ListenerUserVoucher {
	public void onGetVoucherCompleted(AVSResponse response, Voucher voucher);
	
	public void onReserveVoucherCompleted(AVSResponse response, Voucher voucher);
	
	public void onUseVoucherCompleted(AVSResponse response);
	
	public void onVoucherError(AVSException exception);
}
