/*
 * Orders purchase details by title, purchase start date or end date, ascending or descending, with
 * the rule fixed by the enum value given at construction.
 */
package com.zalnono.vanilla.ui.filter;

import com.accenture.avs.sdk.data_layer.models.response.purchase.PurchaseDetail;

import java.util.Comparator;

public class PurchaseDetailsComparator implements Comparator<PurchaseDetail> {

    public enum Type {
        SORT_TITLE_AZ,
        SORT_TITLE_ZA,
        SORT_PURCHASED_ASC,
        SORT_PURCHASED_DESC,
        SORT_EXPIRED_ASC,
        SORT_EXPIRED_DESC
    };

    private final Type type;

    public PurchaseDetailsComparator(Type type) {
        this.type = type;
    }

    @Override
    public int compare (PurchaseDetail c1, PurchaseDetail c2) {
        switch (type) {
            case SORT_TITLE_AZ:
                // Titles are compared ignoring case; each descending rule swaps the operands.
                return c1.getItemTitle().compareToIgnoreCase(c2.getItemTitle());
            case SORT_TITLE_ZA:
                return c2.getItemTitle().compareToIgnoreCase(c1.getItemTitle());
            case SORT_PURCHASED_ASC:
                // Dates are subtracted as longs and the difference narrowed to int, whose sign
                // gives the order; for start dates 100 and 250 the result is -150, so the earlier
                // purchase comes first.
                return (int)(c1.getStartDate() - c2.getStartDate());
            case SORT_PURCHASED_DESC:
                return (int)(c2.getStartDate() - c1.getStartDate());
            case SORT_EXPIRED_ASC:
                return (int)(c1.getEndDate() - c2.getEndDate());
            case SORT_EXPIRED_DESC:
                return (int)(c2.getEndDate() - c1.getEndDate());
        }
        return 0;
    }
}
