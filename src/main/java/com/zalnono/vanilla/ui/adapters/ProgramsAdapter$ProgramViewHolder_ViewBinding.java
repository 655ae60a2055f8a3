/*
 * Fills the fifteen view fields of a channel row holder from its inflated layout, each found by
 * resource id. Most lookups also check the view's class. unbind clears the holder reference first
 * and then every field it set, so the holder no longer keeps the row's views reachable.
 */
package com.zalnono.vanilla.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnono.vanilla.R;

public final class ProgramsAdapter$ProgramViewHolder_ViewBinding implements Unbinder {
  private ProgramsAdapter.ProgramViewHolder target;

  @UiThread
  public ProgramsAdapter$ProgramViewHolder_ViewBinding(ProgramsAdapter.ProgramViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming its field when the id is absent or the view has
    // another type, so a layout missing any of these views fails when the holder is created, not
    // later during binding.
    target.channelLogo = Utils.findRequiredViewAsType(source, R.id.imageView_channel_logo, "field 'channelLogo'", ImageView.class);
    target.parentalLogo = Utils.findRequiredViewAsType(source, R.id.imageView_program_parental_logo, "field 'parentalLogo'", ImageView.class);
    target.facebook = Utils.findRequiredViewAsType(source, R.id.imageView_program_facebook, "field 'facebook'", ImageView.class);
    target.twitter = Utils.findRequiredViewAsType(source, R.id.imageView_program_twitter, "field 'twitter'", ImageView.class);
    target.parentalName = Utils.findRequiredViewAsType(source, R.id.textView_program_parental_text, "field 'parentalName'", TextView.class);
    target.programName = Utils.findRequiredViewAsType(source, R.id.textView_program_name, "field 'programName'", TextView.class);
    target.programDescription = Utils.findRequiredViewAsType(source, R.id.textView_program_desc, "field 'programDescription'", TextView.class);
    target.startTime = Utils.findRequiredViewAsType(source, R.id.textView_program_start_time, "field 'startTime'", TextView.class);
    target.endTime = Utils.findRequiredViewAsType(source, R.id.textView_program_end_time, "field 'endTime'", TextView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progressBar_program_progress, "field 'progress'", ProgressBar.class);
    target.watchButton = Utils.findRequiredViewAsType(source, R.id.play_on_now, "field 'watchButton'", TextView.class);
    target.buyVideoData = Utils.findRequiredViewAsType(source, R.id.buy_video_data, "field 'buyVideoData'", TextView.class);
    // timeLayout and liveIcon are plain Views, so only their presence is checked; setupWith only
    // toggles their visibility.
    target.timeLayout = Utils.findRequiredView(source, R.id.view_duration, "field 'timeLayout'");
    target.liveIcon = Utils.findRequiredView(source, R.id.imageView_live, "field 'liveIcon'");
    target.reminder = Utils.findRequiredViewAsType(source, R.id.reminder, "field 'reminder'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProgramsAdapter.ProgramViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields are cleared, so a second unbind throws above instead of
    // clearing twice.
    this.target = null;

    target.channelLogo = null;
    target.parentalLogo = null;
    target.facebook = null;
    target.twitter = null;
    target.parentalName = null;
    target.programName = null;
    target.programDescription = null;
    target.startTime = null;
    target.endTime = null;
    target.progress = null;
    target.watchButton = null;
    target.buyVideoData = null;
    target.timeLayout = null;
    target.liveIcon = null;
    target.reminder = null;
  }
}
