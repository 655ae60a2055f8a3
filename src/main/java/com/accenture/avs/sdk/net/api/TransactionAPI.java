/*
 * Sends item purchase requests: a general purchase carrying payment, coupon, loyalty and card
 * data, a PGW purchase with PIN and voucher, and a purchase carrying store transaction data. Each
 * method collects its arguments into a String map, gives that map to configManager.createUrl along
 * with a named action, and sends the resulting URL as a GET through httpManager.getJson with the
 * caller's listener. No request body is used. Boolean flags are encoded as "Y" or "N". Apart from
 * the two collaborators set in the constructor, no state is held.
 */
package com.accenture.avs.sdk.net.api;

import android.util.Log;

import com.accenture.avs.sdk.net.AVSResponse;
import com.accenture.avs.sdk.net.ConfigManager;
import com.accenture.avs.sdk.net.HttpManager;
import com.accenture.avs.sdk.net.api.listeners.ResponseListener;
import com.accenture.avs.sdk.net.util.URL;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TransactionAPI {
    private static final String TAG = TransactionAPI.class.getName();

    public static final String PARAM_ITEM_ID = "itemId";
    public static final String PARAM_ITEM_TYPE = "itemType";
    public static final String PARAM_PAYMENTTYPEID = "paymentTypeId";
    public static final String PARAM_VOUCHERCODE = "voucherCode";
    public static final String PARAM_REMEMBERPIN = "rememberPin";
    public static final String PARAM_CONTENTTYPE = "contentType";
    public static final String PARAM_CONTENTID = "contentId";
    public static final String PARAM_ACTIONTYPE = "actionType";
    public static final String PARAM_CONTENTTITLE = "contentTitle";
    public static final String PARAM_PAYMENTTYPE = "paymentType";
    public static final String PARAM_COUPONID = "couponId";
    public static final String PARAM_CARDSECURITYPIN = "cardSecurityPin";
    public static final String PARAM_CARDNUMBER = "cardNumber";
    public static final String PARAM_CARDTYPE = "cardType";
    public static final String PARAM_SMARTCARDNUMBER = "smartCardNumber";
    public static final String PARAM_SECURITYPIN = "securityPIN";
    public static final String PARAM_LPEXTERNALPROVIDER = "LPExternalProvider";
    public static final String PARAM_LPCODE = "LPCode";
    public static final String PARAM_PIN = "pin";
    public static final String PARAM_RETURNURL = "returnURL";
    public static final String PARAM_CANCELURL = "cancelURL";
    public static final String PARAM_PARENTITEMID = "parentItemId";
    public static final String PARAM_TYPE = "type";
    public static final String PARAM_APPLICATION_ID = "applicationId";
    public static final String PARAM_TRANSACTION_DATE = "transactionDate";
    public static final String PARAM_TRANSACTION_IDENTIFIER = "transactionIdentifier";
    public static final String PARAM_PURCHASE_CC = "PURCHASE_CC";
    public static final String PARAM_TOKEN = "Token";
    public static final String PARAM_EXPIRATIONMONTH = "expirationMonth";
    public static final String PARAM_EXPIRATIONYEAR = "expirationYear";
    public static final String PARAM_OWNERNAMESURNAME = "ownerName_Surname";


    /**
     * Encoding for the rememberPin flag: true becomes "Y" and false becomes "N".
     */
    private static final String YES = "Y";
    private static final String NO = "N";

    /**
     * Turns a named action plus a parameter map into the request URL.
     */
    private final ConfigManager configManager;

    private final HttpManager httpManager;

    public TransactionAPI(ConfigManager configManager, HttpManager httpManager) {
        this.configManager = configManager;
        this.httpManager = httpManager;
    }


    /**
     * Every string argument is put unconditionally, including nulls, and all of them travel as URL
     * parameters of the "PurchaseItem" action.
     */
    public void purchaseItem(String itemId, String itemType, int paymentTypeId, String securityPIN,
                             String couponId, String LPExternalProvider, String LPCode, String cardType,
                             String cardNumber, String cardSecurityPin, String expirationMonth,
                             String expirationYear, String ownerName_Surname, ResponseListener<JSONObject, AVSResponse> responseListener) {

        Map<String, String> params = new HashMap<>();
        params.put(PARAM_ITEM_ID, itemId);
        params.put(PARAM_ITEM_TYPE, itemType);

        // The -1 value means no payment type. Any value greater than -1 is sent, so 0 is included
        // as "0", while -1 or anything lower leaves the key out.
        if (paymentTypeId > -1) {
            params.put(PARAM_PAYMENTTYPEID, String.valueOf(paymentTypeId));
        }

        params.put(PARAM_SECURITYPIN, securityPIN);
        params.put(PARAM_COUPONID, couponId);
        params.put(PARAM_LPEXTERNALPROVIDER, LPExternalProvider);
        params.put(PARAM_LPCODE, LPCode);
        params.put(PARAM_CARDTYPE, cardType);
        params.put(PARAM_CARDNUMBER, cardNumber);

        params.put(PARAM_CARDSECURITYPIN, cardSecurityPin);
        params.put(PARAM_EXPIRATIONMONTH, expirationMonth);
        params.put(PARAM_EXPIRATIONYEAR, expirationYear);
        params.put(PARAM_OWNERNAMESURNAME, ownerName_Surname);

        URL url = configManager.createUrl("PurchaseItem", params);
        httpManager.getJson(url.getUrl(), responseListener);
    }

    /**
     * The rememberPin flag is boxed: a null leaves the key out, and a non-null value is sent as
     * "Y" or "N". The item, voucher and PIN values are put even when null.
     */
    public void purchaseItemPGW(String itemId, String itemType, String pin, Boolean rememberPin, String voucherCode, ResponseListener<JSONObject, AVSResponse> responseListener) {
        Map<String, String> params = new HashMap<>();
        params.put(PARAM_ITEM_ID, itemId);
        params.put(PARAM_ITEM_TYPE, itemType);
        params.put(PARAM_VOUCHERCODE, voucherCode);
        params.put(PARAM_PIN, pin);

        // The null check prevents the NullPointerException that unboxing a null Boolean would
        // throw.
        if (rememberPin != null) {
            params.put(PARAM_REMEMBERPIN, rememberPin ? YES : NO);
        }

        URL url = configManager.createUrl("PurchaseItemPGW", params);
        httpManager.getJson(url.getUrl(), responseListener);
    }

    /**
     * Sends the store transaction data (application id, transaction date and transaction
     * identifier) with the item under the "IOSPurchase" action.
     */
    public void IOSPurchase(String itemId, String itemType, int paymentTypeId, String appId, String transactionDate, String transactionIdentifier, ResponseListener<JSONObject, AVSResponse> responseListener) {
        Map<String, String> params = new HashMap<>();
        params.put(PARAM_ITEM_ID, itemId);
        params.put(PARAM_ITEM_TYPE, itemType);

        // Here only a positive payment type is sent, so 0 and negative values both omit the key;
        // for example, paymentTypeId 3 sends "3".
        if (paymentTypeId > 0) {
            params.put(PARAM_PAYMENTTYPEID, String.valueOf(paymentTypeId));
        }
        params.put(PARAM_APPLICATION_ID, appId);
        params.put(PARAM_TRANSACTION_DATE, transactionDate);
        params.put(PARAM_TRANSACTION_IDENTIFIER, transactionIdentifier);

        URL url = configManager.createUrl("IOSPurchase", params);
        Log.d(TAG, "URL: " + url.getUrl());
        httpManager.getJson(url.getUrl(), responseListener);
    }
}
