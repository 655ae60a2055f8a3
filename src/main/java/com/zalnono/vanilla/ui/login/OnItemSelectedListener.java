/*
 * Adapts AdapterView selection callbacks to one position-only method; clearing the selection does
 * nothing.
 */
package com.zalnono.vanilla.ui.login;

import android.view.View;
import android.widget.AdapterView;

abstract class OnItemSelectedListener implements AdapterView.OnItemSelectedListener {
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        onItemSelected(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    abstract void onItemSelected(int position);
}
