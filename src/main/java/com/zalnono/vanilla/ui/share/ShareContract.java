/*
 * Defines the view and presenter pair for sharing one content item to Facebook or Twitter.
 */
package com.zalnono.vanilla.ui.share;

import com.accenture.avs.sdk.objects.IContent;
import com.zalnono.vanilla.ui.BasePresenter;
import com.zalnono.vanilla.ui.BaseView;
import com.facebook.share.model.ShareContent;

import javax.annotation.Nullable;

public interface ShareContract {

    interface View extends BaseView {

        /**
         * No-op defaults let a view skip title and Facebook setup, while the two show methods must
         * be implemented.
         */
        default void setShareTitle(final String title) {

        }

        default void setupFacebook(final boolean isEnabled) {

        }

        void showFacebook(final ShareContent shareContent);

        void showTwitter(final String contentImageUrl, final String title, final String contentUrl, final String hashTag);
    }

    interface Presenter<T extends View> extends BasePresenter<T> {

        /**
         * Implementations may receive null, so they must handle a missing item themselves.
         */
        void setupWith(final @Nullable IContent shareContent);

        void shareFacebook();

        void shareTwitter();
    }
}
