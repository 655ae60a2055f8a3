/*
 * Drives the navigation drawer as a flattened two-level tree. Content groups built from
 * MenuContainer data come first, followed by fixed items (library, profiles, optional video
 * bundles, settings, support) and a sign-out entry present only while logged in. Expanded groups
 * contribute their children as extra rows, and getItemAt and getItemPosition map between adapter
 * positions and items by walking that expansion state. Clicks go through onMenuItemClick, which
 * toggles groups or asks the host activity to handle a leaf before selecting it, while a stack of
 * earlier selections lets back navigation restore the previous one.
 */
package com.zalnono.vanilla.ui.menu;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.ButterKnife;

import com.accenture.avs.sdk.bo.user.UserBO;
import com.accenture.avs.sdk.data_layer.models.menu.Actions;
import com.accenture.avs.sdk.data_layer.models.menu.Item;
import com.accenture.avs.sdk.data_layer.models.menu.MenuContainer;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.VanillaApplication;
import com.zalnono.vanilla.interactors.locale.LocaleUseCase;
import com.zalnono.vanilla.utils.PreferencesManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Stack;

import javax.inject.Inject;

import timber.log.Timber;

public final class DrawerMenuAdapter extends RecyclerView.Adapter<MenuItemViewHolder> implements MenuItemViewHolder.Listener {

    /**
     * Implemented by the host activity, which the constructor casts to this type; the boolean from
     * onMenuItemClick decides whether the clicked item becomes selected.
     */
    interface Listener {
        boolean onMenuItemClick(DrawerMenuItem menuItem);

		boolean closeMenuDrawer();
	}

	private final Listener listener;

    /**
     * The single item drawn as selected; setSelected and clearExpiredSelection keep its selected
     * flag in step with this field.
     */
    private DrawerMenuItem selectedItem;
    private DrawerMenuItem myLibraryMenuItem;
    private DrawerMenuItem profilesMenuItem;
    private DrawerMenuItem videoBundlesMenuItem;
    private DrawerMenuItem signOutMenuItem;

	@Inject LocaleUseCase localeUseCase;
	@Inject UserBO userBO;
    @Inject PreferencesManager preferencesManager;

	@BindString(R.string.title_sign_out) String SIGN_OUT;

	@BindString(R.string.title_my_library) String MY_LIBRARY;
    @BindString(R.string.my_favourites_label) String MY_FAVORITES;
	@BindString(R.string.my_purchases_label) String MY_PURCHASES;
	@BindString(R.string.my_downloads_label) String MY_DOWNLOADS;

	@BindString(R.string.title_profiles) String PROFILES;

	@BindString(R.string.title_video_bundles) String VIDEO_BUNDLES;
	@BindString(R.string.title_buy_bundles) String BUY_BUNDLES;
	@BindString(R.string.title_view_balances) String VIEW_BALANCES;

	@BindString(R.string.title_settings) String SETTING;
	@BindString(R.string.title_support) String SUPPORT;
    @BindString(R.string.title_faq) String FAQ;
	@BindString(R.string.title_chat) String CHAT;
	@BindString(R.string.title_terms_and_conditions) String TERMS_AND_CONDITIONS;

    private final List<DrawerMenuItem> items = new ArrayList<>();

	/**
	 * Static item ids that getItemPosition looks up for the goto and update methods; they are
	 * reassigned every time createStaticMenuItems runs.
	 */
	private int myLibraryMenuItemId;
	private int myPurchaseMenuItemId;
	private int myDownloadsMenuItemId;

	/**
	 * Stays -1 unless the video bundles group is built; no item carries that id, so the lookup
	 * finds no row.
	 */
	private int buyBundlesMenuItemId = -1;
	private int viewBalancesMenuItemId = -1;

	private final List<DrawerMenuItem> staticItems = new ArrayList<>();
	/**
	 * Selections saved by pushStackOnForwardNavigation and restored by popStackOnBackNavigation.
	 */
	private final Stack<DrawerMenuItem> stack = new Stack<>();
	private boolean isMenuLoaded = false;

	DrawerMenuAdapter(final Activity activity) {
		VanillaApplication app = (VanillaApplication) activity.getApplication();
		// Injection and string binding must both finish before createStaticMenuItems, which reads
		// localeUseCase and the bound labels.
		app.getAppComponent().inject(this);

        ButterKnife.bind(this, activity);
		// Throws ClassCastException unless the activity implements Listener.
		this.listener = (Listener) activity;
        // Stable ids come from item ids: content items count from 0 and static items from 1000.
        setHasStableIds(true);

		createStaticMenuItems();
        // An empty content list still yields the static items, plus sign-out for a logged-in user.
        setItems(Collections.<DrawerMenuItem>emptyList());
    }

    private void createStaticMenuItems() {
		staticItems.clear();

		// static items get ids from 1000 up, apart from the content menu ids
		int menuId = 1000;

		// Worked ids: library 1000, favourites 1001, purchases 1002, downloads 1003, profiles
		// 1004; when isContentForSouthAfrica is true, video bundles 1005, buy 1006, balances 1007
		// and settings 1008.
		myLibraryMenuItemId = menuId++;
        myLibraryMenuItem = createMenuItem(MY_LIBRARY, myLibraryMenuItemId);
        myLibraryMenuItem.addChild(createMenuItem(MY_FAVORITES, menuId++));
		myPurchaseMenuItemId = menuId++;
        myLibraryMenuItem.addChild(createMenuItem(MY_PURCHASES, myPurchaseMenuItemId));
		myDownloadsMenuItemId = menuId++;
        myLibraryMenuItem.addChild(createMenuItem(MY_DOWNLOADS, myDownloadsMenuItemId));
		staticItems.add(myLibraryMenuItem);

        profilesMenuItem = createMenuItem(PROFILES, menuId++);
		staticItems.add(profilesMenuItem);

		if (localeUseCase.isContentForSouthAfrica()) {
			videoBundlesMenuItem = createMenuItem(VIDEO_BUNDLES, menuId++);
			buyBundlesMenuItemId = menuId++;
			videoBundlesMenuItem.addChild(createMenuItem(BUY_BUNDLES, buyBundlesMenuItemId));
			viewBalancesMenuItemId = menuId++;
			videoBundlesMenuItem.addChild(createMenuItem(VIEW_BALANCES, viewBalancesMenuItemId));
			staticItems.add(videoBundlesMenuItem);
		}

        DrawerMenuItem settingMenuItem = createMenuItem(SETTING, menuId++);
		staticItems.add(settingMenuItem);

        DrawerMenuItem supportMenuItem = createMenuItem(SUPPORT, menuId++);
		// The chat child is added only when isDetectedSouthAfrica is true, which shifts the FAQ
		// and terms ids up by one.
		if (localeUseCase.isDetectedSouthAfrica()) {
			supportMenuItem.addChild(createMenuItem(CHAT, menuId++));
		}
		supportMenuItem.addChild(createMenuItem(FAQ, menuId++));
		supportMenuItem.addChild(createMenuItem(TERMS_AND_CONDITIONS, menuId++));
		staticItems.add(supportMenuItem);

		// Sign-out is kept out of staticItems; checkSignOutMenuItemVisibility appends it to items
		// only for a logged-in user.
		signOutMenuItem = createMenuItem(SIGN_OUT, menuId);
	}

	private DrawerMenuItem createMenuItem(String label, int menuId) {
		DrawerMenuItem item = new DrawerMenuItem();
		item.setId(menuId);
		item.setLabel(label);
		return item;
	}

	/**
	 * Content ids count from 0 in visiting order, so two containers with two children each get 0,
	 * 1, 2 and 3, 4, 5. An entry with an empty label is logged and skipped without using an id,
	 * and skipping a container also drops all its children. If nothing usable remains, items keep
	 * their current contents and the drawer jumps to My Downloads instead.
	 */
	void setContentMenuItems(List<MenuContainer> menuContainers) {
		int menuId = 0;
		List<DrawerMenuItem> groupItems = new ArrayList<>();

		for (MenuContainer container : menuContainers) {
			String label = container.getMetadata().getLabel();
			if (TextUtils.isEmpty(label)) {
				Timber.w("MenuContainer without label! id:" + container.getId());
				continue;
			}
			DrawerMenuItem parentMenuItem = createMenuItem(label, menuId++);
			setupMenuItemAction(parentMenuItem, container.getActions());

			groupItems.add(parentMenuItem);

			List<Item> children = container.getItems();
			if (children != null && children.size() > 0) {
				for (Item item : children) {
					label = item.getMetadata().getLabel();
					if (TextUtils.isEmpty(label)) {
						Timber.w("MenuContainer.Item without label! id:" + item.getId() + ", MenuContainer id:" + container.getId());
						continue;
					}
					DrawerMenuItem childMenuItem = createMenuItem(label, menuId++);
					setupMenuItemAction(childMenuItem, item.getActions());
					parentMenuItem.addChild(childMenuItem);
				}
			}
		}
		if (groupItems.isEmpty()) {
			stack.clear();
			// Clearing the stack first stops back navigation from restoring a selection made
			// before this fallback.
			gotoMyDownloadsItem();
		} else {
			setItems(groupItems);
		}
		// Set even when no content groups were produced.
		isMenuLoaded = true;
	}

	private void setupMenuItemAction(DrawerMenuItem item, List<Actions> actionlist) {
		item.setFreeText(Actions.isFreeText(actionlist));
		item.setUri(Actions.getUri(actionlist));
	}

	public void gotoBuyBundlesMenuItem() {
		// Expanding first gives the bundles children positions; without the group, the id stays -1
		// and nothing is clicked.
		if (videoBundlesMenuItem != null) {
			expandGroup(videoBundlesMenuItem);
		}

		int index = getItemPosition(buyBundlesMenuItemId);
		if (index >= 0) {
			onMenuItemClick(index);
		}
	}

	public void gotoMyPurchasesItem() {
		// Expansion must come first because getItemPosition counts children only inside expanded
		// groups.
		expandGroup(myLibraryMenuItem);

		int index = getItemPosition(myPurchaseMenuItemId);
		if (index >= 0) {
			onMenuItemClick(index);
		}
	}

	public void gotoMyDownloadsItem() {
		expandGroup(myLibraryMenuItem);

		int index = getItemPosition(myDownloadsMenuItemId);
		if (index >= 0) {
			onMenuItemClick(index);
		}
	}

	private void expandGroup(DrawerMenuItem group) {
		if (!group.isExpanded()) {
			group.toggle();
			notifyDataSetChanged();
		}
	}

	void updateMyDownloadsMenuItem() {
        // Refreshes the library row and, when visible, the downloads row, because onBindViewHolder
        // gives both the download notification count.
        int groupPosition = getItemPosition(myLibraryMenuItemId);
		if (groupPosition < 0) {
			return;
		}
		notifyItemChanged(groupPosition);
		int childPosition = getItemPosition(myDownloadsMenuItemId);
		if (childPosition >= 0) {
			notifyItemChanged(childPosition);
		}
	}

    /**
     * Counts positions the same way getItemAt does: one row per top-level item plus one per child
     * of an expanded group. With A collapsed and B expanded with children B1 and B2, A is 0, B is
     * 1 and B1 is 2. Returns -1 when the id is absent or sits inside a collapsed group.
     */
    private int getItemPosition(int menuId) {
		int index = 0;

        for (int i=0; i<items.size(); i++) {
            DrawerMenuItem menuItem = items.get(i);
            if (isItemWithId(menuItem, menuId)) {
                return index;
            }
            index++;

            final boolean isExpanded = menuItem.isExpanded();
            if (isExpanded) {
                List<DrawerMenuItem> children = menuItem.getChildren();
				int s = children.size();
				for (int k=0; k<s; k++) {
					if (isItemWithId(children.get(k), menuId)) {
						return index;
					}
					index++;
                }
            }
        }
        return -1;
    }

	/**
	 * Depth-first, case-insensitive label search that checks each item before its descendants; a
	 * null children list ends that branch.
	 */
	private DrawerMenuItem getMenuItem(List<DrawerMenuItem> array, String title) {
		if (array == null) {
			return null;
		}
		for (DrawerMenuItem item : array) {
			if (item.getLabel().equalsIgnoreCase(title)) {
				return item;
			}
			item = getMenuItem(item.getChildren(), title);
			if (item != null) {
				return item;
			}
		}
		return null;
	}

	private DrawerMenuItem getMenuItemWithUri(List<DrawerMenuItem> array, String uri) {
		if (array == null) {
			return null;
		}
		for (DrawerMenuItem item : array) {
			// uri is the receiver, so an item with a null URI simply fails to match, while a null
			// uri argument throws.
			if (uri.equalsIgnoreCase(item.getUri())) {
				return item;
			}
			item = getMenuItemWithUri(item.getChildren(), uri);
			if (item != null) {
				return item;
			}
		}
		return null;
	}

	public DrawerMenuItem getMenuItem(String title) {
		return getMenuItem(items, title);
	}

	public DrawerMenuItem getMenuItemWithUri(String uri) {
		return getMenuItemWithUri(items, uri);
	}

	private void expandItem(DrawerMenuItem item) {
		if (item.isGroup()) {
			final boolean isExpanded = item.isExpanded();
			if (!isExpanded) {
				item.toggle();
			}
		}
	}

	/**
	 * Depth-first: a matching item is expanded if it is a group and then selected; when the match
	 * is deeper, each ancestor on the path is expanded so the found row becomes visible, but
	 * ancestors are not selected.
	 */
	private DrawerMenuItem triggerMenuItem(List<DrawerMenuItem> array, String title) {
		if (array == null) {
			return null;
		}
		for (DrawerMenuItem item : array) {
			if (item.getLabel().equalsIgnoreCase(title)) {
				expandItem(item);
				setSelected(item);
				return item;
			}
			DrawerMenuItem childItem = triggerMenuItem(item.getChildren(), title);
			if (childItem != null) {
				expandItem(item);
				return childItem;
			}
		}
		return null;
	}

	public DrawerMenuItem triggerMenuItem(String title) {
		DrawerMenuItem item = triggerMenuItem(items, title);
		if (item != null) {
			notifyDataSetChanged();
		}
		return item;
	}

	/**
	 * The group is found and selected first, then the child is searched only among that group's
	 * children and takes over the selection if found. When no child matches, this returns null and
	 * leaves the group expanded and selected.
	 */
	public DrawerMenuItem triggerMenuItem(String groupTitle, String childTitle) {
		DrawerMenuItem item = triggerMenuItem(items, groupTitle);
		if (item != null) {
			item = triggerMenuItem(item.getChildren(), childTitle);
			notifyDataSetChanged();
		}
		return item;
	}

	private boolean isItemWithId(DrawerMenuItem item, int menuId) {
		return item.getId() == menuId;
	}

	/**
	 * Position 0 is the first content group, or the library group when no content was loaded; if
	 * it is a group, the click only toggles it.
	 */
	public void gotoHomeItem() {
		stack.clear();
		onMenuItemClick(0);
	}

	/**
	 * Order matters: static items are rebuilt after the content groups so they always follow them,
	 * sign-out is appended next, and the stale selection can be cleared only once the final list
	 * exists.
	 */
	private void setItems(List<DrawerMenuItem> items) {
        this.items.clear();
        this.items.addAll(items);
		createStaticMenuItems();
        this.items.addAll(staticItems);
		checkSignOutMenuItemVisibility();
		clearExpiredSelection();
		notifyDataSetChanged();
   	}

	private void clearExpiredSelection() {
		// Only top-level items are checked here, so a selected child is cleared as well.
		if (!this.items.contains(selectedItem)) {
			if (selectedItem != null) {
				selectedItem.setSelected(false);
				selectedItem =  null;
			}
		}
	}

	@Override
    public MenuItemViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
		// All rows share this layout and a single view type, groups and children alike.
		int layout = R.layout.drawer_menu_item;
		View view = LayoutInflater.from(parent.getContext())
				.inflate(layout, parent, false);

        MenuItemViewHolder viewHolder = new MenuItemViewHolder(view, this);
        return viewHolder;
    }

	@Override
	public void onBindViewHolder(final MenuItemViewHolder viewHolder, final int position) {
		DrawerMenuItem item = getItemAt(position);
		String label = item.getLabel();

		int downloadsCount = 0;
		// The count is fetched only for a logged-in user and only for rows whose label matches My
		// Library or My Downloads ignoring case, so a content item with the same label gets it
		// too.
		if (userBO.isLoggedIn() && (MY_LIBRARY.equalsIgnoreCase(label) || MY_DOWNLOADS.equalsIgnoreCase(label))) {
			downloadsCount = preferencesManager.getPushDownloadsNotificationValue();
		}
        viewHolder.bindData(item, position, downloadsCount);
	}

    @Override
    public long getItemId(final int position) {
        // For a position outside the rows, getItemAt returns null and this call throws.
        return getItemAt(position).getId();
    }

	/**
	 * index holds the position of the current top-level item's row, and getSize is used as the
	 * number of rows that item occupies. Example: A at index 0 with getSize 3 and position 2: 2 is
	 * not 0 and 2 < 3 + 0, so the child loop steps index to 1, then 2, and returns A's second
	 * child.
	 */
	private DrawerMenuItem getItemAt(final int position) {
		int index = 0;
		for (int i=0; i<items.size(); i++) {
			DrawerMenuItem item = items.get(i);
			if (index == position) {
				return item;
			}
			int s = item.getSize();
			if (position < s + index) {
				List<DrawerMenuItem> children = item.getChildren();
				for (int k=0; k<children.size(); k++) {
					index++;
					if (index == position) {
						return children.get(k);
					}
				}
				return null;
			}
			index += s;
		}
		return null;
	}

	/**
	 * Sums getSize over top-level items, matching getItemAt's use of it as the row count per item.
	 */
	@Override public int getItemCount() {
        int itemCount = 0;
        for (DrawerMenuItem item: items) {
            itemCount += item.getSize();
        }
        return itemCount;
    }

	@Override
	public void onMenuItemClick(int menuItemPosition) {
		DrawerMenuItem item = getItemAt(menuItemPosition);
		if (item.isGroup()) {
			onMenuGroupToggleClick(menuItemPosition);
			return;
		}
		if (selectedItem != null && selectedItem.equals(item)) {
			listener.closeMenuDrawer();
			return;
		}

		boolean isHandled = listener.onMenuItemClick(item);
		if (isHandled) {
			setSelected(item);
			notifyDataSetChanged();
		}
	}

	/**
	 * Saves the current selection before forward navigation so popStackOnBackNavigation can
	 * restore it; with no selection, it logs an error and pushes nothing.
	 */
	void pushStackOnForwardNavigation() {
		if (selectedItem == null) {
			Timber.e("Push without selected menu item!");
		} else {
			stack.push(selectedItem);
		}
	}

	void popStackOnBackNavigation() {
		if (stack.isEmpty()) {
			return;
		}

		DrawerMenuItem item = stack.pop();
		if (item != null) {
			setSelected(item);
			notifyDataSetChanged();
		}
	}

	public void setSelected(DrawerMenuItem item) {
		// Sign-out never becomes selected, so the previous selection stays in place. The old item
		// is unflagged first so at most one flag is set, and callers must refresh the list to
		// redraw.
		if (item.equals(signOutMenuItem)) {
			return;
		}
		if (selectedItem != null) {
			selectedItem.setSelected(false);
			selectedItem =  null;
		}
		selectedItem = item;
		selectedItem.setSelected(true);
	}

	@Override
	public void onMenuGroupToggleClick(int groupPosition) {
		DrawerMenuItem item = getItemAt(groupPosition);
		// Toggling shifts every row below the group, hence the full data set refresh instead of a
		// single item change.
		item.toggle();
		notifyDataSetChanged();
	}

	boolean checkSignOutMenuItemVisibility() {
		// Appends sign-out when logged in and absent, removes it when logged out and present, and
		// returns true only when the list changed; it does not notify the adapter itself.
		boolean isMenuListContainsSignOutItem = items.contains(signOutMenuItem);
		boolean isUserLoggedIn = userBO.isLoggedIn();
		if (isUserLoggedIn) {
			if (!isMenuListContainsSignOutItem) {
				items.add(signOutMenuItem);
				return true;
			}
		} else if (isMenuListContainsSignOutItem) {
			items.remove(signOutMenuItem);
			return true;
		}
		return false;
	}

	public boolean isMenuLoaded() {
		return isMenuLoaded;
	}
}
