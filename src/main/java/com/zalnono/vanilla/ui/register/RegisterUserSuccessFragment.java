/*
 * Shows the registration success screen with a bold title and a regular subtitle, then, two
 * seconds into the resumed state, opens the profile creation screen and finishes the host
 * activity. The timer starts in onResume and is cancelled in onPause, so leaving early stops the
 * jump, and coming back restarts the full two-second wait. The close button instead triggers the
 * activity's back handling.
 */
package com.zalnono.vanilla.ui.register;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalnono.vanilla.BaseFragment;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.ui.profile.CreateProfileActivity;
import com.zalnono.vanilla.utils.ActivityUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RegisterUserSuccessFragment extends BaseFragment {

    @BindView(R.id.textView_title)
    TextView titleView;

    @BindView(R.id.textView_subtitle)
    TextView subtitleView;

    private Subscription subscription;

    public static RegisterUserSuccessFragment newInstance() {
        return new RegisterUserSuccessFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_user_registration_success, container, false);
        // Binds the annotated views and the close handler to this layout, so titleView and
        // subtitleView are usable from here on.
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FragmentActivity activity = getActivity();
        // Fonts are applied here because the bold and regular typefaces are looked up through the
        // host activity.
        Typeface typeface = ActivityUtils.getBoldFont(activity);
        titleView.setTypeface(typeface);
        typeface = ActivityUtils.getRegularFont(activity);
        subtitleView.setTypeface(typeface);
    }

    @OnClick(R.id.btn_close)
    void close() {
        getActivity().onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The timer ticks on the computation scheduler and the navigation runs on the main thread.
        // Finishing the activity keeps the success screen out of the back stack behind the profile
        // screen.
        subscription = Observable.timer(2, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> {
                    startActivity(new Intent(getContext(), CreateProfileActivity.class));
                    getActivity().finish();
                });
    }

    @Override
    public void onPause() {
        // Unsubscribing before the two seconds are up prevents navigation while the fragment is
        // paused. Setting the field to null lets the next onResume start a fresh timer.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            subscription = null;
        }
        super.onPause();
    }
}
