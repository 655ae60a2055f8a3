/*
 * Works out how much padding surrounds a video inside a SurfaceView for a given surface size,
 * video size, width scale and scale mode. updateLayout stores the video size and mode and
 * recomputes the four paddings. setSurfaceSize stores a new surface size and reruns it with the
 * stored values, while setScale only takes effect at the next recompute. The paddings are only
 * kept in fields and read back through the getters; this view never applies them to itself.
 */
package com.telvanex.voplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

final class SurfaceVideoView extends SurfaceView {

  private static String TAG = "VOSurfaceViewMediaCodec";

  private int surfaceWidth = 0;
  private int surfaceHeight = 0;
  private int bottomPadding = 0;
  private int topPadding = 0;
  private int leftPadding = 0;
  private int rightPadding = 0;
  /**
   * Stays -1 until the first valid updateLayout call, so setSurfaceSize before that changes only
   * the surface size.
   */
  private int videoWidth = -1;
  private int videoHeight = -1;
  /**
   * Multiplies only the video width, stretching or narrowing it before the aspect comparison.
   */
  private float scale = 1.0f;
  private int scaleMode = 0;

  protected SurfaceVideoView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  protected final int getBottomPadding() {
    return bottomPadding;
  }

  protected final void setScale(float scale) {
    this.scale = scale;
  }

  protected final void setSurfaceSize(int surfaceWidth, int surfaceHeight) {
    this.surfaceWidth = surfaceWidth;
    this.surfaceHeight = surfaceHeight;
    updateLayout(scaleMode, videoWidth, videoHeight);
  }

  /**
   * Non-positive video dimensions leave every field unchanged, and a negative scaleMode keeps the
   * previous mode.
   */
  protected final void updateLayout(final int scaleMode, final int videoWidth, final int videoHeight) {
    if (videoWidth > 0 && videoHeight > 0) {
      if (scaleMode >= 0) {
        this.scaleMode = scaleMode;
      }
      this.videoWidth = videoWidth;
      this.videoHeight = videoHeight;
      int scaledWidth = (int) (videoWidth * scale);
      switch (this.scaleMode) {
      // Mode 0 fits the video inside the surface with integer maths: a 1920x1080 surface and a
      // 1440x1080 video at scale 1 give left and right padding of (1920 - 1440) / 2 = 240.
      case 0:
        if (surfaceWidth * videoHeight > scaledWidth * surfaceHeight) {
          topPadding = 0;
          bottomPadding = 0;
          leftPadding = (surfaceWidth - (surfaceHeight * scaledWidth / videoHeight)) / 2;
          rightPadding = (surfaceWidth - (surfaceHeight * scaledWidth / videoHeight)) / 2;
        } else {
          topPadding = (surfaceHeight - (surfaceWidth * videoHeight / scaledWidth)) / 2;
          bottomPadding = (surfaceHeight - (surfaceWidth * videoHeight / scaledWidth)) / 2;
          leftPadding = 0;
          rightPadding = 0;
        }
        break;
      // Mode 2 fills the surface instead, so the padding comes out negative: the same sizes give
      // top and bottom padding of (1080 - 1440) / 2 = -180.
      case 2:
        if (scaledWidth * surfaceHeight > surfaceWidth * videoHeight) {
          topPadding = 0;
          bottomPadding = 0;
          int leftAndRight = (int) (surfaceWidth - ((double) surfaceHeight * (double) scaledWidth / (double) videoHeight));
          leftPadding = leftAndRight / 2;
          rightPadding = leftAndRight / 2;
        } else {
          leftPadding = 0;
          rightPadding = 0;
          int topAndBottom = (int) (surfaceHeight - ((double) surfaceWidth * (double) videoHeight / (double) scaledWidth));
          topPadding = topAndBottom / 2;
          bottomPadding = topAndBottom / 2;
        }
        break;
      default:
        topPadding = 0;
        bottomPadding = 0;
        leftPadding = 0;
        rightPadding = 0;
        break;
      }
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

  /**
   * Lets the surface buffer follow the view's laid-out size rather than a fixed size.
   */
  protected final void refreshSize() {
    if (getHolder() != null) {
      getHolder().setSizeFromLayout();
    }
  }

  public final void onCreate() {
  }

  public final void onDestroy() {
  }

  public final void onPause() {
  }

  public final void onResume() {
  }
}
