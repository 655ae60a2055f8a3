/*
 * Request body for a purchase: the item's identity and description, price and currency, a
 * confirming pin, and device and platform details.
 */
package com.accenture.avs.sdk.data_layer.models.request.body;

public class Purchase {
        public String currency;
        public String itemName;
        public String itemDescription;
        public String pin;
        public String bundleConsumptionType;
        public double price;
        public int itemId;
        public String itemType;
        public String priceForLive;
        public String webviewenabled;
        public String DeviceType;
        public String DeviceId;
        public String Platform;
        public String solutionOfferTitle;
}
