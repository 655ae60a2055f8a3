package com.zalnono.vanilla.ui.bundles;

import static com.zalnono.vanilla.ui.buy.UserSteps.await;
import static com.zalnono.vanilla.ui.buy.UserSteps.awaitDialog;
import static com.zalnono.vanilla.ui.buy.UserSteps.click;
import static com.zalnono.vanilla.ui.buy.UserSteps.message;
import static com.zalnono.vanilla.ui.buy.UserSteps.openMain;
import static com.zalnono.vanilla.ui.buy.UserSteps.signIn;
import static com.zalnono.vanilla.ui.buy.UserSteps.tapMenu;
import static com.zalnono.vanilla.ui.buy.UserSteps.text;
import static com.zalnono.vanilla.ui.buy.UserSteps.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.NumberPicker;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnono.vanilla.AppHost;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.ui.details.ContentDetailActivity;
import com.zalnono.vanilla.ui.menu.NavigationDrawerActivity;
import com.zalnono.vanilla.ui.mycontent.purchases.MyPurchasesFragment;

import java.io.IOException;
import java.util.List;
import java.util.TimeZone;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Data and time bundles and the purchase history against the backend stand-in, on the operator's
 * network (its header gives the account's number): buying from the drawer and from the live list
 * (billing answers unpaid), the balances, and My Purchases.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class BundlesTest {

    private static final String PHONE = "27820000001";
    private static final String NOT_PAID = "Payment authorization has failed: the purchase was not paid.";

    private AppHost host;
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void startHost() throws IOException {
        System.setProperty("backend.stub.msisdn", PHONE);
        host = AppHost.start(true);
        // Has 700 MB of data left and has rented Kalahari Run; purchase PIN 1234.
        signIn(PHONE, "secret1");
    }

    @After
    public void stopHost() {
        host.stop();
        System.clearProperty("backend.stub.msisdn");
        TimeZone.setDefault(zone);
    }

    @Test
    public void aDataBundleFromTheDrawerIsConfirmedWithThePinAndRefusedUnpaid() {
        NavigationDrawerActivity main = openMain(host);
        tapMenu(host, main, "Video bundles", "Buy bundles");
        View choice = shown(main).getView();
        ListView sizes = choice.findViewById(R.id.select_size_listview);
        await(() -> sizes.getAdapter().getCount() > 0, "the bundles");

        // Data bundles: no size chosen yet, so there is nothing to proceed with.
        pick(choice, R.id.select_type_arrow, R.id.select_type_listview, item -> ((BundleType) item).isType("URLBundle"));
        assertEquals(2, sizes.getAdapter().getCount());
        assertFalse(choice.findViewById(R.id.proceed_button).isEnabled());
        pick(choice, R.id.select_size_arrow, R.id.select_size_listview, item -> "DB_500MB".equals(((BundleSize) item).getKey()));
        click(choice.findViewById(R.id.proceed_button));

        View confirm = shown(main).getView();
        assertEquals("Video data 500MB", text(confirm, R.id.confirm_product));
        assertEquals(main.getString(R.string.bundle_confirm_amount_format, "15.00"), text(confirm, R.id.confirm_amount));
        assertEquals(main.getString(R.string.bundle_confirm_validity_format, "7"), text(confirm, R.id.confirm_validity));
        assertEquals(main.getString(R.string.bundle_confirm_phone_format, PHONE), text(confirm, R.id.confirm_user_phone));

        // The account buys by PIN; a wrong PIN is refused before billing.
        click(confirm.findViewById(R.id.confirm_button));
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.pin_code_container).getVisibility());
        ((EditText) confirm.findViewById(R.id.pin_fake)).setText("9999");
        click(confirm.findViewById(R.id.submit_button));
        AlertDialog wrongPin = awaitDialog(null);
        assertEquals(main.getString(R.string.bundles_purchase_error_incorrect_pin), message(wrongPin));
        wrongPin.dismiss();

        // The right PIN reaches billing, which answers that nothing was paid.
        ((EditText) confirm.findViewById(R.id.pin_fake)).setText("1234");
        click(confirm.findViewById(R.id.submit_button));
        AlertDialog refusal = awaitDialog(wrongPin);
        assertEquals(NOT_PAID, message(refusal));
        assertEquals(View.GONE, confirm.findViewById(R.id.progress_bar).getVisibility());
    }

    @Test
    public void aTimeBundleFromTheLiveListIsPricedBySecondAndRefusedUnpaid() {
        NavigationDrawerActivity main = openMain(host);
        tapMenu(host, main, "Live Channels");
        RecyclerView programmes = shown(main).getView().findViewById(R.id.recyclerView_programs);
        await(() -> programmes.getChildCount() > 4, "the channels");

        // The selected row offers video data: the bundle screen opens over the live list.
        View row = null;
        for (int i = 0; i < programmes.getChildCount() && row == null; i++) {
            if (programmes.getChildAt(i).findViewById(R.id.buy_video_data) != null) {
                row = programmes.getChildAt(i);
            }
        }
        click(row);
        click(row.findViewById(R.id.buy_video_data));
        FragmentActivity buy = (FragmentActivity) host.settle();
        assertTrue(buy instanceof BuyBundleActivity);

        // A time bundle is priced by the second: no time chosen, nothing to proceed with; one
        // hour costs 3600 seconds' worth.
        View choice = buy.getSupportFragmentManager().findFragmentById(R.id.buy_bundle_container).getView();
        await(() -> ((ListView) choice.findViewById(R.id.select_type_listview)).getAdapter().getCount() > 1, "the bundles");
        pick(choice, R.id.select_type_arrow, R.id.select_type_listview, item -> ((BundleType) item).isType("TimeBundle"));
        assertEquals(View.VISIBLE, choice.findViewById(R.id.select_time_box).getVisibility());
        assertFalse(choice.findViewById(R.id.proceed_button).isEnabled());
        // The wheel turned to one hour, as the picker reports a user's choice.
        ReflectionHelpers.callInstanceMethod(choice.findViewById(R.id.hours_picker), "setValueInternal",
                ClassParameter.from(int.class, 1), ClassParameter.from(boolean.class, true));
        assertEquals(1, ((NumberPicker) choice.findViewById(R.id.hours_picker)).getValue());
        assertEquals(buy.getString(R.string.bundles_time_value_format, 1, 0, 3.6), text(choice, R.id.time_required_textview));
        click(choice.findViewById(R.id.proceed_button));

        View confirm = buy.getSupportFragmentManager().findFragmentById(R.id.buy_bundle_container).getView();
        assertEquals(buy.getString(R.string.bundle_confirm_time_format, 1, 0), text(confirm, R.id.confirm_product));
        click(confirm.findViewById(R.id.confirm_button));
        ((EditText) confirm.findViewById(R.id.pin_fake)).setText("1234");
        click(confirm.findViewById(R.id.submit_button));
        assertEquals(NOT_PAID, message(awaitDialog(null)));
        assertFalse(buy.isFinishing());
    }

    @Test
    public void balancesShowTheDataLeftAndLeadToBuyingMore() {
        NavigationDrawerActivity main = openMain(host);
        tapMenu(host, main, "Video bundles", "View balances");
        View balances = shown(main).getView();
        await(() -> text(balances, R.id.data_section_remaining).length() > 0, "the data balance");
        assertEquals(PHONE, text(balances, R.id.msisdn_value));
        assertEquals("700 MB left", text(balances, R.id.data_section_remaining));

        // The records open under the total: one data bundle, with what is left of it.
        click(balances.findViewById(R.id.data_open_records));
        ListView records = balances.findViewById(R.id.data_records);
        assertEquals(View.VISIBLE, records.getVisibility());
        View record = records.getAdapter().getView(0, null, records);
        assertEquals(1, records.getAdapter().getCount());
        assertEquals("Video data 1GB", text(record, R.id.balance_purchased));
        assertEquals("700 MB left", text(record, R.id.balance_remaining));

        // The bundles group folded in the drawer: buying more still opens Buy bundles.
        tapMenu(host, main, "Video bundles");
        click(balances.findViewById(R.id.buy_more_button));
        host.settle();
        assertTrue(shown(main) instanceof BuyBundleFragment);
    }

    @Test
    public void offTheOperatorsNetworkBalancesAreNotShown() {
        // Another network: its header names no phone number.
        System.clearProperty("backend.stub.msisdn");
        NavigationDrawerActivity main = openMain(host);
        tapMenu(host, main, "Video bundles", "View balances");
        View popup = shown(main).getView().findViewById(R.id.external_network_msg);
        await(() -> popup.getVisibility() == View.VISIBLE, "the message");
        assertEquals(main.getString(R.string.external_network_message_view_balances), text(popup, R.id.txt_message));

        // OK closes the balances (and opens the menu).
        click(popup.findViewById(R.id.ok_button));
        assertNull(shown(main));
    }

    @Test
    public void myPurchasesListTheRentalAndOpenIt() {
        // The device's clock in UTC, where the rental ends at midnight.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        NavigationDrawerActivity main = openMain(host);
        tapMenu(host, main, "My Library", "My Purchases");
        Fragment purchases = shown(main);
        assertTrue(purchases instanceof MyPurchasesFragment);
        View list = purchases.getView();
        await(() -> AppHost.visibleTexts(list).contains("Kalahari Run"), "the purchases");
        List<String> texts = AppHost.visibleTexts(list);
        // Rentals: Kalahari Run until its end date; no collections, no subscriptions.
        assertEquals("(1)", texts.get(texts.indexOf("My rentals") + 1));
        assertTrue(texts.get(texts.indexOf("Kalahari Run") + 1).startsWith("01/01/2100"));
        // On the 24-hour clock: midnight is 00:00:00, not 12:00:00.
        assertEquals("01/01/2100\n00:00:00", texts.get(texts.indexOf("Kalahari Run") + 1));
        assertEquals("(0)", texts.get(texts.indexOf("My collections") + 1));
        assertEquals("(0)", texts.get(texts.indexOf("My subscriptions") + 1));

        click(withText(list, "Kalahari Run"));
        Activity detail = host.settle();
        assertTrue(detail instanceof ContentDetailActivity);
        await(() -> "Kalahari Run".equals(text(detail, R.id.content_detail_title)), "the detail");
    }

    private static Fragment shown(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    /** Opens a drop-down and taps the first row that matches. */
    private static void pick(View screen, int arrow, int listId, Predicate<Object> which) {
        click(screen.findViewById(arrow));
        ListView list = screen.findViewById(listId);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (which.test(adapter.getItem(i))) {
                list.performItemClick(adapter.getView(i, null, list), i, adapter.getItemId(i));
                return;
            }
        }
        fail("not listed");
    }
}
