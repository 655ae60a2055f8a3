package com.zalnono.vanilla.ui.composer.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalnono.vanilla.AppHost;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.ui.composer.ViewType;
import com.zalnono.vanilla.ui.menu.NavigationDrawerActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Composer pages as a user reaches them from the launcher, against the backend stand-in's
 * pages.json and catalogue: home and its strips with the ad banners placed between them, a strip's
 * title opening its tray as a grid that sorts and filters, and the drawer's catch-up page.
 */
@RunWith(RobolectricTestRunner.class)
public class ComposerPagesTest {

    private AppHost host;

    @Before
    public void startHost() throws IOException {
        host = AppHost.start(true);
    }

    @After
    public void stopHost() {
        host.stop();
    }

    private NavigationDrawerActivity launchToPage(String stripLabel) {
        NavigationDrawerActivity main = (NavigationDrawerActivity) host.launch();
        AppHost.await(() -> AppHost.viewWithText(main.getWindow().getDecorView(), stripLabel) != null, stripLabel);
        return main;
    }

    private static List<String> titles(GridPageActivity grid) {
        return AppHost.visibleTexts(grid.findViewById(R.id.grid_container_recycler));
    }

    private static String toolbarTitle(GridPageActivity grid) {
        return ((TextView) grid.findViewById(R.id.toolbar_title)).getText().toString();
    }

    @Test
    public void homeStripTitleOpensItsGridWhichSortsAndFilters() {
        NavigationDrawerActivity main = launchToPage("Most watched");

        // the home page's strips, with the three banners at their places: below the carousel,
        // below the fourth rail and at the bottom
        RecyclerView page = main.findViewById(R.id.list_container_recycler);
        List<ViewType> layouts = new ArrayList<>();
        for (int i = 0; i < page.getAdapter().getItemCount(); i++) {
            layouts.add(ViewType.values()[page.getAdapter().getItemViewType(i)]);
        }
        assertEquals(Arrays.asList(ViewType.CAROUSEL, ViewType.AD_BANNER, ViewType.LIVE, ViewType.SMALL_CARDS,
                ViewType.SMALL_CARDS, ViewType.LARGE_CARDS, ViewType.AD_BANNER, ViewType.SMALL_CARDS, ViewType.AD_BANNER),
                layouts);

        // the strip's title opens its tray as a grid, in the strip's own order (title A-Z)
        page.scrollToPosition(4);
        AppHost.await(() -> AppHost.viewWithText(page, "Free to watch") != null, "the free strip");
        AppHost.viewWithText(main.getWindow().getDecorView(), "Free to watch").performClick();
        GridPageActivity grid = (GridPageActivity) host.settle();
        assertEquals("Free to watch (5)", toolbarTitle(grid));
        assertEquals(Arrays.asList("Night Shift", "Penguin Parade", "Second Innings", "The Long Road North",
                "Township Kitchen"), titles(grid));

        // sorting asks the backend again
        List<String> sorts = host.choose(grid.findViewById(R.id.sort_options_layout), "Title Z-A");
        assertTrue(sorts.toString(), sorts.containsAll(Arrays.asList("Title A-Z", "Newest first", "Most watched")));
        assertEquals(Arrays.asList("Township Kitchen", "The Long Road North", "Second Innings", "Penguin Parade",
                "Night Shift"), titles(grid));

        // a genre from the backend's facets narrows the grid
        host.choose(grid.findViewById(R.id.genres_layout), "Kids");
        assertEquals("Free to watch (1)", toolbarTitle(grid));
        assertEquals(Arrays.asList("Penguin Parade"), titles(grid));

        // a section with nothing in it: the grid says there are no results
        host.choose(grid.findViewById(R.id.content_section_layout), "Music");
        assertEquals("Free to watch (0)", toolbarTitle(grid));
        assertEquals(View.VISIBLE, grid.findViewById(R.id.layout_no_results).getVisibility());

        assertTrue(host.back() instanceof NavigationDrawerActivity);
    }

    @Test
    public void catchUpFromTheDrawerListsPastProgrammesAndItsGridSortsByDate() {
        NavigationDrawerActivity main = launchToPage("Most watched");

        main.openCatchUp();
        AppHost.await(() -> AppHost.viewWithText(main.getWindow().getDecorView(), "Catch up on the past week") != null,
                "the catch-up page");
        host.settle();
        List<String> texts = AppHost.visibleTexts(main.findViewById(R.id.frame_container));
        assertTrue(texts.toString(), texts.contains(main.getString(R.string.text_catch_up_info)));
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("The Long Road North", "Kalahari Run")));
        assertTrue(texts.toString(), !texts.contains("Night Shift"));

        // a catch-up grid sorts by date only
        AppHost.viewWithText(main.getWindow().getDecorView(), "Catch up on the past week").performClick();
        GridPageActivity grid = (GridPageActivity) host.settle();
        assertEquals("Catch up on the past week (5)", toolbarTitle(grid));
        List<String> sorts = host.choose(grid.findViewById(R.id.sort_options_layout), "Oldest first");
        assertEquals(2, sorts.size());
        assertTrue(sorts.toString(), sorts.containsAll(Arrays.asList("Newest first", "Oldest first")));
        assertEquals(Arrays.asList("The Long Road North", "Penguin Parade"), titles(grid).subList(0, 2));
    }
}
