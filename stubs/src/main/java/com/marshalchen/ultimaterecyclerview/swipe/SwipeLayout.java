// Stands in for swipe.SwipeLayout of the UltimateRecyclerView library
// (com.marshalchen.ultimaterecyclerview), which Maven Central does not serve: a row whose last child
// (the surface) can be dragged sideways to pull out its first child (the bottom view), which sits
// just past the drag edge.
package com.marshalchen.ultimaterecyclerview.swipe;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeLayout extends FrameLayout {

    /**
     * The edge the bottom view comes out of.
     */
    public enum DragEdge {
        Right
    }

    /**
     * How the bottom view shows: PullOut moves it in together with the surface.
     */
    public enum ShowMode {
        PullOut
    }

    private static final int ANIMATION_DURATION = 200;

    private DragEdge mDragEdge = DragEdge.Right;
    private ShowMode mShowMode = ShowMode.PullOut;
    private boolean mSwipeEnabled = true;
    private boolean mOpen;
    /**
     * How far the bottom view has come out, from 0 (shut) to its width (open).
     */
    private float mOffset;
    private float mDownX;
    private float mDownY;
    private float mDownOffset;
    private boolean mDragging;
    private int mTouchSlop;
    private ValueAnimator mAnimator;

    public SwipeLayout(Context context) {
        super(context);
        init();
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public void setDragEdge(DragEdge dragEdge) {
        mDragEdge = dragEdge;
        requestLayout();
    }

    public void setShowMode(ShowMode showMode) {
        mShowMode = showMode;
        requestLayout();
    }

    /**
     * false stops swiping and shuts the row if it is open.
     */
    public void setSwipeEnabled(boolean swipeEnabled) {
        mSwipeEnabled = swipeEnabled;
        if (!swipeEnabled && mOffset > 0) {
            animateTo(0);
        }
    }

    private View getSurfaceView() {
        return getChildAt(getChildCount() - 1);
    }

    private View getBottomView() {
        return getChildAt(0);
    }

    private boolean canSwipe() {
        return mSwipeEnabled && getChildCount() > 1;
    }

    private int getBottomWidth() {
        View bottom = getBottomView();
        MarginLayoutParams lp = (MarginLayoutParams) bottom.getLayoutParams();
        return bottom.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getChildCount() < 2) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // The surface decides the size; the bottom view takes the surface's height.
        View surface = getSurfaceView();
        measureChildWithMargins(surface, widthMeasureSpec, 0, heightMeasureSpec, 0);
        MarginLayoutParams slp = (MarginLayoutParams) surface.getLayoutParams();
        int width = resolveSize(surface.getMeasuredWidth() + slp.leftMargin + slp.rightMargin
                + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(surface.getMeasuredHeight() + slp.topMargin + slp.bottomMargin
                + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);

        View bottom = getBottomView();
        MarginLayoutParams blp = (MarginLayoutParams) bottom.getLayoutParams();
        int bottomWidthSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                getPaddingLeft() + getPaddingRight() + blp.leftMargin + blp.rightMargin, blp.width);
        int bottomHeight = Math.max(0, height - getPaddingTop() - getPaddingBottom() - blp.topMargin - blp.bottomMargin);
        bottom.measure(bottomWidthSpec, MeasureSpec.makeMeasureSpec(bottomHeight, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (getChildCount() < 2) {
            super.onLayout(changed, left, top, right, bottom);
            return;
        }
        View surface = getSurfaceView();
        MarginLayoutParams slp = (MarginLayoutParams) surface.getLayoutParams();
        int surfaceLeft = getPaddingLeft() + slp.leftMargin;
        int surfaceTop = getPaddingTop() + slp.topMargin;
        surface.layout(surfaceLeft, surfaceTop, surfaceLeft + surface.getMeasuredWidth(),
                surfaceTop + surface.getMeasuredHeight());

        // The bottom view waits just past the right edge; the translation brings it in.
        View bottomView = getBottomView();
        MarginLayoutParams blp = (MarginLayoutParams) bottomView.getLayoutParams();
        int bottomLeft = surface.getRight() + slp.rightMargin + blp.leftMargin;
        int bottomTop = getPaddingTop() + blp.topMargin;
        bottomView.layout(bottomLeft, bottomTop, bottomLeft + bottomView.getMeasuredWidth(),
                bottomTop + bottomView.getMeasuredHeight());

        setOffset(mOpen ? getBottomWidth() : Math.min(mOffset, getBottomWidth()));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canSwipe()) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                // A child took the touch: a sideways drag is taken back from it.
                if (!mDragging && isDrag(ev)) {
                    startDrag(ev);
                    return true;
                }
                break;
        }
        return mDragging || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canSwipe()) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && isDrag(ev)) {
                    startDrag(ev);
                    // Drops the press begun on this view, so no click follows the drag.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (mDragging) {
                    float dx = ev.getX() - mDownX;
                    setOffset(mDownOffset - dx);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    // Opens when more than half of the bottom view is out, else shuts.
                    mOpen = mOffset > getBottomWidth() / 2f;
                    animateTo(mOpen ? getBottomWidth() : 0);
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void touchDown(MotionEvent ev) {
        mDownX = ev.getX();
        mDownY = ev.getY();
        mDragging = false;
    }

    private boolean isDrag(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - mDownX);
        float dy = Math.abs(ev.getY() - mDownY);
        return dx > mTouchSlop && dx > dy;
    }

    private void startDrag(MotionEvent ev) {
        mDragging = true;
        stopAnimation();
        mDownX = ev.getX();
        mDownOffset = mOffset;
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    private void animateTo(float target) {
        stopAnimation();
        mOpen = target > 0;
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
        if (getChildCount() < 2) {
            return;
        }
        mOffset = Math.max(0, Math.min(offset, getBottomWidth()));
        // PullOut: the surface and the bottom view move together.
        getSurfaceView().setTranslationX(-mOffset);
        getBottomView().setTranslationX(-mOffset);
    }

    /**
     * A row that leaves the screen comes back shut when the list reuses it.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
        mOpen = false;
        setOffset(0);
    }
}
