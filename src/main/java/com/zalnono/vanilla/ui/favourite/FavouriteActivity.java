/*
 * Hosts the favourite-folder flow for one piece of content, passing contentId, contentType and the
 * current folder list to an injected presenter through intent extras. On each resume the presenter
 * is bound and set up, and it calls back initFavouritesFolderList. That method shows the folder
 * list fragment and routes its create, add and remove actions to the presenter; create swaps in
 * CreateFavouriteFolderFragment. Results arrive through showDialog, and dismissing the dialog
 * finishes the activity. The presenter is unbound on pause, which clears its pending
 * subscriptions.
 */
package com.zalnono.vanilla.ui.favourite;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.zalnono.vanilla.GenericActivity;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.VanillaApplication;
import com.zalnono.vanilla.net.model.favourites.FavouritesFolder;
import com.zalnono.vanilla.ui.dialog.AVSDialog;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public final class FavouriteActivity extends GenericActivity implements FavouriteContract.View {
    static final String CONTENT_ID = "CONTENT_ID";
    static final String CONTENT_TYPE = "CONTENT_TYPE";
    static final String FAVOURITES_FOLDERS = "FAVOURITES_FOLDERS";

    @Inject FavouriteContract.Presenter presenter;

    public static Intent createFavouriteIntent(Context context, int contentId, String contentType, List<FavouritesFolder> favouritesFolders) {
        Intent favouriteIntent = new Intent(context, FavouriteActivity.class);
        favouriteIntent.putExtra(CONTENT_ID, contentId);
        favouriteIntent.putExtra(CONTENT_TYPE, contentType);
        // Copied into a new ArrayList because the extra API takes an ArrayList of Parcelables; a
        // null list would throw here.
        favouriteIntent.putParcelableArrayListExtra(FAVOURITES_FOLDERS, new ArrayList<FavouritesFolder>(favouritesFolders));

        return favouriteIntent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ((VanillaApplication)getApplication()).getAppComponent().inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favourite);

        ButterKnife.bind(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.bind(this);
        // Extras are read on every resume, so returning to the activity rebuilds the folder list
        // fragment from the intent's original list; a missing CONTENT_ID becomes 0.
        presenter.setUp(getIntent().getIntExtra(CONTENT_ID, 0),
                getIntent().getStringExtra(CONTENT_TYPE),
                getIntent().getParcelableArrayListExtra(FAVOURITES_FOLDERS));
    }

    @Override
    protected void onPause() {
        presenter.unbind();
        super.onPause();
    }

    @Override
    public void initFavouritesFolderList(int contentId, List<FavouritesFolder> favouritesFolders) {
        FavouritesFolderListFragment favouritesFolderListFragment =
                FavouritesFolderListFragment.newInstance(contentId, favouritesFolders);
        favouritesFolderListFragment.setCreateFavouritesFolderListener(() -> createFavouriteFolder());

        favouritesFolderListFragment.setRemoveItemFromFavouritesFolderListener(
                (position, favouriteFolderId) -> presenter.deleteContentFromFavourites(position, favouriteFolderId));

        favouritesFolderListFragment.setAddItemToFavouritesFolderListener(
                (position) -> presenter.addContentToFavourites(position));

        setFragment(favouritesFolderListFragment);
    }


    private void createFavouriteFolder() {
        CreateFavouriteFolderFragment.Listener listener =
                (folderName) -> presenter.createNewFavouritesFolder(folderName);

        setFragment(CreateFavouriteFolderFragment.newInstance(listener));
    }

    /**
     * Replaces the content of a single container, so only the latest fragment shows. Nothing is
     * added to the back stack, so Back leaves the activity instead of returning to the list.
     */
    private void setFragment(Fragment fragment) {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.favourite_container, fragment)
                .commit();
    }

    @Override
    public void showDialog(String message) {
        new AVSDialog(this,null, message, ()->{
            finish();
        }).show();
    }
}
