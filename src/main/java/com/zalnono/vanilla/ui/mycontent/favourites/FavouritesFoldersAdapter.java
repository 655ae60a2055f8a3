/*
 * Shows favourite folders as a list whose rows each hold a grid of that folder's items, and lets
 * one folder at a time enter edit mode with a name editor and a delete control. A tap on a row's
 * title or dots toggles edit mode through onChangeEditModeForFolder, which first commits any
 * pending rename to the listener. A single shared TextWatcher records the typed name in
 * editedFolderName and folderNameChanged. updateFolders replaces the data, drops empty folders and
 * keeps the edited folder by id, and every change redraws all rows.
 */
package com.zalnono.vanilla.ui.mycontent.favourites;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnono.vanilla.R;
import com.zalnono.vanilla.VanillaApplication;
import com.zalnono.vanilla.net.images.PosterImagesProvider;
import com.zalnono.vanilla.net.model.favourites.FavouritesFolder;
import com.zalnono.vanilla.utils.TextWatcherImpl;
import com.zalnono.vanilla.utils.Util;

import java.util.ArrayList;
import java.util.List;

final class FavouritesFoldersAdapter extends RecyclerView.Adapter<FavouritesFoldersAdapter.FolderViewHolder> {
    private final List<FavouritesFolder> folders = new ArrayList<>();
    private final FavouritesActionsListener listener;
    /**
     * The one folder in edit mode, or null; rows are matched to it with equals() when bound.
     */
    private FavouritesFolder editedFolder;
    private boolean folderNameChanged;
    private String editedFolderName;

    /**
     * Reads editedFolder, so it is attached only to the edited row. Example: with stored name
     * "Movies", typing "Films" sets the flag and keeps "Films"; typing "Movies" again or clearing
     * the field unsets it, so an empty name is never sent as a rename.
     */
    private TextWatcher folderNameEditorListener = new TextWatcherImpl() {
        @Override
        public void afterTextChanged(Editable editable) {
            String oldName = editedFolder.folderDetails.folderName;
            String newName = editable.toString();
            boolean isChanged = !newName.isEmpty() && !oldName.equals(newName);
            folderNameChanged = isChanged;
            editedFolderName = newName;
        }
    };

    FavouritesFoldersAdapter(FavouritesActionsListener listener) {
        setHasStableIds(true);
        this.listener = listener;
        if (listener == null) {
            throw new RuntimeException("FavouritesActionsListener is required!");
        }
    }

    @Override
    public FolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_favourites_folder_item, parent, false);
        return new FolderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FolderViewHolder holder, int position) {
        FavouritesFolder folder = folders.get(position);
        String folderName = folder.getFolderName();

        holder.title.setText(folderName);
        holder.adapter.setFolder(folder);
        holder.dots.setOnClickListener(view -> onChangeEditModeForFolder(folder, holder));
        holder.title.setOnClickListener(view -> onChangeEditModeForFolder(folder, holder));
        holder.delete.setOnClickListener(view -> listener.deleteFolder(folder));

        // Removed first so a recycled holder does not keep the watcher when it shows a non-edited
        // folder, and so it is never attached twice.
        holder.nameEditor.removeTextChangedListener(folderNameEditorListener);
        if (folder.equals(editedFolder)) {
            holder.title.setVisibility(View.INVISIBLE);
            holder.delete.setVisibility(View.VISIBLE);
            holder.nameEditor.setVisibility(View.VISIBLE);
            // Attached before the text is reset, so the clear and append below pass through it and
            // set editedFolderName to the shown name; the flag turns on only if that differs from
            // folderDetails.folderName.
            holder.nameEditor.addTextChangedListener(folderNameEditorListener);

            Editable editable = holder.nameEditor.getEditableText();
            editable.clear();
            editable.append(folderName);

            holder.titleLayout.setSelected(true);
            holder.dots.setImageResource(R.drawable.ic_action_more_horiz_active);
            holder.adapter.setEdited(true);
            showKeyboardForEditor(holder.nameEditor);
        } else {
            holder.title.setVisibility(View.VISIBLE);
            holder.delete.setVisibility(View.INVISIBLE);
            holder.nameEditor.setVisibility(View.INVISIBLE);
            holder.titleLayout.setSelected(false);
            holder.dots.setImageResource(R.drawable.ic_action_more_horiz);
            holder.adapter.setEdited(false);
        }
    }

    private void onChangeEditModeForFolder(FavouritesFolder folder, FolderViewHolder holder) {
        // The pending rename is committed before toggling, whether the tap was on the edited
        // folder or on another one.
        if (folderNameChanged) {
            folderNameChanged = false;
            editedFolder.newTitle = editedFolderName;
            listener.renameFolder(editedFolder, editedFolderName);
        }

        // Tapping the edited folder closes edit mode and hides the keyboard; tapping another
        // folder moves edit mode there, and the keyboard is shown again when that row is rebound.
        if (editedFolder != null && editedFolder.equals(folder)) {
            editedFolder = null;
            hideKeyboardForEditor(holder.nameEditor);
        } else {
            editedFolder = folder;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    void updateFolders(List<FavouritesFolder> folders) {
        this.folders.clear();
        FavouritesFolder previousEditedFolder = editedFolder;
        editedFolder = null;
        for (FavouritesFolder folder : folders) {
            // Folders with no content are left out of the list.
            if (folder.contentDetailsList.size() == 0)
                continue;

            // Matched by folderID rather than equals(), so edit mode follows a folder across
            // refreshed objects.
            if (previousEditedFolder != null && previousEditedFolder.folderDetails.folderID == folder.folderDetails.folderID) {
                editedFolder = folder;
            }

            this.folders.add(folder);
        }
        // If the edited folder is gone or now empty, its pending rename is dropped.
        if (editedFolder == null) {
            folderNameChanged = false;
        }
        notifyDataSetChanged();
    }

    private void showKeyboardForEditor(EditText nameEditor) {
        Context context = nameEditor.getContext();
        if (context instanceof Activity) {
            Util.showKeyboard((Activity) context, nameEditor);
        }
    }

    private void hideKeyboardForEditor(EditText nameEditor) {
        Context context = nameEditor.getContext();
        if (context instanceof Activity) {
            Util.hideKeyboard((Activity) context);
        }
    }

    void revertEdits() {
        // Only newTitle is reset; edit mode and the pending rename flag are left as they are.
        for (FavouritesFolder folder : folders) {
            folder.newTitle = "";
        }
    }

    @Override
    public long getItemId(int position) {
        // With stable ids on, the id is the position, so a folder's id shifts when folders before
        // it are added or removed.
        return position;
    }

    /**
     * Inner class, so each row's grid adapter can use the outer listener.
     */
    final class FolderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title_layout)
        RelativeLayout titleLayout;
        @BindView(R.id.title_edit)
        EditText nameEditor;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.dots)
        ImageView dots;
        @BindView(R.id.delete)
        View delete;
        @BindView(R.id.list)
        RecyclerView list;

        final FavouritesGridAdapter adapter;

        FolderViewHolder(View root) {
            super(root);
            ButterKnife.bind(this, root);

            Context context = root.getContext();
            // Assumes the application context is a VanillaApplication, which is where the poster
            // image provider comes from.
            PosterImagesProvider imagesProvider = ((VanillaApplication) context.getApplicationContext())
                    .getAppComponent().getPosterImagesProvider();
            GridLayoutManager layoutManager = new GridLayoutManager(context, Util.gridRowItemsCount());
            list.setLayoutManager(layoutManager);

            // Each row owns its own grid adapter; onBindViewHolder gives it the folder and the
            // edit state.
            adapter = new FavouritesGridAdapter(imagesProvider, listener);
            list.setAdapter(adapter);
        }
    }
}
