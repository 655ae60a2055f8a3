/*
 * Shows the page used when there are no downloads and lets the user open InfoDownloadActivity from
 * its info button. The inflated no_download_fragment layout supplies the button, and each click
 * reads the used and free space from the application's DownloadController and passes both to the
 * activity as intent extras. onResume also calls getDownloadIds on the same controller. Both paths
 * need the fragment attached to an activity whose application context is a VanillaApplication.
 */
package com.zalnono.vanilla.ui.download;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnono.vanilla.BaseFragment;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.VanillaApplication;
import com.zalnono.vanilla.manager.download.DownloadController;

/**
 * Empty Download Page, no Download
 *
 */
public class EmptyDownloadFragment extends BaseFragment {

    public EmptyDownloadFragment() {
    }

    /**
     * The title goes into the arguments under "title" so that it survives the fragment being
     * recreated. The constructor stays empty because the framework recreates the fragment through
     * it.
     */
    public static EmptyDownloadFragment newInstance(String title) {
        EmptyDownloadFragment fragment = new EmptyDownloadFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentCollectionFragmentView = inflater.inflate(R.layout.no_download_fragment, container, false);
        // btn_download_info is cast to RelativeLayout on phones and to TextView on tablets. The
        // layout for each form factor must declare the matching type, or findViewById's result
        // throws ClassCastException here. Both branches attach the same click action.
        if (!isTablet) {
            ((RelativeLayout) contentCollectionFragmentView.findViewById(R.id.btn_download_info)).setOnClickListener((view) -> {
                Intent intent = new Intent(getActivity(), InfoDownloadActivity.class);
                // The extras are added on each click, so the activity gets the space figures from
                // the moment of the click, not from when the view was created.
                putSpaceExtras(intent);
                startActivity(intent);
            });
        }else {
            ((TextView) contentCollectionFragmentView.findViewById(R.id.btn_download_info)).setOnClickListener((view) -> {
                Intent intent = new Intent(getActivity(), InfoDownloadActivity.class);
                putSpaceExtras(intent);
                startActivity(intent);
            });
        }

        return contentCollectionFragmentView;
    }

    /** Both sizes are passed in bytes, as DownloadFragment passes them. */
    private void putSpaceExtras(Intent intent) {
        // This looks up the controller through the application's component each time, so the
        // caller needs getActivity() to be non-null.
        DownloadController downloadController = ((VanillaApplication) getActivity().getApplicationContext()).getAppComponent().getDownloadController();
        intent.putExtra(InfoDownloadActivity.EXTRA_USEDSPACE, downloadController.getUsedSpaceInBytes());
        intent.putExtra(InfoDownloadActivity.EXTRA_FREESPACE, downloadController.getFreeSpaceInBytes());
    }

    @Override
    public void onResume() {
        super.onResume();

        // The controller is looked up through the same cast to VanillaApplication that
        // putSpaceExtras uses.
        VanillaApplication application = (VanillaApplication) getActivity().getApplicationContext();
        application.getAppComponent().getDownloadController().getDownloadIds();
    }
}
