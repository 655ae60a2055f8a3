/*
 * Base for a tappable header view that opens a popup list of items and tracks which of them are
 * selected, in single- or multi-select mode. bind must succeed before the popup or caption code
 * runs, because those use the caption and arrow views it finds, and it also reads the two colors
 * and makes a tap open the popup. Items come from setMenuItems, or from subclasses through
 * addMenuItem. The popup draws selected items in the highlight color, and a tap goes through
 * setSelectedIndex before the listener is told. Selection lives in each item's own flag plus
 * selectedIndex and selectedString, while defaultItemIndex and allItemIndex shape how selections
 * combine.
 */
package com.zalnono.vanilla.ui.filter;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.util.ArrayList;

public abstract class FilterMenu<I extends FilterMenu.MenuItem> extends LinearLayout {
    /**
     * List type accepted by setMenuItems and created by subclasses such as SearchCriteriaMenu.
     */
    protected class MenuItemList<I> extends ArrayList<I> {}

    /**
     * Contract every item must meet: a caption for the popup and a selection flag that the menu
     * reads and writes.
     */
    public interface MenuItem {
        String getCaption();
        boolean isSelected();
        void setSelected(boolean value);
    }

    public interface OnMenuItemClickListener {
        /**
         * The default returns true, which closes the popup after a tap; returning false keeps it
         * open and leaves the caller to settle the selection.
         */
        default boolean onItemSelected(int index, String selectedValue, String menuName) {
            return true;//gives opportunity to postpone dismissing of popup menu
        }
    }

    /**
     * menuName is the caption shown now and may become the selected item's caption; initMenuName
     * keeps the title from bind so it can be restored and passed to the listener as the menu's
     * name.
     */
    protected String menuName = "";
    protected String initMenuName = "";
    protected TextView menuCaptionTextView;
    protected ImageView arrow;

    /**
     * Starts as a listener with only the default behavior; bind replaces it with the one it is
     * given.
     */
    protected OnMenuItemClickListener onMenuItemClickListener = new OnMenuItemClickListener() {};
    protected MenuItemList<I> menuItems = null;

    protected boolean isMultiSelect = false;
    protected boolean isMenuCaptionUpdateOnSelection = false;

    /**
     * -1 means no default or all-items index; setDefaultItemIndex and setAllItemIndex only store
     * valid positions.
     */
    protected int defaultItemIndex = -1;
    protected int allItemIndex = -1;
    protected boolean isEnabled = true;
    protected boolean isActivated = false;
    /**
     * Last index and caption recorded by updateSelected; -1 and an empty string mean nothing is
     * selected.
     */
    protected int selectedIndex = -1;
    protected String selectedString = "";
    protected int normalColor;
    protected int highlightColor;

    public FilterMenu(Context context) {
        super(context);
    }

    public FilterMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FilterMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns false, leaving colors, listener and click handler unset, when either view is missing
     * from the layout or a color id is not positive; the title string is resolved and stored
     * before that check.
     */
    public boolean bind(int titleResId, int titleViewId, int arrowViewId,
                        int normalColorResId, int highlightColorResId,
                        OnMenuItemClickListener listener) {
        menuName = initMenuName = getContext().getResources().getString(titleResId);
        menuCaptionTextView = (TextView)findViewById(titleViewId);
        arrow = (ImageView)findViewById(arrowViewId);

        if ((menuCaptionTextView == null) || (arrow == null) ||
            (normalColorResId <= 0) || (highlightColorResId <= 0)) {
            return false;
        }

        normalColor = getContext().getResources().getColor(normalColorResId);
        highlightColor = getContext().getResources().getColor(highlightColorResId);

        onMenuItemClickListener = listener;
        // Draws the title in the normal color, since isActivated is still false.
        updateMenuCaption();
        // Tapping anywhere on this layout opens the popup; a subclass may install a different
        // handler after calling this.
        setOnClickListener(this::openStringItemsMenu);
        return true;
    }

    /**
     * Replaces the whole list, then applies the rules of setSelectedIndex; with a non-empty list
     * and no all-items index set, -1 clears every item.
     */
    public void setMenuItems(MenuItemList list, int selectedIndex) {
        menuItems = list;
        setSelectedIndex(selectedIndex);
    }

    protected void openStringItemsMenu(View v) {
        // With no items nothing opens, so a tap does nothing.
        if (isEmpty()) return;
        PopupMenu menu = new PopupMenu(getContext(), FilterMenu.this);
        Menu menuItems = menu.getMenu();
        for (int j=0; j < this.menuItems.size(); j++) {
            int justColor = (this.menuItems.get(j).isSelected()) ? highlightColor : normalColor;
            // Both the item id and its order are the list position j; the click handler reads the
            // order back to find the item.
            menuItems.add(0, j, j, getColoredString(this.menuItems.get(j).getCaption(),
                    justColor));
        }
        // Highlights arrow and title while the popup is shown; the dismiss listener undoes this
        // however the popup closes.
        setMenuActivated(true);
        menu.setOnDismissListener(m -> setMenuActivated(false));
        menu.setOnMenuItemClickListener(item -> {
            int index = item.getOrder();
            // Selection is applied before the listener runs; in single-select mode selectedString
            // then already holds the tapped caption.
            setSelectedIndex(index);
            if (onMenuItemClickListener.onItemSelected(index, selectedString, initMenuName)){
                menu.dismiss();
            }//if not dismiss - assume programm takes responsibility to set selected menu item
            // Returning true marks the tap as handled even when the popup stays open.
            return true;
        });
        menu.show();
    }

    protected void setMenuActivated(boolean menuOrNot) {
        isActivated = menuOrNot;
        arrow.setActivated(menuOrNot);
        updateMenuCaption();
    }

    /**
     * Redraws the caption from menuName, in the highlight color while the popup is open and the
     * normal color otherwise.
     */
    protected void updateMenuCaption() {
        int captionColor = (isActivated) ? highlightColor : normalColor;
        SpannableString spannableString = getColoredString(menuName, captionColor);
        menuCaptionTextView.setText(spannableString);
    }

    /**
     * With caption updates on, the caption becomes the chosen item's caption, and an empty
     * caption, as from removeSelection, brings back the title from bind.
     */
    protected void updateSelected(int index, String defName) {
        selectedIndex = index;
        selectedString = defName;
        if (isMenuCaptionUpdateOnSelection) {
            menuName = (defName.isEmpty()) ? initMenuName : defName;
            updateMenuCaption();
        }
    }

    protected SpannableString getColoredString(String str, int color) {
        ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(color);
        SpannableString name = new SpannableString(str);
        // The span covers the whole string, so the entire text takes the color.
        name.setSpan(foregroundSpan, 0, str.length(), 0);
        return name;
    }

    protected void unselectAll() {
        // Clears only the items' flags; selectedIndex and selectedString stay until updateSelected
        // runs.
        for (I item : menuItems) {
            item.setSelected(false);
        }
    }

    public void removeSelection() {
        if (isEmpty()) return;
        unselectAll();
        updateSelected(-1, "");
    }

    /**
     * The all-items index clears everything and selects only itself; the default index is set on
     * without touching other items; any other index is toggled in multi-select mode or made the
     * only selection in single-select mode.
     */
    public void setSelectedIndex (int index) {
        if (isEmpty()) return;
        if (index == allItemIndex) {
            unselectAll();
            setSelectedIndex(index, true, true);
        } else if (index == defaultItemIndex) {
            setSelectedIndex(index, true, true);
        } else {
            setSelectedIndex(index, false, true);
            // In multi-select with a default, the default is selected exactly when no other item
            // is. Example: default 0, item 2 tapped on, so isUserSelected is true and item 0 goes
            // off; tapping 2 again turns it off and item 0 back on.
            if (isMultiSelect && (defaultItemIndex >= 0) && (index != defaultItemIndex)) {
                //select All according default index
                setSelectedIndex(defaultItemIndex, true, !isUserSelected());
            }
        }
    }

    /**
     * toggleValueOnly true writes newValue as given; false, in multi-select mode, flips the item's
     * current flag instead. Single-select mode always clears all items, writes newValue and
     * records index and caption, even when newValue is false. Multi-select mode records nothing in
     * selectedIndex or selectedString. An out-of-range index records no selection and leaves the
     * items' flags alone.
     */
    protected void setSelectedIndex (int index, boolean toggleValueOnly, boolean newValue) {
        if (isEmpty()) return;

        if (isValidIndex(index)) {
            I item = menuItems.get(index);
            if (isMultiSelect) {
                if (!toggleValueOnly) {
                    newValue = !item.isSelected();
                }
                item.setSelected(newValue);
            } else {
                unselectAll();
                item.setSelected(newValue);
                updateSelected(index, item.getCaption());
            }
        } else {
            updateSelected(-1, "");
        }
    }

    public int getSelectedIndex() {
        if (isEmpty()) return -1;
        // In multi-select mode the answer is the first selected item's position; when none is
        // selected it falls back to the recorded index.
        if (isMultiSelect) {
            int i = 0;
            for (I item : menuItems) {
                if (item.isSelected()) {
                    return i;
                }
                i++;
            }
        }
        return selectedIndex;
    }

    /**
     * Null when the list is empty or no valid index is selected.
     */
    public I getSelectedItem() {
        if (isEmpty()) return null;
        int index = getSelectedIndex();
        if (isValidIndex(index)) {
            return menuItems.get(index);
        }
        return null;
    }

    public String getSelectedString() {
        // An empty list yields an empty string whatever was recorded before.
        if (isEmpty()) return "";
        return selectedString;
    }

    public boolean isSelectedItem(int index) {
        if (!isValidIndex(index)) {
            return false;
        }
        return menuItems.get(index).isSelected();
    }

    public boolean isValidIndex(int index) {
        // Null and empty lists have no valid index; otherwise valid positions run from 0 to size
        // minus one.
        return (isEmpty()) ? false : ((index >= 0) && (menuItems.size() > index)) ;
    }

    public boolean isEmpty() {
        return (menuItems == null || menuItems.size() == 0);
    }

    public int getItemCount() {
        return menuItems.size();
    }

    /**
     * Appends and returns the new position; the list must already exist, which
     * SearchCriteriaMenu.addCriteria ensures before calling this.
     */
    public int addMenuItem(I item) {
        menuItems.add(item);
        return menuItems.size() - 1;
    }

    /**
     * Out-of-range positions return false and leave the list as is.
     */
    public boolean removeMenuItem(int index) {
        if ((index >= 0) && (menuItems.size() > index)) {
            menuItems.remove(index);
            return true;
        }
        return false;
    }

    /**
     * The all-items index also becomes the default, so it is selected whenever nothing else is;
     * invalid positions are ignored.
     */
    public void setAllItemIndex(int index) {
        if (isValidIndex(index)) {
            setDefaultItemIndex(index);
            allItemIndex = index;
        }
    }

    /**
     * If nothing besides the old default is selected, the mark moves from the old default to the
     * new one; otherwise item flags stay as the user left them. A valid new index is stored either
     * way.
     */
    public void setDefaultItemIndex(int index) {
        if (!isValidIndex(index)) {
            return;
        }

        if (!isUserSelected()) {//Means - all items are not selected by user
            if (isValidIndex(defaultItemIndex)) {
               setSelectedIndex(defaultItemIndex, true, false);
            }
            setSelectedIndex(index, true, true);
        }//else default menu index was changed by user, so no need to change ItemsSelectionStates.
        defaultItemIndex = index;
    }

    public boolean isUserSelected() {
        // With a default set, any selected item other than the default counts as a user choice;
        // without one, any selected index counts.
        if (defaultItemIndex >= 0) {
            int i = 0;
            for (I item : menuItems) {
                if (item.isSelected() && (i != defaultItemIndex)) {
                    return true;
                }
                i++;
            }
            return false;
        }
        return !(getSelectedIndex() < 0);
    }

    /**
     * Stores the flag that isEnabled reports and sets visibility in the same call; SortByMenu
     * reads the flag to decide whether to yield a sort type.
     */
    public void setEnabled(boolean b, int visibility) {
        isEnabled = b;
        setVisibility(visibility);
    }

    @Override
    public boolean isEnabled() {
        return isEnabled;
    }
}
