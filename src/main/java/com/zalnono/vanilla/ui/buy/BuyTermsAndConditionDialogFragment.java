/*
 * Shows a title-less dialog with the terms-and-conditions text and title. Either the back button
 * or the close icon dismisses it. When its argument flag is set and the device is a tablet, the
 * content is resized to a fixed centered box. Each time the view is created, an analytics event
 * recording the shown title is logged.
 */
package com.zalnono.vanilla.ui.buy;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.zalnono.vanilla.R;
import com.zalnono.vanilla.analytics.TealiumAnalytics;
import com.zalnono.vanilla.analytics.TealiumEventBuilder;
import com.zalnono.vanilla.utils.Util;

/**
 * Responsible for showing the terms and conditions to user.
 */

@SuppressWarnings("all")
public class BuyTermsAndConditionDialogFragment extends DialogFragment {



	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState){
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		// Dropping the title must happen here, before the dialog's content is set.
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		return dialog;
	}


	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with no parent, so the root's layout parameters from the XML are not applied.
		return View.inflate(getActivity(), R.layout.buy_terms_and_condition_layout, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState){
		super.onViewCreated(view, savedInstanceState);

		TextView textView = ((TextView) view.findViewById(R.id.terms_and_conditions_text));
		textView.setText(R.string.buy_terms_and_condition_text_century_link);
		// The flag defaults to false when absent, but getArguments must not be null, so the
		// fragment has to be created with arguments.
		boolean isTablet = getArguments().getBoolean("BUY_TYPE_TERMS_CONDITION_INTENT",false);
		if(isTablet){
			// Both the argument flag and the device check must be true before the layout is
			// resized.
			if(Util.isTablet()){//Layout for tablet is different from mobile
				ViewGroup terms_and_conditions_titleLayout = view.findViewById(R.id.buy_terms_and_conditions_layout);
				// Fixed at 600 by 450 dp with an 80 dp top margin and centered horizontally,
				// replacing the layout's XML sizing.
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Util.dpToPixel(getActivity(),600), Util.dpToPixel(getActivity(),450));
				params.setMargins(0,Util.dpToPixel(getActivity(),80),0,0);
				params.addRule(RelativeLayout.CENTER_HORIZONTAL,R.id.buy_terms_and_conditions_root);
				terms_and_conditions_titleLayout.setLayoutParams(params);
			}
		}
		((TextView) view.findViewById(R.id.buy_terms_and_conditions_title)).setText(R.string.buy_terms_and_condition);

		((Button) view.findViewById(R.id.buy_terms_and_conditions_back_button)).setOnClickListener(old -> dismiss());
		((ImageView) view.findViewById(R.id.x_button_terms)).setOnClickListener(old -> dismiss());

		// Logs the title string as the message shown, with the previous screen name as its screen.
		TealiumAnalytics.logEvent("app_platformMessageSent", new TealiumEventBuilder()
				.setEventName("app_platformMessageSent")
				.setScreenNameWithAutoPrefix(TealiumAnalytics.getPreviousScreenName())
				.setPlatformMessage(getString(R.string.buy_terms_and_condition))
				.build()
				.getEventData());
 	}
	
 }
