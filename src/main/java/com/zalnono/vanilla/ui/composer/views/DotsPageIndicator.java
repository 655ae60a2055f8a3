/*
 * Draws a row of page dots, one per page, with the current page's dot filled and the others
 * outlined, and serves as the page indicator for the looped banner pager. XML attributes set the
 * colours and sizes, init() builds the two paints from them, and measure() derives the row width.
 * setCurrentPage() clamps its input, recomputes that width, and asks for both a redraw and a
 * relayout. onMeasure() and onDraw() then work only from the cached diameter and panel width.
 */
package com.zalnono.vanilla.ui.composer.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.zalnono.vanilla.R;

public class DotsPageIndicator extends View implements LoopedViewPagerBuilder.PageIndicator {

    /**
     * Defaults are raw pixels; attribute values read through getDimension are converted to pixels
     * too.
     */
    private static final int DEFAULT_RADIUS = 8;
    private static final int DEFAULT_OFFSET = 16;
    private static final int DEFAULT_COLOR_NORMAL = Color.WHITE;
    private static final int DEFAULT_COLOR_SELECTED = Color.RED;

    /**
     * setCurrentPage keeps these in range: pagesTotal is at least 0, and currentPage lies in
     * 0..pagesTotal-1, or is 0 when there are no pages.
     */
    private int currentPage;
    private int pagesTotal;

    private final Rect dimension = new Rect();
    private final Paint paintNormal = new Paint();
    private final Paint paintSelected = new Paint();

    private int radius = DEFAULT_RADIUS;
    /**
     * Derived by measure(): diameter is twice the radius, and panelWidth is the width of all dots
     * plus the gaps between them.
     */
    private int diameter;
    private int offset = DEFAULT_OFFSET;
    private int panelWidth;
    private int normalColor = DEFAULT_COLOR_NORMAL;
    private int selectedColor = DEFAULT_COLOR_SELECTED;


    public DotsPageIndicator(Context context) {
        super(context);
        init();
    }

    public DotsPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read before init(), so the paints take the XML colours rather than the
        // defaults.
        applyAttributes(attrs);
        init();
    }

    private void applyAttributes(AttributeSet attrs) {
        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.DotsPageIndicator, 0, 0);
        try {
            normalColor = a.getColor(R.styleable.DotsPageIndicator_dotNormalColor, DEFAULT_COLOR_NORMAL);
            selectedColor = a.getColor(R.styleable.DotsPageIndicator_dotSelectedColor, DEFAULT_COLOR_SELECTED);
            radius = (int) a.getDimension(R.styleable.DotsPageIndicator_dotRadius, DEFAULT_RADIUS);
            offset = (int) a.getDimension(R.styleable.DotsPageIndicator_dotOffset, DEFAULT_OFFSET);
        } finally {
            // Recycled in finally, so the TypedArray is released even if reading an attribute
            // throws.
            a.recycle();
        }
    }


    @Override
    public void setCurrentPage(int pageIndex, int pagesTotal) {
        this.currentPage = pageIndex;
        this.pagesTotal = pagesTotal;

        // Clamping examples: (5, 3) selects page 2, (-1, 3) selects page 0, and a total of zero or
        // less empties the indicator.
        if (pagesTotal <= 0) {
            this.pagesTotal = 0;
            this.currentPage = 0;
        } else if (pageIndex < 0) {
            this.currentPage = 0;
        } else if (pageIndex >= pagesTotal) {
            this.currentPage = pagesTotal - 1;
        }

        // The width depends on pagesTotal, so it is recomputed and a relayout is requested, not
        // only a redraw.
        measure();
        invalidate();
        requestLayout();
    }


    private void init() {
        paintNormal.setAntiAlias(true);
        paintNormal.setColor(normalColor);
        paintNormal.setStyle(Paint.Style.STROKE);
        paintNormal.setStrokeWidth(2);

        paintSelected.setAntiAlias(true);
        paintSelected.setColor(selectedColor);
        paintSelected.setStyle(Paint.Style.FILL_AND_STROKE);
        paintSelected.setStrokeWidth(2);

        measure();
    }

    void measure() {
        diameter = radius * 2;
        // With 3 pages, radius 8 and offset 16, diameter is 16 and panelWidth is 3*16 + 2*16 = 80.
        // With 0 pages the result is -offset, which onMeasure masks with Math.max.
        panelWidth = pagesTotal * diameter + (pagesTotal - 1) * offset;
    }


    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        final int desiredHeight = diameter + getPaddingTop() + getPaddingBottom();
        // The width never drops below one diameter, so an empty indicator still reserves room for
        // a single dot.
        final int desiredWidth =  Math.max(panelWidth, diameter) + getPaddingLeft() + getPaddingRight();

        int finalWidth = desiredWidth;
        int finalHeight = desiredHeight;

        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // EXACTLY takes the parent's size, AT_MOST caps the desired size at the parent's limit,
        // and UNSPECIFIED keeps the desired size.
        if (widthMode == MeasureSpec.EXACTLY) {
            finalWidth = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            finalWidth = Math.min(desiredWidth, widthSize);
        }
        if (heightMode == MeasureSpec.EXACTLY) {
            finalHeight = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            finalHeight = Math.min(desiredHeight, heightSize);
        }

        setMeasuredDimension(finalWidth, finalHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // The layout editor has no pager to feed the indicator, so three sample pages are shown.
        if ( isInEditMode()) {
            setCurrentPage(0, 3);
        }

        if ( pagesTotal == 0) {
            return;
        }

        // Centres the row horizontally: a 200 px wide view with panelWidth 80 starts at 60, giving
        // dot centres at 68, 100 and 132.
        dimension.left = (getWidth() - panelWidth) / 2;
        dimension.right = dimension.left + diameter;
        dimension.top = getHeight() / 2 - radius;
        dimension.bottom = dimension.top + diameter;

        for ( int i = 0; i < pagesTotal; ++i) {
            canvas.drawCircle(
                    dimension.centerX(),
                    dimension.centerY(),
                    radius,
                    i == currentPage ? paintSelected : paintNormal);
            // Each step moves the rectangle by one diameter plus the gap.
            dimension.offset(diameter + offset, 0);
        }
    }
}
