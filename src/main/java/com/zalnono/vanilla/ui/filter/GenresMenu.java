/*
 * Single-select menu of genres whose items come from a genres facet query, with a leading item
 * that stands for no genre filter. bind injects the search service and request factory, binds
 * fixed title, view and color resources, and then starts the load. Results arrive on the main
 * thread, where the items are added and the first one becomes the all-items index; choosing a
 * genre puts its caption in the title.
 */
package com.zalnono.vanilla.ui.filter;

import android.content.Context;
import android.util.AttributeSet;

import com.accenture.avs.sdk.data_layer.models.request.RequestFactory;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.VanillaApplication;
import com.zalnono.vanilla.net.SearchService;
import com.zalnono.vanilla.net.model.facets.FacetRecord;
import com.zalnono.vanilla.utils.StringUtils;

import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GenresMenu extends SearchCriteriaMenu{
    @Inject
    SearchService searchService;

    @Inject
    RequestFactory requestFactory;

    /**
     * Object subtypes the facet query covers, as a comma-separated list, and the facet whose
     * values become the genres.
     */
    protected final String GENRES_OBJECT_SUBTYPE = "episode,movie,music,kids,live";
    protected final String GENRES_FACET = "genres";

    public GenresMenu(Context context) {
        super(context);
    }

    public GenresMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GenresMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Injection must come first, since loadGenres uses both injected fields; nothing loads if the
     * base bind fails.
     */
    public boolean bind(OnMenuItemClickListener listener) {
        ((VanillaApplication)getContext().getApplicationContext()).getAppComponent().inject(this);

        boolean result = super.bind(R.string.search_genres_menu, R.id.genres_title, R.id.genres_arrow,
                R.color.white, R.color.brand_text_highlight_color, listener);
        if (!result) return false;

        loadGenres();
        isMultiSelect = false;
        isMenuCaptionUpdateOnSelection = true;
        return result;
    }

    protected void loadGenres() {
        String aglPath = requestFactory.getAglPath();
        // The query runs on an io thread and its result is handled on the main thread, where the
        // view can be changed. A failed query adds nothing, so the menu stays empty and taps open
        // nothing. Passing this::loadGenres to keepLoadRequest lets the menu restart the query if
        // it is detached before an answer arrives.
        keepLoadRequest(searchService.loadFacets(aglPath, GENRES_OBJECT_SUBTYPE, GENRES_FACET).
                subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(facetsResponse -> {
                    // The first item uses the title text with an empty parameter and value, so
                    // isDefined is false and choosing it adds no query parameter;
                    // setAllItemIndex(0) makes it the selected default.
                    addCriteria(R.string.search_genres_menu, "", "");
                    setAllItemIndex(0);
                    List<FacetRecord> genres = facetsResponse.getFacets();
                    Locale currentLocale = StringUtils.getLocale(this);
                    for (FacetRecord genre : genres) {
                        // Each facet key becomes a caption capitalized for the current locale and
                        // is sent back as the filter_genres value.
                        addCriteria(StringUtils.capitalize(genre.key, currentLocale), "filter_genres", genre.key);
                    }
                }, error -> {
                    //Do nothing
        }), this::loadGenres);
    }
}
