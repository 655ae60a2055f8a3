package com.zalnono.vanilla.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import backend.stub.StandInState;

import com.zalnono.vanilla.AppHost;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.ui.deviceregistration.DeviceRegistrationActivity;
import com.zalnono.vanilla.ui.register.RegisterUserActivityTest;

import java.io.IOException;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The profile form a new account goes on to after registration: the main profile and
 * sub-profiles with their age ratings, checked on the form and saved on the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateProfileActivityTest {

    private AppHost host;

    @Before
    public void startHost() throws IOException {
        host = AppHost.start(true);
    }

    @After
    public void stopHost() {
        host.stop();
    }

    private static View row(CreateProfileActivity form, int position) {
        form.recyclerView.scrollToPosition(position);
        AppHost.await(() -> form.recyclerView.findViewHolderForAdapterPosition(position) != null, "row " + position);
        return form.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void type(View row, int field, String text) {
        ((EditText) row.findViewById(field)).setText(text);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void newAccountSavesItsProfilesAndGoesOnToRegisterTheDevice() {
        CreateProfileActivity form = RegisterUserActivityTest.register(host);
        String phone = RegisterUserActivityTest.NEW_PHONE;

        // the profiles may be skipped: the form shows its Skip link
        assertEquals("Skip", form.btnSkip.getText().toString());

        // nothing filled in, then a name with a digit
        form.btnSave.performClick();
        host.settle();
        assertEquals("Fill in the required fields.", form.errorView.getText().toString());
        View main = row(form, 0);
        type(main, R.id.profile_name, "Sipho1");
        host.settle();
        assertEquals("Use letters only.", text(row(form, 0), R.id.profile_name_error));

        // the main profile, and a sub-profile without its age rating
        type(main, R.id.profile_name, "Sipho");
        type(main, R.id.profile_surname, "Dlamini");
        type(main, R.id.profile_email, "sipho@example.com");
        form.findViewById(R.id.section_add).performClick();
        host.settle();
        type(row(form, 1), R.id.profile_name, "Zola");
        form.btnSave.performClick();
        host.settle();
        assertEquals("Select an option.", form.errorView.getText().toString());
        assertTrue(StandInState.subProfiles(host.backend, phone).isEmpty());

        // the ratings list is the app's own, bound row by row
        Spinner rating = row(form, 1).findViewById(R.id.profile_type);
        assertEquals("Filter by age restriction", text(rating.getSelectedView(), R.id.filter_item_name));
        assertEquals("Moderate", text(rating.getAdapter().getDropDownView(4, null, new FrameLayout(form)), R.id.filter_item_description));
        rating.setSelection(4);
        host.settle();

        // at most six profiles in all
        for (int i = 2; i < 6; i++) {
            form.findViewById(R.id.section_add).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(6, form.adapter.getItemCount());
        form.findViewById(R.id.section_add).performClick();
        assertEquals("You have reached the most profiles allowed.", form.errorView.getText().toString());
        assertEquals("10-12PG", text(((Spinner) row(form, 1).findViewById(R.id.profile_type)).getSelectedView(), R.id.filter_item_name));
        for (int i = 5; i > 1; i--) {
            row(form, i).findViewById(R.id.remove_profile).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }

        // saved: the account's names and its sub-profile at the rating's age, then the device
        form.btnSave.performClick();
        assertTrue(host.settle() instanceof DeviceRegistrationActivity);
        assertEquals("Sipho", StandInState.profileField(host.backend, phone, "firstName"));
        assertEquals("Dlamini", StandInState.profileField(host.backend, phone, "surname"));
        assertEquals(Arrays.asList("Zola:12"), StandInState.subProfiles(host.backend, phone));
        assertTrue(form.isDestroyed());
    }
}
