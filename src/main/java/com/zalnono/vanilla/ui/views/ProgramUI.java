package com.zalnono.vanilla.ui.views;

/**
 * Where and how TVGuideProgramsView draws one program: its block's edges in pixels, the time text
 * and the title and time already cut to the block's width, and whether it is on now.
 */
public class ProgramUI {

    private int left;
    private int right;
    private int top;
    private int bottom;
    private String textTime;
    private boolean isCurrent;
    private CharSequence charSequenceTitle;
    private CharSequence charSequenceTime;

    public int getLeft() {
        return left;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public int getRight() {
        return right;
    }

    public void setRight(int right) {
        this.right = right;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public int getBottom() {
        return bottom;
    }

    public void setBottom(int bottom) {
        this.bottom = bottom;
    }

    public String getTextTime() {
        return textTime;
    }

    public void setTextTime(String textTime) {
        this.textTime = textTime;
    }

    public boolean isCurrent() {
        return isCurrent;
    }

    public void setIsCurrent(boolean isCurrent) {
        this.isCurrent = isCurrent;
    }

    public CharSequence getCharSequenceTitle() {
        return charSequenceTitle;
    }

    public void setCharSequenceTitle(CharSequence charSequenceTitle) {
        this.charSequenceTitle = charSequenceTitle;
    }

    public CharSequence getCharSequenceTime() {
        return charSequenceTime;
    }

    public void setCharSequenceTime(CharSequence charSequenceTime) {
        this.charSequenceTime = charSequenceTime;
    }
}
