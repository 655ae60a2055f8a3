/*
 * Lists favourites folders in a vertical list; the fragment acts both as the presenter's view and
 * as the listener for folder and item actions. Once its view exists it binds the views, creates
 * the presenter and logs a screen view. Each resume reloads the folders, and destroying the view
 * cancels the presenter's requests. Rename and item removal go straight to the presenter, while
 * folder deletion first asks for confirmation in a dialog.
 */
package com.zalnono.vanilla.ui.mycontent.favourites;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnono.vanilla.BaseFragment;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.analytics.TealiumAnalytics;
import com.zalnono.vanilla.analytics.TealiumViewBuilder;
import com.zalnono.vanilla.net.model.favourites.FavouritesContentItem;
import com.zalnono.vanilla.net.model.favourites.FavouritesFolder;
import com.zalnono.vanilla.ui.dialog.DialogViewer;
import com.zalnono.vanilla.utils.Log;
import com.zalnono.vanilla.utils.Util;

import java.util.List;

public final class MyFavouritesFragment extends BaseFragment implements FavouritesActionsListener, MyFavouritesContract.View {
    private static final String TAG = MyFavouritesFragment.class.getName();

    @BindView(R.id.myfavourites_text_view_empty)
    TextView emptyMessage;
    @BindView(R.id.myfavourites_recyclerview)
    RecyclerView list;
    @BindView(R.id.myfavourites_progress_bar)
    ViewGroup progressBar;

    @BindString(R.string.my_favourites_label)
    String myFavouritesLabel;

    /**
     * The adapter gets this fragment as its listener, so folder rename, folder delete and item
     * removal calls come back here.
     */
    private final FavouritesFoldersAdapter foldersAdapter = new FavouritesFoldersAdapter(this);

    private MyFavouritesPresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup root, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_myfavourites, root, false);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // title is a base-class field; it must be set after bind, which is what fills
        // myFavouritesLabel from the string resource.
        title = myFavouritesLabel;
        initList();
        // Created here, after binding, so it exists before the first onResume calls it; its
        // constructor needs getContext() to reach the application.
        presenter = new MyFavouritesPresenter(this);
        TealiumAnalytics.logScreen(new TealiumViewBuilder()
                .setScreenType("My Library")
                .setScreenCategory("My Favourites")
                .setScreenName("My Library | My Favourites")
                .setScreenNavigationLevel1("My Library")
                .setScreenNavigationLevel2("My Favourites")
                .build()
                .getEventData());
    }

    private void initList() {
        final LinearLayoutManager llm = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        list.setLayoutManager(llm);
        list.setAdapter(foldersAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume refetches the folders, so the list matches the server each time the screen
        // returns.
        presenter.getFavouritesFolders();
    }

    @Override
    public void onDestroyView() {
        // Not at pause: a resume reloads the list but would not send a cancelled rename or delete.
        presenter.onPause();
        super.onDestroyView();
    }

    @Override
    public void updateFoldersList(List<FavouritesFolder> folders) {
        foldersAdapter.updateFolders(folders);
    }

    @Override
    public void setTotalFavouritesItems(int totalItems) {
        // The total comes from the presenter summing the items of all folders; it is stored in the
        // base-class maxResults field before the title is reformatted.
        maxResults = totalItems;
        setFormattedTitle();
    }

    @Override
    public void renameFolder(FavouritesFolder folder, String newName) {
        final Integer folderId = folder.folderDetails.folderID;
        final String folderType = folder.folderDetails.folderType;
        presenter.renameFavouriteFolder(folderId, newName, folderType);
    }

    @Override
    public void deleteFolder(FavouritesFolder folder) {
        final Integer folderID = folder.folderDetails.folderID;
        final String folderName = folder.folderDetails.folderName;
        // Only the positive button deletes; the negative button just closes the dialog and leaves
        // the folder untouched.
        final DialogViewer dialogViewer = new DialogViewer(getActivity(), new DialogViewer.DialogViewerListener() {
            @Override
            public void onPositiveClick(AlertDialog dialog) {
                dialog.dismiss();
                hideKeyboard();
                presenter.deleteFavouriteFolder(folderID, folderName);
            }

            @Override
            public void onNegativeClick(AlertDialog dialog) {
                dialog.dismiss();
            }
        });
        // The folder name is inserted into the confirmation text through the string resource's
        // format argument.
        final String message = getString(R.string.favourite_folder_delete_confirm, folderName);
        dialogViewer.showBasicDialog(DialogViewer.FAVOURITES_FOLDER_DELETE, null, message);
    }

    @Override
    public void removeItem(FavouritesFolder folder, FavouritesContentItem item) {
        presenter.removeItemFromFavouritesFolder(folder, item);
    }

    @Override
    public void showErrorMessage(String message) {
        // Errors are only logged, not shown to the user.
        Log.e(TAG, "Error: " + message);
    }

    @Override
    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void hideKeyboard() {
        // getActivity returns null once the fragment is detached, so the keyboard is hidden only
        // while an activity is present.
        final FragmentActivity activity = this.getActivity();
        if (activity != null) {
            Util.hideKeyboard(activity);
        }
    }

    @Override
    public void revertEdits() {
        // The adapter's own revertEdits is followed by notifyDataSetChanged so that the rows are
        // redrawn in their reverted state.
        foldersAdapter.revertEdits();
        foldersAdapter.notifyDataSetChanged();
    }

}
