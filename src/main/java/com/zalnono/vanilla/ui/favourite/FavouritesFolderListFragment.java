/*
 * Shows the user's favourites folders as a name-sorted list and files one content item, identified
 * by contentId, into or out of a folder when a row is tapped. newInstance packs the id and folders
 * into the arguments, and onViewCreated binds the widgets, attaches the adapter, then feeds those
 * arguments through setContentId and setItems. Each row sends its tap to the remove listener if
 * the folder already contains the content, otherwise to the add listener. The folderClickSent flag
 * lets at most one such tap through per created view. The host must register the three listeners,
 * and taps that find no listener are ignored.
 */
package com.zalnono.vanilla.ui.favourite;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnono.vanilla.R;
import com.zalnono.vanilla.net.model.favourites.FavouritesFolder;
import com.zalnono.vanilla.ui.item_decoration.LinearVerticalDivider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FavouritesFolderListFragment extends Fragment
{
    @BindView(R.id.negative_button)
    Button negativeButton;
    @BindView(R.id.create_folder)
    Button createFolderButton;
    @BindView(R.id.favourites_folder_list)
    RecyclerView favouritesFolderList;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    /**
     * Adapter backing list, kept sorted by upper-cased folder name and refilled as a whole by
     * setItems.
     */
    private final List<FavouritesFolder> items = new ArrayList<>();
    /**
     * Reads items, contentId, folderClickSent and the listeners straight from the enclosing
     * fragment.
     */
    private final RecyclerView.Adapter adapter = new FavouritesFoldersAdapter();

    /**
     * Content being filed; each row compares its folder against this id to choose between add and
     * remove.
     */
    private int contentId;
    private FavouritesFolderListFragment.OnCreateFavouritesFolderListener createFavouritesFolderListener;
    private FavouritesFolderListFragment.OnRemoveItemFromFavouritesFolderListener removeItemFromFavouritesFolderListener;
    private FavouritesFolderListFragment.OnAddItemToFavouritesFolderListener addItemToFavouritesFolderListener;
    /**
     * Cleared only in onViewCreated, so after one folder tap every further tap is dropped until
     * the view is recreated.
     */
    private boolean folderClickSent;
    /**
     * The folders are copied into a new ArrayList because putParcelableArrayList takes only an
     * ArrayList; the Bundle is sized for its two keys.
     */
    static public FavouritesFolderListFragment newInstance(int contentId, final List<FavouritesFolder> items) {
        FavouritesFolderListFragment favouritesFolderListFragment = new FavouritesFolderListFragment();
        Bundle args = new Bundle(2);
        args.putInt("CONTENT_ID", contentId);
        args.putParcelableArrayList("FAVOURITES_FOLDERS", new ArrayList<>(items));
        favouritesFolderListFragment.setArguments(args);
        return favouritesFolderListFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_favourites_folder_list, container, false);

        // Fills the @BindView fields, which onViewCreated then uses; the returned Unbinder is not
        // kept.
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        toolbarTitle.setText(R.string.favourite_list_add_folder_title);
        // Reopens the one-tap guard for the newly created view.
        folderClickSent = false;

        favouritesFolderList.setHasFixedSize(true);
        favouritesFolderList.addItemDecoration(new LinearVerticalDivider(view.getContext()));
        favouritesFolderList.setAdapter(adapter);

        createFolderButton.setOnClickListener(v -> {
            if (createFavouritesFolderListener != null) {
                createFavouritesFolderListener.click();
            }
        });
        // Closes the whole host activity, not just this fragment.
        negativeButton.setOnClickListener(v -> getActivity().finish());

        // Arguments are read after the adapter is attached, so the refresh in setItems reaches the
        // list. The id is set first because setContentId itself does not redraw any row.
        if (getArguments() != null)
        {
            setContentId(getArguments().getInt("CONTENT_ID"));
            setItems(getArguments().getParcelableArrayList("FAVOURITES_FOLDERS"));
        }
    }

    public void setCreateFavouritesFolderListener(final OnCreateFavouritesFolderListener createFavouritesFolderListener) {
        this.createFavouritesFolderListener = createFavouritesFolderListener;
    }

    public void setRemoveItemFromFavouritesFolderListener(final OnRemoveItemFromFavouritesFolderListener removeItemFromFavouritesFolderListener) {
        this.removeItemFromFavouritesFolderListener = removeItemFromFavouritesFolderListener;
    }

    public void setAddItemToFavouritesFolderListener(final OnAddItemToFavouritesFolderListener addItemToFavouritesFolderListener) {
        this.addItemToFavouritesFolderListener = addItemToFavouritesFolderListener;
    }

    /**
     * Copies the given folders rather than keeping the caller's list, then sorts and redraws.
     * Upper-casing both names makes the order ignore case, so "beta" and "Alpha" end up as
     * "Alpha", "beta".
     */
    public void setItems(final List<FavouritesFolder> items) {
        this.items.clear();
        this.items.addAll(items);

        Collections.sort(
                this.items,
                (folder1, folder2) -> folder1.folderDetails.folderName.toUpperCase().compareTo(folder2.folderDetails.folderName.toUpperCase())
        );

        adapter.notifyDataSetChanged();
    }

    /**
     * The Integer is unboxed into an int, so null cannot be stored. Rows already drawn keep their
     * old add or remove state until they are bound again.
     */
    public void setContentId(final Integer contentId) {
        this.contentId = contentId;
    }

    interface OnCreateFavouritesFolderListener {
        void click();
    }

    /**
     * Removal gets the folder's id and type, while adding gets only the id.
     */
    interface OnRemoveItemFromFavouritesFolderListener {
        void click(final int id, final String type);
    }

    interface OnAddItemToFavouritesFolderListener {
        void click(final int id);
    }

    /**
     * Inner class so that ButterKnife can fill name and image from each inflated row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.image)
        ImageView image;

        ViewHolder(final View view) {
            super(view);

            ButterKnife.bind(this, view);
        }
    }

    private class FavouritesFoldersAdapter extends RecyclerView.Adapter<FavouritesFolderListFragment.ViewHolder> {
        FavouritesFoldersAdapter() {
            // Set before the adapter is attached. It lets RecyclerView track rows by folder id, so
            // the folder ids need to be distinct.
            setHasStableIds(true);
        }

        @Override
        public long getItemId(int position) {
            // The int folderID is widened to the long id that RecyclerView expects.
            return items.get(position).folderDetails.folderID;
        }

        @Override
        public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            // The parent is passed only so the row picks up layout params; attachToRoot false
            // leaves adding the row to RecyclerView.
            final View myView = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.favourites_folder_list_item, parent, false);
            return new FavouritesFolderListFragment.ViewHolder(myView);
        }

        @Override
        public void onBindViewHolder(final FavouritesFolderListFragment.ViewHolder holder, final int position) {
            // The id and type are captured at bind time, so each click lambda acts on the folder
            // this holder showed when it was bound.
            FavouritesFolder favouritesFolder = items.get(position);
            final String name = favouritesFolder.folderDetails.folderName;
            final int id = favouritesFolder.folderDetails.folderID;
            final String type = favouritesFolder.folderDetails.folderType;

            holder.name.setText(name);
            // A visible image marks a folder that already holds the content. INVISIBLE rather than
            // GONE keeps the row layout the same width in both states.
            if (favouritesFolder.contains(contentId))
            {
                holder.image.setVisibility(View.VISIBLE);
                // The click listener is replaced on every bind because a recycled holder may have
                // last shown a row of the other kind.
                holder.itemView.setOnClickListener(view -> {
                    if (removeItemFromFavouritesFolderListener != null && !folderClickSent)
                    {
                        // The flag is set before the listener is called, so a second tap arriving
                        // while the callback runs is dropped.
                        folderClickSent = true;
                        favouritesFolderList.setClickable(false);
                        removeItemFromFavouritesFolderListener.click(id, type);
                    }
                });
            }
            else
            {
                holder.image.setVisibility(View.INVISIBLE);
                holder.itemView.setOnClickListener(view -> {
                    if (addItemToFavouritesFolderListener != null && !folderClickSent)
                    {
                        folderClickSent = true;
                        favouritesFolderList.setClickable(false);
                        addItemToFavouritesFolderListener.click(id);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
