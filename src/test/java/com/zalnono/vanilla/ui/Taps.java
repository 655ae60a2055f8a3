package com.zalnono.vanilla.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.accenture.avs.sdk.bo.user.UserBO;
import com.accenture.avs.sdk.bo.user.listeners.ListenerUserSessionImpl;
import com.accenture.avs.sdk.data_layer.models.request.RequestFactory;
import com.zalnono.vanilla.AppHost;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.VanillaApplication;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

/**
 * What a user's finger does on the screens (test helper): finds a text as the user scrolls lists
 * and rails to it, taps it or its row, and walks the drawer's menu.
 */
public final class Taps {

    private Taps() {
    }

    /** Signs in with the stand-in's first account through the app's own login call. */
    public static void signIn() {
        UserBO userBO = ((VanillaApplication) RuntimeEnvironment.getApplication()).getAppComponent().getUserBO();
        userBO.loginAndRetrieveProfile("27820000001", "secret1", false,
                new RequestFactory(userBO, false).buildSimpleRequest(), new ListenerUserSessionImpl());
        AppHost.await(userBO::isLoggedIn, "the login");
    }

    /** Taps the row (the text's parent) that shows the text, scrolling lists until it shows. */
    public static void tapRow(Activity activity, String text) {
        ((View) find(activity, text).getParent()).performClick();
    }

    /** Taps the text itself. */
    public static void tap(Activity activity, String text) {
        find(activity, text).performClick();
    }

    /** Opens the drawer and taps its items in turn (a group opens, then its child). */
    public static void tapMenu(Activity activity, String... labels) {
        ((DrawerLayout) activity.findViewById(R.id.drawer_app_layout)).openDrawer(activity.findViewById(R.id.layout_drawer_menu));
        idle();
        RecyclerView menu = activity.findViewById(R.id.navigation_menu);
        for (String label : labels) {
            ((View) scrollTo(menu, label).getParent()).performClick();
            idle();
        }
    }

    /** The visible text view showing exactly this text, scrolling every list to it if need be. */
    public static TextView find(Activity activity, String text) {
        return scrollTo(activity.getWindow().getDecorView(), text);
    }

    private static TextView scrollTo(View root, String text) {
        TextView found = findShown(root, text);
        if (found != null) {
            return found;
        }
        for (RecyclerView list : lists(root)) {
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
                list.scrollToPosition(i);
                idle();
                found = findShown(list, text);
                if (found == null) {
                    for (RecyclerView inner : lists(list)) {
                        found = inner == list ? null : scrollInner(inner, text);
                        if (found != null) {
                            break;
                        }
                    }
                }
                if (found != null) {
                    return found;
                }
            }
        }
        throw new AssertionError("No \"" + text + "\" on " + AppHost.visibleTexts(root));
    }

    private static TextView scrollInner(RecyclerView list, String text) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            idle();
            TextView found = findShown(list, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static TextView findShown(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findShown(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The lists under the view, outermost first. */
    private static List<RecyclerView> lists(View view) {
        List<RecyclerView> lists = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return lists;
        }
        if (view instanceof RecyclerView) {
            lists.add((RecyclerView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                lists.addAll(lists(((ViewGroup) view).getChildAt(i)));
            }
        }
        return lists;
    }
}
