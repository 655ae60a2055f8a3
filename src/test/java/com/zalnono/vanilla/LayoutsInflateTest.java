package com.zalnono.vanilla;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.PopupMenu;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LayoutsInflateTest {

    /**
     * Project views that layouts name, with the layouts that name them. A layout is skipped only
     * while one of its classes is not in the build yet.
     */
    private static final String[][] VIEW_CLASSES = {
            {"com.accenture.avs.sdk.player.PlayerView", "fragment_bitmovin_player_vod",
                    "fragment_player_avod_live", "fragment_player_live", "fragment_player_vod"},
            {"com.zalnono.vanilla.player.view.RelativeGroup", "fragment_bitmovin_player_vod",
                    "fragment_player_avod_live", "fragment_player_live", "fragment_player_vod"},
            {"com.zalnono.vanilla.player.view.RelativeTextView", "fragment_bitmovin_player_vod",
                    "fragment_player_avod_live", "fragment_player_live", "fragment_player_vod"},
            {"com.zalnono.vanilla.player.view.ViewBrightness", "fragment_bitmovin_player_vod",
                    "fragment_player_avod_live", "fragment_player_live", "fragment_player_vod"},
            {"com.zalnono.vanilla.ui.composer.views.DotsPageIndicator", "view_page_item_carousel"},
            {"com.zalnono.vanilla.ui.filter.ContentSectionMenu", "activity_page_grid",
                    "activity_search_all_results", "svod_package_detail_layout"},
            {"com.zalnono.vanilla.ui.filter.GenresMenu", "activity_page_grid",
                    "activity_search_all_results", "svod_package_detail_layout"},
            {"com.zalnono.vanilla.ui.filter.SortByMenu", "activity_page_grid",
                    "activity_search_all_results", "svod_package_detail_layout"},
            {"com.zalnono.vanilla.ui.login.PasswordEditText", "activity_login",
                    "fragment_password_recovery", "fragment_register_user"},
            {"com.zalnono.vanilla.ui.recycler_view.SlowRecyclerView", "fragment_tv_guide"},
            {"com.zalnono.vanilla.ui.reusable.PopupMessage", "fragment_bundle_balances",
                    "fragment_buy_bundles"},
            {"com.zalnono.vanilla.ui.scroll_views.HoursScrollView", "fragment_tv_guide"},
            {"com.zalnono.vanilla.ui.views.CustomEditText", "item_new_profile", "item_new_subprofile"},
            {"com.zalnono.vanilla.views.epg.EPG", "fragment_epg"},
            {"com.zalnono.vanilla.wall_grid_view.WallGridViewImpl", "activity_search_all_results",
                    "svod_package_detail_layout"},
    };

    @Test
    public void everyLayoutAndMenuInflates() throws Exception {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        LayoutInflater inflater = LayoutInflater.from(context);
        Map<String, String> missingClass = missingViewClasses();

        List<String> failures = new ArrayList<>();
        int inflated = 0;
        for (String name : resourceNames("layout")) {
            if (missingClass.containsKey(name)) {
                System.out.println("Skipped " + name + ": " + missingClass.get(name) + " not in the build");
                continue;
            }
            try {
                int id = R.layout.class.getField(name).getInt(null);
                if (inflater.inflate(id, new FrameLayout(context), false) != null) inflated++;
            } catch (RuntimeException | Error e) {
                failures.add(name + ": " + e + (e.getCause() != null ? " / " + e.getCause() : ""));
            }
        }
        for (String name : resourceNames("menu")) {
            try {
                PopupMenu popup = new PopupMenu(context, new View(context));
                popup.getMenuInflater().inflate(R.menu.class.getField(name).getInt(null), popup.getMenu());
            } catch (RuntimeException | Error e) {
                failures.add("menu " + name + ": " + e);
            }
        }
        assertTrue("Cannot inflate:\n" + String.join("\n", failures), failures.isEmpty());
        assertTrue(inflated > 0);

        // Tablets get their own no-downloads layout, where the info button is a TextView.
        RuntimeEnvironment.setQualifiers("sw600dp");
        View tablet = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar))
                .inflate(R.layout.no_download_fragment, null);
        assertTrue(tablet.findViewById(R.id.btn_download_info) instanceof TextView);
    }

    /** The app's own resources of one type (the libraries' are in R too), from src/main/res. */
    private static List<String> resourceNames(String type) {
        List<String> names = new ArrayList<>();
        for (String file : new File("src/main/res/" + type).list()) {
            names.add(file.substring(0, file.lastIndexOf('.')));
        }
        assertTrue(names.size() > 0);
        return names;
    }

    /** Layout name to the first of its view classes that cannot be loaded. */
    private static Map<String, String> missingViewClasses() {
        Map<String, String> missing = new HashMap<>();
        for (String[] row : VIEW_CLASSES) {
            try {
                Class.forName(row[0]);
            } catch (ClassNotFoundException | LinkageError e) {
                for (String layout : Arrays.copyOfRange(row, 1, row.length)) {
                    missing.putIfAbsent(layout, row[0]);
                }
            }
        }
        return missing;
    }
}
