/*
 * Binds each view field of a SectionsAdapter.SectionViewHolder to the matching child of its
 * inflated item view, and clears those fields again on unbind. The constructor does every lookup
 * at once, so the holder's views are usable as soon as it returns. Unbind may run only once,
 * because a second call finds target null and throws.
 */
package com.zalnono.vanilla.ui.mycontent.purchases;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnono.vanilla.R;

public final class SectionsAdapter$SectionViewHolder_ViewBinding implements Unbinder {
    private SectionsAdapter.SectionViewHolder target;

    public SectionsAdapter$SectionViewHolder_ViewBinding(SectionsAdapter.SectionViewHolder target,
                                                         View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view has a
        // different class; listTitle and line use findRequiredView because they are held as plain
        // View.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
        target.listTitle = Utils.findRequiredView(source, R.id.list_title, "field 'listTitle'");
        target.nameLabel = Utils.findRequiredViewAsType(source, R.id.name_label, "field 'nameLabel'", TextView.class);
        target.expiredLabel = Utils.findRequiredViewAsType(source, R.id.expired_label, "field 'expiredLabel'", TextView.class);
        target.statusLabel = Utils.findRequiredViewAsType(source, R.id.status_label, "field 'statusLabel'", TextView.class);
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SectionsAdapter.SectionViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields means any later unbind fails at the null check above
        // instead of clearing the holder twice.
        this.target = null;

        target.title = null;
        target.count = null;
        target.listTitle = null;
        target.nameLabel = null;
        target.expiredLabel = null;
        target.statusLabel = null;
        target.line = null;
        target.list = null;
    }
}
