/*
 * Wires the episode row views into an EpisodeListAdapter.ViewHolder and later detaches them. The
 * constructor looks up each view by id under the given row root and stores it in the matching
 * holder field. unbind drops the holder reference and nulls those fields. Construction has to come
 * first, and unbind can run only once, because a second call finds target already null and throws.
 */
package com.zalnono.vanilla.ui.details;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnono.vanilla.R;

public class EpisodeListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. It is set to null by unbind, which is how a repeated unbind is detected.
   */
  private EpisodeListAdapter.ViewHolder target;

  @UiThread
  public EpisodeListAdapter$ViewHolder_ViewBinding(EpisodeListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup must find a view with this id and of the stated class, or it throws. The quoted
    // field name only appears in that error message.
    target.arrowDetailEpisode = Utils.findRequiredViewAsType(source, R.id.arrow_detail_episode, "field 'arrowDetailEpisode'", ImageView.class);
    target.episodeTitle = Utils.findRequiredViewAsType(source, R.id.season_detail_episode_title, "field 'episodeTitle'", TextView.class);
    target.episodeWatch = Utils.findRequiredViewAsType(source, R.id.season_detail_episode_watch, "field 'episodeWatch'", Button.class);
    target.episodeDownload = Utils.findRequiredViewAsType(source, R.id.season_detail_episode_download, "field 'episodeDownload'", ImageButton.class);
    target.episodeActors = Utils.findRequiredViewAsType(source, R.id.season_detail_episode_actors, "field 'episodeActors'", TextView.class);
    target.episodeDescription = Utils.findRequiredViewAsType(source, R.id.season_detail_episode_description, "field 'episodeDescription'", TextView.class);
    target.episodeAvailability = Utils.findRequiredViewAsType(source, R.id.season_detail_episode_availability, "field 'episodeAvailability'", TextView.class);
    target.episodeInfo = Utils.findRequiredViewAsType(source, R.id.season_detail_episode_info, "field 'episodeInfo'", Group.class);
    target.episodeAction = Utils.findRequiredViewAsType(source, R.id.season_detail_episode_action, "field 'episodeAction'", Group.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EpisodeListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later unbind fails the check above rather than
    // running again.
    this.target = null;

    // Nulling the fields lets the row views be released while the holder object lives on. The
    // holder must not touch these views after unbind.
    target.arrowDetailEpisode = null;
    target.episodeTitle = null;
    target.episodeWatch = null;
    target.episodeDownload = null;
    target.episodeActors = null;
    target.episodeDescription = null;
    target.episodeAvailability = null;
    target.episodeInfo = null;
    target.episodeAction = null;
  }
}
