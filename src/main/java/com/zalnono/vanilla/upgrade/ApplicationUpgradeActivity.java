/*
 * Shows an upgrade prompt with a message and one store button, then opens the chosen download
 * link. createIntent packs the message and two URLs from AppUpgradeInfo into extras. onCreate
 * reads them back under the same keys, binds the views and picks which button to show. A click
 * passes that button's URL to downloadUpdate, which opens it with an ACTION_VIEW intent and closes
 * this screen only if some app accepted the intent.
 */
package com.zalnono.vanilla.upgrade;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnono.vanilla.BaseActivity;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.VanillaApplication;
import com.zalnono.vanilla.data.upgrade.AppUpgradeInfo;

public class ApplicationUpgradeActivity extends BaseActivity {
    public static final String EXTRA_UPGRADE_MESSAGE = "upgrade message";
    public static final String EXTRA_URL_GOOGLE_MARKET = "google market";
    public static final String EXTRA_URL_VODACOM = "vodacom";

    @BindView(R.id.message) TextView upgradeMessage;
    @BindView(R.id.google_play_button) View googleButton;
    @BindView(R.id.vodacom_button) View vodacomButton;

    private String urlGoogle;
    private String urlVodacom;

    public static Intent createIntent(Context context, AppUpgradeInfo upgradeInfo) {
        final Intent upgradeIntent = new Intent(context, ApplicationUpgradeActivity.class);
        // CLEAR_TOP makes an already running instance of this screen come to the front, with the
        // activities above it removed, instead of a second copy being stacked.
        upgradeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        upgradeIntent.putExtra(EXTRA_UPGRADE_MESSAGE, upgradeInfo.message);
        upgradeIntent.putExtra(EXTRA_URL_GOOGLE_MARKET, upgradeInfo.uriGoogle);
        upgradeIntent.putExtra(EXTRA_URL_VODACOM, upgradeInfo.uriVodacom);

        return upgradeIntent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (VanillaApplication.isTablet) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setContentView(R.layout.upgrade);

        // Binding must follow setContentView because the views are looked up in the inflated
        // layout; until then the @BindView fields are null.
        ButterKnife.bind(this);

        final String upgradeMessageText = getIntent().getStringExtra(EXTRA_UPGRADE_MESSAGE);
        urlGoogle = getIntent().getStringExtra(EXTRA_URL_GOOGLE_MARKET);
        urlVodacom = getIntent().getStringExtra(EXTRA_URL_VODACOM);

        upgradeMessage.setText(upgradeMessageText);
        // The lambdas read the URL fields when clicked, not when created, so they use the values
        // just loaded from the intent.
        vodacomButton.setOnClickListener(v -> {
            downloadUpdate(urlVodacom);
        });

        googleButton.setOnClickListener(v -> {
            downloadUpdate(urlGoogle);
        });

        // The Google URL wins: it is shown whenever it is non-empty, and the other button appears
        // only when it is null or "". INVISIBLE keeps each button's layout space. If both URLs are
        // empty, the visible button does nothing because downloadUpdate returns early.
        if (TextUtils.isEmpty(urlGoogle)) {
            vodacomButton.setVisibility(View.VISIBLE);
            googleButton.setVisibility(View.INVISIBLE);
        } else {
            vodacomButton.setVisibility(View.INVISIBLE);
            googleButton.setVisibility(View.VISIBLE);
        }
    }

    private void downloadUpdate(final String url) {
        if (TextUtils.isEmpty(url)) return;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            return;
        }
        finish();
    }
}
