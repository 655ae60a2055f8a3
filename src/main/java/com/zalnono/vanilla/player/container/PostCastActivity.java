/*
 * Shows a post-playback screen in frag_container after injection and presenter binding. It loads
 * the episode screen when a next episode exists and the VOD screen otherwise, and it closes
 * straight away for trailers.
 */
package com.zalnono.vanilla.player.container;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.zalnono.vanilla.BaseActivity;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.VanillaApplication;
import com.zalnono.vanilla.interactors.media.MediaUseCase;
import com.zalnono.vanilla.player.post_screens.PostEpisodeFragment;
import com.zalnono.vanilla.player.post_screens.PostVODFragment;

import javax.inject.Inject;

public class PostCastActivity extends BaseActivity implements PlayerContainerContract.View {
    @Inject PlayerContainerContract.Presenter presenter;
    @Inject MediaUseCase mediaUseCase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((VanillaApplication)getApplicationContext()).getAppComponent().inject(this);
        presenter.bind(this);
        setContentView(R.layout.act_container);
        openPostFragment();
    }

    private void openPostFragment() {
        // For a trailer, finish() is called and no fragment is added, so the layout stays empty
        // until the activity closes.
        if (mediaUseCase.isTrailer()) finish();
        else openFragment((mediaUseCase.hasNextEpisode()) ? new PostEpisodeFragment() : new PostVODFragment());
    }

    private void openFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.frag_container, fragment).commit();
    }

    @Override
    protected void onDestroy() {
        presenter.unbind();
        super.onDestroy();
    }

    /**
     * Left empty because this screen never opens a VOD player, but the View contract requires the
     * method.
     */
    @Override public void openVODFragment() {}
}
