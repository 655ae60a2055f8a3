/*
 * Local stand-in for the backend's billing and payment gateway. It takes no money and grants
 * nothing: every charge is answered as not paid, so purchases are refused and rights stay as the
 * data says (free titles, titles the account already bought).
 */
package backend.stub;

import com.google.gson.JsonObject;

final class Billing {

    /** The gateway's answer to a charge. */
    static final class Charge {
        final boolean paid;
        final String code;
        final String message;
        final String transactionId;

        Charge(boolean paid, String code, String message, String transactionId) {
            this.paid = paid;
            this.code = code;
            this.message = message;
            this.transactionId = transactionId;
        }
    }

    private int transactions;

    /**
     * Asks for payment of an item for an account. The stand-in has no payment method behind it,
     * so the answer is always "payment not authorised" (ACN_1206), with a transaction id the
     * status calls can look up.
     */
    synchronized Charge charge(State.Account account, String itemId, double amount, String currency) {
        String transactionId = "TX" + (++transactions);
        JsonObject record = new JsonObject();
        record.addProperty("transactionId", transactionId);
        record.addProperty("itemId", itemId);
        record.addProperty("amount", amount);
        record.addProperty("currency", currency);
        record.addProperty("status", "NOT_PAID");
        account.transactions.add(record);
        return new Charge(false, "ACN_1206", "Payment authorization has failed: the purchase was not paid.", transactionId);
    }
}
