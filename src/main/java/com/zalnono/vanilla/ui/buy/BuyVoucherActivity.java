/*
 * Lets the user redeem a voucher by typing its code and the answer to a captcha image. onCreate
 * asks GenericBO for a captcha and wires the close and submit buttons. onClick then sends both
 * strings to UserBO.useVoucher, with this activity as the listener. Success reaches
 * onGetVoucherCompleted, which records a purchase learn action and shows a confirmation dialog;
 * dismissing that dialog finishes the activity with RESULT_OK. Failure reaches onVoucherError,
 * which either marks the offending field inline or shows a dialog. The progress overlay is shown
 * before the request and hidden again by both of these callbacks.
 */
package com.zalnono.vanilla.ui.buy;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.accenture.avs.sdk.bo.generic.GenericBO;
import com.accenture.avs.sdk.bo.generic.ListenerGeneric;
import com.accenture.avs.sdk.bo.learnaction.LearnActionBO;
import com.accenture.avs.sdk.bo.learnaction.LearnActionListener;
import com.accenture.avs.sdk.bo.user.ListenerUserVoucher;
import com.accenture.avs.sdk.bo.user.UserBO;
import com.accenture.avs.sdk.model.AVSException;
import com.accenture.avs.sdk.model.TAException;
import com.accenture.avs.sdk.net.AVSResponse;
import com.accenture.avs.sdk.objects.ActionIdentifier;
import com.accenture.avs.sdk.objects.ClientType;
import com.accenture.avs.sdk.objects.ContentSourceId;
import com.accenture.avs.sdk.objects.Language;
import com.accenture.avs.sdk.objects.TAResponse;
import com.accenture.avs.sdk.objects.Voucher;
import com.zalnono.vanilla.GenericActivity;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.VanillaApplication;
import com.zalnono.vanilla.ui.dialog.AVSDialog;
import com.zalnono.vanilla.ui.dialog.DialogViewer;
import com.zalnono.vanilla.utils.NetworkUtil;
import com.zalnono.vanilla.utils.Util;

import java.util.List;

import javax.inject.Inject;

@Deprecated
public class BuyVoucherActivity extends GenericActivity implements View.OnClickListener, ListenerGeneric, ListenerUserVoucher {

    /**
     * Views looked up once in onCreate; the result callbacks reuse them to show the captcha image,
     * the inline error and the progress overlay.
     */
    private ImageView captchaImageView;
    private EditText voucherCodeEditText;
    private EditText captchaEditText;
    private LinearLayout vgVoucherError;
    private TextView tvErrorTitle;
    private RelativeLayout vgProgressBar;

    /**
     * Filled by the app component's inject call in onCreate through
     * BuyVoucherActivity_MembersInjector, so it is null before that call runs.
     */
    @Inject
    LearnActionBO learnActionBO;

    @Inject
    UserBO userBO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection right after the base setup supplies userBO and learnActionBO, which onClick
        // and onGetVoucherCompleted depend on.
        super.onCreate(savedInstanceState);

        ((VanillaApplication) getApplicationContext()).getAppComponent().inject(this);

        if (getSupportActionBar() != null) getSupportActionBar().hide();

        setContentView(R.layout.buy_insert_captcha_layout);

        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.buy_captcha_layout);

        // Starts the captcha request; the image comes back through onCaptchaGeneratorCompleted,
        // which puts it on captchaImageView.
        GenericBO.getInstance().captchaGenerator(BuyVoucherActivity.this);
        captchaImageView = (ImageView) findViewById(R.id.async_image_view_captcha);
        voucherCodeEditText = (EditText) findViewById(R.id.buy_voucher_code);
        captchaEditText = (EditText) findViewById(R.id.buy_captcha_edit_text);
        ImageView closeImageView = (ImageView) findViewById(R.id.buy_insert_captcha_close);
        closeImageView.setOnClickListener(this);

        TextView tvTermsAndConditions = (TextView) findViewById(R.id.buy_terms_and_conditions);
        // OR-ing in UNDERLINE_TEXT_FLAG adds underlining while keeping every paint flag the view
        // already had.
        tvTermsAndConditions.setPaintFlags(tvTermsAndConditions.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        vgVoucherError = (LinearLayout) findViewById(R.id.buy_voucher_layout_error);
        tvErrorTitle = (TextView) findViewById(R.id.buy_captcha_error_title);

        Button voucherButton = (Button) findViewById(R.id.buy_insert_voucher);
        voucherButton.setOnClickListener(this);

        vgProgressBar = (RelativeLayout) findViewById(R.id.buy_insert_captcha_progress_bar);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View view) {

        // The close icon and the submit button share this listener, and the view id tells them
        // apart.
        switch (view.getId()) {
            case R.id.buy_insert_captcha_close:
                finish();
                break;

            case R.id.buy_insert_voucher:
                
                // Submits only when both fields hold at least one character, so a tap with either
                // field empty does nothing and shows no message; whitespace-only text still counts
                // as filled.
                if (voucherCodeEditText.getText().length() > 0 && captchaEditText.getText().length() > 0) {
                    Util.hideKeyboard(this);
                    // The overlay stays up until onGetVoucherCompleted or onVoucherError hides it.
                    vgProgressBar.setVisibility(View.VISIBLE);
                    callUseVoucher(voucherCodeEditText.getText().toString(), captchaEditText.getText().toString());
                }
                break;
        }
    }

    private void callUseVoucher(String voucherCode, String captchaResponse) {
        
        // Passes this activity as the ListenerUserVoucher; of its callbacks, only
        // onGetVoucherCompleted and onVoucherError act on a result.
        userBO.useVoucher(voucherCode, captchaResponse, BuyVoucherActivity.this);
    }

    @Override
    public void onCaptchaGeneratorCompleted(AVSResponse avsResponse) {
        // When no bitmap comes back, the image view keeps whatever it showed before.
        Bitmap bCaptcha = avsResponse.getCaptcha();
        if (bCaptcha != null) {
            captchaImageView.setImageBitmap(bCaptcha);
        }
    }

    @Override
    public void onGetVoucherCompleted(AVSResponse avsResponse, Voucher objectBean) {
        
        vgProgressBar.setVisibility(View.GONE);

        // Records a PURCHASED action for VOD content, stamped with the current time. All three
        // listener methods are empty, so the outcome of the learn call never changes the purchase
        // flow.
        learnActionBO.learn(ClientType.LIVE_LEARN_ACTION, ContentSourceId.VOD, ActionIdentifier.PURCHASED, null, System.currentTimeMillis(), new LearnActionListener() {
            @Override
            public void onDeleteLearningCompleted(TAResponse taResponse) {

            }

            @Override
            public void onLearnCompleted(TAResponse taResponse) {

            }

            @Override
            public void onLearnActionError(TAException taException) {

            }
        });

        // The activity stays open until this dialog is dismissed, and only then does closePurchase
        // return RESULT_OK.
        new AVSDialog(this, getString(R.string.buy_payment_confirmation_title), getString(R.string.buy_payment_confirmation_message), new AVSDialog.AVSDialogListener() {
            @Override
            public void onDialogDismiss() {
                closePurchase();
            }
        }).show();
    }

    @Override
    public void onUseVoucherCompleted(AVSResponse avsResponse) {

    }

    @Override
    public void onVoucherError(AVSException avsException) {
        DialogViewer dialogViewer = new DialogViewer(this);

        vgProgressBar.setVisibility(View.GONE);

        // Compares the response's error description case-insensitively against two codes. ACN_3170
        // turns the voucher field red under the voucher error title, and ACN_3099 does the same
        // for the captcha field; both cases show the inline error group.
        if (avsException != null && avsException.getResponse() != null && avsException.getResponse().getErrorDesc() != null && avsException.getResponse().getErrorDesc().equalsIgnoreCase("ACN_3170")) {
            tvErrorTitle.setText(getString(R.string.buy_voucher_error_title));
            voucherCodeEditText.setBackgroundResource(R.drawable.parental_control_edit_text_red);
            vgVoucherError.setVisibility(View.VISIBLE);
        } else if (avsException != null && avsException.getResponse() != null && avsException.getResponse().getErrorDesc() != null && avsException.getResponse().getErrorDesc().equalsIgnoreCase("ACN_3099")) {
            tvErrorTitle.setText(getString(R.string.buy_captcha_error_title));
            captchaEditText.setBackgroundResource(R.drawable.parental_control_edit_text_red);
            vgVoucherError.setVisibility(View.VISIBLE);
        } else if (avsException != null && avsException.getResponse() != null && avsException.getResponse().getErrorDesc() != null) {
            // Any other non-null description is passed as text to the generic error dialog.
            dialogViewer.showBasicDialog(DialogViewer.GENERIC_ERROR_ID, null, avsException.getResponse().getErrorDesc());
        } else if (!NetworkUtil.isNetworkAvailable(this)) {
            // Reached when the exception, its response or the description is null. A dialog
            // appears only if the network is unavailable; otherwise the only visible change is the
            // hidden spinner.
            dialogViewer.showBasicDialog(DialogViewer.NO_CONNECTION_ERROR_SPLASH_ID, null, null);
        }

    }

    @Override
    public void onGenericError(AVSException e) {

    }

    /**
     * Opens the terms dialog fragment under the tag "dialog", with a boolean flag set to true and
     * the voucher title string in its arguments bundle.
     */
    public void viewTermsAndConditions(View v) {

        BuyTermsAndConditionDialogFragment termsAndConditionDialogFragment = new BuyTermsAndConditionDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("BUY_TYPE_TERMS_CONDITION_INTENT", true);
        bundle.putString("BUY_TITLE_TERMS_CONDITION_INTENT", getString(R.string.buy_voucher_title));
        termsAndConditionDialogFragment.setArguments(bundle);
        termsAndConditionDialogFragment.show(getSupportFragmentManager(), "dialog");
    }

    @Override
    public void onGetActiveLanguagesCompleted(AVSResponse avsResponse, List<Language> languageList) {

    }

    @Override
    public void onReserveVoucherCompleted(AVSResponse avsResponse, Voucher voucher) {

    }

    /**
     * Sets RESULT_OK before finishing, so the activity that launched this screen receives a
     * success result.
     */
    private void closePurchase() {
        setResult(RESULT_OK);
        finish();
    }

}
