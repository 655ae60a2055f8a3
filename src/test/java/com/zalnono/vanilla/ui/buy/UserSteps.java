package com.zalnono.vanilla.ui.buy;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.accenture.avs.sdk.bo.user.ListenerUserSession;
import com.accenture.avs.sdk.model.AVSException;
import com.accenture.avs.sdk.net.AVSResponse;
import com.accenture.avs.sdk.objects.Profile;
import com.zalnono.vanilla.AppHost;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.VanillaApplication;
import com.zalnono.vanilla.ui.menu.DrawerMenuAdapter;
import com.zalnono.vanilla.ui.menu.NavigationDrawerActivity;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * What the purchase tests do as the user (sign in, tap, read a dialog) and as the web view (load
 * the payment page with the cookies the app set for it).
 */
public final class UserSteps {

    private UserSteps() {
    }

    /** AppHost.await with three times its patience: the machine may be busy. */
    public static void await(BooleanSupplier condition, String what) {
        for (int tries = 1; ; tries++) {
            try {
                AppHost.await(condition, what);
                return;
            } catch (AssertionError e) {
                if (tries == 3) {
                    throw e;
                }
            }
        }
    }

    /** Signs in through the SDK, as the login screen does, before the screens open. */
    public static void signIn(String username, String password) {
        VanillaApplication app = (VanillaApplication) RuntimeEnvironment.getApplication();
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
        await(() -> answer.get() != null, "the sign-in");
        assertTrue(String.valueOf(answer.get()), answer.get() instanceof Profile);
    }

    /** The main screen once its menu has loaded. */
    public static NavigationDrawerActivity openMain(AppHost host) {
        NavigationDrawerActivity main = (NavigationDrawerActivity) host.open(
                new Intent(RuntimeEnvironment.getApplication(), NavigationDrawerActivity.class));
        DrawerMenuAdapter adapter = (DrawerMenuAdapter) ((RecyclerView) main.findViewById(R.id.navigation_menu)).getAdapter();
        await(adapter::isMenuLoaded, "the menu");
        return main;
    }

    /** Taps the drawer's rows with these labels in turn (a group, then its item). */
    public static void tapMenu(AppHost host, NavigationDrawerActivity main, String... labels) {
        main.openMenu();
        for (String label : labels) {
            // The rows laid out as in the open drawer.
            RecyclerView menu = main.findViewById(R.id.navigation_menu);
            menu.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            menu.layout(0, 0, 800, 4000);
            click(withText(menu, label));
        }
        host.settle();
    }

    /** The outermost clickable view that shows this text. */
    public static View withText(View root, String text) {
        View found = find(root, text);
        assertNotNull("no \"" + text + "\" on screen", found);
        while (!found.hasOnClickListeners() && found.getParent() instanceof View) {
            found = (View) found.getParent();
        }
        return found;
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static void click(View view) {
        assertTrue(view + " is disabled", view.isEnabled());
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(android.app.Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The next dialog the app shows after the one given (null: any). */
    public static AlertDialog awaitDialog(AlertDialog previous) {
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog() != previous
                && ShadowAlertDialog.getLatestAlertDialog().isShowing(), "a dialog");
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    public static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(R.id.message)).getText().toString();
    }

    /** Loads a page as the web view does: a GET with the cookies set for its URL. */
    public static String loadPage(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        String cookies = CookieManager.getInstance().getCookie(url);
        if (cookies != null) {
            connection.setRequestProperty("Cookie", cookies);
        }
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Where the page's link with this text leads, resolved against the page's URL. */
    public static String link(String url, String html, String text) throws IOException {
        Matcher m = Pattern.compile("<a href=\"([^\"]*)\">" + Pattern.quote(text) + "</a>").matcher(html);
        assertTrue("no link " + text + " in " + html, m.find());
        return new URL(new URL(url), m.group(1)).toString();
    }
}
