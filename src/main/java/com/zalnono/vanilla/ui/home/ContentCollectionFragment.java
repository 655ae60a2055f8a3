/*
 * Shows a titled collection of contents or categories in a GridView; on phones it also shows a
 * RecyclerView list, and a menu item swaps between the two. A CATEGORY_LIST argument fixes the
 * fragment in category mode with category adapters; otherwise it uses content adapters plus a
 * RentIconManager that feeds purchase data into the grid adapter. CONTENT_TYPE_INTENT then decides
 * whether data comes straight from the arguments or from contentDiscoveryBO, whose callbacks all
 * end in setContentList. The header shows an item count, which getDetailTitle strips to choose the
 * filter manager and to title detail screens. Sorting from the filter screen swaps in sorted
 * lists, and item clicks then index into them.
 */
package com.zalnono.vanilla.ui.home;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.accenture.avs.sdk.bo.contentdiscovery.ListenerContentDiscoveryGeneric;
import com.accenture.avs.sdk.model.AVSException;
import com.accenture.avs.sdk.net.AVSResponse;
import com.accenture.avs.sdk.objects.Category;
import com.accenture.avs.sdk.objects.Content;
import com.accenture.avs.sdk.objects.PurchaseTransaction;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.manager.rent_icon.RentIconManager;
import com.zalnono.vanilla.ui.adapters.CategoryListAdapter;
import com.zalnono.vanilla.ui.component.adapter.CategoryListViewAdapter;
import com.zalnono.vanilla.ui.component.adapter.ImageBaseAdapter;
import com.zalnono.vanilla.ui.component.adapter.TextViewAdapter;
import com.zalnono.vanilla.ui.details.ContentDetailActivity;
import com.zalnono.vanilla.ui.dialog.DialogViewer;
import com.zalnono.vanilla.ui.filter.CategoryComparator;
import com.zalnono.vanilla.ui.filter.ContentComparator;
import com.zalnono.vanilla.ui.filter.FilterManager;
import com.zalnono.vanilla.ui.item_decoration.LinearVerticalDivider;
import com.zalnono.vanilla.utils.NetworkUtil;
import com.zalnono.vanilla.utils.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Content Gallery Page
 *
 */
public class ContentCollectionFragment extends ContentFilterFragment {

    /**
     * This value is passed both as the fourth and as the fifth string argument of
     * getArrayContentList.
     */
    private static final String HOMEPAGE = "HOMEPAGE";
    /**
     * This is the HTTP status that makes onErrorContentDiscovery show the generic error text when
     * the server sends no description.
     */
    private static final int SERVICE_UNAVAILABLE = 503;

    private CategoryListViewAdapter categoryListViewAdapter;

    private ImageBaseAdapter contentAdapter;
    /**
     * The grid is shown first. switchGridListViews flips this flag together with the visibility of
     * the grid and the list.
     */
    private boolean loadGridView = true;
    private TextViewAdapter textViewAdapter;
    private CategoryListAdapter categoryListAdapter;

    @BindView(R.id.empty_message)
    TextView emptyMessage;

    @BindView(R.id.content_detail_header_title)
    TextView headerTitle;

    @BindView(R.id.content_collection_grid)
    GridView gridView;

    @BindView(R.id.progress_bar)
    RelativeLayout progressBar;

    /**
     * Created in initCallbacks, which onViewCreated runs before populateData, so it already exists
     * when the first discovery request passes it.
     */
    private ListenerContentDiscoveryGeneric contentDiscoveryGeneric;

    @Nullable
    private List<Content> contentList;

    /**
     * Filled by manageOnFilterActivityResult. While it is non-empty, grid click positions are
     * looked up in it instead of in contentList, so it must be in the same order as the adapter's
     * data.
     */
    @Nullable
    private List<Content> sortedList;

    @Nullable
    private List<Category> categoryList;

    /**
     * Set by manageOnFilterActivityResult to the same list object as categoryList, so sorting it
     * also reorders categoryList.
     */
    @Nullable
    private List<Category> sortedCategoryList;

    private RecyclerView recyclerView;
    private MenuItem layoutMenuItem;
    /**
     * True only after a group-bundle category that is not TYPE_NODE had its contents requested.
     * The click listener then opens content details instead of a category.
     */
    private boolean isContent = false;
    /**
     * The login state when the filter manager was last chosen. onResume compares it with the
     * current state.
     */
    private boolean wasLoggedIn;
    private RentIconManager managerRentIcon;

    /**
     * The label offers the layout that is not currently shown; it starts as the list option
     * because the grid is visible first.
     */
    private int itemLayoutMenuItemText = R.string.search_results_list_view;

    /**
     * Only the RentIconManager reports here, and onViewCreated creates that manager in the same
     * branch that creates contentAdapter, so the adapter exists when results arrive.
     */
    private RentIconManager.RentIconListener rentIconListener = new RentIconManager.RentIconListener() {
        @Override
        public void purchaseHistoryReceived(boolean showRentIcon, List<PurchaseTransaction> requestResponse) {
            contentAdapter.setPurchaseTransactions(requestResponse);
            contentAdapter.setShowRentIcon(showRentIcon);
            contentAdapter.notifyDataSetChanged();
        }
    };

    public static ContentCollectionFragment newInstance(Category item) {
        ContentCollectionFragment fragment = new ContentCollectionFragment();
        Bundle args = new Bundle(2);
        args.putString("CONTENT_TYPE_INTENT", "MOVIES_ITEM");
        args.putParcelable("MOVIES_ITEM", item);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The list is cast to ArrayList to be stored as parcelables, so passing any other List
     * implementation throws ClassCastException.
     */
    public static ContentCollectionFragment newInstance(String title, List<Content> listDataSource) {
        ContentCollectionFragment fragment = new ContentCollectionFragment();
        Bundle args = new Bundle(3);
        args.putString("CONTENT_TYPE_INTENT", "CONTENT_SEE_ALL");
        args.putString("CONTENT_TITLE_SEE_ALL", title);
        args.putParcelableArrayList("CONTENT_SEE_ALL", (ArrayList<Content>) listDataSource);
        fragment.setArguments(args);
        return fragment;
    }

    private void callGetContentList(Integer categoryId) {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentCollectionFragmentView = inflater.inflate(R.layout.content_collection_layout, container, false);
        // This fills the @BindView fields through ContentCollectionFragment_ViewBinding. It must
        // run before any code touches headerTitle, gridView, emptyMessage or progressBar.
        ButterKnife.bind(this, contentCollectionFragmentView);
        return contentCollectionFragmentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // getArguments() must be non-null. The CATEGORY_LIST check chooses which adapters exist
        // for the rest of the fragment's life; the others stay null, so later code repeats the
        // same check before using them.
        ArrayList<Category> categories = getArguments().getParcelableArrayList("CATEGORY_LIST");
        if (categories != null) {
            categoryListAdapter = new CategoryListAdapter(getActivity());
            if (!isTablet) {
                categoryListViewAdapter = new CategoryListViewAdapter(getActivity());
            }
        } else {
            contentAdapter = new ImageBaseAdapter();
            if (!isTablet) {
                textViewAdapter = new TextViewAdapter(getActivity());
            }

            managerRentIcon = new RentIconManager(rentIconListener);
            managerRentIcon.initConfigManager();
        }

        wasLoggedIn = Util.isUserLoggedIn();

        // The order matters: adapters and the list view must exist before populateData fills them,
        // callbacks must exist before populateData issues a request, and initFilterManager reads
        // the header title that populateData sets.
        initRecyclerView(view);
        initCallbacks();
        populateData();
        initListeners();
        initFilterManager();
    }

    @Override
    public void onResume() {
        // A change of login state rebuilds the filter manager before super.onResume() runs.
        updateFilterManagerIfRequired();
        super.onResume();
    }

    /**
     * String.matches needs the whole stripped title to match. "Recently Added (12)" becomes
     * "Recently Added" and selects the special filter, while "Home - Recently Added" falls through
     * to the collection filter.
     */
    private void initFilterManager(){
        if((getDetailTitle().matches("Most Watched|Recommended for you|Recently Added"))){
            filterManager = FilterManager.create("FILTER_TYPE_SPECIAL_CONTENT");
        }else {
            filterManager = FilterManager.create("FILTER_TYPE_CONTENT_COLLECTION");
        }
    }

    /**
     * The three success callbacks all reach setContentList through thin private wrappers; errors
     * go to onErrorContentDiscovery.
     */
    private void initCallbacks() {
        contentDiscoveryGeneric = new ListenerContentDiscoveryGeneric() {
            @Override
            public void onGetArrayContentListCompleted(AVSResponse avsResponse, List<Content> listContent) {
                ContentCollectionFragment.this.getArrayContentListCompleted(listContent);
            }

            @Override
            public void onGetContentListCompleted(AVSResponse avsResponse, List<Content> listContent) {
                ContentCollectionFragment.this.getContentListCompleted(listContent);
            }

            @Override
            public void onGetContentListMobileCompleted(AVSResponse avsResponse, List<Content> listContent) {
                ContentCollectionFragment.this.getContentListMobileCompleted(listContent);
            }

            @Override
            public void onContentDiscoveryError(AVSException exception) {
                ContentCollectionFragment.this.onErrorContentDiscovery(exception);
            }
        };
    }

    /**
     * The list exists only on phones. recyclerView stays null on tablets, which is why every use
     * of it is guarded by !isTablet.
     */
    private void initRecyclerView(View v) {
        if (!isTablet) {
            recyclerView = (RecyclerView) v.findViewById(R.id.content_collection_list);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.addItemDecoration(new LinearVerticalDivider(getActivity()));
            recyclerView.setHasFixedSize(true);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
        }
    }

    /**
     * An unrecognised CONTENT_TYPE_INTENT does nothing. With no type at all, a CONTENT_PARCELABLE
     * argument starts an array-content request built from its primary category id, category name
     * and content type.
     */
    private void populateData() {
        String contentTypeIntent = getArguments().getString("CONTENT_TYPE_INTENT");
        if (contentTypeIntent != null) {
            switch (contentTypeIntent) {
                case "CONTENT_GROUP_BUNDLE":
                    setContentGroupBundle();
                    break;
                case "MOVIES_ITEM":
                    setMoviesItem();
                    break;
                case "CONTENT_SEE_ALL":
                    setContentSeeAll();
                    break;
            }
        } else {
            Content content = getArguments().getParcelable("CONTENT_PARCELABLE");
            if (content != null) {
                headerTitle.setText(content.getContentTitle());
                callGetArrayContentList(content.getPrimaryCategoryId(), content.getCategoryName(), content.getContentType());
            }
        }
    }

    /**
     * Category mode wins when CATEGORY_LIST is present; otherwise the CONTENT_SEE_ALL contents are
     * shown. If neither list exists, the title shows a zero count, for example "Home - Movies
     * (0)", or "Movies (0)" when there is no menu title.
     */
    private void setContentSeeAll() {
        ArrayList<Category> myCategoryList = null;
        ArrayList<Content> myContentList = null;
        ArrayList<Category> categoryList = getArguments().getParcelableArrayList("CATEGORY_LIST");
        if (categoryList != null) {
            myCategoryList = getArguments().getParcelableArrayList("CATEGORY_LIST");
        } else {
            myContentList = getArguments().getParcelableArrayList("CONTENT_SEE_ALL");
        }

        String menuTitleSeeAll = getArguments().getString("CONTENT_MENU_TITLE_SEE_ALL");
        String titleSeeAll = getArguments().getString("CONTENT_TITLE_SEE_ALL");
        String title;
        if (myCategoryList != null) {
            title = cutTitle(menuTitleSeeAll, titleSeeAll, myCategoryList.size());
        } else if (myContentList != null) {
            title = cutTitle(menuTitleSeeAll, titleSeeAll, myContentList.size());
        } else {
            if(menuTitleSeeAll != null) {
                title = String.format("%s - %s (0)", menuTitleSeeAll, titleSeeAll);
            }else{
                title = String.format("%s (0)",  titleSeeAll);
            }
        }

        headerTitle.setText(title);

        if (myCategoryList != null) {
            setDataSourceCategories(myCategoryList);
        } else {
            setDataSourceContents(myContentList);
        }
    }

    /**
     * On tablets the full path is kept: "Home - Kids", "Cartoons" and 5 give "Home - Kids -
     * Cartoons (5)". Phones keep only the last menu segment: "...Kids - Cartoons (5)". A
     * one-segment menu title "Home" gives "Home - Cartoons (5)", and a null menu title gives
     * "Cartoons (5)". itemCount must be an integer type, or %d throws
     * IllegalFormatConversionException.
     */
    private String cutTitle(String menuTitle, Object titleContent, Object itemCount) {
        String title;
        if(menuTitle != null) {
            if (isTablet) {
                title = String.format(Locale.US, "%s - %s (%d)", menuTitle, titleContent, itemCount);
            } else {
                String menuTitlePrefix = "";
                String[] all_Titles = menuTitle.split(" - ");
                if (all_Titles.length > 1) {
                    menuTitlePrefix = "..." + all_Titles[all_Titles.length - 1] + " - ";
                } else {
                    menuTitlePrefix = menuTitle + " - ";
                }
                title = String.format(Locale.US, "%s%s (%d)", menuTitlePrefix, titleContent, itemCount);
            }
        }else{
            title = String.format(Locale.US, "%s (%d)", titleContent, itemCount);
        }

        return title;
    }

    private void setMoviesItem() {
        Category categoryEntry = getArguments().getParcelable("MOVIES_ITEM");
        if (categoryEntry != null) {
            // getCategoryType() must be non-null. An empty type shows just the name; type "Genre"
            // with name "Drama" shows "Genre - Drama".
            String title = categoryEntry.getCategoryType().isEmpty() ?
                    categoryEntry.getCategoryName() :
                    String.format("%s - %s", categoryEntry.getCategoryType(), categoryEntry.getCategoryName());
            headerTitle.setText(title);
            callGetContentList(categoryEntry.getCategoryId());
        }
    }

    /**
     * A TYPE_NODE category shows its child categories, sorted with CategoryComparator.
     * getCategoryList() must be non-null here because the sort runs before the null check below.
     * Any other type switches to content mode and requests that category's contents.
     */
    private void setContentGroupBundle() {
        Category category = getArguments().getParcelable("CONTENT_PARCELABLE_GROUP_BUNDLE");
        String title = getArguments().getString("CONTENT_TITLE_SEE_ALL");
        if (category != null) {
            if ("TYPE_NODE".equals(category.getCategoryType())) {
                isContent = false;
                Collections.sort(category.getCategoryList(), new CategoryComparator());
                categoryList = category.getCategoryList();
                if (categoryList != null) {
                    String s = String.format(Locale.US, "%s", title);
                    headerTitle.setText(s);
                } else {
                    headerTitle.setText(title);
                }

                // The adapters attached follow the mode chosen in onViewCreated, because only
                // those adapters were created.
                ArrayList<Category> categories = getArguments().getParcelableArrayList("CATEGORY_LIST");
                if (categories != null) {
                    categoryListAdapter.setCategoryList(categoryList);
                    gridView.setAdapter(categoryListAdapter);
                    if (!isTablet) {
                        categoryListViewAdapter.setCategoryList(categoryList);
                        recyclerView.setAdapter(categoryListViewAdapter);
                    }
                } else {
                    gridView.setAdapter(contentAdapter);
                    if (!isTablet) {
                        recyclerView.setAdapter(textViewAdapter);
                    }
                }
                if (contentAdapter != null) {
                    contentAdapter.notifyDataSetChanged();
                }
            } else {
                isContent = true;
                headerTitle.setText(title);
                callGetContentList(category.getCategoryId());
            }
        }
    }

    private void initListeners() {
        gridView.setOnItemClickListener((parent, clickedView, position, id) -> {
            String title = getDetailTitle() + "\n";
            // Because && binds tighter than ||, a click opens a category either for a node group
            // bundle or whenever CATEGORY_LIST is present; every other case opens a content
            // detail.
            if("CONTENT_GROUP_BUNDLE".equals(getArguments().getString("CONTENT_TYPE_INTENT"))
                    && !isContent || (ArrayList<Category>) getArguments().getParcelableArrayList("CATEGORY_LIST") != null){
                Category category;
                // A non-empty sorted list takes priority, matching what
                // manageOnFilterActivityResult gave the adapters; otherwise the position indexes
                // the unsorted list.
                if(sortedCategoryList != null && !sortedCategoryList.isEmpty()) {
                    category = sortedCategoryList.get(position);
                }else{
                    category = categoryList.get(position);
                }
                Util.openCategoryDetail(getActivity(), category, title, category.getCategoryName());
            }else{
                Content content;
                if(sortedList != null && !sortedList.isEmpty()){
                    content = sortedList.get(position);
                }else{
                    content = contentList.get(position);
                }
                if (getActivity() != null) {
                    startActivity(ContentDetailActivity.createIntent(getActivity(), content));
                }
            }
        });
    }

    private String getDetailTitle() {
        // Removes whitespace followed by a parenthesised part and an optional space, so "Home -
        // Drama (14)" becomes "Home - Drama". Each parenthesised group in the title is removed
        // this way, not only the count.
        return headerTitle.getText().toString().replaceAll("\\s+\\(.*?\\) ?", "");
    }

    /**
     * Only phones have both views. The label change takes effect once the caller invalidates the
     * menu and onPrepareOptionsMenu runs.
     */
    private void switchGridListViews() {
        if (!isTablet) {
            if (loadGridView) {
                loadGridView = false;
                gridView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                itemLayoutMenuItemText = R.string.search_results_grid_view;
            } else {
                loadGridView = true;
                gridView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                itemLayoutMenuItemText = R.string.search_results_list_view;
            }
        }
    }

    private void updateFilterManagerIfRequired() {
        // XOR is true only when the login state differs from the stored one, so the filter manager
        // is rebuilt once per change.
        if (wasLoggedIn ^ Util.isUserLoggedIn()) {
            wasLoggedIn = Util.isUserLoggedIn();
            initFilterManager();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request and result code pair re-runs initConfigManager on the rent icon
        // manager.
        if (requestCode == 8 && resultCode == 6) {
            managerRentIcon.initConfigManager();
        }
    }

    private void getArrayContentListCompleted(List<Content> listContent) {
        setContentList(listContent);
    }

    private void callGetArrayContentList(int recommendedContentIds, String recommendedString, String contentType) {
        // The id is sent as a string. The answer arrives in onGetArrayContentListCompleted and
        // from there reaches setContentList.
        contentDiscoveryBO.getArrayContentList(String.valueOf(recommendedContentIds), recommendedString, 3,
                HOMEPAGE, HOMEPAGE, contentType, null, contentDiscoveryGeneric);
    }

    private void getContentListCompleted(List<Content> listContent) {
        setContentList(listContent);
    }

    /**
     * A null list leaves the views and title untouched, an empty list shows the empty message, and
     * a non-empty list becomes contentList and is bound to both adapters. In every case the
     * progress bar is hidden.
     */
    private void setContentList(List<Content> listContent) {
        if (listContent != null) {
            updateTitle(listContent);
            if (!listContent.isEmpty()) {
                contentList = listContent;

                contentAdapter.setContentList(contentList);
                gridView.setAdapter(contentAdapter);
                if (!isTablet) {
                    textViewAdapter.setContentList(contentList);
                    recyclerView.setAdapter(textViewAdapter);
                }
                emptyMessage.setVisibility(View.GONE);
                gridView.setVisibility(View.VISIBLE);
            } else {
                emptyMessage.setVisibility(View.VISIBLE);
                gridView.setVisibility(View.GONE);
            }
        }
        progressBar.setVisibility(View.GONE);
    }

    /**
     * The not-available label is used only when a MOVIES_ITEM argument is present but reads back
     * as null. An empty category type counts as no menu title, so name "Drama" with 4 items gives
     * "Drama (4)".
     */
    private void updateTitle(List<Content> listContent) {
        String title = getString(R.string.not_available_short_label);
        String titleSeeAll = getArguments().getString("CONTENT_TITLE_SEE_ALL");
        String menuTitleSeeAll;
        if (getArguments().getParcelable("MOVIES_ITEM") != null) {
            Category categoryEntry = getArguments().getParcelable("MOVIES_ITEM");
            if (categoryEntry != null) {
                menuTitleSeeAll = categoryEntry.getCategoryType().isEmpty() ? null : categoryEntry.getCategoryType();
                title = cutTitle(menuTitleSeeAll, categoryEntry.getCategoryName(), listContent.size());
            }
        }else {
            menuTitleSeeAll = getArguments().getString("CONTENT_MENU_TITLE_SEE_ALL");
            title = cutTitle(menuTitleSeeAll, titleSeeAll, listContent.size());
        }
        headerTitle.setText(title);
    }

    private void getContentListMobileCompleted(List<Content> listContent) {
        setContentList(listContent);
    }

    /**
     * A server error description is shown first; without one, only a 503 shows the generic error,
     * and other exceptions show no dialog. A null exception shows the no-connection dialog only
     * while the network is unavailable.
     */
    private void onErrorContentDiscovery(AVSException exception) {
        progressBar.setVisibility(View.GONE);
        DialogViewer dialogViewer = new DialogViewer(getActivity());
        if (exception != null) {
            if (exception.getResponse() != null && exception.getResponse().getErrorDesc() != null) {
                dialogViewer.showBasicDialog(DialogViewer.GENERIC_ERROR_ID, null, exception.getResponse().getErrorDesc());
            } else if (exception.getHttpException() != null && exception.getHttpException().getErrorCode() == SERVICE_UNAVAILABLE) {
                dialogViewer.showBasicDialog(DialogViewer.GENERIC_ERROR_ID, null, getString(R.string.generic_error));
            }
        } else if (!NetworkUtil.isNetworkAvailable(getActivity())) {
            dialogViewer.showBasicDialog(DialogViewer.NO_CONNECTION_ERROR_SPLASH_ID, null, null);
        }
    }

    /**
     * Category mode sorts categoryList in place, so handing the adapters categoryList gives them
     * the sorted order. Content mode sorts the list returned by getSortedContentList, recounts the
     * title from it and rebinds both content adapters.
     */
    @Override
    public void manageOnFilterActivityResult() {
        if((ArrayList<Category>) getArguments().getParcelableArrayList("CATEGORY_LIST") != null) {
            sortedCategoryList = categoryList;
            Collections.sort(sortedCategoryList, new CategoryComparator(filterManager.getSortByCheckedFilter()));
            categoryListAdapter.setCategoryList(categoryList);
            if (!isTablet) {
                categoryListViewAdapter.setCategoryList(categoryList);
            }
        } else {
            sortedList = getSortedContentList(contentList);
            Collections.sort(sortedList, new ContentComparator(filterManager.getSortByCheckedFilter()));
            updateTitle(sortedList);

            contentAdapter.setContentList(sortedList);
            if (!isTablet) {
                textViewAdapter.setContentList(sortedList);
            }
        }
    }

    /**
     * Replaces the content data and binds the content adapters to both views; the caller must be
     * in content mode, where those adapters exist.
     */
    public void setDataSourceContents(List<Content> listDataSource) {
        contentList = listDataSource;
        contentAdapter.setContentList(contentList);
        gridView.setAdapter(contentAdapter);

        if (!isTablet) {
            textViewAdapter.setContentList(contentList);
            recyclerView.setAdapter(textViewAdapter);
        }

        progressBar.setVisibility(View.INVISIBLE);
    }

    /**
     * Replaces the category data and binds the category adapters to both views; the caller must be
     * in category mode.
     */
    public void setDataSourceCategories(List<Category> listDataSource) {
        categoryList = listDataSource;
        categoryListAdapter.setCategoryList(categoryList);
        gridView.setAdapter(categoryListAdapter);

        if (!isTablet) {
            categoryListViewAdapter.setCategoryList(categoryList);
            recyclerView.setAdapter(categoryListViewAdapter);
        }

        progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Only phones show the layout switch, and layoutMenuItem stays null on tablets, so
        // onPrepareOptionsMenu uses the same guard. The item must already be present in the menu
        // that the parent class inflated.
        if (!isTablet) {
            layoutMenuItem = menu.findItem(R.id.layout_menu_item);
            layoutMenuItem.setVisible(true);
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        if (!isTablet) {
            layoutMenuItem.setTitle(itemLayoutMenuItemText);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.layout_menu_item:
                switchGridListViews();
                // Invalidating the menu makes onPrepareOptionsMenu apply the label that
                // switchGridListViews just set.
                getActivity().supportInvalidateOptionsMenu();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
