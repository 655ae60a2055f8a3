/*
 * Full-screen notice that shows an image whose URL comes from the feature toggles use case.
 * Injection and view binding happen once, in onCreate. The image is requested in onResume and
 * tagged with this activity, and onPause cancels that tag, so a pending load is dropped when the
 * screen leaves the foreground and the URL is read again on each return.
 */
package com.zalnono.vanilla.ui.locale;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnono.vanilla.R;
import com.zalnono.vanilla.VanillaApplication;
import com.zalnono.vanilla.interactors.locale.FeatureTogglesUseCase;
import com.squareup.picasso.Picasso;

import javax.inject.Inject;

public final class ServiceBlockedActivity extends AppCompatActivity {
    @BindView(R.id.image)
    ImageView image;

    @Inject
    FeatureTogglesUseCase featureTogglesUseCase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((VanillaApplication) getApplication()).getAppComponent().inject(this);

        setContentView(R.layout.service_unavailable_layout);
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        String url = featureTogglesUseCase.getServiceBlockedUrl();
        Picasso.get().load(url).tag(this).into(image);
    }

    @Override
    protected void onPause() {
        Picasso.get().cancelTag(this);
        super.onPause();
    }
}
