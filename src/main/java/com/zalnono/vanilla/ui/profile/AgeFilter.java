/*
 * Holds the fixed list of age-restriction choices for a profile filter dropdown, each with a name,
 * a description and a numeric value kept as text. Position 0 is a prompt entry, recognised either
 * by its empty description (isPrompt) or by its value "0" (isHint). getFilterPosition maps a
 * stored name back to its index in the list.
 */
package com.zalnono.vanilla.ui.profile;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class AgeFilter {
    /* ============================== STATIC VARIABLES ==============================*/
    public static final List<AgeFilter> FILTER_LIST = new ArrayList<AgeFilter>() {{
        this.add(new AgeFilter("Filter by age restriction", "", "0"));
        this.add(new AgeFilter("A", "Suitable for all ages", "5"));
        this.add(new AgeFilter("PG", "Parental Guidance", "6"));
        this.add(new AgeFilter("7-9PG", "Mild", "9"));
        this.add(new AgeFilter("10-12PG", "Moderate", "12"));
        this.add(new AgeFilter("13", "Strong", "13"));
        this.add(new AgeFilter("16", "Very Strong", "16"));
        this.add(new AgeFilter("18", "Explicit", "18"));
    }};

    /* ============================== STATIC METHODS ==============================*/
    static int getFilterPosition(String filterValue){
        // Empty, null or unknown values all map to the prompt at 0. A profile keeps its filter's
        // name, so "10-12PG" gives 4 and "13" gives 5.
        if (TextUtils.isEmpty(filterValue)) {
            return 0;
        }

        for (int i = 0; i < FILTER_LIST.size(); i++) {
            // Matching is exact and case-sensitive on the name, so "pg" does not find "PG" and
            // falls through to 0.
            if (filterValue.equals(FILTER_LIST.get(i).getName())) {
                return i;
            }
        }

        return 0;
    }

    static boolean isPrompt(AgeFilter filter){
        // A null filter counts as not a prompt, and only the first list entry has an empty
        // description.
        return (filter != null && filter.description.isEmpty());
    }

    /* ============================== ESSENTIAL VARIABLES ==============================*/
    private String name = "";
    private String description = "";
    private String value = "";

    /* ============================== DEPENDENCY INJECTION ==============================*/

    /* ============================== CALLBACKS ==============================*/

    /* ============================== CONSTRUCTOR ==============================*/
    private AgeFilter(String name, String description, String value) {
        this.name = name;
        this.description = description;
        this.value = value;
    }

    /* ============================== PUBLIC METHODS ==============================*/

    /* ============================== GETTERS / SETTERS ==============================*/
    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getValue() {
        return value;
    }

    public boolean isHint(){
        // This compares text, so only an entry whose value is exactly "0" counts; in the list that
        // is the prompt alone, the same entry isPrompt picks out.
        return getValue().equalsIgnoreCase("0");
    }

    /* ============================== PRIVATE METHODS ==============================*/

    /* ============================== EVENT LISTENERS ==============================*/

}
