/*
 * Maps a media rating string to a rating icon image and a label resource.
 */
package com.zalnono.vanilla.interactors.parental;

import android.widget.ImageView;

public interface ParentalControlUseCase {
    void setRateIcon(ImageView imageView, String currentMediaRating);
    int getRateLabel(String currentMediaRating);
}
