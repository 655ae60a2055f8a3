/*
 * Shows a list of filters in a dialog and hands the chosen state back to whoever opened it.
 * newInstance stores the FilterManager in the arguments and onCreate reads it back. onViewCreated
 * gives it to a FilterAdapter, which reports each toggle through onFilterChecked. Each toggle
 * makes the choice exclusive within the toggled filter's group and enables the apply button, which
 * starts disabled. Pressing apply delivers the manager twice: first as an Intent extra to the
 * target fragment's onActivityResult, then to the optional FilterDialogResultCallback.
 */
package com.zalnono.vanilla.ui.filter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.zalnono.vanilla.R;
import com.zalnono.vanilla.utils.WidgetUtil;

public class FilterDialogFragment extends DialogFragment implements View.OnClickListener, FilterAdapter.FilterListener {
    private FilterManager filterManager;
    private FilterAdapter filterAdapter;
    private FilterDialogResultCallback resultCallback;
    private Button applyButton;

    /**
     * The "SESSION_FILTER" key written here is also read in onCreate and used for the result
     * Intent, so all three must stay in step.
     */
    public static FilterDialogFragment newInstance(FilterManager filterManager) {
        FilterDialogFragment filterDialogFragment = new FilterDialogFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable("SESSION_FILTER", filterManager);
        filterDialogFragment.setArguments(bundle);

        return filterDialogFragment;
    }

    public void setResultCallback(FilterDialogResultCallback resultCallback) {
        this.resultCallback = resultCallback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        filterManager = (FilterManager) getArguments().getSerializable("SESSION_FILTER");
    }

    @Override
    public android.view.View onCreateView(android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup container, Bundle savedInstanceState) {
        // Window features must be requested before the dialog's content is added, so this call has
        // to come before the inflate below.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.activity_filter, container, false);
    }

    @Override
    public void onViewCreated(@NonNull android.view.View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        applyButton = view.findViewById(R.id.btn_filter_apply);
        applyButton.setOnClickListener(this);
        // The button stays disabled until onFilterChecked runs, so apply cannot be pressed before
        // the user toggles a filter.
        WidgetUtil.setButtonDisabled(applyButton);

        setFilterAdapter(view);
    }

    private void setFilterAdapter(android.view.View view) {
        ListView listView = view.findViewById(R.id.filter_list);
        filterAdapter = new FilterAdapter(getActivity(), filterManager);
        filterAdapter.setFilterListener(this);

        listView.setAdapter(filterAdapter);
    }

    @Override
    public void onClick(android.view.View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_filter_apply:
                applyFilter();
                // This runs after applyFilter has already dismissed the dialog. The callback is
                // optional and is skipped when none was set.
                FilterDialogResultCallback filterDialogResultCallback = this.resultCallback;
                if (filterDialogResultCallback != null) {
                    filterDialogResultCallback.onFilterResult(filterManager);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onFilterChecked(Filter filter, boolean isChecked) {
        // Only filters in the toggled filter's group are touched, giving one choice per group. For
        // a group holding FILTER_TITLE_AZ and FILTER_TITLE_ZA, checking ZA sets ZA to true and AZ
        // to false. When isChecked is false, the toggled filter itself is left as it was, while
        // the others in the group are still cleared.
        for (Filter aFilter : filterManager.getFilterListByGroup(filter.getGroupName())) {

            if (aFilter.equals(filter) && isChecked) {
                aFilter.setChecked(true);
            } else if (!aFilter.equals(filter)) {
                aFilter.setChecked(false);
            }
        }
        // Passes the updated manager back so the adapter shows the new checked states.
        filterAdapter.setFilterManager(filterManager);
        WidgetUtil.setButtonEnabled(applyButton);
    }

    private void applyFilter() {
        Intent intent = new Intent();
        intent.putExtra("SESSION_FILTER", filterManager);
        // 273 is the request code the target fragment receives along with RESULT_OK.
        getTargetFragment().onActivityResult(273, Activity.RESULT_OK, intent);
        dismiss();
    }
    public interface FilterDialogResultCallback {

        void onFilterResult(FilterManager filterManager);
    }
}
