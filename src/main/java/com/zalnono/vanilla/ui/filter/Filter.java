package com.zalnono.vanilla.ui.filter;

import java.io.Serializable;

/**
 * One choice of a filter list, named by its type (one of FilterManager's FILTER_ constants).
 * FilterAdapter sets the group name when it draws the row. toString() gives the type, which
 * FilterManager uses as the filter's key. As a sort menu's item its caption is the type and its
 * selection the checked flag.
 */
public class Filter implements Serializable, FilterMenu.MenuItem {

    private final String type;
    private String groupName;
    private boolean checked;

    public Filter(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public boolean is(String type) {
        return this.type.equals(type);
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public String getCaption() {
        return type;
    }

    @Override
    public boolean isSelected() {
        return checked;
    }

    @Override
    public void setSelected(boolean value) {
        checked = value;
    }

    @Override
    public String toString() {
        return type;
    }
}
