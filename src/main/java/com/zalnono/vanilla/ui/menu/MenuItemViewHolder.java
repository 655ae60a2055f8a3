/*
 * Holds one drawer row and draws a DrawerMenuItem into it. The constructor binds the views with
 * ButterKnife and sends row and arrow clicks to a Listener by position. bindData must run before
 * the clicks mean anything, because it stores that position and then sets the label, badge,
 * activation, arrow and indent. A row that is recycled gets every part set again on each bind.
 */
package com.zalnono.vanilla.ui.menu;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnono.vanilla.R;

class MenuItemViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.child_item_margin)
    View childMargin;

    @BindView(R.id.tv_drawer_group_label)
    TextView label;

    @BindView(R.id.tv_drawer_group_arrow)
    ImageView arrow;

    @BindView(R.id.push_downloads_notification_text)
    TextView pushDownloadsNotificationBadge;

    /**
     * Adapter position saved by bindData and read by both click handlers; until the first bind it
     * stays 0.
     */
    private int position;

    MenuItemViewHolder(View itemView, final Listener listener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // Clicking the whole row reports a selection, while the arrow below reports only an expand
        // or collapse, so the two actions stay separate.
        itemView.setOnClickListener(view -> listener.onMenuItemClick(position));
        arrow.setOnClickListener(view -> {
            listener.onMenuGroupToggleClick(position);
        });
    }

    /**
     * Every setup step sets both the shown and the hidden state, so a recycled view never keeps
     * the look of a row it showed before.
     */
    void bindData(DrawerMenuItem menuItem, int position, int pushDownloadsNumber) {
        this.position = position;
        label.setText(menuItem.getLabel());
        setupPushDownloadsBadge(pushDownloadsNumber);
        setupSelectionShowing(menuItem);
        setupParentShowing(menuItem);
        setupChildShowing(menuItem);
    }

    /**
     * Zero or a negative count hides the badge; 3, for example, shows the text "3".
     */
    private void setupPushDownloadsBadge(int badgeNumber) {
        if(badgeNumber > 0) {
            pushDownloadsNotificationBadge.setVisibility(View.VISIBLE);
            pushDownloadsNotificationBadge.setText(String.valueOf(badgeNumber));
        } else {
            pushDownloadsNotificationBadge.setVisibility(View.GONE);
        }
    }

    private void setupSelectionShowing(DrawerMenuItem menuItem) {
        // A group row is drawn as activated when any of its direct children is selected, so a
        // selection stays visible while the group is collapsed.
        boolean isSelected = menuItem.isSelected() | menuItem.hasSelectedChild();
        itemView.setActivated(isSelected);
    }

    /**
     * The arrow's activated state follows the expansion, so the drawable can flip between open and
     * closed.
     */
    private void setupParentShowing(DrawerMenuItem menuItem) {
        if (menuItem.isGroup()) {
            arrow.setVisibility(View.VISIBLE);
            boolean expanded = menuItem.isExpanded();
            arrow.setActivated(expanded);
        } else {
            arrow.setVisibility(View.GONE);
        }
    }

    /**
     * The margin view shows for child rows only, which indents them under their group.
     */
    private void setupChildShowing(DrawerMenuItem menuItem){
        if (menuItem.hasParent()) {
            childMargin.setVisibility(View.VISIBLE);
        } else {
            childMargin.setVisibility(View.GONE);
        }
    }

    interface Listener {
        void onMenuItemClick(int position);

        void onMenuGroupToggleClick(int position);
    }
}
