package com.zalnono.vanilla.ui.buy;

import static com.zalnono.vanilla.ui.buy.UserSteps.await;
import static com.zalnono.vanilla.ui.buy.UserSteps.awaitDialog;
import static com.zalnono.vanilla.ui.buy.UserSteps.click;
import static com.zalnono.vanilla.ui.buy.UserSteps.link;
import static com.zalnono.vanilla.ui.buy.UserSteps.loadPage;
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
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.accenture.avs.sdk.objects.Content;
import com.zalnono.vanilla.AppHost;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.ui.details.ContentDetailActivity;
import com.zalnono.vanilla.ui.details.collections.BundleDetailActivity;
import com.zalnono.vanilla.ui.menu.NavigationDrawerActivity;
import com.zalnono.vanilla.ui.on_now.WebPurchaseActivity;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Buying content against the backend stand-in, whose billing answers "not paid": renting from the
 * detail and subscribing to a live channel open the web payment page; a collection is bought by
 * PIN; vouchers are checked against the captcha. No purchase goes through.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class BuyContentTest {

    private static final String NOT_PAID = "Payment authorization has failed: the purchase was not paid.";

    private AppHost host;

    @Before
    public void startHost() throws IOException {
        host = AppHost.start(true);
        // A customer who has rented Kalahari Run only; purchase PIN 1234.
        signIn("27820000001", "secret1");
    }

    @After
    public void stopHost() {
        host.stop();
    }

    @Test
    public void rentingFromTheDetailOpensThePaymentPageWhichRefusesTheUnpaidRental() throws Exception {
        // From the main screen (which learns where the user is), a rail opens the title.
        openMain(host);
        Activity detail = host.open(ContentDetailActivity.createIntent(RuntimeEnvironment.getApplication(), content(1002)));
        await(() -> "Rent - R29".equals(text(detail, R.id.otp_button_watch)), "the rental price");

        click(detail.findViewById(R.id.otp_button_watch));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.web_purchase_container).getVisibility());
        WebView page = detail.findViewById(R.id.web_purchase);
        String url = shadowOf(page).getLastLoadedUrl();
        // The payment page is on the app's own server, over https.
        assertTrue(url, url.startsWith("https://localhost:8080/payment/?itemId=1002&itemName=Harbour+Lights&price=29.0&currency=ZAR"));

        // The page (loaded with the session cookie the app set) tells that nothing was paid, and
        // its Back link returns to this detail (the app's PPL cookie), which closes the page.
        String html = loadPage(url);
        assertTrue(html, html.contains(NOT_PAID));
        String back = link(url, html, "Back");
        assertEquals("https://localhost:8080/#!/detail/1002", back);
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, back);
        assertEquals(View.GONE, detail.findViewById(R.id.web_purchase_container).getVisibility());
        assertEquals("Rent - R29", text(detail, R.id.otp_button_watch));

        // Downloading another title asks for its payment the same way.
        Activity other = host.open(ContentDetailActivity.createIntent(RuntimeEnvironment.getApplication(), content(1008)));
        await(() -> "Download - R49".equals(text(other, R.id.otp_button_download)), "the download price");
        click(other.findViewById(R.id.otp_button_download));
        String otherUrl = shadowOf((WebView) other.findViewById(R.id.web_purchase)).getLastLoadedUrl();
        assertTrue(otherUrl, otherUrl.startsWith("https://localhost:8080/payment/?itemId=1008&itemName=The+Quiet+Signal&price=49.0"));
    }

    @Test
    public void aLockedLiveChannelOffersItsPackageAndThePaymentPageRefusesIt() throws Exception {
        NavigationDrawerActivity main = openMain(host);
        tapMenu(host, main, "Live Channels");
        Fragment onNow = main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        RecyclerView programmes = onNow.getView().findViewById(R.id.recyclerView_programs);
        await(() -> programmes.getChildCount() > 4, "the channels");

        // Watch on the Sport Max row: the channel needs its package, so the buy options open.
        View sportMax = null;
        for (int i = 0; i < programmes.getChildCount(); i++) {
            List<String> texts = AppHost.visibleTexts(programmes.getChildAt(i));
            if (texts.contains("Sport Replay") || texts.contains("Cricket: Test Match") || texts.contains("Rugby Afternoon")
                    || texts.contains("FA Cup Football") || texts.contains("Sport Tonight")) {
                sportMax = programmes.getChildAt(i);
            }
        }
        click(sportMax.findViewById(R.id.play_on_now));
        host.settle();
        DialogFragment options = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("dialog");
        View optionsView = options.getDialog().getWindow().getDecorView();
        // Nothing chosen yet: confirm stays off.
        assertFalse(optionsView.findViewById(R.id.buy_option_confirm_button).isEnabled());
        click(optionsView.findViewById(R.id.select_option_arrow));
        RecyclerView list = optionsView.findViewById(R.id.buy_option_recycler_view);
        assertEquals(Arrays.asList("Sport Max monthly", "Sport Max monthly", "R49.00", "once-off"), AppHost.visibleTexts(list));
        click(list.getChildAt(0));
        click(optionsView.findViewById(R.id.buy_option_confirm_button));

        // The web purchase screen loads the package's payment page.
        Activity purchase = host.settle();
        assertTrue(purchase instanceof WebPurchaseActivity);
        WebView page = purchase.findViewById(R.id.web_purchase);
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://localhost:8080/payment/?itemId=5103&itemName=Sport+Max+monthly&price=49.0&currency=ZAR"));
        String html = loadPage(url);
        assertTrue(html, html.contains(NOT_PAID));

        // Back on the page leads to live TV: the purchase screen closes.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link(url, html, "Back"));
        assertTrue(host.settle() instanceof NavigationDrawerActivity);
    }

    @Test
    public void aCollectionIsRentedByPinAndBillingRefusesIt() {
        NavigationDrawerActivity main = openMain(host);
        View frame = main.findViewById(R.id.frame_container);
        await(() -> AppHost.visibleTexts(frame).contains("Made in Mzansi"), "the home page");
        click(withText(frame, "Made in Mzansi"));
        Activity collection = host.settle();
        assertTrue(collection instanceof BundleDetailActivity);
        await(() -> AppHost.visibleTexts(collection.getWindow().getDecorView()).contains("Rent - R59"), "the price");

        // Rent, then confirm: the account buys by PIN.
        click(withText(collection.getWindow().getDecorView(), "Rent - R59"));
        click(withText(collection.getWindow().getDecorView(), collection.getString(R.string.confirm_purchase)));
        EditText pin = collection.findViewById(R.id.otp_edit_text);
        View submit = collection.findViewById(R.id.otp_button_subscribe);
        assertFalse(submit.isEnabled());

        // A wrong PIN is refused before billing; the PIN may be typed again.
        pin.setText("9999");
        click(submit);
        AlertDialog wrongPin = awaitDialog(null);
        assertEquals("The PIN is not correct.", message(wrongPin));
        wrongPin.dismiss();

        // The right PIN reaches billing, which answers that nothing was paid.
        await(() -> pin.isEnabled(), "the PIN field");
        pin.setText("1234");
        click(submit);
        AlertDialog refusal = awaitDialog(wrongPin);
        assertEquals(NOT_PAID, message(refusal));
        assertEquals(collection.getString(R.string.submit), text(collection, R.id.otp_button_subscribe));
    }

    @Test
    public void aVoucherNeedsTheCaptchaShown() {
        // Nothing in the app starts the voucher screen; it is opened here as Android would.
        FragmentActivity voucher = (FragmentActivity) host.open(new Intent(RuntimeEnvironment.getApplication(), BuyVoucherActivity.class));
        EditText code = voucher.findViewById(R.id.buy_voucher_code);
        EditText captcha = voucher.findViewById(R.id.buy_captcha_edit_text);
        View progress = voucher.findViewById(R.id.buy_insert_captcha_progress_bar);

        // An empty voucher sends nothing.
        captcha.setText("X7K2P");
        click(voucher.findViewById(R.id.buy_insert_voucher));
        assertEquals(View.GONE, progress.getVisibility());
        assertEquals(View.GONE, voucher.findViewById(R.id.buy_voucher_layout_error).getVisibility());

        // A code with a captcha the server did not show is refused at the captcha.
        code.setText("VP-2024-0001");
        click(voucher.findViewById(R.id.buy_insert_voucher));
        await(() -> progress.getVisibility() == View.GONE, "the answer");
        assertEquals(View.VISIBLE, voucher.findViewById(R.id.buy_voucher_layout_error).getVisibility());
        assertEquals(voucher.getString(R.string.buy_captcha_error_title), text(voucher, R.id.buy_captcha_error_title));

        // The terms open over the screen.
        click(voucher.findViewById(R.id.buy_terms_and_conditions));
        DialogFragment terms = (DialogFragment) voucher.getSupportFragmentManager().findFragmentByTag("dialog");
        View termsView = terms.getDialog().getWindow().getDecorView();
        assertEquals(voucher.getString(R.string.buy_terms_and_condition), text(termsView, R.id.buy_terms_and_conditions_title));
        click(termsView.findViewById(R.id.buy_terms_and_conditions_back_button));
        assertNull(voucher.getSupportFragmentManager().findFragmentByTag("dialog"));
    }

    private static Content content(int id) throws Exception {
        // As a rail hands it over: the id and the subtype only.
        return new Content(new JSONObject("{\"contentId\":" + id + ",\"objectSubtype\":\"MOVIE\"}"));
    }
}
