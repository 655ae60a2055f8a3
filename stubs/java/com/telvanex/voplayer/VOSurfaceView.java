package com.telvanex.voplayer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for the vendor player library's video view (not in the tree): a frame that holds the
 * video output (a TextureView, or a SurfaceView on request), the subtitle line and the player's
 * overlay text, and lays the video out for the display mode, video size and aspect ratio the
 * player gives. It draws no video: the stand-in player decodes none.
 */
public class VOSurfaceView extends FrameLayout {

    private final TextureVideoView textureView;
    private SurfaceVideoView surfaceView = null;
    private final TextView subtitleView;
    private final TextView overlayView;
    private MessageHandler handler = null;
    private Object surfaceTexture = null;
    private int codecType = 0;
    private int videoConfiguration = 0;
    private int displayMode = 0;
    private int videoWidth = 0;
    private int videoHeight = 0;
    private float aspectRatio = 0f;
    private boolean demoMode = false;
    private boolean surfaceOption = false;
    private String overlayText = null;
    private String fingerprint = null;
    private String subtitleStyle = null;
    private VOSubtitle currentSubtitle = null;
    private int lastEvent = 0;

    public VOSurfaceView(Context context) {
        this(context, null);
    }

    public VOSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textureView = new TextureVideoView(context);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        subtitleView = new TextView(context);
        subtitleView.setTextColor(Color.WHITE);
        subtitleView.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(subtitleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM));
        overlayView = new TextView(context);
        overlayView.setTextColor(Color.YELLOW);
        overlayView.setVisibility(View.GONE);
        addView(overlayView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.START));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        textureView.setSurfaceSize(w, h);
        if (surfaceView != null) {
            surfaceView.setSurfaceSize(w, h);
        }
    }

    /** Takes the player's events for the texture output. */
    void attachRenderer(MessageHandler handler) {
        if (handler == null) {
            throw new IllegalArgumentException("no handler");
        }
        this.handler = handler;
    }

    void attachSurfaceTexture(MessageHandler handler, Object texture) {
        if (!(texture instanceof SurfaceTexture)) {
            throw new IllegalArgumentException("not a SurfaceTexture");
        }
        this.handler = handler;
        surfaceTexture = texture;
    }

    void configureRenderer(int codecType, MessageHandler handler) {
        this.codecType = codecType;
        this.handler = handler;
    }

    /** Adds a SurfaceView output behind the texture, for decoders that render to a surface. */
    void createSurfaceView(MessageHandler handler) {
        this.handler = handler;
        if (surfaceView == null) {
            surfaceView = new SurfaceVideoView(getContext(), null);
            addView(surfaceView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            surfaceView.setSurfaceSize(getWidth(), getHeight());
        }
    }

    VOSurfaceViewOpenGL getOpenGLView() {
        return null;
    }

    SurfaceView getSurfaceView() {
        return surfaceView;
    }

    TextureView getTextureView() {
        return textureView;
    }

    boolean isSurfaceValid() {
        if (surfaceView != null) {
            return surfaceView.getHolder().getSurface() != null && surfaceView.getHolder().getSurface().isValid();
        }
        return textureView.isAvailable();
    }

    boolean isDisplayed() {
        return isShown();
    }

    /** The player moves to another view: this one lets go of the player's outputs. */
    void detach() {
        handler = null;
        surfaceTexture = null;
        clearAllSubtitles();
        setOverlayText(null);
    }

    void hidePlayerLayouts() {
        subtitleView.setVisibility(View.GONE);
        overlayView.setVisibility(View.GONE);
    }

    void notifyEvent(int event) {
        lastEvent = event;
    }

    void setSurfaceOption(boolean option) {
        surfaceOption = option;
        if (surfaceView != null) {
            surfaceView.setZOrderMediaOverlay(option);
        }
    }

    void setVideoConfiguration(int configuration) {
        videoConfiguration = configuration;
    }

    void setVideoSize(int width, int height) {
        updateLayout(-1, width, height);
    }

    /** The display aspect ratio of the video; it widens or narrows the picture. */
    void setAspectRatio(float ratio) {
        if (!(ratio > 0f) || Float.isInfinite(ratio)) {
            throw new IllegalArgumentException("aspect ratio " + ratio);
        }
        aspectRatio = ratio;
        applyScale();
    }

    void updateDisplayMode(int mode, int width, int height) {
        updateLayout(mode, width, height);
    }

    void updateLayout(int mode, int width, int height) {
        if (mode >= 0) {
            displayMode = mode;
        }
        if (width > 0 && height > 0) {
            videoWidth = width;
            videoHeight = height;
        }
        applyScale();
        textureView.updateLayout(mode, videoWidth, videoHeight);
        if (surfaceView != null) {
            surfaceView.updateLayout(mode, videoWidth, videoHeight);
        }
    }

    private void applyScale() {
        if (aspectRatio > 0f && videoWidth > 0 && videoHeight > 0) {
            float scale = aspectRatio * videoHeight / videoWidth;
            textureView.setScale(scale);
            if (surfaceView != null) {
                surfaceView.setScale(scale);
            }
        }
    }

    void onSubtitleEvent(int event, int position, VOSubtitle subtitle) {
        if (VOPlayer.MEDIA_INFO_SUBTITLE_BEGIN == event && subtitle != null) {
            currentSubtitle = subtitle;
            redrawSubtitles();
        } else if (VOPlayer.MEDIA_INFO_SUBTITLE_END == event) {
            clearAllSubtitles();
        }
    }

    void redrawSubtitles() {
        subtitleView.setVisibility(View.VISIBLE);
        if (currentSubtitle != null && currentSubtitle.getType() == 2) {
            SubtitleRenderer.render(currentSubtitle, subtitleView);
        } else {
            subtitleView.setText(currentSubtitle == null ? null : currentSubtitle.getTextPlanned());
        }
    }

    void clearAllSubtitles() {
        currentSubtitle = null;
        subtitleView.setText(null);
    }

    void setOverlayText(String text) {
        overlayText = text;
        showOverlay();
    }

    void setDemoMode(boolean demo) {
        demoMode = demo;
        showOverlay();
    }

    void setFingerprint(String text, int x, int y, int width, int height) {
        fingerprint = text;
        showOverlay();
    }

    private void showOverlay() {
        StringBuilder text = new StringBuilder();
        for (String part : new String[] {demoMode ? "DEMO" : null, fingerprint, overlayText}) {
            if (part != null) {
                text.append(text.length() > 0 ? "\n" : "").append(part);
            }
        }
        overlayView.setText(text);
        overlayView.setVisibility(text.length() > 0 ? View.VISIBLE : View.GONE);
    }

    /** Name of the CSS style set for the subtitles of the web subtitle view. */
    public void setSubtitleCustomCSSStyling(String style) {
        subtitleStyle = style;
    }
}
