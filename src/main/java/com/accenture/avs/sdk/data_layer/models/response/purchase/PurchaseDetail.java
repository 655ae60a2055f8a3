/*
 * Models one purchase transaction as public fields with plain getters, a field-by-field copy
 * constructor that clone reuses, and a few derived checks. getPriceToShow picks between the
 * recurring and one-off transaction prices. isActive tests the end date against the current clock.
 * equals matches two records on content, item, start date, type and title only.
 * PurchaseHistoryResponse keeps these in a list and combines is and isActive to find a running
 * subscription.
 */
package com.accenture.avs.sdk.data_layer.models.response.purchase;

import android.text.TextUtils;

import com.accenture.avs.sdk.net.util.ConverterUtil;

import java.util.Date;

public final class PurchaseDetail implements Cloneable
{
    public int itemId;
    public int userId;
    public String itemName;
    public Type itemType;
    public String itemDescription;
    public long startDate;
    /**
     * isActive compares this with the current time divided by 1000, so it is read as seconds since
     * the epoch.
     */
    public long endDate;
    public String statusDescription;
    public String originalPrice;
    public String price;
    public String currency;
    public String transactionPrice;
    public String itemTitle;
    public String purchaseChannel;
    public long nextPaymentDate;
    public String recurringOriginalPrice;
    public String recurringTransactionPrice;
    public long contentId;

    public long getEndDate()
    {
        return endDate;
    }

    public String getItemName()
    {
        return itemName;
    }

    public long getStartDate()
    {
        return startDate;
    }

    public String getItemTitle()
    {
        return itemTitle;
    }

    public String getCurrency()
    {
        return currency;
    }

    public String getPrice()
    {
        return price;
    }

    public long getContentId()
    {
        return contentId;
    }

    public Type getItemType()
    {
        return itemType;
    }

    public String getItemDescription()
    {
        return itemDescription;
    }

    public String getPriceToShow()
    {
        // The recurring price wins whenever it parses above zero. For recurring "0" and
        // transaction "4.99" this test fails and "4.99" is returned. If neither price is positive,
        // the literal "0" comes back rather than null, and a winning price is returned as the
        // stored string, not a reformatted number.
        if (ConverterUtil.toDouble(recurringTransactionPrice) > 0)
        {
            return recurringTransactionPrice;
        }
        else if (ConverterUtil.toDouble(transactionPrice) > 0)
        {
            return transactionPrice;
        }

        return "0";
    }

    public enum Type
    {
        TVOD, Subscription, LIVE_PPV, BUNDLE, BUNDLE_GROUP, TimeBundle, URLBundle, ALL;
    }

    public PurchaseDetail()
    {
    }

    /**
     * Copies each field by plain assignment; all of them are primitives, Strings or enum
     * constants, so the copy shares no mutable state with other.
     */
    public PurchaseDetail(PurchaseDetail other)
    {
        this.itemId = other.itemId;
        this.userId = other.userId;
        this.itemName = other.itemName;
        this.itemType = other.itemType;
        this.itemDescription = other.itemDescription;
        this.startDate = other.startDate;
        this.endDate = other.endDate;
        this.statusDescription = other.statusDescription;
        this.originalPrice = other.originalPrice;
        this.price = other.price;
        this.currency = other.currency;
        this.transactionPrice = other.transactionPrice;
        this.itemTitle = other.itemTitle;
        this.purchaseChannel = other.purchaseChannel;
        this.nextPaymentDate = other.nextPaymentDate;
        this.recurringOriginalPrice = other.recurringOriginalPrice;
        this.recurringTransactionPrice = other.recurringTransactionPrice;
        this.contentId = other.contentId;
    }

    public PurchaseDetail clone()
    {
        // Builds through the copy constructor instead of super.clone, so no
        // CloneNotSupportedException can arise.
        return new PurchaseDetail(this);
    }

    public boolean isContainsData()
    {
        // A null or empty title gives false; otherwise the lowercased title must begin with
        // "data", so "Data Plan" matches and "Mobile data" does not.
        if (TextUtils.isEmpty(itemTitle))
            return false;
        return itemTitle.toLowerCase().startsWith("data");
    }

    @Override
    public boolean equals(Object o)
    {
        if (super.equals(o))
            return true;
        if (!(o instanceof PurchaseDetail))
            return false;

        final PurchaseDetail item = (PurchaseDetail) o;
        // Only these five fields decide equality; prices, endDate, nextPaymentDate and the rest
        // are ignored. A null itemType or itemTitle on the argument makes the result false even
        // when this object is null there too, so two distinct copies with a null title are
        // unequal.
        return item.contentId == this.contentId
                && item.itemId == this.itemId
                && item.startDate == this.startDate
                && item.itemType != null && item.itemType.equals(this.itemType)
                && item.itemTitle != null && item.itemTitle.equals(this.itemTitle);
    }

    public boolean is(Type type)
    {
        // Enum constants are singletons, so == is exact, and passing null matches a record whose
        // itemType is null.
        return this.itemType == type;
    }

    public boolean isActive()
    {
        // Integer division drops the milliseconds. At 1700000000999 ms the left side is
        // 1700000000, which is not below an endDate of 1700000000, so the purchase counts as ended
        // from that second on.
        return ((new Date()).getTime() / 1000) < this.endDate;
    }
}
