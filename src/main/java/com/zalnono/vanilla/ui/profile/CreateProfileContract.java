/*
 * Declares the three roles of the profile form and how they call one another. The adapter forwards
 * row edits through BindingListener, the Presenter implements that listener and drives a View, and
 * the View is the screen. Adapter is an abstract RecyclerView.Adapter, so the presenter can read,
 * add, remove and redraw Profile rows without depending on a concrete adapter.
 */
package com.zalnono.vanilla.ui.profile;

import androidx.recyclerview.widget.RecyclerView;

import com.zalnono.vanilla.ui.BasePresenter;
import com.zalnono.vanilla.ui.BaseView;

public interface CreateProfileContract {

    interface BindingListener {

        void onNameChanged(CharSequence text, Profile profile);

        void onSurnameChanged(CharSequence text, Profile profile);

        void onEmailChanged(CharSequence text, Profile profile);

        void onFilterChanged(AgeFilter filter, Profile profile);

        void onRemoveClick(Profile profile);

        void onAnyInteractionEvent(Profile profile); // required for analytics
    }

    interface Presenter extends BasePresenter<View>, BindingListener {

        void bindAdapter(Adapter adapter);

        void saveProfiles();

        int addSubProfile();

        void notifyAboutCompletion();
    }

    interface View extends BaseView {

        void updateSaveButton(boolean isEnabled);

        void showLoader(boolean visible);

        void onProfileSaved();

        void setErrorMessage(String message);

        void scrollToFailedProfile(int index);
    }

    abstract class Adapter extends RecyclerView.Adapter<ProfileViewHolder> {

        abstract void setBindingListener(BindingListener listener);

        abstract Profile getItem(int position);

        abstract int addSubProfile();

        abstract void removeSubProfile(Profile profile);

        abstract void notifyItemChanged(Profile profile);

        /**
         * Receives the position of the last row saved before a failure. The presenter passes the
         * failing index minus one, which is -1 when the first row fails.
         */
        abstract void notifyItemsSaved(int currPosition);
    }
}
