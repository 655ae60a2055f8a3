package com.zalnono.vanilla.ui.download.model;

/**
 * One payment method of the user's account (UserData.paymentList). Nothing reads its fields yet, so it holds none.
 */
public class PaymentData {
}
