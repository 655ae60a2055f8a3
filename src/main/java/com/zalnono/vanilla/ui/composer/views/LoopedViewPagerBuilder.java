/*
 * Sets up a ViewPager that loops endlessly over items from a PageContentSource and reports the
 * real item index to a PageIndicator. buildWithSource() sizes the pager from the screen and its
 * orientation before attaching the adapter, because the adapter reads its item size and fake-page
 * count as soon as the pager asks for pages. With two or more items, the adapter pads the data
 * with copies of the last items before the start and copies of the first items after the end. Its
 * page listener waits for scrolling to settle on such a copy, then jumps without animation to a
 * real page. Pager, source and indicator are held weakly, so a cleared reference reads as zero
 * items or as no indicator.
 */
package com.zalnono.vanilla.ui.composer.views;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.TreeMap;

public class LoopedViewPagerBuilder {

    // 9/16 aspect ratio
    private static final double BANNER_IMAGE_ASPECT_RATIO = 9 / 16d;

    /**
     * Receives a data index and the count of data items, not pager positions that include fake
     * pages.
     */
    public interface PageIndicator {
        void setCurrentPage(int currentPage, int pagesAmount);
    }

    /**
     * Views are requested per data position, and the same data position can be requested twice
     * while both a real page and its fake copy exist.
     */
    public interface PageContentSource {
        View instantiateChildViewFor(ViewGroup container, int position, int width, int height);
        int getItemsCount();
    }


    public static PagerAdapter buildWithSource(ViewPager viewPager, PageContentSource source, PageIndicator pageIndicator) {
        final LoopedPagerAdapter adapter = new LoopedPagerAdapter(viewPager, source, pageIndicator);
        // This must come before setAdapter, because getCount() and instantiateItem() read
        // visibleFakeItems, itemWidth and itemHeight.
        configurePagerSize(viewPager, adapter);

        viewPager.setAdapter(adapter);
        return adapter;
    }

    private static void configurePagerSize(ViewPager viewPager, LoopedPagerAdapter adapter) {
        WindowManager manager = (WindowManager) viewPager.getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();

        Point point = new Point();
        display.getSize(point);

        int width;
        boolean isPortrait = viewPager.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        // In portrait a page fills the screen width, so only one fake page per side is needed.
        if (isPortrait) {
            width = point.x;
            adapter.visibleFakeItems = false;
        } else {
            // In landscape each page takes half the screen, with a quarter-screen padding per side
            // so neighbours show through setClipToPadding(false). Two fakes per side cover those
            // visible neighbours. A 1920 px wide screen gives a width of 960 and a padding of 480.
            int horizontalPadding = (width = point.x / 2) / 2;
            viewPager.setPadding(horizontalPadding, 0, horizontalPadding, 0);
            viewPager.setClipToPadding(false);
            adapter.visibleFakeItems = true;
        }
        // For example, a 1080 px portrait width gives (int) 607.5, which is 607.
        int height = (int) (width * BANNER_IMAGE_ASPECT_RATIO);

        adapter.itemWidth = width;
        adapter.itemHeight = height;
        viewPager.setLayoutParams(new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }


    private final static class LoopedPagerAdapter extends PagerAdapter {

        /**
         * Prefixes keep the keys of fake copies apart from the plain numeric keys of real pages.
         */
        private static final String FIRST_ITEM = "first";
        private static final String LAST_ITEM = "last";

        /**
         * Maps each page key returned by instantiateItem to its view; instantiateItem ensures that
         * a key appears at most once.
         */
        private final Map<Object, View> keys = new TreeMap<>();
        private final WeakReference<ViewPager> pagerWeakReference;
        private final WeakReference<PageContentSource> sourceWeakReference;
        private final WeakReference<PageIndicator> indicatorWeakReference;

        private boolean visibleFakeItems;
        private int itemWidth;
        private int itemHeight;


        private LoopedPagerAdapter(
                ViewPager pager,
                PageContentSource source,
                PageIndicator indicator) {

            pagerWeakReference = new WeakReference<>(pager);
            sourceWeakReference = new WeakReference<>(source);
            indicatorWeakReference = new WeakReference<>(indicator);

            // Removes any listener already on the pager, including one from an earlier adapter
            // built on the same pager, so only this adapter's listener moves it.
            pager.clearOnPageChangeListeners();
            pager.addOnPageChangeListener(new LoopedPagerListener());
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();

            // After a data change the pager jumps to the first real page; with fewer than two
            // items it does not move.
            setupFirstItemPosition();

            // getCount() is at most 1 only with fewer than two data items, where there are no
            // fakes; the indicator is then emptied.
            if (getCount() <= 1) {
                PageIndicator indicator = indicatorWeakReference.get();
                if (indicator != null) {
                    indicator.setCurrentPage(0, 0);
                }
            }
        }

        private void setupFirstItemPosition() {
            if (isUsualBehavior()) return;

            ViewPager pager = pagerWeakReference.get();
            // Position 1 in portrait and 2 in landscape is the first real page.
            int pos = visibleFakeItems ? 2 : 1;

            if (pager != null) pager.setCurrentItem(pos, false);
        }

        @Override
        public int getCount() {
            // For example, 3 items give 5 pages in portrait and 7 in landscape, while 0 or 1 item
            // gives 0 or 1 page.
            return getDataItemsCount() + (isUsualBehavior() ? 0 : (visibleFakeItems ? 4 : 2));
        }

        private int getDataItemsCount() {
            PageContentSource source = sourceWeakReference.get();
            if (source == null) return 0;

            return source.getItemsCount();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object key) {
            if (keys.containsKey(key)) {
                return keys.get(key).equals(view);
            }

            return false;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {

            int dataPosition = getDataPosition(position);

            PageContentSource source = sourceWeakReference.get();
            View content = source != null ? source.instantiateChildViewFor(container, dataPosition, itemWidth, itemHeight) : null;

            String key = getKeyFor(position);
            if (keys.containsKey(key)) {
                // A duplicate would make two live pages share one entry in keys, so it is treated
                // as a fatal error.
                throw new RuntimeException("Attempt to add view with the same key! " + key);
            }
            keys.put(key, content);
            // The key, not the view, is the page object; isViewFromObject and destroyItem look up
            // the view through it.
            return key;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Keys that are no longer tracked are ignored.
            if (keys.containsKey(object)) {
                container.removeView(keys.get(object));
                keys.remove(object);
            }
        }

        private int getDataPosition(int pagerPosition) {

            // in case with 0 or 1 items, we do not have fake pages at begin and end
            if (isUsualBehavior()) return pagerPosition;

            int dataItemsCount = getDataItemsCount();
            // Portrait with 3 items: position 0 maps to item 2, positions 1..3 to items 0..2, and
            // position 4 to item 0. Landscape with 3 items: positions 0 and 1 map to items 1 and
            // 2, positions 2..4 to items 0..2, and positions 5 and 6 to items 0 and 1.
            int leftFakeCount = visibleFakeItems ? 2 : 1;

            if (pagerPosition < leftFakeCount) {
                return pagerPosition + dataItemsCount - leftFakeCount;
            } else if (pagerPosition > dataItemsCount - 1 + leftFakeCount) {
                return pagerPosition - (leftFakeCount + dataItemsCount);
            } else {
                return pagerPosition - leftFakeCount;
            }
        }

        @NonNull
        private String getKeyFor(int pagerPosition) {

            if (isUsualBehavior())
                return String.valueOf(pagerPosition);

            // Landscape with 3 items: positions 0..6 get the keys first1, first2, 0, 1, 2, last0
            // and last1, so a copy never shares a key with its real page.
            int dataPos = getDataPosition(pagerPosition);
            int dataItemsCount = getDataItemsCount();
            int leftFakeCount = visibleFakeItems ? 2 : 1;

            if (pagerPosition < leftFakeCount) {
                return FIRST_ITEM + dataPos;
            } else if (pagerPosition > dataItemsCount - 1 + leftFakeCount) {
                return LAST_ITEM + dataPos;
            } else {
                return String.valueOf(pagerPosition - leftFakeCount);
            }
        }

        private void changeFakePagerPosition(int pagerPosition) {

            // in case with 0 or 1 items, we do not have fake pages at begin and end
            if (isUsualBehavior()) return;

            ViewPager pager = pagerWeakReference.get();
            if (pager == null) return;

            int dataItemsCount = getDataItemsCount();
            int leftFakeCount = visibleFakeItems ? 2 : 1;

            // A left fake jumps to the last real page and a right fake to the first. In portrait
            // with 3 items, position 0 goes to 3 and position 4 goes to 1.
            if (pagerPosition < leftFakeCount) {
                pager.setCurrentItem(dataItemsCount + leftFakeCount - 1, false);
            } else if (pagerPosition > dataItemsCount - 1 + leftFakeCount) {
                pager.setCurrentItem(leftFakeCount, false);
            }
        }

        private boolean isUsualBehavior() {
            // With zero or one item there are no fakes, pager positions equal data positions, and
            // nothing loops.
            return getDataItemsCount() < 2;
        }

        private void updatePageIndicator(int pagerPosition) {
            PageIndicator indicator = indicatorWeakReference.get();
            if (indicator != null) {
                // Fake pages report the data index of the item they copy, so the indicator follows
                // the visible content.
                indicator.setCurrentPage(getDataPosition(pagerPosition), getDataItemsCount());
            }
        }


        private final class LoopedPagerListener extends ViewPager.SimpleOnPageChangeListener {

            /**
             * Starts at -1 so that the first selection always counts as a change.
             */
            private int previousPosition = -1;
            private boolean positionChanged;

            @Override
            public void onPageSelected(int pagerPosition) {
                final int currentPagerPosition = previousPosition;
                // Selecting the same page again changes nothing.
                if (currentPagerPosition == pagerPosition) {
                    return;
                }
                previousPosition = pagerPosition;
                positionChanged = true;
                updatePageIndicator(pagerPosition);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

                // Only a scroll that settles after a new selection can trigger a jump.
                if (!positionChanged) return;

                // jump from a fake page to its real counterpart once scrolling has settled
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    positionChanged = false;
                    // previousPosition holds the latest selected page; changeFakePagerPosition
                    // leaves real pages where they are.
                    changeFakePagerPosition(previousPosition);
                }
            }
        }
    }
}
