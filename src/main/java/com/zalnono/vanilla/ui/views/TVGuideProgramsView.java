/*
 * Draws one horizontal row of a TV guide. Each program becomes a rectangle whose width is its
 * duration scaled to the view width, shaded as current, upcoming or past, framed, and labelled
 * with an ellipsized title and time range. Only the four-argument constructor calls init, which
 * builds the paints, gesture detector and program list that drawing and touch handling rely on. On
 * the first draw, precalculateProgramValues caches every rectangle in programsUI and
 * programsContainers, and drawPrograms repaints from those caches, sliding text to follow a
 * horizontal offset held in static fields shared by all instances. A single tap finds the cached
 * rectangle under the finger and reports its program to the listener and the logging manager.
 */
package com.zalnono.vanilla.ui.views;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.accenture.avs.sdk.analytics_ava.AVAEvent;
import com.accenture.avs.sdk.analytics_ava.AVALoggingManager;
import com.accenture.avs.sdk.data_layer.models.PairVanilla;
import com.accenture.avs.sdk.objects.Program;
import com.torlelor.asset.pipeline.constants.Events;
import com.torlelor.asset.pipeline.message.Identifiers;
import com.torlelor.asset.pipeline.message.Operation;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.VanillaApplication;
import com.zalnono.vanilla.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

public class TVGuideProgramsView extends View {
    private static final String DASH_WITH_SPACES = " - ";
    /**
     * Durations in seconds at or below this skip title measurement in drawPrograms, so the
     * text-sliding arithmetic for such programs uses a title width of zero.
     */
    private static final long PROGRAM_DURATION_THRESHOLD = 3;

    /**
     * Filled by TVGuideProgramsView_MembersInjector from initDependencies, and used to log one
     * selection event per tapped program.
     */
    @Inject
    AVALoggingManager loggingManager;

    /**
     * Set to the screen width in pixels by updateScreenDimensionVariables, and used to cap text
     * width at CUTOFF - visibleAreaWidth.
     */
    private int CUTOFF = 0;

    /**
     * Hit-test rectangles kept index-aligned with programList; the Boolean is whether the program
     * counted as current at layout time. Programs laid out off the left edge get an empty Rect so
     * later indexes still line up.
     */
    private List<PairVanilla<Rect, Boolean>> programsContainers;
    private Paint paintBodyNow;
    private Paint paintBodyParentalNow;
    private Paint paintBodyParentalFuture;
    private Paint paintBodyParentalPast;
    private Paint paintBodyFuture;
    private Paint paintBodyPast;
    private Paint paintStroke;
    private Paint paintStrokeActive;
    /**
     * Kept for setTextAttributesFormSyle, which reads style attributes through it.
     */
    private Context context;
    private int padding = 0;
    private int spacing = 0;
    private GestureDetector gestureDetector;
    private int borderWidth = 0;
    private float textSizeTitle = 0.0f;
    private float textSizeTime = 0.0f;
    private TextPaint paintTextTitle;
    private TextPaint paintTextTime;
    private int height = 0;
    private int width = 0;
    /**
     * Text metrics and baselines computed in precalculateProgramValues from the view height.
     */
    int totalHeightForText = 0;
    int offsetYTextTitle = 0;
    int offsetYTextTime = 0;
    /**
     * Filled by updateScreenDimensionVariables; orientation is 0 for landscape and 1 for portrait.
     */
    int screenWidth = 0;
    int screenHeight = 0;
    int orientation = 0;

    private OnProgramClickListener onProgramClickListener;
    private List<Program> programList;
    /**
     * Left edge of the "now" marker, drawn as a 3 px wide strip over the full height.
     */
    private int markerXPositionInPixels;
    /**
     * Static, so every instance in the process shares the same visible width and the same scroll
     * offset.
     */
    private static int visibleAreaWidth;
    private static int cutoffOffsetX;
    /**
     * Offset seen by the previous draw, compared with the current one to pick scrollDirection.
     */
    int prevScrollOffset = 0;
    /**
     * Passed to TimeUtils to find the start of the shown day when placing the first program.
     */
    private int selectedDayIndex = 0;
    private Drawable markerDrawable = null;

    /**
     * Layout is computed once, on the first draw after init; later draws reuse programsUI even if
     * the view size changes.
     */
    private boolean recalculate = true;

    /**
     * Cached layout per program, index-aligned with programList and programsContainers.
     */
    private ArrayList<ProgramUI> programsUI = new ArrayList<>();

    /**
     * Interface for handling click events on individual program event (triggers opening of
     * event details)
     */
    public interface OnProgramClickListener {
        /**
         * currentProgram is the flag stored at layout time, which is false for pre-bookable
         * programs.
         */
        void onProgramClicked(Program program, boolean currentProgram);
    }

    /**
     * Updates cut off offset
     *
     * @param offset cut off offset
     */
    public static void updateCutOffOffset(int offset) {
        // Adds to the shared offset rather than replacing it, e.g. 200 followed by
        // updateCutOffOffset(-50) leaves 150 for every instance.
        cutoffOffsetX = cutoffOffsetX + offset;
    }

    /**
     * Sets visible area for the parent
     *
     * @param width parent width
     */
    public static void setVisibleAreaWidth(final int width) {
        visibleAreaWidth = width;
    }

    /**
     * Sets cut off
     *
     * @param offset cut off offset
     */
    public static void setCutOffOffset(final int offset) {
        cutoffOffsetX = offset;
    }

    /**
     * Injects dependencies only; the program list, paints and gesture detector stay unset until
     * init runs.
     */
    public TVGuideProgramsView(final Context context) {
        super(context);
        initDependencies(context);
    }

    /**
     * Injection runs before init so loggingManager is ready before any tap can reach the gesture
     * listener.
     */
    public TVGuideProgramsView(Context context,
                               int selectedDayIndex,
                               final List<Program> programList,
                               int markerDrawableXPositionInPixels) {
        super(context);
        this.selectedDayIndex = selectedDayIndex;
        initDependencies(context);
        init(programList, markerDrawableXPositionInPixels);
    }

    public TVGuideProgramsView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initDependencies(context);
    }

    public TVGuideProgramsView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        initDependencies(context);
    }

    /**
     * The application context must be a VanillaApplication; any other type makes the cast throw
     * ClassCastException.
     */
    private void initDependencies(Context context) {
        this.context = context;

        ((VanillaApplication) context.getApplicationContext()).getAppComponent().inject(this);
    }

    private void init(List<Program> programList, final int markerXPositionInPixels) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        setLayoutParams(lp);

        this.markerXPositionInPixels = markerXPositionInPixels;
        this.programList = programList;

        // The size only sets capacity; entries are added in precalculateProgramValues.
        programsContainers = new ArrayList<PairVanilla<Rect, Boolean>>(this.programList.size());

        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent event) {

                return true;
            }

            @Override
            public boolean onSingleTapUp(final MotionEvent event) {
                // Linear scan where the first containing rectangle wins. Neighbouring boxes share
                // an edge (left of box i equals right of box i-1), and Rect.contains includes left
                // but excludes right, so a tap on that edge goes to the later program.
                int index = 0;
                while (index < programsContainers.size()) {
                    Rect rect = programsContainers.get(index).first;
                    if (rect.contains((int) event.getX(), (int) event.getY())) {
                        // The index is valid for programList only because programsContainers is
                        // filled in the same order with one entry per program.
                        final Program program = programList.get(index);
                        // setOnProgramClickListener must have been called before the first tap,
                        // since the listener is used without a null check.
                        onProgramClickListener.onProgramClicked(program, programsContainers.get(index).second);
                        // A user-initiated navigation event identifying the program by id, object
                        // type, series id and event type, with a content-selection operation.
                        AVAEvent selectEvent = new AVAEvent.AVAEventBuilder(AVAEvent.CATEGORY.navigation, AVAEvent.INITIATEDBY.user)
                                .identifiers(new Identifiers(program.getProgramId().toString()
                                        , program.getObjectType()
                                        , Integer.valueOf(program.getSeriesId()).toString()
                                        , program.getEventType()))
                                .operation(new Operation(AVAEvent.OPERATION_TYPE.contentSelection.toString(), true))
                                .build();
                        loggingManager.logData(Events.SELECT,
                                selectEvent);
                        break;
                    }

                    ++index;
                }


                return false;
            }
        });

        // Colors are resolved once here and baked into the paints below.
        final int currentBackgroundColor = getContext().getResources().getColor(R.color.tvGuide_program_current_background_color);
        final int currentParentalColor = getContext().getResources().getColor(R.color.tvGuide_program_current_parental_background_color);
        final int futureBackgroundColor = getContext().getResources().getColor(R.color.tvGuide_program_future_background_color);
        final int pastBackgroundColor = getContext().getResources().getColor(R.color.tvGuide_program_past_background_color);
        final int timeTextColor = getContext().getResources().getColor(R.color.tvGuide_program_text_color_time);
        final int spacingColor = getContext().getResources().getColor(R.color.tvGuide_program_spacing);

        paintBodyParentalNow = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintBodyParentalNow.setDither(true);
        paintBodyParentalNow.setColor(currentParentalColor); // Current Event

        paintBodyParentalFuture = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintBodyParentalFuture.setDither(true);
        paintBodyParentalFuture.setColor(futureBackgroundColor); // Future Event

        paintBodyParentalPast = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintBodyParentalPast.setDither(true);
        paintBodyParentalPast.setColor(pastBackgroundColor); // Past Event

        paintBodyNow = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintBodyNow.setDither(true);
        paintBodyNow.setColor(currentBackgroundColor); // Current Event

        paintBodyPast = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintBodyPast.setDither(true);
        paintBodyPast.setColor(pastBackgroundColor); // past event

        paintBodyFuture = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintBodyFuture.setDither(true);
        paintBodyFuture.setColor(futureBackgroundColor); // Future Event

        paintStroke = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintStroke.setDither(true);
        paintStroke.setColor(spacingColor); // Empty spaces if any

        paintStrokeActive = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintStrokeActive.setDither(true);
        paintStrokeActive.setColor(Color.RED); // Line under the current event

        paintTextTitle = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paintTextTitle.setDither(true);
        paintTextTitle.setFakeBoldText(true);
        // Only the style's text color is applied, falling back to white when the style defines
        // none.
        setTextAttributesFormSyle(paintTextTitle, R.style.TVGuide_CellProgram_ProgramTitleText);
        paintTextTime = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paintTextTime.setDither(true);
        paintTextTime.setColor(timeTextColor);
        // The style color applied here replaces timeTextColor set just above.
        setTextAttributesFormSyle(paintTextTime, R.style.TVGuide_CellProgram_ProgramTimeText);

        markerDrawable = getResources().getDrawable(R.drawable.marker_now_body);

        recalculate = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Size is read on every draw, but the cached layout keeps the values from the first draw.
        height = getHeight();
        width = getWidth();

        if (recalculate) {
            precalculateProgramValues();
            recalculate = false;
        }
        drawPrograms(canvas);
    }

    private void precalculateProgramValues() {
        // Runs first so CUTOFF holds the screen width before the text-width cap below uses it.
        updateScreenDimensionVariables();

        // Sizes scale with height; for a height of 100, padding is 20, title text 25 and time text
        // about 19.23. The title size uses integer division, so a height of 102 also gives 25.
        padding = height / 5;
        spacing = 4;
        borderWidth = 3;
        textSizeTitle = height / 4;
        textSizeTime = textSizeTitle / 1.30f;


        paintTextTitle.setTextSize(textSizeTitle);

        paintTextTime.setTextSize(textSizeTime);

    /*region TEXT SIZE BOUNDARIES*/
        Rect titleBounds = new Rect();
        Rect timeBounds = new Rect();
        // Measuring "A" in each paint gives a capital-letter height, which is used to centre the
        // two text lines vertically.
        paintTextTitle.getTextBounds("A", 0, 1, titleBounds);
        paintTextTime.getTextBounds("A", 0, 1, timeBounds);
        totalHeightForText = (titleBounds.height() + timeBounds.height());
        // Both values are baselines for drawText. With height 100, title bound 18, time bound 14,
        // spacing 4 and border 3, the title sits at (100 - 32) / 2 + 12 + 3 = 49 and the time at
        // 49 + 18 + 4 + 3 = 74.
        offsetYTextTitle = ((height - totalHeightForText) / 2) + spacing * 3 + borderWidth;
        offsetYTextTime = offsetYTextTitle + titleBounds.height() + spacing + borderWidth;
    /*endregion*/
        programsUI.clear();

        for (int i = 0; i < programList.size(); i++) {
            Rect area;
            final Program program = programList.get(i);
            int left = 0;
            int right = 0;
            int up = 0;
            int down = height;
            ProgramUI programUI = new ProgramUI();

            // Each box starts where the previous cached box ends, so the boxes tile without gaps.
            if ((i > 0) && (programsContainers.size() > 0)) {
                PairVanilla<Rect, Boolean> temp = programsContainers.get(i - 1);
                Rect rect = temp.first;
                right = rect.right;
                left = rect.right;
            }

            int Width = 0; /// width available for the texts

            // Whatever percentProgram returns is multiplied by the view width, so a result of 0.25
            // on a 2000 px view gives a 500 px box.
            double durationInPercent = TimeUtils.percentProgram(program.getEndTime() - program.getStartTime());

            // The first box's right edge comes from its end time measured against the start of the
            // selected day, so a program that began earlier is clipped at the left edge.
            if (i == 0) {  ///special case if program starts at 2am or 5am while 12am as starting hour of the day is current time
                right = calculateStartPositionForFirstProgram(program); ///startX position determined on hour from backend
            } else {
                right = (int) (width * durationInPercent + left); ///startX
            }


            programUI.setLeft(left);
            programUI.setRight(right);
            programUI.setTop(up);
            programUI.setBottom(down);
            programUI.setTextTime(TimeUtils.convertSecondsTo24h(program.getStartTime())
                    + DASH_WITH_SPACES +
                    TimeUtils.convertSecondsTo24h(program.getEndTime()));

            // Pre-bookable programs are never treated as current, whatever the clock says.
            if (program.isPreBookable()) {
                programUI.setIsCurrent(false);
            } else {
                programUI.setIsCurrent(TimeUtils.isCurrentTimeInSecondsInRange(program.getStartTime(), program.getEndTime()));
            }

            // Text width is the box width minus a third of the height, three spacings and 10 px;
            // for left 0, right 500 and height 100 that is 500 - 33 - 12 - 10 = 445.
            Width = right - (height / 3) - spacing * 3 - 10 - left;

            // For example, a 1080 px screen with an 800 px visible width caps the text at 280 px.
            if (CUTOFF - visibleAreaWidth < Width) {
                Width = CUTOFF - visibleAreaWidth;
            }

            if (i == 0) {

                Log.d("textaredebug", "area: "
                        + Width
                        + " vs "
                        + CUTOFF
                        + " vs "
                        + getWidth());

            }

            // Boxes ending at or before x 0 get no text; drawPrograms applies the same right > 0
            // test before reading their titles.
            if (right > 0) {

                area = new Rect(left, up, right, down);
                programsContainers.add(i, PairVanilla.create(area, programUI.isCurrent()));
                programUI.setCharSequenceTitle(TextUtils.ellipsize(program.getTitle(), paintTextTitle, Width,
                        TextUtils.TruncateAt.END));
                programUI.setCharSequenceTime(TextUtils.ellipsize(programUI.getTextTime(), paintTextTime,
                        Width, TextUtils.TruncateAt.END));

            } else {
                programsContainers.add(i, PairVanilla.create(new Rect(), false));
            }
            programsUI.add(programUI);
        }
    }

    /**
     * Draws programs into {@code canvas}
     *
     * @param canvas where the actual drawing is done
     */
    private void drawPrograms(final Canvas canvas) {

        // Also covers a view built without init, where these lists were never created.
        if (programList == null || programsUI == null) {
            return;
        }
        if (programsUI.size() == 0 || programList.size() == 0) {
            return;
        }
        if (programsContainers == null) {
            return;
        }

        int scrollDirection; // 1 when the offset grew since the last draw, 2 otherwise
        int offset = cutoffOffsetX;

        // Any growth in the shared offset since the last draw counts as direction 1; an unchanged
        // or smaller offset counts as 2.
        if (prevScrollOffset < offset) {  /*scrolling left or right*/
            scrollDirection = 1;
        } else {
            scrollDirection = 2;
        }

        for (int i = 0; i < programList.size(); i++) {
            Rect area;
            final Program program = programList.get(i);
            ProgramUI programUI = programsUI.get(i);

            int left = programUI.getLeft();
            int right = programUI.getRight();
            int down = programUI.getBottom();
            int up = programUI.getTop();
            long programDurationInSeconds = (program.getEndTime() - program.getStartTime());

            if (right > 0) {
                area = new Rect(left, up, right, down);

                // The current time in seconds, read again for every program in every draw.
                long currentTime = Calendar.getInstance().getTimeInMillis() / 1000; // get current epoch time in secs

                Rect bounds = new Rect();

                // For short programs the bounds stay empty, so bounds.width() below is 0.
                if (programDurationInSeconds > PROGRAM_DURATION_THRESHOLD) {
                    paintTextTitle.getTextBounds(programUI.getCharSequenceTitle().toString(),
                            0,
                            programUI.getCharSequenceTitle().length(),
                            bounds);
                }

                /// Data rendering starts here

                if (programUI.isCurrent()) {        /// CURRENT EVENT BACKGROUND

                    // isCurrent was fixed at layout time. Otherwise the start time compared with
                    // now picks future or past, and a start exactly equal to the current second
                    // falls through to the future paint. The border and black frame are then
                    // painted over the box edges.
                    canvas.drawRect(area, paintBodyNow);

                } else if (currentTime < program.getStartTime()) { /// FUTURE EVENT BACKGROUND

                    canvas.drawRect(area, paintBodyFuture);

                } else if (currentTime > program.getStartTime()) {
                    //PAST

                    canvas.drawRect(area, paintBodyPast);
                } else {

                    canvas.drawRect(area, paintBodyFuture);
                }

                /// BORDER RENDERING
                drawBorder(canvas, up, left, down, right, borderWidth, spacing);

                /// DRAW THE EMPTY SPACES
                drawEmptySpace(canvas, up, left, down, right, spacing);

                /// Red line rendering
                if (programUI.isCurrent()) {
                    // A 3 px red strip just above the bottom border and inset by spacing plus
                    // border on each side; with down 100, spacing 4 and border 3 it spans y 90 to
                    // 93.
                    canvas.drawRect(left + spacing + borderWidth, down - spacing - borderWidth - 3, right
                            - spacing - borderWidth, down - spacing - borderWidth, paintStrokeActive);
                }

                /// Text rendering starts here

                int positionX = left + padding;

                // Text starts at left + padding unless the box straddles the offset, in which case
                // it slides to offset + padding, clamped so the title ends at right - padding -
                // borderWidth. With left 0, right 600, padding 20, border 3 and a 150 px title,
                // the threshold is 407: offset 300 gives x 320 and offset 450 gives x 427. Both
                // direction branches apply the same rule.
                if (scrollDirection == 1
                        && left < offset
                        && right > offset) {   ////condition for scrolling right to left

                    if (offset > right - padding - padding - borderWidth - bounds.width()) {
                        positionX = right - padding - borderWidth - bounds.width();
                    } else {
                        positionX = offset + padding;
                    }
                }

                if (scrollDirection == 2
                        && right > offset
                        && left < offset) {  ////condition for scrolling left to right

                    if (offset > right - padding - padding - borderWidth - bounds.width()) {
                        positionX = right - padding - borderWidth - bounds.width();
                    } else {
                        positionX = offset + padding;
                    }
                }

                // The y values are baselines, as computed in precalculateProgramValues.
                canvas.drawText(programUI.getCharSequenceTitle(),
                        0,
                        programUI.getCharSequenceTitle().length(),
                        positionX,
                        offsetYTextTitle,
                        paintTextTitle);

                canvas.drawText(programUI.getCharSequenceTime(),
                        0,
                        programUI.getCharSequenceTime().length(),
                        positionX,
                        offsetYTextTime,
                        paintTextTime);
            }
        }

        // The marker is drawn last, so it appears over every program box.
        if (markerDrawable != null) {
            markerDrawable.setBounds(markerXPositionInPixels, 0,
                    markerXPositionInPixels + 3, height);
            markerDrawable.draw(canvas);
        }

        // Stored so the next draw can tell which way the offset moved.
        prevScrollOffset = offset;
    }

    public void drawText(Canvas canvas, int left, int top, int right, int bottom, int borderWidth) {

    }

    /**
     * Paints a black frame, spacing pixels wide, along the inside edges of the box, so two
     * neighbouring boxes show a gap of twice the spacing. The color and paint are created again on
     * every call.
     */
    private void drawEmptySpace(Canvas canvas, int up, int left, int down, int right, int spacing) {

        final int colorSpace = getContext().getResources().getColor(R.color.black);

        Paint paintBodyBgSpace = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintBodyBgSpace.setDither(true);
        paintBodyBgSpace.setColor(colorSpace);

        canvas.drawRect(left, up, right, up + spacing, paintBodyBgSpace);

        canvas.drawRect(left, down, right, down - spacing, paintBodyBgSpace);

        canvas.drawRect(left, up, left + spacing, down, paintBodyBgSpace);

        canvas.drawRect(right - spacing, up, right, down, paintBodyBgSpace);
    }

    /**
     * Refreshes the screen metrics and CUTOFF, but cached text widths change only when
     * precalculateProgramValues runs again, which in this class happens on the first draw after
     * init.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateScreenDimensionVariables();
    }

    /**
     * getContext() must be an Activity; otherwise the cast throws ClassCastException.
     */
    private void updateScreenDimensionVariables() {
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            orientation = 0; //landscape
        } else {
            orientation = 1; //portrait
        }

        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        CUTOFF = screenWidth;
    }

    /**
     * Draws four orange strips, borderWidth thick, just inside the black frame. With left 0, right
     * 500, up 0, down 100, spacing 4 and border 3, the right strip spans x 493 to 496 and the top
     * strip spans y 4 to 7. Paints are created again on every call.
     */
    private void drawBorder(Canvas canvas, int up, int left, int down, int right, int borderWidth, int spacing) {

        final int colorBorderRed = getContext().getResources().getColor(R.color.red);
        final int colorBorderOrange = getContext().getResources().getColor(R.color.tvGuide_program_border);

        Paint paintBodyBgRed = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintBodyBgRed.setDither(true);
        paintBodyBgRed.setColor(colorBorderRed);

        Paint paintBodyBgOrange = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintBodyBgOrange.setDither(true);
        paintBodyBgOrange.setColor(colorBorderOrange);

        /// right border
        canvas.drawRect(right - spacing - borderWidth,
                up + spacing,
                right - spacing,
                down - spacing,
                paintBodyBgOrange);

        ///top border
        canvas.drawRect(left + spacing + borderWidth,
                up + spacing,
                right - spacing - borderWidth,
                up + spacing + borderWidth,
                paintBodyBgOrange);

        ///left border
        canvas.drawRect(left + spacing,
                up + spacing,
                left + spacing + borderWidth,
                down - spacing + borderWidth,
                paintBodyBgOrange);

        ///bottom border
        canvas.drawRect(left + spacing + borderWidth,
                down - spacing - borderWidth,
                right - spacing - borderWidth,
                down - spacing,
                paintBodyBgOrange);
    }

    /**
     * Sets text attributes form style defined by {@code resId}
     *
     * @param txt  TextPaint to be styled
     * @param resId style resource id
     */
    private void setTextAttributesFormSyle(final TextPaint txt, final int resId) {
        // The TypedArray must be recycled after reading, which happens straight after the color is
        // taken.
        final int[] textColorAttr = new int[]{android.R.attr.textColor};
        TypedArray ta = context.obtainStyledAttributes(resId, textColorAttr);
        txt.setColor(ta.getColor(0, Color.WHITE));
        ta.recycle();
    }

    /**
     * this function calculates the starting x position for the first program
     *
     * @param program the program object
     * @return the x position in pixels
     */
    private int calculateStartPositionForFirstProgram(final Program program) {
        //This function calculates the startX value for first program

        int startXPosition = 0;

        // Hour and minute of the program's end time, with the hour worked out for the selected
        // day.
        int hour = TimeUtils.convertSecondsToHourTimeZone(program.getEndTime(), selectedDayIndex);
        int min = TimeUtils.convertSecondsToMinuteTimeZone(program.getEndTime());

        // An hour above 24 clamps the right edge to a full day's width. An hour above 0, or hour 0
        // with some minutes, measures the end time from the start of the selected day. An end of
        // exactly 0:00 gives 0, so that program gets no box.
        if (hour > 24) {
            startXPosition = (int) (width * TimeUtils.percentProgram(24 * 3600L));
        } else if (hour > 0) {
            startXPosition = (int) (width * TimeUtils.percentProgram(program.getEndTime() - (TimeUtils.getStartOfDayInMillis(selectedDayIndex) / 1000)));
        } else if (hour == 0 && min > 0) {
            startXPosition = (int) (width * TimeUtils.percentProgram(program.getEndTime() - (TimeUtils.getStartOfDayInMillis(selectedDayIndex) / 1000)));
        } else {
            startXPosition = 0;
        }

        return startXPosition;
    }

    /**
     * Must be set before the user taps a program.
     */
    public void setOnProgramClickListener(OnProgramClickListener onProgramClickListener) {
        this.onProgramClickListener = onProgramClickListener;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // Every touch goes to the detector, so this relies on init having created it.
        return gestureDetector.onTouchEvent(event);
    }
}
