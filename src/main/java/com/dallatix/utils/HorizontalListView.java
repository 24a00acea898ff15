package com.dallatix.utils;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * A list that lays its adapter's items out side by side and scrolls sideways, by dragging and
 * flinging. Only the items on screen are views; those that scroll off are kept per view type and
 * handed back to the adapter as convertView. Touches that do not become a sideways drag reach the
 * items, so buttons inside them work; a tap on an item that does not handle it goes to the item
 * click listener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataChanged = true;
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            reset();
            requestLayout();
            invalidate();
        }
    };
    private final List<LinkedList<View>> recycled = new ArrayList<LinkedList<View>>();

    /** Adapter position of the leftmost child. */
    private int firstPosition;
    /** Content x of the leftmost child's left edge. */
    private int firstLeft;
    /** Content x shown at the left edge of the list (inside the padding). */
    private int scrollX;
    /** Largest scrollX; known once the last item has been laid out. */
    private int maxScrollX = Integer.MAX_VALUE;
    private boolean dataChanged;

    private final OverScroller scroller;
    private VelocityTracker velocityTracker;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private float downX;
    private float downY;
    private float lastX;
    private boolean dragging;
    private boolean keepParentFromIntercepting;
    private final Rect hitRect = new Rect();

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        setHorizontalScrollBarEnabled(false);
        setWillNotDraw(false);
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        reset();
        recycled.clear();
        requestLayout();
        invalidate();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    /**
     * Selection is not kept; the list does not move.
     */
    @Override
    public void setSelection(int position) {
    }

    /**
     * With true, the list's parents are asked not to take over the touch once a sideways drag
     * starts (for example a vertical ScrollView around the list).
     */
    public void requestParentListViewToNotInterceptTouchEvents(Boolean disallow) {
        keepParentFromIntercepting = disallow != null && disallow;
    }

    private void reset() {
        removeAllViewsInLayout();
        firstPosition = 0;
        firstLeft = 0;
        scrollX = 0;
        maxScrollX = Integer.MAX_VALUE;
        dataChanged = false;
        scroller.forceFinished(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (heightMode == MeasureSpec.EXACTLY || adapter == null || adapter.getCount() == 0) {
            return;
        }
        // Wrap the height around the first item.
        View child = obtainView(0);
        measureItem(child, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int height = child.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
        recycle(0, child);
        if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
        }
        setMeasuredDimension(getMeasuredWidth(), height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) {
            return;
        }
        if (dataChanged) {
            // Rebuild from the first item on screen, keeping the scroll position.
            for (int i = 0; i < getChildCount(); i++) {
                recycle(firstPosition + i, getChildAt(i));
            }
            removeAllViewsInLayout();
            maxScrollX = Integer.MAX_VALUE;
            dataChanged = false;
        }
        int count = adapter.getCount();
        if (count == 0) {
            removeAllViewsInLayout();
            firstPosition = 0;
            firstLeft = 0;
            scrollX = 0;
            return;
        }
        if (firstPosition >= count) {
            removeAllViewsInLayout();
            firstPosition = 0;
            firstLeft = 0;
            scrollX = 0;
        }
        fill(count);
        // The last item is in: the end of the content is known, so the scroll is bounded.
        if (firstPosition + getChildCount() == count && getChildCount() > 0) {
            int contentRight = firstLeft;
            for (int i = 0; i < getChildCount(); i++) {
                contentRight += getChildAt(i).getMeasuredWidth();
            }
            maxScrollX = Math.max(0, contentRight - listWidth());
            if (scrollX > maxScrollX) {
                scrollX = maxScrollX;
                scroller.forceFinished(true);
                fill(count);
            }
        }
        positionChildren();
    }

    private int listWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    /**
     * Drops the children that are off screen and adds the ones that have come on screen.
     */
    private void fill(int count) {
        int width = listWidth();
        // Off the left edge.
        while (getChildCount() > 0) {
            View first = getChildAt(0);
            if (firstLeft + first.getMeasuredWidth() - scrollX > 0 || getChildCount() == 1 && firstPosition == count - 1) {
                break;
            }
            firstLeft += first.getMeasuredWidth();
            removeViewInLayout(first);
            recycle(firstPosition, first);
            firstPosition++;
        }
        // Off the right edge.
        int right = firstLeft;
        for (int i = 0; i < getChildCount(); i++) {
            right += getChildAt(i).getMeasuredWidth();
        }
        while (getChildCount() > 1) {
            View last = getChildAt(getChildCount() - 1);
            if (right - last.getMeasuredWidth() - scrollX < width) {
                break;
            }
            right -= last.getMeasuredWidth();
            removeViewInLayout(last);
            recycle(firstPosition + getChildCount(), last);
        }
        // New ones on the right.
        while (right - scrollX < width && firstPosition + getChildCount() < count) {
            View child = addItem(firstPosition + getChildCount(), -1);
            right += child.getMeasuredWidth();
        }
        // New ones on the left.
        while (firstLeft - scrollX > 0 && firstPosition > 0) {
            firstPosition--;
            View child = addItem(firstPosition, 0);
            firstLeft -= child.getMeasuredWidth();
        }
        if (firstPosition == 0 && firstLeft != 0) {
            // Widths changed on the way back: the first item starts the content.
            scrollX -= firstLeft;
            firstLeft = 0;
        }
        if (scrollX < 0) {
            scrollX = 0;
            scroller.forceFinished(true);
        }
    }

    private View addItem(int position, int index) {
        View child = obtainView(position);
        LayoutParams params = child.getLayoutParams();
        if (params == null) {
            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        }
        addViewInLayout(child, index, params, true);
        measureItem(child, MeasureSpec.makeMeasureSpec(getHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.AT_MOST));
        return child;
    }

    private void measureItem(View child, int heightSpec) {
        LayoutParams params = child.getLayoutParams();
        int widthSpec;
        if (params != null && params.width > 0) {
            widthSpec = MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY);
        } else if (params != null && params.width == LayoutParams.MATCH_PARENT && listWidth() > 0) {
            widthSpec = MeasureSpec.makeMeasureSpec(listWidth(), MeasureSpec.EXACTLY);
        } else {
            widthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        int size = MeasureSpec.getSize(heightSpec);
        if (MeasureSpec.getMode(heightSpec) != MeasureSpec.UNSPECIFIED && params != null) {
            if (params.height > 0) {
                heightSpec = MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY);
            } else if (params.height == LayoutParams.MATCH_PARENT) {
                heightSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
            }
        } else if (params != null && params.height > 0) {
            heightSpec = MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY);
        }
        child.measure(widthSpec, heightSpec);
    }

    private void positionChildren() {
        int left = getPaddingLeft() + firstLeft - scrollX;
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int width = child.getMeasuredWidth();
            child.layout(left, top, left + width, top + child.getMeasuredHeight());
            left += width;
        }
    }

    private View obtainView(int position) {
        int type = adapter.getItemViewType(position);
        View convertView = null;
        if (type >= 0 && type < recycled.size() && !recycled.get(type).isEmpty()) {
            convertView = recycled.get(type).removeFirst();
        }
        return adapter.getView(position, convertView, this);
    }

    private void recycle(int position, View view) {
        if (adapter == null || position < 0 || position >= adapter.getCount()) {
            return;
        }
        int type = adapter.getItemViewType(position);
        if (type < 0) {
            return;
        }
        while (recycled.size() <= type) {
            recycled.add(new LinkedList<View>());
        }
        recycled.get(type).add(view);
    }

    private void scrollToX(int x) {
        int bounded = Math.max(0, Math.min(x, maxScrollX));
        if (bounded != scrollX) {
            scrollX = bounded;
            requestLayout();
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollToX(scroller.getCurrX());
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                // A touch on a moving list stops it and belongs to the list.
                dragging = !scroller.isFinished();
                scroller.forceFinished(true);
                trackVelocity(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                trackVelocity(ev);
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop
                        && Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY)) {
                    startDrag(ev.getX());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                clearVelocity();
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (adapter == null || adapter.getCount() == 0) {
            return false;
        }
        trackVelocity(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                scroller.forceFinished(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
                    startDrag(ev.getX());
                }
                if (dragging) {
                    int dx = Math.round(lastX - ev.getX());
                    lastX = ev.getX();
                    scrollToX(scrollX + dx);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    float velocity = velocityTracker.getXVelocity();
                    if (Math.abs(velocity) > minFlingVelocity) {
                        scroller.fling(scrollX, 0, Math.round(-velocity), 0, 0, maxScrollX, 0, 0);
                        postInvalidateOnAnimation();
                    }
                } else {
                    clickChildAt(ev.getX(), ev.getY());
                }
                dragging = false;
                clearVelocity();
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                clearVelocity();
                return true;
        }
        return true;
    }

    private void startDrag(float x) {
        dragging = true;
        lastX = x;
        if (keepParentFromIntercepting) {
            ViewParent parent = getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }
    }

    private void clickChildAt(float x, float y) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.getHitRect(hitRect);
            if (hitRect.contains((int) x, (int) y)) {
                int position = firstPosition + i;
                performItemClick(child, position, adapter.getItemId(position));
                return;
            }
        }
    }

    private void trackVelocity(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
    }

    private void clearVelocity() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        scroller.forceFinished(true);
        clearVelocity();
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new ViewGroup.LayoutParams(getContext(), attrs);
    }
}
