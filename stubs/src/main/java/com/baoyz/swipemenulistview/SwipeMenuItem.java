// Stands in for SwipeMenuItem of the SwipeMenuListView library (com.baoyz.swipemenulistview) as
// this project's fork used it; Maven Central does not serve it. One item of a row's swipe menu: a
// glyph of the icon font (icon1, shown as icon2 while pressed) and an optional title below it.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

public class SwipeMenuItem {

    private int mWidth;
    private Drawable mBackground;
    private String mIcon1;
    private String mIcon2;
    private int mIconColor1 = Color.WHITE;
    private int mIconColor2 = Color.WHITE;
    private int mIconSize;
    private boolean mIsVyral2;
    private boolean mIsDeleteItem;
    private int mTotalItemNo;
    private String mTitle;
    private int mTitleColor = Color.WHITE;
    private int mTitleSize = 15;

    public SwipeMenuItem(Context context) {
    }

    /**
     * Width in px. An item without a width gets an equal share of the row (see setTotalItemNo).
     */
    public void setWidth(int width) {
        mWidth = width;
    }

    public int getWidth() {
        return mWidth;
    }

    public void setBackground(Drawable background) {
        mBackground = background;
    }

    public Drawable getBackground() {
        return mBackground;
    }

    /**
     * Glyph shown normally.
     */
    public void setIcon1(String icon1) {
        mIcon1 = icon1;
    }

    public String getIcon1() {
        return mIcon1;
    }

    /**
     * Glyph shown while the item is pressed.
     */
    public void setIcon2(String icon2) {
        mIcon2 = icon2;
    }

    public String getIcon2() {
        return mIcon2;
    }

    public void setIconColor1(int iconColor1) {
        mIconColor1 = iconColor1;
    }

    public int getIconColor1() {
        return mIconColor1;
    }

    public void setIconColor2(int iconColor2) {
        mIconColor2 = iconColor2;
    }

    public int getIconColor2() {
        return mIconColor2;
    }

    /**
     * Glyph size in sp.
     */
    public void setIconSize(int iconSize) {
        mIconSize = iconSize;
    }

    public int getIconSize() {
        return mIconSize;
    }

    /**
     * true draws the glyph with the vyral2 font (CustomTextView2), false with vyral.
     */
    public void setIsVyral2(boolean isVyral2) {
        mIsVyral2 = isVyral2;
    }

    public boolean isVyral2() {
        return mIsVyral2;
    }

    /**
     * A delete item shows its glyph at the edge next to the row's content, so it appears first as
     * the row swipes open; other items centre theirs.
     */
    public void setIsDeleteItem(boolean isDeleteItem) {
        mIsDeleteItem = isDeleteItem;
    }

    public boolean isDeleteItem() {
        return mIsDeleteItem;
    }

    /**
     * Number of items in the menu; an item without a width takes this share of the row.
     */
    public void setTotalItemNo(int totalItemNo) {
        mTotalItemNo = totalItemNo;
    }

    public int getTotalItemNo() {
        return mTotalItemNo;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitleColor(int titleColor) {
        mTitleColor = titleColor;
    }

    public int getTitleColor() {
        return mTitleColor;
    }

    /**
     * Title size in sp.
     */
    public void setTitleSize(int titleSize) {
        mTitleSize = titleSize;
    }

    public int getTitleSize() {
        return mTitleSize;
    }
}
