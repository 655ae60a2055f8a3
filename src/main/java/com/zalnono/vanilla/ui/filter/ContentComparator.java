/*
 * Orders IContent objects according to a type string fixed at construction: order id, title,
 * expiration date, start date or episode number. Any unlisted type makes every pair compare equal.
 */
package com.zalnono.vanilla.ui.filter;

import com.accenture.avs.sdk.objects.IContent;

import java.util.Comparator;

/**
 * Compare class for {@link IContent} list.
 */

public class ContentComparator implements Comparator<IContent> {
    private final String type;

    public ContentComparator(final String type) {
        this.type = type;
    }

    @Override
    public int compare(IContent content1, IContent content2) {
        int reValue = 0;
        switch (type) {
            case "FILTER_RELEVANCE":
                try {
                    // Integer.compare gives the sign without subtracting, so large ids cannot
                    // overflow. A NumberFormatException from either getter makes the pair equal.
                    reValue = Integer.compare(content1.getOrderId(), content2.getOrderId());
                } catch (NumberFormatException ex) {
                    reValue = 0;
                }
                break;
            case "FILTER_TITLE_AZ":
                reValue = content1.getContentTitle().compareToIgnoreCase(content2.getContentTitle());
                break;
            case "FILTER_TITLE_ZA":
                // Arguments are swapped, so titles sort Z–A while still ignoring case.
                reValue = content2.getContentTitle().compareToIgnoreCase(content1.getContentTitle());
                break;
            case "FILTER_EXPIRATION_DATE_ASCENDING":
                reValue = Long.compare(content1.getExpirationDate(), content2.getExpirationDate());
                break;
            case "FILTER_EXPIRATION_DATE_DESCENDING":
                // Swapped arguments put the latest expiration first.
                reValue = Long.compare(content2.getExpirationDate(), content1.getExpirationDate());
                break;
            case "FILTER_AVAILABILITY":
                // Swapped arguments put the latest start date first, so the newest available
                // content leads.
                reValue = Long.compare(content2.getStartDate(), content1.getStartDate());
                break;
            case "FILTER_EPISODE_NUMBER":
                try {
                    // Ascending by episode number, and an unparsable number leaves the pair equal.
                    reValue = Integer.compare(content1.getEpisodeNumber(), content2.getEpisodeNumber());
                } catch (NumberFormatException ex) {
                    reValue = 0;
                }
                break;
            // An unknown type returns 0 for every pair, so a stable sort such as Collections.sort
            // keeps the input order.
            default:
                break;
        }
        return reValue;
    }
}
