/*
 * A RelativeLayout that makes its RelativeTextView children act as a single-choice group. Each
 * RelativeTextView added as a child gets the group's listener. When a child reports itself
 * checked, the group unchecks the previously checked child and stores the new id in checkedID.
 * When a child reports itself unchecked, the group clears that id. clearCheck unchecks the stored
 * child without notifying its listeners.
 */
package com.zalnono.vanilla.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class RelativeGroup extends RelativeLayout {
    /**
     * -1 means no child is checked. Since View.NO_ID is also -1, children need real ids to be
     * tracked.
     */
    private int checkedID = -1;
    private OnCheckedIdChanged checkedIdChangedListener = new OnCheckedIdChanged() {
        @Override
        public void checkedIdChanged(int id, boolean isChecked) {
            if (!isChecked) {
                checkedID = -1;
            } else {

                if (checkedID == -1) {
                    checkedID = id;
                } else {
                    // The previous child is found by id, so it must still be in this layout. Its
                    // OnCheckedListener is told first, then its look is reset. Example: checking B
                    // while A is checked calls A's listener with false, unchecks A, then stores
                    // B's id.
                    RelativeTextView textView = findViewById(checkedID);
                    textView.getOnCheckedListener().checkedChanged(false, textView);
                    textView.setChecked(false);
                    checkedID = id;
                }
            }
        }
    };

    public RelativeGroup(Context context) {
        super(context);
    }

    public RelativeGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RelativeGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RelativeGroup(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void clearCheck() {
        // Unlike the listener path, this does not call the child's OnCheckedListener.
        if(checkedID!=-1) {
            RelativeTextView textView = findViewById(checkedID);
            textView.setChecked(false);
            checkedID = -1;
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Only RelativeTextView children are wired. Other child views are laid out but never take
        // part in the check state.
        if (child instanceof RelativeTextView)
            ((RelativeTextView) child).setOnCheckedIdChanged(checkedIdChangedListener);
    }

    interface OnCheckedIdChanged {
        void checkedIdChanged(int id, boolean isChecked);
    }
}
