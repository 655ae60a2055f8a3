/*
 * Holds one FAQ category as Gson reads it from JSON, mapping the snake_case keys onto a name, a
 * disabled flag and a list of questions.
 */
package com.zalnono.vanilla.ui.support.faq.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Category {

    @SerializedName("category_name")
    public String name;

    @SerializedName("category_disabled")
    public boolean disabled;

    @SerializedName("category_items")
    public List<Question> questions;

}
