/*
 * Names the steps and outcomes a content purchase can pass through.
 */
package com.zalnono.vanilla.ui.details;

public enum PurchaseState {
	BEFORE_PURCHASE,
	CONFIRMATION,
	AWAITING_PURCHASE_RESPONSE,
	ENTER_OTP,
	AWAITING_OTP_RESEND,
	AWAITING_OTP_CONFIRMATION,
	ENTER_PIN,
	PURCHASED,
	TRANSACTION_CHECK,
	RIGHTS_RECHECK,
	TRANSACTION_PENDING
}
