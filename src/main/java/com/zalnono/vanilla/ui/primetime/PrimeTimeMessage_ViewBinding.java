/*
 * Wires the dialog's fields from a source view: each view is looked up by id and checked against
 * its expected type, and the two message strings are read from the source's resources. unbind()
 * clears the link to the target and its view fields, and may run only once.
 */
package com.zalnono.vanilla.ui.primetime;

import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnono.vanilla.R;

public class PrimeTimeMessage_ViewBinding implements Unbinder {
    private PrimeTimeMessage target;

    public PrimeTimeMessage_ViewBinding(PrimeTimeMessage target, View source) {
        this.target = target;

        // A missing id or a view of another type makes this lookup throw, and the quoted field
        // name appears in that error message.
        target.layout = Utils.findRequiredViewAsType(source, R.id.prime_time_dialog, "field 'layout'", RelativeLayout.class);
        target.txtMessage = Utils.findRequiredViewAsType(source, R.id.txt_message1, "field 'txtMessage'", TextView.class);
        target.btnPositive = Utils.findRequiredViewAsType(source, R.id.btn_positive, "field 'btnPositive'", Button.class);
        target.btnNegative = Utils.findRequiredViewAsType(source, R.id.btn_negative, "field 'btnNegative'", Button.class);

        Resources res = source.getContext().getResources();
        target.startMessage = res.getString(R.string.prime_time_start_message);
        target.endMessage = res.getString(R.string.prime_time_end_message);
    }

    @Override
    public void unbind() {
        PrimeTimeMessage target = this.target;
        // A second unbind finds the target already null and throws instead of silently passing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.layout = null;
        target.txtMessage = null;
        target.btnPositive = null;
        target.btnNegative = null;
    }
}
