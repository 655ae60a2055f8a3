/*
 * Expanded Cast controller screen that gets its media and cast use cases injected by Dagger, puts
 * a custom stop control in the third button slot and adds a cast route button to the menu. When
 * the activity stops after a non-trailer has played completely, it opens the post-cast screen.
 * When the stop control reports completion during live content, it closes itself.
 */
package com.zalnono.vanilla.ui.chromecast;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;

import com.zalnono.vanilla.R;
import com.zalnono.vanilla.VanillaApplication;
import com.zalnono.vanilla.interactors.chromecast.CastUseCase;
import com.zalnono.vanilla.interactors.media.MediaUseCase;
import com.zalnono.vanilla.player.container.PostCastActivity;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity;

import javax.inject.Inject;

/**
 * An extension of {@link ExpandedControllerActivity} that implements {@link CastControllerListener}
 */
public final class ExpandedControlsActivity extends ExpandedControllerActivity implements CastControllerListener {

    @Inject
    MediaUseCase mediaUseCase;

    @Inject
    CastUseCase castUseCase;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inject the Dagger Application Component
        ((VanillaApplication) getApplicationContext()).getAppComponent().inject(this);

        // Slot index 2 is the third button. Binding the view to the UI media controller makes the
        // stop controller receive media status updates. Injection happens above because onStop and
        // onStopComplete read the injected fields.
        ImageView imageView = getButtonImageViewAt(2);
        StopPlaybackUIController stopPlaybackUIController = new StopPlaybackUIController(imageView, this);
        getUIMediaController().bindViewToUIController(imageView, stopPlaybackUIController);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            // An empty title keeps the action bar from showing the activity label over the
            // controls.
            ab.setTitle("");
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.expanded_controller, menu);
        // Connects the menu item from R.menu.expanded_controller to the Cast route picker.
        CastButtonFactory.setUpMediaRouteButton(this, menu, R.id.media_route_menu_item);
        return true;
    }

    @Override
    protected void onStop() {
        // Trailers never lead to the post-cast screen. The intent is started before super.onStop
        // runs.
        if (!mediaUseCase.isTrailer() && castUseCase.isPlayedCompletely()) {
            startActivity(new Intent(this, PostCastActivity.class));
        }
        super.onStop();
    }

    // The callback for a complete stop playback button pressed action (only when it is LIVE)
    @Override
    public void onStopComplete() {
        // The isFinishing check keeps a repeated stop callback from calling finish twice.
        if (mediaUseCase.isLive() && !isFinishing()) {
            finish();
        }
    }
}
