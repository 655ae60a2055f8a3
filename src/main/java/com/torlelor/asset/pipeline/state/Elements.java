package com.torlelor.asset.pipeline.state;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Struct data for elements
 */

public class Elements implements Serializable {
    /**
     * Each key is both the Gson field name and the getData map key, so renaming one renames both.
     */
    private static final String NAME_KEY = "name";
    private static final String NUMBER_OF_ITEMS_KEY = "numberOfItems";
    private static final String TYPE_KEY = "type";
    private static final String PARENTALLY_BLOCKED_ITEMS_KEY = "parentallyBlockedItems";
    private static final String ENTITLED_ITEMS_KEY = "entitledItems";

    @SerializedName(NAME_KEY)
    private String mName;
    @SerializedName(NUMBER_OF_ITEMS_KEY)
    private Integer mNumberOfItems;
    @SerializedName(TYPE_KEY)
    private String mType;
    @SerializedName(PARENTALLY_BLOCKED_ITEMS_KEY)
    private Integer mParentallyBlockedItems;
    @SerializedName(ENTITLED_ITEMS_KEY)
    private Integer mEntitledItems;

    private HashMap<String, Object> mData;

    public Elements() {
    }

    /**
     * The constructor
     *
     * @param name          the name of element
     * @param numberOfItems the number of items
     */
    public Elements(String name, Integer numberOfItems) {
        this.mName = name;
        this.mNumberOfItems = numberOfItems;
    }

    /**
     * Set the element name
     *
     * @param name the name element
     */
    public void setName(String name) {
        this.mName = name;
    }

    /**
     * Returns the element name
     *
     * @return element name
     */
    public String getName() {
        return mName;
    }

    /**
     * Set number of items
     *
     * @param numberOfItems the number of items of the element
     */
    public void setNumberOfItems(Integer numberOfItems) {
        this.mNumberOfItems = numberOfItems;
    }

    /**
     * Returns number of items
     *
     * @return number of items of the element
     */
    public Integer getNumberOfItems() {
        return mNumberOfItems;
    }

    /**
     * The type of element
     *
     * @param type type of element
     */
    public void setType(String type) {
        this.mType = type;
    }

    /**
     * Return the type of element
     *
     * @return the type of element
     */
    public String getType() {
        return mType;
    }

    /**
     * Set the parentally blocked items
     *
     * @param parentallyBlockedItems the parentally blocked items
     */
    public void setParentallyBlockedItems(Integer parentallyBlockedItems) {
        this.mParentallyBlockedItems = parentallyBlockedItems;
    }

    /**
     * Return the parentally blocked items
     *
     * @return the number of parentally blocked items
     */
    public Integer getParentallyBlockedItems() {
        return mParentallyBlockedItems;
    }

    /**
     * Set the entitled items
     *
     * @param entitledItems entitled items
     */
    public void setEntitledItems(Integer entitledItems) {
        this.mEntitledItems = entitledItems;
    }

    /**
     * Return entitled items
     *
     * @return the number of entitled items
     */
    public Integer getEntitledItems() {
        return mEntitledItems;
    }

    /**
     * Return data structure map
     *
     * @return data struct in map
     */
    public HashMap<String, Object> getData() {
        if (mData == null) {
            mData = new HashMap<>();
        }
        // Null fields are left out, and entries set earlier are not removed when a field later
        // becomes null.
        if (mName != null) {
            mData.put(NAME_KEY, mName);
        }
        if (mNumberOfItems != null) {
            mData.put(NUMBER_OF_ITEMS_KEY, mNumberOfItems);
        }
        if (mType != null) {
            mData.put(TYPE_KEY, mType);
        }
        if (mParentallyBlockedItems != null) {
            mData.put(PARENTALLY_BLOCKED_ITEMS_KEY, mParentallyBlockedItems);
        }
        if (mEntitledItems != null) {
            mData.put(ENTITLED_ITEMS_KEY, mEntitledItems);
        }
        return mData;
    }
}
