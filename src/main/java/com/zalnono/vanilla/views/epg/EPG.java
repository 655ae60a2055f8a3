package com.zalnono.vanilla.views.epg;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import com.zalnono.vanilla.utils.TimeUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The TV guide grid for one day: a time bar along the top, the channels (logo and name) down the
 * left, and each channel's programmes as boxes whose width follows their duration. It scrolls both
 * ways; today's guide marks the current time and opens at it. A tap on a programme or a channel
 * goes to the EPGClickListener.
 */
public class EPG extends View {

    private static final long HOUR_IN_MILLIS = 60 * 60 * 1000L;
    private static final long HALF_HOUR_IN_MILLIS = HOUR_IN_MILLIS / 2;
    private static final int SCROLL_DURATION = 500;
    /**
     * A channel name too long for its column scrolls one pixel per frame of this length.
     */
    private static final long NAME_ANIMATION_FRAME = 40L;
    private static final int NAME_ANIMATION_GAP_DP = 24;

    private static final int COLOR_BACKGROUND = Color.rgb(0x1c, 0x1c, 0x1c);
    private static final int COLOR_CHANNEL = Color.rgb(0x2a, 0x2a, 0x2a);
    private static final int COLOR_TIME_BAR = Color.rgb(0x2a, 0x2a, 0x2a);
    private static final int COLOR_EVENT = Color.rgb(0x3c, 0x3c, 0x3c);
    private static final int COLOR_EVENT_CURRENT = Color.rgb(0x1f, 0x6e, 0x3c);
    private static final int COLOR_NOW_LINE = Color.rgb(0xe6, 0x00, 0x00);
    private static final int COLOR_TEXT = Color.WHITE;

    private final int channelWidth;
    private final int rowHeight;
    private final int timeBarHeight;
    private final int margin;
    private final int padding;
    private final int hourWidth;
    private final int nameAnimationGap;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect clip = new Rect();
    private final Rect drawRect = new Rect();
    private final RectF eventRect = new RectF();

    private final OverScroller scroller;
    private final GestureDetector gestureDetector;

    /**
     * Picasso holds its targets weakly, so they are kept here, one per logo URL.
     */
    private final Map<String, EPGUtil.LogoTarget> logoTargets = new HashMap<>();
    private final Map<String, Bitmap> logos = new HashMap<>();

    private EPGData epgData;
    private EPGClickListener clickListener;
    private int offsetDays;
    private long dayStart;
    private long dayEnd;
    private int scrollPosX;
    private int scrollPosY;

    private int nameOffset;
    private boolean nameAnimationRunning;
    private final Runnable nameAnimation = new Runnable() {
        @Override
        public void run() {
            nameOffset++;
            invalidate();
            postDelayed(this, NAME_ANIMATION_FRAME);
        }
    };

    public EPG(Context context) {
        this(context, null);
    }

    public EPG(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EPG(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        channelWidth = dp(120);
        rowHeight = dp(64);
        timeBarHeight = dp(32);
        margin = dp(2);
        padding = dp(8);
        hourWidth = dp(240);
        nameAnimationGap = dp(NAME_ANIMATION_GAP_DP);
        textPaint.setColor(COLOR_TEXT);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics()));
        scroller = new OverScroller(context);
        gestureDetector = new GestureDetector(context, new GestureListener());
        setOffsetsDays(0);
    }

    public void setEPGData(EPGData epgData) {
        this.epgData = epgData;
        loadLogos();
    }

    public void setEPGClickListener(EPGClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Shows the day that many days after today (0 is today).
     */
    public void setOffsetsDays(int offsetDays) {
        this.offsetDays = offsetDays;
        dayStart = TimeUtils.getStartOfDayInMillis(offsetDays);
        dayEnd = TimeUtils.getEndOfDayInMillis(offsetDays);
    }

    public void redraw() {
        invalidate();
    }

    /**
     * Goes back to the first channel and to the current time (today) or the start of the day,
     * scrolling there smoothly when asked.
     */
    public void recalculateAndRedraw(boolean withAnimation) {
        scroller.forceFinished(true);
        int targetX = 0;
        if (offsetDays == 0) {
            targetX = clampX(timeToX(System.currentTimeMillis()) - getEventsWidth() / 2);
        }
        if (withAnimation) {
            scroller.startScroll(scrollPosX, scrollPosY, targetX - scrollPosX, -scrollPosY, SCROLL_DURATION);
        } else {
            scrollPosX = targetX;
            scrollPosY = 0;
        }
        postInvalidateOnAnimation();
    }

    public void startChannelNameAnimation() {
        if (!nameAnimationRunning) {
            nameAnimationRunning = true;
            postDelayed(nameAnimation, NAME_ANIMATION_FRAME);
        }
    }

    public void stopChannelNameAnimation() {
        nameAnimationRunning = false;
        removeCallbacks(nameAnimation);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopChannelNameAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollPosX = clampX(scroller.getCurrX());
            scrollPosY = clampY(scroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(COLOR_BACKGROUND);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        if (epgData != null && epgData.hasData()) {
            drawEvents(canvas);
            drawNowLine(canvas);
            drawChannels(canvas);
        }
        drawTimeBar(canvas);
    }

    private void drawEvents(Canvas canvas) {
        canvas.save();
        canvas.clipRect(channelWidth, timeBarHeight, getWidth(), getHeight());
        int first = getFirstVisibleRow();
        int last = getLastVisibleRow();
        long visibleStart = xToTime(channelWidth);
        long visibleEnd = xToTime(getWidth());
        for (int row = first; row <= last; row++) {
            List<EPGEvent> events = epgData.getEvents(row);
            if (events == null) {
                continue;
            }
            int top = rowTop(row) + margin;
            int bottom = top + rowHeight - 2 * margin;
            for (EPGEvent event : events) {
                if (event.getEnd() <= visibleStart || event.getStart() >= visibleEnd) {
                    continue;
                }
                int left = timeToScreenX(Math.max(event.getStart(), dayStart)) + margin;
                int right = timeToScreenX(Math.min(event.getEnd(), dayEnd)) - margin;
                if (right <= left) {
                    continue;
                }
                paint.setColor(event.isCurrent() ? COLOR_EVENT_CURRENT : COLOR_EVENT);
                eventRect.set(left, top, right, bottom);
                canvas.drawRect(eventRect, paint);
                // The title starts at the visible part, so a programme begun off screen stays
                // readable.
                int textLeft = Math.max(left, channelWidth) + padding;
                drawRect.set(textLeft, top, right - padding, bottom);
                drawText(canvas, event.getTitle(), drawRect, 0);
            }
        }
        canvas.restore();
    }

    private void drawNowLine(Canvas canvas) {
        long now = System.currentTimeMillis();
        if (now < dayStart || now >= dayEnd) {
            return;
        }
        int x = timeToScreenX(now);
        if (x < channelWidth || x > getWidth()) {
            return;
        }
        paint.setColor(COLOR_NOW_LINE);
        canvas.drawRect(x - margin / 2f, timeBarHeight, x + margin / 2f, getHeight(), paint);
    }

    private void drawChannels(Canvas canvas) {
        canvas.save();
        canvas.clipRect(0, timeBarHeight, channelWidth, getHeight());
        paint.setColor(COLOR_CHANNEL);
        canvas.drawRect(0, timeBarHeight, channelWidth, getHeight(), paint);
        int first = getFirstVisibleRow();
        int last = getLastVisibleRow();
        for (int row = first; row <= last; row++) {
            EPGChannel channel = epgData.getChannel(row);
            int top = rowTop(row) + margin;
            int bottom = top + rowHeight - 2 * margin;
            int left = padding;
            Bitmap logo = channel.getImageURL() != null ? logos.get(channel.getImageURL()) : null;
            if (logo != null) {
                int size = bottom - top - 2 * margin;
                drawRect.set(left, top + margin, left + size, top + margin + size);
                canvas.drawBitmap(logo, null, fitCenter(logo, drawRect), paint);
                left += size + padding;
            }
            drawRect.set(left, top, channelWidth - padding, bottom);
            drawText(canvas, channel.getName(), drawRect, nameOffset);
        }
        canvas.restore();
    }

    private void drawTimeBar(Canvas canvas) {
        paint.setColor(COLOR_TIME_BAR);
        canvas.drawRect(0, 0, getWidth(), timeBarHeight, paint);
        canvas.save();
        canvas.clipRect(channelWidth, 0, getWidth(), timeBarHeight);
        long firstMark = dayStart + (Math.max(0, xToTime(channelWidth) - dayStart) / HALF_HOUR_IN_MILLIS) * HALF_HOUR_IN_MILLIS;
        for (long time = firstMark; time < dayEnd && timeToScreenX(time) < getWidth(); time += HALF_HOUR_IN_MILLIS) {
            int x = timeToScreenX(time);
            drawRect.set(x + padding, 0, x + hourWidth / 2, timeBarHeight);
            drawText(canvas, EPGUtil.getShortTime(time), drawRect, 0);
        }
        canvas.restore();
    }

    /**
     * One line of text, centred vertically in the box. Text wider than the box is cut off, or,
     * with a running name animation, scrolls through it by offset pixels.
     */
    private void drawText(Canvas canvas, String text, Rect box, int offset) {
        if (TextUtils.isEmpty(text) || box.width() <= 0) {
            return;
        }
        float y = box.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
        float textWidth = textPaint.measureText(text);
        canvas.save();
        canvas.clipRect(box);
        if (textWidth <= box.width() || !nameAnimationRunning || offset == 0) {
            canvas.drawText(text, box.left, y, textPaint);
        } else {
            float cycle = textWidth + nameAnimationGap;
            float x = box.left - (offset % cycle);
            canvas.drawText(text, x, y, textPaint);
            canvas.drawText(text, x + cycle, y, textPaint);
        }
        canvas.restore();
    }

    private static Rect fitCenter(Bitmap bitmap, Rect box) {
        float scale = Math.min((float) box.width() / bitmap.getWidth(), (float) box.height() / bitmap.getHeight());
        int width = Math.round(bitmap.getWidth() * scale);
        int height = Math.round(bitmap.getHeight() * scale);
        int left = box.left + (box.width() - width) / 2;
        int top = box.top + (box.height() - height) / 2;
        return new Rect(left, top, left + width, top + height);
    }

    private void loadLogos() {
        if (epgData == null) {
            return;
        }
        for (int i = 0; i < epgData.getChannelCount(); i++) {
            String url = epgData.getChannel(i).getImageURL();
            if (TextUtils.isEmpty(url) || logoTargets.containsKey(url)) {
                continue;
            }
            EPGUtil.LogoTarget target = (bitmap, from) -> {
                logos.put(url, bitmap);
                invalidate();
            };
            logoTargets.put(url, target);
            EPGUtil.loadImageInto(getContext(), url, target);
        }
    }

    private void onTap(float x, float y) {
        if (clickListener == null || epgData == null || y < timeBarHeight) {
            return;
        }
        int row = (int) ((y - timeBarHeight + scrollPosY) / rowHeight);
        if (row < 0 || row >= epgData.getChannelCount()) {
            return;
        }
        if (x < channelWidth) {
            clickListener.onChannelClicked(row, epgData.getChannel(row));
            return;
        }
        long time = xToTime(x);
        List<EPGEvent> events = epgData.getEvents(row);
        if (events == null) {
            return;
        }
        for (int i = 0; i < events.size(); i++) {
            EPGEvent event = events.get(i);
            if (time >= event.getStart() && time < event.getEnd()) {
                clickListener.onEventClicked(row, i, event);
                return;
            }
        }
    }

    private int getFirstVisibleRow() {
        return Math.max(0, scrollPosY / rowHeight);
    }

    private int getLastVisibleRow() {
        int last = (scrollPosY + getEventsHeight()) / rowHeight;
        return Math.min(epgData.getChannelCount() - 1, last);
    }

    private int rowTop(int row) {
        return timeBarHeight + row * rowHeight - scrollPosY;
    }

    private int timeToX(long time) {
        return (int) ((time - dayStart) * hourWidth / HOUR_IN_MILLIS);
    }

    private int timeToScreenX(long time) {
        return channelWidth + timeToX(time) - scrollPosX;
    }

    private long xToTime(float screenX) {
        return dayStart + (long) ((screenX - channelWidth + scrollPosX) * HOUR_IN_MILLIS / hourWidth);
    }

    private int getEventsWidth() {
        return Math.max(0, getWidth() - channelWidth);
    }

    private int getEventsHeight() {
        return Math.max(0, getHeight() - timeBarHeight);
    }

    private int clampX(int x) {
        int max = Math.max(0, timeToX(dayEnd) - getEventsWidth());
        return Math.max(0, Math.min(x, max));
    }

    private int clampY(int y) {
        int rows = epgData != null ? epgData.getChannelCount() : 0;
        int max = Math.max(0, rows * rowHeight - getEventsHeight());
        return Math.max(0, Math.min(y, max));
    }

    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            scroller.forceFinished(true);
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            scrollPosX = clampX(scrollPosX + (int) distanceX);
            scrollPosY = clampY(scrollPosY + (int) distanceY);
            invalidate();
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            scroller.fling(scrollPosX, scrollPosY, (int) -velocityX, (int) -velocityY,
                    0, clampX(Integer.MAX_VALUE), 0, clampY(Integer.MAX_VALUE));
            postInvalidateOnAnimation();
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            onTap(e.getX(), e.getY());
            return true;
        }
    }
}
