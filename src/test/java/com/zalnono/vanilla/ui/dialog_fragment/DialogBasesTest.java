package com.zalnono.vanilla.ui.dialog_fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DialogBasesTest {

    @Test
    public void okAndCancelReachTheTargetAndBackCountsAsCancel() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TargetFragment target = new TargetFragment();
        activity.getSupportFragmentManager().beginTransaction().add(target, "target").commitNow();

        AlertDialog ok = show(activity, target, 3);
        ok.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ok.isShowing());

        AlertDialog cancel = show(activity, target, 4);
        cancel.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog back = show(activity, target, 5);
        back.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(back.isShowing());

        assertEquals("3:" + Activity.RESULT_OK + " 4:" + Activity.RESULT_CANCELED + " 5:" + Activity.RESULT_CANCELED,
                String.join(" ", target.results));
    }

    private static AlertDialog show(FragmentActivity activity, Fragment target, int requestCode) {
        ChoiceDialogFragment dialogFragment = new ChoiceDialogFragment();
        dialogFragment.setTargetFragment(target, requestCode);
        dialogFragment.show(activity.getSupportFragmentManager(), dialogFragment.getDialogTag());
        activity.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) dialogFragment.getDialog();
    }

    public static class TargetFragment extends Fragment {
        final List<String> results = new ArrayList<>();

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            results.add(requestCode + ":" + resultCode);
        }
    }

    /**
     * Hands its result to the target fragment the way the app's option dialogs do.
     */
    public static class ChoiceDialogFragment extends AbstractOkCancelDialogFragment {

        @Override
        protected String getTitle() {
            return "Choose";
        }

        @Override
        protected View getTitleView() {
            return null;
        }

        @Override
        protected View getRootView() {
            return new TextView(getContext());
        }

        @Override
        protected String getOKText() {
            return "OK";
        }

        @Override
        protected String getCancelText() {
            return "CANCEL";
        }

        @Override
        protected void performOK(DialogInterface dialog, int which) {
            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, null);
        }

        @Override
        protected void performCancel(DialogInterface dialog, int which) {
            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_CANCELED, null);
        }

        @Override
        public String getDialogTag() {
            return "ChoiceDialogFragment";
        }
    }
}
