/*
 * A TextView that toggles a checked state on click. It recolours its text and top drawable, and
 * plays a short scale bounce when it becomes checked. The click handler flips isChecked through
 * setChecked, then reports to the view's own OnCheckedListener and then to the OnCheckedIdChanged
 * listener that the enclosing RelativeGroup installs. Both listeners must be set before the first
 * click, since the handler calls both.
 */
package com.zalnono.vanilla.player.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.zalnono.vanilla.R;
import com.zalnono.vanilla.ui.component.listener.OnOneClickListener;

public class RelativeTextView extends TextView {

    private boolean isChecked = false;
    private Context ctx;
    private RelativeGroup.OnCheckedIdChanged onCheckedIdChanged;

    public RelativeTextView(Context context) {
        super(context);
        ctx = context;
        init();
    }

    public RelativeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ctx = context;
        init();
    }

    public RelativeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ctx = context;
        init();
    }

    public RelativeTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        ctx = context;
        init();
    }

    private void init() {
        setOnClickListener(clickListener);
    }

    /**
     * Although it is written after the constructors, this is a field initializer. It is therefore
     * assigned before each constructor body calls init, which registers it.
     */
    private OnOneClickListener clickListener = new OnOneClickListener() {
        @Override
        public void onOneClick(View view) {
            setChecked(!isChecked);
            // The bounce plays only on the change to checked; unchecking only recolours.
            if (isChecked)
                pressAnim().start();

            onCheckedListener.checkedChanged(isChecked, RelativeTextView.this);
            // The view's own id is passed so the group can find this view again later with
            // findViewById.
            onCheckedIdChanged.checkedIdChanged(view.getId(), isChecked);
        }
    };

    /**
     * Package-private so RelativeGroup can uncheck a child directly, without going through the
     * click handler or the listeners.
     */
    void setChecked(boolean checked) {
        isChecked = checked;

        int[] attrs = new int[]{android.R.attr.textColor};

        int index = 0;

        // The unchecked colour is read from textColor in the Player_Options_ButtonSelectorText
        // style, with black as the fallback when the style lacks it. A checked view uses
        // brand_primary_color instead.
        TypedArray ta = ctx.obtainStyledAttributes(R.style.Player_Options_ButtonSelectorText, attrs);

        // default text color from the style

        int color = ta.getColor(index, Color.BLACK);

        if (isChecked)
            color = getResources().getColor(R.color.brand_primary_color);

        // The TypedArray is released once its colour has been read and is not used after this.
        ta.recycle();

        setTextColor(color);

        PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY);

        // Index 1 of getCompoundDrawables is the top drawable, so the view must have one. MULTIPLY
        // tints that icon with the same colour as the text.
        getCompoundDrawables()[1].setColorFilter(colorFilter);
    }

    private OnCheckedListener onCheckedListener;

    public void setOnCheckedListener(OnCheckedListener onCheckedListener) {
        this.onCheckedListener = onCheckedListener;
    }

    public OnCheckedListener getOnCheckedListener() {
        return onCheckedListener;
    }

    public void setOnCheckedIdChanged(RelativeGroup.OnCheckedIdChanged onCheckedIdChanged) {
        this.onCheckedIdChanged = onCheckedIdChanged;
    }

    /**
     * Builds a new animator on each call. The 300 ms set on the outer set applies to every child,
     * so the grow to 1.2x and the return to 1x take 300 ms each, about 600 ms in all.
     */
    private AnimatorSet pressAnim() {

        AnimatorSet mAnimatorSet = new AnimatorSet();
        AnimatorSet set1 = new AnimatorSet();
        AnimatorSet set2 = new AnimatorSet();
        mAnimatorSet.setDuration(300);
        ObjectAnimator scaleX1 = ObjectAnimator.ofFloat(this, "scaleX", 1.2f);
        ObjectAnimator scaleY1 = ObjectAnimator.ofFloat(this, "scaleY", 1.2f);

        ObjectAnimator scaleX2 = ObjectAnimator.ofFloat(this, "scaleX", 1f);
        ObjectAnimator scaleY2 = ObjectAnimator.ofFloat(this, "scaleY", 1f);

        set1.play(scaleX1).with(scaleY1);
        set2.play(scaleX2).with(scaleY2);
        mAnimatorSet.play(set1).before(set2);
        return mAnimatorSet;
    }

    public interface OnCheckedListener {
        void checkedChanged(boolean isChecked, RelativeTextView view);
    }
}
