package com.zalnono.vanilla.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalnono.vanilla.AppHost;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.ui.menu.NavigationDrawerActivity;

import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

/**
 * Search as a user runs it from the main screen's search view, against the backend stand-in's
 * catalogue: type-ahead results after a pause in typing, the suggestion for a misspelt word, and
 * all results with the sort, section and genre menus.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private AppHost host;

    @Before
    public void startHost() throws IOException {
        host = AppHost.start(true);
    }

    @After
    public void stopHost() {
        host.stop();
    }

    /** Types the text and lets the one-second pause after typing pass. */
    private void type(NavigationDrawerActivity main, String text) {
        ((EditText) main.findViewById(R.id.editText_search)).setText(text);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        host.settle();
    }

    private static String summary(NavigationDrawerActivity main) {
        TextView results = main.findViewById(R.id.textView_results);
        return results.getVisibility() == View.VISIBLE ? results.getText().toString() : "";
    }

    @Test
    public void typeAheadOnTheMainScreenOpensAllResultsThatSortAndFilter() {
        NavigationDrawerActivity main = (NavigationDrawerActivity) host.launch();
        AppHost.await(() -> AppHost.viewWithText(main.getWindow().getDecorView(), "Most watched") != null, "home");
        main.onOptionsItemSelected(new RoboMenuItem(R.id.search_menu_item));
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_search).getVisibility());

        // one letter is too short to search
        type(main, "d");
        assertEquals("", summary(main));

        // nothing matches: recommended titles are offered instead
        type(main, "xqzv");
        assertEquals(main.getString(R.string.search_view_recommended), buttonText(main));
        assertTrue(summary(main), summary(main).endsWith("results found"));

        // part of a title's word finds it, and the backend's correction is offered; a tap on it
        // searches the corrected word
        type(main, "signa");
        assertEquals("1 results found " + main.getString(R.string.search_did_you_mean) + " signal", summary(main));
        TextView results = main.findViewById(R.id.textView_results);
        ((Spanned) results.getText()).getSpans(0, results.length(), ClickableSpan.class)[0].onClick(results);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        host.settle();
        assertEquals("signal", ((TextView) main.findViewById(R.id.editText_search)).getText().toString());
        assertEquals("1 results found", summary(main));
        assertTrue(AppHost.visibleTexts(main.findViewById(R.id.recyclerView_search_results)).contains("The Quiet Signal"));

        // a word in titles' genres: the first results, then all of them on their own screen
        type(main, "drama");
        assertEquals("8 results found", summary(main));
        assertEquals(main.getString(R.string.search_all_results), buttonText(main));
        main.findViewById(R.id.button_all_results).performClick();
        SearchAllResultsActivity all = (SearchAllResultsActivity) host.settle();
        assertEquals("Search results (8)", toolbarTitle(all));
        assertEquals(View.GONE, main.findViewById(R.id.layout_search).getVisibility());

        host.choose(all.findViewById(R.id.content_section_layout), "Movies");
        assertEquals("Search results (3)", toolbarTitle(all));
        host.choose(all.findViewById(R.id.sort_options_layout), "Title Z-A");
        assertEquals(Arrays.asList("The Long Road North", "Second Innings", "Harbour Lights"), titles(all));
        host.choose(all.findViewById(R.id.genres_layout), "Sport");
        assertEquals("Search results (1)", toolbarTitle(all));
        assertEquals(Arrays.asList("Second Innings"), titles(all));
    }

    private static String buttonText(NavigationDrawerActivity main) {
        return ((TextView) main.findViewById(R.id.button_all_results)).getText().toString();
    }

    private static String toolbarTitle(SearchAllResultsActivity all) {
        return ((TextView) all.findViewById(R.id.toolbar_title)).getText().toString();
    }

    /** The titles in the results grid, without its section headers. */
    private static List<String> titles(SearchAllResultsActivity all) {
        List<String> texts = AppHost.visibleTexts(all.findViewById(R.id.all_results_view));
        texts.removeAll(Arrays.asList(SearchRequestManager.RESULTS_SECTION_BEST_MATCH, SearchRequestManager.RESULTS_SECTION_OTHER_RESULTS));
        return texts;
    }
}
