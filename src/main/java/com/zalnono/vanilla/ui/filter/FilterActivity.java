/*
 * Edits a FilterManager passed in the intent and hands it back as the activity result.
 * FilterAdapter draws the manager's grouped filters and reports each check change. onFilterChecked
 * keeps at most one filter checked per group and enables the Apply button. Apply puts the manager
 * back under the same extra key, sets RESULT_OK and finishes.
 */
package com.zalnono.vanilla.ui.filter;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;

import com.zalnono.vanilla.BaseActivity;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.utils.WidgetUtil;

/**
 * Filter activity. Holding {@link ListView} consisting of filters grouped under categories.
 */
public class FilterActivity extends BaseActivity implements FilterAdapter.FilterListener {

    private Button applyButton;
    private FilterAdapter filterAdapter;
    private FilterManager filterManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.activity_filter);

        if (getIntent() != null) {
            // The manager travels as a Serializable extra, so the activity edits a deserialized
            // copy, not the caller's object.
            filterManager = (FilterManager) getIntent().getSerializableExtra("SESSION_FILTER");
        } else {
            filterManager = FilterManager.create(null);
        }

        applyButton = (Button) findViewById(R.id.btn_filter_apply);
        applyButton.setOnClickListener(v -> applyFilter());
        // Apply stays disabled until the first check change, so an untouched screen cannot return
        // a result through it.
        WidgetUtil.setButtonDisabled(applyButton);

        setFilterAdapter();
    }

    private void setFilterAdapter() {
        ListView filterList = (ListView)findViewById(R.id.filter_list);
        filterAdapter = new FilterAdapter(this, filterManager);
        filterAdapter.setFilterListener(this);
        filterList.setAdapter(filterAdapter);
    }

    @Override
    public void onFilterChecked(Filter filter, boolean checked) {
        // Behaves like radio buttons within one group: the tapped filter is set when checked is
        // true, and every other filter in its group is cleared. With A, B, C and B checked,
        // tapping B again sends false, so B stays checked and A and C stay cleared. The lookup
        // depends on the group name that FilterAdapter stamps on each filter as it draws the row.
        for (Filter sessionFilter : filterManager.getFilterListByGroup(filter.getGroupName())) {
            if (sessionFilter.equals(filter) && checked) {
                sessionFilter.setChecked(true);
            } else if (!sessionFilter.equals(filter)) {
                sessionFilter.setChecked(false);
            }
        }
        // Reloads the adapter's list and redraws it so the checkboxes match the changes just made.
        filterAdapter.setFilterManager(filterManager);
        WidgetUtil.setButtonEnabled(applyButton);
    }

    private void applyFilter() {
        Intent intent = new Intent();
        // The whole manager goes back, not just the changed filters.
        intent.putExtra("SESSION_FILTER", filterManager);
        setResult(RESULT_OK, intent);
        finish();
    }

}
