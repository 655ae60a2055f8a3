/*
 * Shows a share screen for one content item with Facebook, Twitter and cancel buttons, and passes
 * button presses to an injected presenter. The item arrives as a parcelable extra built by
 * createShareIntent. Each onResume binds the presenter and hands it the item, and onPause unbinds
 * it. The presenter then calls back into this activity to set the title and Facebook button, or to
 * start the share. Either share path finishes the activity.
 */
package com.zalnono.vanilla.ui.share;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.accenture.avs.sdk.objects.IContent;
import com.zalnono.vanilla.GenericActivity;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.VanillaApplication;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareOpenGraphContent;
import com.facebook.share.widget.ShareDialog;

import javax.inject.Inject;

public final class ShareActivity extends GenericActivity implements ShareContract.View {

    /**
     * Extra key shared by createShareIntent and onResume; both must use the same key.
     */
    private static final String CONTENT = "content";

    @Inject
    ShareContract.Presenter presenter;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.share_title)
    TextView shareTitle;
    @BindView(R.id.share_with_facebook)
    Button shareWithFacebookButton;
    @BindView(R.id.share_with_twitter)
    Button shareWithTwitterButton;
    @BindView(R.id.share_cancel_button)
    Button cancelButton;

    /**
     * The content must be Parcelable to fit in the extra, which onResume reads back with
     * getParcelableExtra.
     */
    public static Intent createShareIntent(final Context context, final IContent content) {
        final Intent intent = new Intent(context, ShareActivity.class);
        intent.putExtra(CONTENT, content);
        return intent;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        ((VanillaApplication) getApplication()).getAppComponent().inject(this);
        // Injection on the line above runs before this call, so the presenter is set before any
        // base-class setup runs.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        ButterKnife.bind(this);
        toolbarTitle.setText(R.string.share_label);
        shareWithFacebookButton.setOnClickListener(view -> presenter.shareFacebook());
        shareWithTwitterButton.setOnClickListener(view -> presenter.shareTwitter());
        cancelButton.setOnClickListener(view -> finish());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // bind comes first because the presenter sets the title only when a view is bound;
        // rebinding on every resume repeats the setup after returning to the screen.
        presenter.bind(this);
        final IContent content = getIntent().getParcelableExtra(CONTENT);
        presenter.setupWith(content);
    }

    @Override
    protected void onPause() {
        // Unbinding clears the presenter's view and content, so button presses while paused do
        // nothing.
        presenter.unbind();
        super.onPause();
    }

    @Override
    public void setShareTitle(String title) {
        shareTitle.setText(Html.fromHtml(title));
    }

    @Override
    public void setupFacebook(boolean shouldShow) {
        shareWithFacebookButton.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showFacebook(ShareContent shareContent) {
        // The dialog opens only when the SDK can show Open Graph content, but the activity closes
        // in either case.
        if (ShareDialog.canShow(ShareOpenGraphContent.class)) {
            ShareDialog.show(this, shareContent);
        }
        finish();
    }

    @Override
    public void showTwitter(String contentImageUrl, String title, String contentUrl, String hashTag) {
        // Argument order matches what DownloadTask reads; the task keeps this activity as its
        // context even though the activity finishes at once.
        new DownloadTask(this).execute(contentImageUrl, title, contentUrl, hashTag);
        finish();
    }

}
