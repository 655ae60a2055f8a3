/*
 * Keeps a current page and a previous page in the view state. Closing a page copies its name,
 * section, subsection, page id and load time into the previous page, then installs an empty
 * current page. updatePage closes the old page first only when the persisted current page has
 * data, then stores the new one. Errors are logged, not thrown.
 */
package com.torlelor.asset.pipeline.state;

import com.torlelor.asset.pipeline.Analytics;
import com.torlelor.asset.pipeline.utils.LogUtils;
import com.torlelor.asset.pipeline.view.CurrentPage;

public class ViewLogic {

    private static final String LOG_TAG = ViewLogic.class.getSimpleName();

    public void closePage() {

        // The copy must run before clearing, or the previous page would receive the empty page's
        // values.
        savePreviousPage();
        cleanCurrentPage();
    }

    private void savePreviousPage() {

        // If a getter throws part way through, the previous page keeps the fields copied so far.
        // cleanCurrentPage still runs because the error is caught here.
        try {
            String name = Analytics.getInstance().getState().getView().getCurrentPage().getName();
            Analytics.getInstance().getState().getView().getPreviousPage().persistName(name);

            String section = Analytics.getInstance().getState().getView().getCurrentPage().getSection();
            Analytics.getInstance().getState().getView().getPreviousPage().persistSection(section);

            String subSection = Analytics.getInstance().getState().getView().getCurrentPage().getSubSection();
            Analytics.getInstance().getState().getView().getPreviousPage().persistSubSection(subSection);

            String pageId = Analytics.getInstance().getState().getView().getCurrentPage().getPageId();
            Analytics.getInstance().getState().getView().getPreviousPage().persistPageId(pageId);

            Integer pageLoadTime = Analytics.getInstance().getState().getView().getCurrentPage().getPageLoadTime();
            Analytics.getInstance().getState().getView().getPreviousPage().persistPageLoadTime(pageLoadTime);
        } catch (Exception e) {
            LogUtils.LOGE(LOG_TAG, e.getMessage(), e);
        }
    }

    private void cleanCurrentPage() {

        // Skipped when there is no state.
        if (Analytics.getInstance().getState() != null) {
            CurrentPage currentPage = new CurrentPage();
            Analytics.getInstance().getState().getView().persistCurrentPage(currentPage);
        }
    }

    public void updatePage(CurrentPage currentPage) {
        try {
            // Checks the persisted page, not the live one. When the persisted page has no data, no
            // previous page is recorded. If this check throws, the new page is not stored.
            if (!Analytics.getInstance().getPersisted().getState().getView().getCurrentPage().getData().isEmpty()) {
                closePage();
            }
            Analytics.getInstance().getState().getView().persistCurrentPage(currentPage);
        } catch (Exception e) {
            LogUtils.LOGE(LOG_TAG, e.getMessage(), e);
        }
    }

}
