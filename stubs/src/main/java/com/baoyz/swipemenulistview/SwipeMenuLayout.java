// Stands in for SwipeMenuLayout of the SwipeMenuListView library (com.baoyz.swipemenulistview),
// which Maven Central does not serve: one row of a SwipeMenuListView, the adapter's view with the
// row's menu beside it. Swiping slides both sideways so that the menu comes into view.
package com.baoyz.swipemenulistview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class SwipeMenuLayout extends ViewGroup {

    private static final int STATE_CLOSE = 0;
    private static final int STATE_OPEN = 1;
    private static final int ANIMATION_DURATION = 200;

    /**
     * Font of the glyphs of items that are not vyral2, read once per process.
     */
    private static Typeface sVyralFont;

    private SwipeMenuListView mListView;
    private View mContentView;
    private LinearLayout mMenuView;
    private SwipeMenu mMenu;
    private int mPosition;
    private int mDirection = SwipeMenuListView.DIRECTION_LEFT;
    private boolean mSwipeEnable = true;
    private int mState = STATE_CLOSE;
    /**
     * How far the menu has come out, from 0 (shut) to the menu's width (open).
     */
    private float mOffset;
    private float mDownX;
    private float mDownOffset;
    private ValueAnimator mAnimator;

    SwipeMenuLayout(SwipeMenuListView listView, View contentView) {
        super(listView.getContext());
        mListView = listView;
        mMenuView = new LinearLayout(getContext());
        mMenuView.setOrientation(LinearLayout.HORIZONTAL);
        addView(mMenuView);
        setContentView(contentView);
    }

    public boolean isOpen() {
        return mState == STATE_OPEN;
    }

    View getContentView() {
        return mContentView;
    }

    void setContentView(View contentView) {
        if (mContentView != null) {
            removeView(mContentView);
        }
        mContentView = contentView;
        ViewGroup.LayoutParams lp = contentView.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        addView(contentView, 0, lp);
        applyOffset();
    }

    int getPosition() {
        return mPosition;
    }

    void setPosition(int position) {
        mPosition = position;
    }

    SwipeMenu getMenu() {
        return mMenu;
    }

    boolean isSwipeEnable() {
        return mSwipeEnable;
    }

    void setSwipeEnable(boolean swipeEnable) {
        mSwipeEnable = swipeEnable;
    }

    /**
     * Builds one view per item of the menu; the menu sits at the right edge for
     * DIRECTION_LEFT and at the left edge for DIRECTION_RIGHT.
     */
    void setMenu(SwipeMenu menu, int direction) {
        mMenu = menu;
        mDirection = direction;
        mMenuView.removeAllViews();
        List<SwipeMenuItem> items = menu.getMenuItems();
        for (int i = 0; i < items.size(); i++) {
            final int index = i;
            SwipeMenuItem item = items.get(i);
            MenuItemView itemView = new MenuItemView(getContext(), item, direction);
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    mListView.onMenuItemClick(SwipeMenuLayout.this, index);
                }
            });
            mMenuView.addView(itemView, new LinearLayout.LayoutParams(item.getWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
        }
        requestLayout();
        applyOffset();
    }

    /**
     * Called by the list when a horizontal drag on this row begins at x.
     */
    void startSwipe(float x) {
        stopAnimation();
        mDownX = x;
        mDownOffset = mOffset;
    }

    void onSwipe(MotionEvent ev) {
        float dx = ev.getX() - mDownX;
        if (mDirection == SwipeMenuListView.DIRECTION_LEFT) {
            dx = -dx;
        }
        setOffset(mDownOffset + dx);
    }

    /**
     * The drag ended: the menu opens when more than half of it is out, else it shuts.
     */
    void endSwipe() {
        // Only how far the menu has come out decides here, with more than half its measured width
        // needed to open it; the library's SwipeMenuLayout also opens the menu on a quick fling in
        // the swipe direction, which this stub does not detect.
        if (mOffset > mMenuView.getMeasuredWidth() / 2f) {
            smoothOpenMenu();
        } else {
            smoothCloseMenu();
        }
    }

    void smoothOpenMenu() {
        mState = STATE_OPEN;
        animateTo(mMenuView.getMeasuredWidth());
    }

    void smoothCloseMenu() {
        mState = STATE_CLOSE;
        animateTo(0);
    }

    void closeMenu() {
        stopAnimation();
        mState = STATE_CLOSE;
        setOffset(0);
    }

    private void animateTo(float target) {
        stopAnimation();
        mAnimator = ValueAnimator.ofFloat(mOffset, target);
        mAnimator.setDuration(ANIMATION_DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Float) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    private void stopAnimation() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    private void setOffset(float offset) {
        mOffset = Math.max(0, Math.min(offset, mMenuView.getMeasuredWidth()));
        applyOffset();
    }

    private void applyOffset() {
        float x = mDirection == SwipeMenuListView.DIRECTION_LEFT ? -mOffset : mOffset;
        if (mContentView != null) {
            mContentView.setTranslationX(x);
        }
        mMenuView.setTranslationX(x);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        ViewGroup.LayoutParams lp = mContentView.getLayoutParams();
        mContentView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                getChildMeasureSpec(heightMeasureSpec, 0, lp.height));
        int height = mContentView.getMeasuredHeight();

        // Items without a width of their own share the row.
        for (int i = 0; i < mMenuView.getChildCount(); i++) {
            SwipeMenuItem item = mMenu.getMenuItems().get(i);
            if (item.getWidth() <= 0) {
                int shares = item.getTotalItemNo() > 0 ? item.getTotalItemNo() : mMenuView.getChildCount();
                mMenuView.getChildAt(i).getLayoutParams().width = width / shares;
            }
        }
        mMenuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        mContentView.layout(0, 0, width, mContentView.getMeasuredHeight());
        int menuWidth = mMenuView.getMeasuredWidth();
        // Laid out just outside the row; the translation brings it in.
        if (mDirection == SwipeMenuListView.DIRECTION_LEFT) {
            mMenuView.layout(width, 0, width + menuWidth, height);
        } else {
            mMenuView.layout(-menuWidth, 0, 0, height);
        }
        if (mOffset > menuWidth) {
            setOffset(mState == STATE_OPEN ? menuWidth : 0);
        }
    }

    private static Typeface getVyralFont(Context context) {
        if (sVyralFont == null) {
            sVyralFont = Typeface.createFromAsset(context.getAssets(), "fonts/vyral.ttf");
        }
        return sVyralFont;
    }

    /**
     * The view of one menu item: the glyph (icon2 in iconColor2 while pressed, else icon1 in
     * iconColor1) with the title below it.
     */
    private static class MenuItemView extends LinearLayout {

        private SwipeMenuItem mItem;
        private TextView mIconView;

        MenuItemView(Context context, SwipeMenuItem item, int direction) {
            super(context);
            mItem = item;
            setOrientation(VERTICAL);
            if (item.getBackground() != null) {
                setBackground(item.getBackground());
            }
            if (item.isDeleteItem()) {
                int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                        context.getResources().getDisplayMetrics());
                setPadding(padding, 0, padding, 0);
                setGravity(Gravity.CENTER_VERTICAL
                        | (direction == SwipeMenuListView.DIRECTION_RIGHT ? Gravity.RIGHT : Gravity.LEFT));
            } else {
                setGravity(Gravity.CENTER);
            }

            if (item.getIcon1() != null) {
                if (item.isVyral2()) {
                    mIconView = new CustomTextView2(context);
                } else {
                    mIconView = new TextView(context);
                    mIconView.setTypeface(getVyralFont(context));
                }
                mIconView.setGravity(Gravity.CENTER);
                if (item.getIconSize() > 0) {
                    mIconView.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getIconSize());
                }
                showIcon(false);
                addView(mIconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            }

            if (item.getTitle() != null) {
                TextView titleView = new TextView(context);
                titleView.setGravity(Gravity.CENTER);
                titleView.setText(item.getTitle());
                titleView.setTextColor(item.getTitleColor());
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
                addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            }
        }

        private void showIcon(boolean pressed) {
            if (pressed && mItem.getIcon2() != null) {
                mIconView.setText(mItem.getIcon2());
                mIconView.setTextColor(mItem.getIconColor2());
            } else {
                mIconView.setText(mItem.getIcon1());
                mIconView.setTextColor(mItem.getIconColor1());
            }
        }

        @Override
        protected void dispatchSetPressed(boolean pressed) {
            super.dispatchSetPressed(pressed);
            if (mIconView != null) {
                showIcon(pressed);
            }
        }
    }
}
