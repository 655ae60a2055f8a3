/*
 * Models one node of a two-level navigation drawer tree. A node holds its label, URI, selection,
 * expansion and free-text flags, and a numeric id. A group links to its children through addChild,
 * which also sets each child's parent. getSize counts the rows a node takes in a flattened list,
 * and the id drives both home-item detection and equality.
 */
package com.zalnono.vanilla.ui.menu;

import java.util.ArrayList;
import java.util.List;

public class DrawerMenuItem {

    /**
     * Id value that isHomeItem treats as the home entry; it is also the first id of the loaded
     * range.
     */
    static final int LOADED_MENU_START_ID = 0;
    static final int STATIC_MENU_START_ID = 1000;
    private final List<DrawerMenuItem> childItems = new ArrayList<>();
    private DrawerMenuItem parent;
    private String label;
    private String uri;
    private boolean expanded;
    private boolean selected;
    private boolean freeText;
    /**
     * -1 marks an id that was never assigned; equals falls back to instance identity for any
     * negative id.
     */
    private int id = -1;

    /**
     * Sets the back-reference before storing the child, so hasParent is true for every child added
     * here.
     */
    void addChild(DrawerMenuItem child) {
        child.parent = this;
        childItems.add(child);
    }

    /**
     * Row count for a flattened list: with 3 children, an expanded node gives 4 and a collapsed
     * one gives 1.
     */
    public int getSize() {
        return expanded ? childItems.size() + 1 : 1;
    }

    boolean isExpanded() {
        return expanded;
    }

    void toggle() {
        expanded = !expanded;
    }

    boolean isGroup() {
        return childItems.size() > 0;
    }

    List<DrawerMenuItem> getChildren() {
        return childItems;
    }

    boolean hasParent() {
        return parent != null;
    }

    /**
     * Looks only at direct children, not at deeper descendants.
     */
    boolean hasSelectedChild() {
        for (DrawerMenuItem menuItem : childItems) {
            if (menuItem.isSelected()) {
                return true;
            }
        }
        return false;
    }

    boolean isHomeItem() {
        return getId() == LOADED_MENU_START_ID;
    }

    String getUri() {
        return uri;
    }

    public void setUri(String uri){
        this.uri = uri;
    }

    String getLabel() {
        return label;
    }

    void setLabel(String label) {
        this.label = label;
    }

    int getId() {
        return id;
    }

    void setId(int id) {
        this.id = id;
    }

    public void setSelected(boolean selected){
        this.selected = selected;
    }

    public boolean isSelected(){
        return selected;
    }

    /**
     * Example: items with ids 5 and 5 match; two items that both keep id -1 match only when they
     * are the same instance.
     */
    public boolean equals(DrawerMenuItem otherItem){
        return ( id >= 0 && id == otherItem.getId())
                ? true
                : super.equals(otherItem);
    }

    public boolean isFreeText() {
        return freeText;
    }

    public void setFreeText(boolean freeText) {
        this.freeText = freeText;
    }
}
