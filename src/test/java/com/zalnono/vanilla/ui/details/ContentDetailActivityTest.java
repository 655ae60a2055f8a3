package com.zalnono.vanilla.ui.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zalnono.vanilla.AppHost;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.ui.Taps;
import com.zalnono.vanilla.ui.details.collections.BundleDetailActivity;
import com.zalnono.vanilla.ui.login.LoginActivity;
import com.zalnono.vanilla.ui.subscriptions.SvodPackageDetailActivity;

import java.io.IOException;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Titles, series, collections and subscription packages opened as a user opens them, from the
 * home page's rails and the detail's own links, with the real presenters against the backend
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentDetailActivityTest {

    private AppHost host;

    @Before
    public void startHost() throws IOException {
        host = AppHost.start(true);
    }

    @After
    public void stopHost() {
        host.stop();
    }

    private Activity open(Activity from, String title) {
        Taps.tapRow(from, title);
        return host.settle();
    }

    @Test
    public void aGuestSeesTitlesSeriesAndCollectionsAndIsOfferedTheSignIn() {
        Activity home = host.launch();

        Activity movie = open(home, "Kalahari Run");
        assertEquals(ContentDetailActivity.class, movie.getClass());
        assertEquals("Kalahari Run", text(movie, R.id.content_detail_title));
        // Util.getDescription leads with duration, country and year.
        assertEquals("115 min ZA 2022 - A courier with a stolen satellite phone has one night to cross the desert.",
                text(movie, R.id.content_description));
        assertEquals("115 min", text(movie, R.id.duration));
        assertTrue(visible(movie, R.id.directors_layout).contains("Mark Steyn"));
        assertTrue(visible(movie, R.id.actors_layout).contains("Bongani Zulu"));
        assertTrue(visible(movie, R.id.recommendations).contains("The Quiet Signal"));
        // a guest is asked to sign in; buying, favourites and rating wait for it
        assertEquals(View.VISIBLE, movie.findViewById(R.id.loginButton).getVisibility());
        assertEquals(View.GONE, movie.findViewById(R.id.purchase_actions_layout).getVisibility());
        assertEquals(View.GONE, movie.findViewById(R.id.favourite_button).getVisibility());
        assertEquals(View.GONE, movie.findViewById(R.id.rate_image).getVisibility());
        assertEquals(View.VISIBLE, movie.findViewById(R.id.shareButton).getVisibility());
        // only a title to rent shows its trailers
        assertEquals(View.GONE, movie.findViewById(R.id.content_detail_trailers_section).getVisibility());
        host.back();

        Activity withTrailer = open(home, "The Quiet Signal");
        assertEquals(View.VISIBLE, withTrailer.findViewById(R.id.content_detail_trailers_section).getVisibility());
        ViewGroup trailers = withTrailer.findViewById(R.id.content_detail_trailers_list);
        assertEquals(1, trailers.getChildCount());
        // a guest who taps the trailer is asked to sign in first
        trailers.getChildAt(0).findViewById(R.id.extra_section_item_image).performClick();
        AlertDialog signIn = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(signIn.isShowing());
        signIn.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(LoginActivity.class, host.settle().getClass());
        host.back();
        assertEquals(withTrailer, host.top());
        host.back();

        // a series shows its first season's episodes, and no description of its own
        Activity series = open(home, "Border Patrol");
        assertEquals("Border Patrol - Season 1", text(series, R.id.content_detail_title));
        assertEquals(View.GONE, series.findViewById(R.id.content_description).getVisibility());
        assertEquals(List.of("1"), visible(series, R.id.season_list));
        List<String> episodes = visible(series, R.id.season_detail_layout_episodes);
        assertTrue(episodes.toString(), episodes.containsAll(List.of("Episode 1: The Crossing", "Episode 2: Inside Man")));
        host.back();

        Activity collection = open(home, "Made in Mzansi");
        assertEquals(BundleDetailActivity.class, collection.getClass());
        List<String> texts = visible(collection, R.id.bundle_recycler_view_items);
        assertTrue(texts.toString(), texts.containsAll(List.of("Made in Mzansi", "Three South African films at one price.", "(3)", "Sign In")));
        host.back();

    }

    @Test
    public void aSignedInUserSeesRightsPricesAndTheSubscriptionsATitleComesWith() {
        Taps.signIn();
        Activity home = host.launch();

        Activity collection = open(home, "Made in Mzansi");
        AppHost.await(() -> visible(collection, R.id.bundle_recycler_view_items).contains("Rent - R59"), "the collection's price");
        host.back();

        Taps.tapMenu(home, "Movies", "Action");
        host.settle();

        // bought: watch and download; favourites and rating open up
        Activity bought = open(home, "Kalahari Run");
        assertEquals(List.of("Watch", "Download"), visible(bought, R.id.purchase_actions_layout));
        assertEquals(View.GONE, bought.findViewById(R.id.loginButton).getVisibility());
        assertEquals(View.VISIBLE, bought.findViewById(R.id.favourite_button).getVisibility());
        assertEquals(View.VISIBLE, bought.findViewById(R.id.rate_image).getVisibility());
        host.back();

        // to rent: the price
        Activity toRent = open(home, "The Quiet Signal");
        assertTrue(visible(toRent, R.id.purchase_actions_layout).contains("Rent - R49"));
        host.back();

        // with a subscription: the package it comes with, which lists its titles
        Activity subscription = open(home, "Cape Noir");
        assertEquals(List.of("Subscribe"), visible(subscription, R.id.purchase_actions_layout));
        Taps.tap(subscription, "Box Set monthly Box Set monthly (1 titles)");
        Activity svodPackage = host.settle();
        assertEquals(SvodPackageDetailActivity.class, svodPackage.getClass());
        assertEquals("Box Set monthly", text(svodPackage, R.id.toolbar_title));
        assertEquals(ContentDetailActivity.class, open(svodPackage, "Cape Noir").getClass());
        assertEquals("Cape Noir", text(host.top(), R.id.content_detail_title));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static List<String> visible(Activity activity, int id) {
        return AppHost.visibleTexts(activity.findViewById(id));
    }
}
