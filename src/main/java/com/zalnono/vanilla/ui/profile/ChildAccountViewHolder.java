/*
 * Holds one profile row and fills it from an account: the regular icon and label for the master
 * account, the child icon and label otherwise, plus the account name. Views are bound once in the
 * constructor, so bind() can run repeatedly as the row is recycled.
 */
package com.zalnono.vanilla.ui.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.accenture.avs.sdk.objects.ChildAccount;
import com.zalnono.vanilla.R;

public class ChildAccountViewHolder extends RecyclerView.ViewHolder {

    /* ============================== STATIC VARIABLES ==============================*/

    /* ============================== STATIC METHODS ==============================*/

    /* ============================== ESSENTIAL VARIABLES ==============================*/
    @BindView(R.id.profile_name)
    TextView nameTextView;

    @BindView(R.id.profile_type)
    TextView typeTextView;

    @BindView(R.id.profile_icon)
    ImageView profileIcon;


    /* ============================== DEPENDENCY INJECTION ==============================*/

    /* ============================== CALLBACKS ==============================*/

    /* ============================== CONSTRUCTOR ==============================*/
    public ChildAccountViewHolder(View view) {
        super(view);

        // Fields are bound by id inside this row's view, so every bound id must exist in the item
        // layout.
        ButterKnife.bind(this, view);
    }

    /* ============================== PUBLIC METHODS ==============================*/
    public void bind(ChildAccount account) {
        // Both branches set the icon and the label, so a recycled row never keeps the previous
        // account's type.
        if (account.isMaster()) {
            profileIcon.setImageResource(R.drawable.profile_icon_regular);
            typeTextView.setText(R.string.regular_profile);
        } else {
            profileIcon.setImageResource(R.drawable.profile_icon_child);
            typeTextView.setText(R.string.sub_profile);
        }
        nameTextView.setText(account.getName());
    }

    /* ============================== GETTERS / SETTERS ==============================*/

    /* ============================== PRIVATE METHODS ==============================*/

    /* ============================== EVENT LISTENERS ==============================*/

}
