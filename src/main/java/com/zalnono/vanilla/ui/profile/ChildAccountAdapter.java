/*
 * Shows a list of accounts in a RecyclerView, one profile row per account, each inflated from the
 * profile item layout and filled by the view holder. The list is empty until setChildAccounts
 * replaces it.
 */
package com.zalnono.vanilla.ui.profile;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.accenture.avs.sdk.objects.ChildAccount;
import com.zalnono.vanilla.R;

import java.util.ArrayList;
import java.util.List;

public class ChildAccountAdapter extends RecyclerView.Adapter<ChildAccountViewHolder> {

    /* ============================== STATIC VARIABLES ==============================*/

    /* ============================== STATIC METHODS ==============================*/

    /* ============================== ESSENTIAL VARIABLES ==============================*/
    private List<ChildAccount> childAccounts;

    /* ============================== DEPENDENCY INJECTION ==============================*/

    /* ============================== CALLBACKS ==============================*/

    /* ============================== CONSTRUCTOR ==============================*/
    public ChildAccountAdapter() {
        // Starting with an empty list lets the view ask for the count before any data arrives,
        // which gives zero rows.
        childAccounts = new ArrayList<>();
    }

    /* ============================== PUBLIC METHODS ==============================*/
    @Override
    public ChildAccountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false leaves attaching the row to the RecyclerView, while the parent still
        // supplies the layout params.
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_profile, parent, false);
        return new ChildAccountViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(ChildAccountViewHolder holder, int position) {
        holder.bind(childAccounts.get(position));
    }

    @Override
    public int getItemCount() {
        return childAccounts.size();
    }

    public void setChildAccounts(List<ChildAccount> childAccounts) {
        // The caller's list is stored as-is, so ChooseProfileActivity's click lookups and these
        // rows index the same list. This does not refresh the view, so callers must notify
        // afterwards, and the list must not be null because getItemCount calls size on it.
        this.childAccounts = childAccounts;
    }

    /* ============================== GETTERS / SETTERS ==============================*/

    /* ============================== PRIVATE METHODS ==============================*/

    /* ============================== EVENT LISTENERS ==============================*/

}
