package com.zalnono.vanilla.ui.bundles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.accenture.avs.sdk.bo.user.ListenerUserSession;
import com.accenture.avs.sdk.model.AVSException;
import com.accenture.avs.sdk.net.AVSResponse;
import com.accenture.avs.sdk.objects.Profile;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.VanillaApplication;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.stub.BackendServer;

/**
 * Buying a data bundle on BuyBundleActivity with the real presenters, against the backend
 * stand-in: the bundles it sells, the PIN it checks and its billing, which answers unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyBundleActivityTest {

    private static final String PHONE = "27820000001";

    private BackendServer backend;
    private VanillaApplication app;

    @Before
    public void setUp() throws IOException {
        // The mobile network announces the account's number, as on the operator's network.
        System.setProperty("backend.stub.msisdn", PHONE);
        backend = new BackendServer();
        int port = backend.start(0);
        app = (VanillaApplication) RuntimeEnvironment.getApplication();
        app.getSharedPreferences("com.accenture.avs.sdk", Context.MODE_PRIVATE).edit()
                .putString("avs.client.net.host", "localhost:" + port).commit();
        // The components were built when the app started: built again for the host setting.
        app.setupDaggerComponent();
    }

    @After
    public void tearDown() {
        backend.stop();
        System.clearProperty("backend.stub.msisdn");
    }

    @Test
    public void aChosenBundleIsConfirmedWithThePinAndTheUnpaidPurchaseIsRefused() throws Exception {
        signIn(PHONE, "secret1");
        BuyBundleActivity activity = Robolectric.buildActivity(BuyBundleActivity.class).setup().get();

        // the backend's bundles: a data bundle of the size picked
        ListView types = activity.findViewById(R.id.select_type_listview);
        ListView sizes = activity.findViewById(R.id.select_size_listview);
        await(() -> sizes.getAdapter().getCount() > 0);
        assertEquals(2, sizes.getAdapter().getCount());
        pick(types, item -> ((BundleType) item).isType("URLBundle"));
        pick(sizes, item -> "DB_500MB".equals(((BundleSize) item).getKey()));
        click(activity.findViewById(R.id.proceed_button));

        View confirm = activity.getSupportFragmentManager().findFragmentById(R.id.buy_bundle_container).getView();
        assertEquals("Video data 500MB", text(confirm, R.id.confirm_product));
        assertEquals(activity.getString(R.string.bundle_confirm_amount_format, "15.00"), text(confirm, R.id.confirm_amount));
        assertEquals(activity.getString(R.string.bundle_confirm_validity_format, "7"), text(confirm, R.id.confirm_validity));
        assertEquals(activity.getString(R.string.bundle_confirm_phone_format, PHONE), text(confirm, R.id.confirm_user_phone));

        // the account buys by PIN
        click(confirm.findViewById(R.id.confirm_button));
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.pin_code_container).getVisibility());

        // a wrong PIN: the backend refuses it before billing
        ((EditText) confirm.findViewById(R.id.pin_fake)).setText("9999");
        click(confirm.findViewById(R.id.submit_button));
        AlertDialog wrongPin = awaitDialog(null);
        assertEquals(activity.getString(R.string.bundles_purchase_error_incorrect_pin), message(wrongPin));
        wrongPin.dismiss();

        // the right PIN reaches billing, which answers that nothing was paid
        ((EditText) confirm.findViewById(R.id.pin_fake)).setText("1234");
        click(confirm.findViewById(R.id.submit_button));
        AlertDialog refusal = awaitDialog(wrongPin);
        assertTrue(message(refusal), message(refusal).contains("not paid"));
        assertEquals(View.GONE, confirm.findViewById(R.id.progress_bar).getVisibility());
        assertFalse(activity.isFinishing());
    }

    private void signIn(String username, String password) throws InterruptedException {
        AtomicReference<Object> answer = new AtomicReference<>();
        app.getAvsComponent().getUserBo().loginAndRetrieveProfile(username, password, false,
                app.getAvsComponent().getRequestFactory().buildSimpleRequest(), new ListenerUserSession() {
                    @Override
                    public void onLoginAndGetProfileCompleted(AVSResponse response, Profile profile) {
                        answer.set(profile);
                    }

                    @Override
                    public void onSessionError(AVSException e) {
                        answer.set(e);
                    }
                });
        await(() -> answer.get() != null);
        assertTrue(String.valueOf(answer.get()), answer.get() instanceof Profile);
    }

    /** Taps the row of the first item that matches, as the user picks from a drop-down. */
    private static void pick(ListView list, Predicate<Object> which) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (which.test(adapter.getItem(i))) {
                list.performItemClick(adapter.getView(i, null, list), i, adapter.getItemId(i));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail("not listed");
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(R.id.message)).getText().toString();
    }

    private static AlertDialog awaitDialog(AlertDialog previous) throws InterruptedException {
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog() != previous);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) {
                fail("no answer");
            }
            Thread.sleep(10);
        }
    }
}
