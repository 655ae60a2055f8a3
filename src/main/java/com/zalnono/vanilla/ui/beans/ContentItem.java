/*
 * Plain serializable holder of one displayable item's fields: identifiers, type strings, titles,
 * dates, the SDK's Package and Category lists and layout flags. Every setter stores its argument
 * as given and every getter returns the stored value, with no validation, copying or derived
 * values, so callers alone keep the fields consistent with each other. The class is marked
 * deprecated.
 */
package com.zalnono.vanilla.ui.beans;

import com.accenture.avs.sdk.objects.Category;

import java.io.Serializable;
import java.util.List;

/**
 * Descriptor of any kind of object that appears in vertical and horizontal arrays. In essence, it holds
 * data directly coming from API requests and additional info directly connected with item layout
 * to be displayed
 */
@SuppressWarnings({"WeakerAccess", "DefaultFileTemplate"})
@Deprecated
public class ContentItem implements Serializable {

    // Six String fields declared together; each starts null and changes only through its own
    // setter, and the accessors keep the spelling pageeID.
    private String pageeID, objectType, menuType, objectSubType, url, additionalData;
    // Both lists are held by reference; Java serialization of this object succeeds only if the
    // list implementation and every element in it are serializable.
    private List<com.accenture.avs.sdk.objects.Package> packageList;
    private List<Category> categories;
    private String contentType;
    // Wrapper types, unlike orderId, can be null when never set; unboxing a null from
    // getContentId, getContractStart or getExpirationDate into a primitive throws
    // NullPointerException.
    private Integer contentId;
    private String categoryID;
    private String arrayType;
    // Primitive, so an item whose order was never set reads as 0 rather than null.
    private int orderId;
    private String episodeNumber;
    private String contentTitle, year;
    // Both are stored as plain Long values; this class never converts or interprets them as times.
    private Long contractStart;
    private Long expirationDate;

    private String posterType;
    private String menuArrayLabel;
    // Both flags default to false. The getter is isEmpty() but the setter is setIsEmpty, so
    // callers must use that exact name, not setEmpty.
    private boolean isEmpty;
    private boolean isSpecialMenuItem;

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public Long getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(Long expirationDate) {
        this.expirationDate = expirationDate;
    }

    public Long getContractStart() {
        return contractStart;
    }

    public void setContractStart(Long contractStart) {
        this.contractStart = contractStart;
    }

    public String getEpisodeNumber() {
        return episodeNumber;
    }

    public void setEpisodeNumber(String episodeNumber) {
        this.episodeNumber = episodeNumber;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }

    public String getArrayType() {
        return arrayType;
    }

    public void setArrayType(String arrayType) {
        this.arrayType = arrayType;
    }

    public String getCategoryID() {
        return categoryID;
    }

    public void setCategoryID(String categoryID) {
        this.categoryID = categoryID;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getPosterType() {
        return posterType;
    }

    public void setPosterType(String posterType) {
        this.posterType = posterType;
    }

    public String getMenuArrayLabel() {
        return menuArrayLabel;
    }

    public void setMenuArrayLabel(String menuArrayLabel) {
        this.menuArrayLabel = menuArrayLabel;
    }

    public boolean isEmpty() {
        return isEmpty;
    }

    public void setIsEmpty(boolean empty) {
        isEmpty = empty;
    }

    public List<Category> getCategories() {
        return categories;
    }

    // Stores the caller's list itself, not a copy, so later changes the caller makes to it show
    // through getCategories; setPackageList behaves the same way.
    public void setCategories(List<Category> categories) {
        this.categories = categories;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Integer getContentId() {
        return contentId;
    }

    public void setContentId(Integer contentID) {
        this.contentId = contentID;
    }

    public String getObjectType() {
        return objectType;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    public void setPackageList(List<com.accenture.avs.sdk.objects.Package> packageList) {
        this.packageList = packageList;
    }

    public List<com.accenture.avs.sdk.objects.Package> getPackageList() {
        return packageList;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getAdditionalData() {
        return additionalData;
    }

    public void setAdditionalData(String additionalData) {
        this.additionalData = additionalData;
    }

    public String getObjectSubType() {
        return objectSubType;
    }

    public void setObjectSubType(String objectSubType) {
        this.objectSubType = objectSubType;
    }

    public boolean isSpecialMenuItem() {
        return isSpecialMenuItem;
    }

    public void setSpecialMenuItem(boolean specialMenuItem) {
        isSpecialMenuItem = specialMenuItem;
    }

    public String getPageeID() {
        return pageeID;
    }

    public void setPageeID(String pageeID) {
        this.pageeID = pageeID;
    }

    public String getMenuType() {
        return menuType;
    }

    public void setMenuType(String menuType) {
        this.menuType = menuType;
    }
}
