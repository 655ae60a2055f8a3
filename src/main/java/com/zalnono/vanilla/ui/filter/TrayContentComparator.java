/*
 * Orders tray contents by metadata title, A–Z or Z–A ignoring case, according to a type string
 * given at construction; any other type compares every pair equal.
 */
package com.zalnono.vanilla.ui.filter;

import com.accenture.avs.sdk.data_layer.models.tray.TrayContent;

import java.util.Comparator;

public class TrayContentComparator implements Comparator<TrayContent> {

    private final String type;

    public TrayContentComparator(String type) {
        this.type = type;
    }

    @Override
    public int compare (TrayContent c1, TrayContent c2) {
        // Titles are read on every comparison, whatever the type.
        String title1 = c1.getMetadata().getTitle();
        String title2 = c2.getMetadata().getTitle();
        switch (type) {
            case "FILTER_TITLE_AZ":
                return title1.compareToIgnoreCase(title2);
            case "FILTER_TITLE_ZA":
                // Z–A swaps the operands rather than negating the result.
                return title2.compareToIgnoreCase(title1);
        }
        return 0;
    }
}
