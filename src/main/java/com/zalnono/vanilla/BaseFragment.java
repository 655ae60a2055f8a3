package com.zalnono.vanilla;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.accenture.avs.sdk.analytics_ava.AVAEvent;
import com.accenture.avs.sdk.analytics_ava.AVALoggingManager;
import com.accenture.avs.sdk.bo.contentdiscovery.ContentDiscoveryBO;
import com.torlelor.asset.pipeline.constants.Events;
import com.torlelor.asset.pipeline.message.PipelineContext;

import javax.inject.Inject;

/**
 * Base of the app's screens that are fragments. The title comes from the "title" argument and,
 * with a known result count, shows as "title (count)" in the host's toolbar.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Filled by the subclasses' injectors (BaseFragment_MembersInjector).
     */
    @Inject
    protected ContentDiscoveryBO contentDiscoveryBO;

    protected static final boolean isTablet = VanillaApplication.isTablet;

    protected String title = "";
    /**
     * The name analytics events give this screen: "Home" for the home page, else the title.
     */
    protected String analyticsTitle = "";
    protected boolean isHomePage;
    /**
     * How many items the screen lists; negative while unknown, and then no count is shown.
     */
    protected int maxResults = -1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            title = arguments.getString("title", "");
            isHomePage = arguments.getBoolean("home page");
        }
        analyticsTitle = isHomePage ? "Home" : title;
    }

    @Override
    public void onResume() {
        super.onResume();
        setFormattedTitle();
    }

    /**
     * Shows the title in the host's toolbar, with the count once it is known, e.g. "Movies (42)".
     * Hosts that are no ToolbarHolder keep their toolbar as it is.
     */
    protected void setFormattedTitle() {
        String newTitle = maxResults >= 0 && !"".equals(title) ? String.format("%s (%s)", title, maxResults) : title;
        FragmentActivity activity = getActivity();
        if (activity instanceof ToolbarHolder) {
            ((ToolbarHolder) activity).setToolbarTitle(newTitle);
        }
    }

    /**
     * Unlike getString, this does not throw once the fragment is detached: it returns "".
     */
    protected String getStringResource(@StringRes int resId) {
        Context context = getContext();
        return context != null ? context.getString(resId) : "";
    }

    protected void sendPageViewEvent(String pageName) {
        logNavigationEvent(Events.PAGE_VIEW, pageName);
    }

    protected void sendCloseEvent(String pageName) {
        logNavigationEvent(Events.CLOSE, pageName);
    }

    private void logNavigationEvent(Events event, String pageName) {
        AVALoggingManager loggingManager = AVALoggingManager.getInstance();
        // No event before the SDK has built its logging manager.
        if (loggingManager == null) {
            return;
        }
        AVAEvent avaEvent = new AVAEvent.AVAEventBuilder(AVAEvent.CATEGORY.navigation, AVAEvent.INITIATEDBY.user)
                .context(new PipelineContext(pageName))
                .build();
        loggingManager.logData(event, avaEvent);
    }

    /**
     * Implemented by the activities whose toolbar shows the current fragment's title and logo.
     */
    public interface ToolbarHolder {

        void setToolbarTitle(String title);

        void setLogoImage(int resBackground, int resWidth, int resSrc);

        void setLogoVisible(boolean isVisible);

        void setToolbarColor(int resColor);
    }
}
