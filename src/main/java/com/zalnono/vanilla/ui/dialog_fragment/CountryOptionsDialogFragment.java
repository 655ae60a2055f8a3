/*
 * Shows the country list in an OK/Cancel dialog and, on OK, saves the tapped country through the
 * adapter before reporting the outcome. The list view is inflated in getRootView, but the adapter
 * is attached only in onActivityCreated, once the activity's application object gives access to
 * the locale use case. Both buttons end in finishWithResultCode. That method reports to the target
 * fragment if one is set, and to the host activity if it is a LocaleActivity. Either, both or
 * neither may be notified.
 */
package com.zalnono.vanilla.ui.dialog_fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnono.vanilla.R;
import com.zalnono.vanilla.VanillaApplication;
import com.zalnono.vanilla.interactors.locale.LocaleUseCase;
import com.zalnono.vanilla.ui.locale.LocaleActivity;

public class CountryOptionsDialogFragment extends AbstractOkCancelDialogFragment {
    private static final String TAG = CountryOptionsDialogFragment.class.getSimpleName();

    private static final String OK_TEXT = "OK";
    private static final String CANCEL_TEXT = "CANCEL";

    private CountriesAdapter countriesAdapter;

    private RecyclerView recyclerView;

    @Override
    @SuppressWarnings("ConstantConditions")
    protected View getRootView() {
        // Kept in a field because onActivityCreated attaches the adapter later, which needs
        // getRootView to have run first.
        recyclerView = (RecyclerView) LayoutInflater.from(getContext())
                .inflate(R.layout.dialog_fragment_countries, null);
        return recyclerView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        final Activity activity = getActivity();

        // The cast requires the application object to be a VanillaApplication.
        final VanillaApplication application = (VanillaApplication) activity.getApplicationContext();
        final LocaleUseCase localeUseCase = application.getAppComponent().getLocaleUseCase();

        countriesAdapter = new CountriesAdapter(localeUseCase);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(activity);

        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(countriesAdapter);
    }

    @Override
    protected String getTitle() {
        return getString(R.string.country_dialog_title);
    }

    @Override
    protected void performOK(DialogInterface dialog, int which) {
        // The selection is written only here; Cancel leaves the stored country as it was.
        countriesAdapter.saveSelectedCountry();

        finishWithResultCode(Activity.RESULT_OK);
    }

    @Override
    protected void performCancel(DialogInterface dialog, int which) {
        finishWithResultCode(Activity.RESULT_CANCELED);
    }

    private void finishWithResultCode(int resultCode) {
        // Without a target fragment this step is skipped, and only the activity check below can
        // deliver the result.
        if(getTargetFragment() != null) {
            getTargetFragment().onActivityResult(getTargetRequestCode(), resultCode, null);
        }

        final Activity activity = getActivity();
        // Sends request code 8 with no result data straight to the activity's onActivityResult.
        if(activity instanceof LocaleActivity) {
            ((LocaleActivity)activity).onActivityResult(8, resultCode, null);
        }
    }

    @Override
    protected View getTitleView() {
        return null;
    }

    @Override
    protected String getOKText() {
        return OK_TEXT;
    }

    @Override
    protected String getCancelText() {
        return CANCEL_TEXT;
    }

    @Override
    public String getDialogTag() {
        return TAG;
    }
}
