/*
 * Orders Category objects by title A–Z or Z–A, ignoring case, or by order id for any other type
 * string, including the empty type left by the no-argument constructor.
 */
package com.zalnono.vanilla.ui.filter;

import com.accenture.avs.sdk.objects.Category;

import java.util.Comparator;

/**
 * Compare class for {@link Category} list.
 */

public class CategoryComparator implements Comparator<Category> {

    private String type = "";

    public  CategoryComparator(){}
    public  CategoryComparator(String type){
        this.type = type;
    }

    @Override
    public int compare(Category cat1, Category cat2) {
        int reValue = 0;
        switch (type) {
            case "FILTER_TITLE_AZ":
                reValue = cat1.getContentTitle().compareToIgnoreCase(cat2.getContentTitle());
                break;
            case "FILTER_TITLE_ZA":
                // Swapping the arguments reverses the A–Z order.
                reValue = cat2.getContentTitle().compareToIgnoreCase(cat1.getContentTitle());
                break;
            default:
                // Any other type sorts by order id
                try {
                    // Ascending by order id, so ids 3 and 7 give −4 and 3 sorts first. If
                    // getOrderId throws NumberFormatException, the pair counts as equal.
                    reValue = cat1.getOrderId() - cat2.getOrderId();
                } catch (NumberFormatException ex) {
                    reValue = 0;
                }
                break;
        }
        return reValue;
    }
}
