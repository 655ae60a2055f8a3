/*
 * Holds one FAQ entry: a title, and an HTML description that the adapter renders as the answer.
 */
package com.zalnono.vanilla.ui.support.faq.model;

public class Question {

    public String title;
    public String description;

}
