/*
 * Picks the price to show for a purchase option. The recurring price wins when it is above zero;
 * otherwise the one-off price is used. Each price is the lower of the item and discounted values,
 * and a tie returns the item value.
 */
package com.zalnono.vanilla.utils;

import com.accenture.avs.sdk.objects.Product;
import com.zalnono.vanilla.ui.buy.PurchaseOption;

public class VodacomPriceUtil {

    public static double getFinalPrice(PurchaseOption option) {
        double regularPrice = getRegularPrice(option.getProduct());
        double recurringPrice = getRecurringPrice(option.getProduct());

        // Example: recurring 10 and discounted recurring 8 give 8 whatever the one-off prices are;
        // recurring prices of 0 fall through, so item 50 with discounted 40 gives 40.
        if (recurringPrice > 0) {
            return recurringPrice;
        }

        return regularPrice;
    }

    private static double getRegularPrice(Product product) {
        if (product.getItemPrice() <= product.getDiscountedPrice()) {
            return product.getItemPrice();
        }

        return product.getDiscountedPrice();
    }

    private static double getRecurringPrice(Product product) {
        if (product.getItemRecurringPrice() <= product.getDiscountedRecurringPrice()) {
            return product.getItemRecurringPrice();
        }

        return product.getDiscountedRecurringPrice();
    }
}
