/*
 * Computes and applies padding that positions a video inside a TextureView for the current surface
 * size, video size, width scale and scale mode. updateLayout keeps the video size and mode,
 * recomputes the four paddings and passes them to setPadding. setSurfaceSize reruns it with the
 * stored video size, while setScale waits for the next recompute. The getters return the last
 * computed values, which match what was last applied to the view.
 */
package com.telvanex.voplayer;

import android.content.Context;
import android.view.TextureView;

final class TextureVideoView extends TextureView {

  private static String TAG = "VOTextureViewMediaCodec";

  private int surfaceWidth = 0;
  private int surfaceHeight = 0;
  private int bottomPadding = 0;
  private int topPadding = 0;
  private int leftPadding = 0;
  private int rightPadding = 0;
  private int videoWidth = -1;
  private int videoHeight = -1;
  private float scale = 1.0f;
  private int scaleMode = 0;

  /**
   * If the view already owns a SurfaceTexture at construction, that texture is detached from its
   * GL context.
   */
  protected TextureVideoView(final Context context) {
    super(context);
    if (this.getSurfaceTexture() != null) {
      this.getSurfaceTexture().detachFromGLContext();
    }
  }

  protected final int getBottomPadding() {
    return bottomPadding;
  }

  /**
   * Stored only; no padding changes until updateLayout or setSurfaceSize runs.
   */
  protected final void setScale(final float scale) {
    this.scale = scale;
  }

  protected final void setSurfaceSize(final int surfaceWidth, final int surfaceHeight) {
    this.surfaceWidth = surfaceWidth;
    this.surfaceHeight = surfaceHeight;
    this.updateLayout(this.scaleMode, this.videoWidth, this.videoHeight);
  }

  /**
   * Video sizes of zero or less return without touching any field or the view padding; a negative
   * scaleMode reuses the stored mode.
   */
  protected final void updateLayout(final int scaleMode, final int videoWidth, final int videoHeight) {
    if (videoWidth > 0 && videoHeight > 0) {
      if (scaleMode >= 0) {
        this.scaleMode = scaleMode;
      }
      this.videoWidth = videoWidth;
      this.videoHeight = videoHeight;
      final int scaledWidth = (int) (videoWidth * this.scale);
      switch (this.scaleMode) {
      // Mode 0 fits the video inside: a 1280x720 surface with a 720x720 video at scale 1 takes the
      // first branch and pads (1280 - 720) / 2 = 280 on each side.
      case 0:
        if (this.surfaceWidth * videoHeight > scaledWidth * this.surfaceHeight) {
          this.topPadding = 0;
          this.bottomPadding = 0;
          this.leftPadding = (this.surfaceWidth - (this.surfaceHeight * scaledWidth / videoHeight)) / 2;
          this.rightPadding = (this.surfaceWidth - (this.surfaceHeight * scaledWidth / videoHeight)) / 2;
        } else {
          this.topPadding = (this.surfaceHeight - (this.surfaceWidth * videoHeight / scaledWidth)) / 2;
          this.bottomPadding = (this.surfaceHeight - (this.surfaceWidth * videoHeight / scaledWidth)) / 2;
          this.leftPadding = 0;
          this.rightPadding = 0;
        }
        break;
      // Mode 2 covers the surface, so the padding is negative: with the same sizes topAndBottom is
      // 720 - 1280 = -560, giving -280 above and below.
      case 2:
        if (scaledWidth * this.surfaceHeight > this.surfaceWidth * videoHeight) {
          this.topPadding = 0;
          this.bottomPadding = 0;
          int leftAndRight = (int) (this.surfaceWidth - ((double) this.surfaceHeight * (double) scaledWidth / (double) videoHeight));
          this.leftPadding = leftAndRight / 2;
          this.rightPadding = leftAndRight / 2;
        } else {
          this.leftPadding = 0;
          this.rightPadding = 0;
          int topAndBottom = (int) (this.surfaceHeight - ((double) this.surfaceWidth * (double) videoHeight / (double) scaledWidth));
          this.topPadding = topAndBottom / 2;
          this.bottomPadding = topAndBottom / 2;
        }
        break;
      // Any other mode uses no padding at all.
      default:
        this.topPadding = 0;
        this.bottomPadding = 0;
        this.leftPadding = 0;
        this.rightPadding = 0;
        break;
      }
      // Padding is applied only after a valid video size, so a surface resize before the first
      // video size leaves the view's padding as it was.
      this.setPadding(leftPadding, topPadding, rightPadding, bottomPadding);
    }
  }

  protected final int getTopPadding() {
    return topPadding;
  }

  protected final int getLeftPadding() {
    return leftPadding;
  }

  protected final int getRightPadding() {
    return rightPadding;
  }

}
