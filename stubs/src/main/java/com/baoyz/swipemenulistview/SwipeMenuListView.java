// Stands in for SwipeMenuListView of the SwipeMenuListView library (com.baoyz.swipemenulistview) as
// this project's fork used it; Maven Central does not serve it. A ListView whose rows swipe
// sideways to show a menu of items that a SwipeMenuCreator fills.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

public class SwipeMenuListView extends ListView {

    /**
     * The finger moves left and the menu comes in from the right edge.
     */
    public static final int DIRECTION_LEFT = 1;
    /**
     * The finger moves right and the menu comes in from the left edge.
     */
    public static final int DIRECTION_RIGHT = -1;

    private static final int TOUCH_STATE_NONE = 0;
    private static final int TOUCH_STATE_X = 1;
    private static final int TOUCH_STATE_Y = 2;

    private int mDirection = DIRECTION_LEFT;
    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;
    private boolean mHideLastItem;
    private SwipeMenuLayout mTouchView;
    private int mTouchState = TOUCH_STATE_NONE;
    private float mDownX;
    private float mDownY;
    private int mTouchSlop;

    public interface OnMenuItemClickListener {
        /**
         * position is the row's position in the adapter given to setAdapter, index the item's
         * place in the menu. Returning false shuts the menu.
         */
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    public SwipeMenuListView(Context context) {
        super(context);
        init();
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    /**
     * Each row of the adapter is shown inside a SwipeMenuLayout together with its menu.
     */
    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        mMenuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        mOnMenuItemClickListener = onMenuItemClickListener;
    }

    /**
     * DIRECTION_LEFT or DIRECTION_RIGHT; rows take it when they are next bound.
     */
    public void setSwipeDirection(int direction) {
        mDirection = direction;
    }

    /**
     * true: touching another row shuts the menu that was opened last.
     */
    public void setHideLastItem(boolean hideLastItem) {
        mHideLastItem = hideLastItem;
    }

    /**
     * The row that was touched last, or null when that touch was not on a row with a menu.
     */
    public SwipeMenuLayout getmTouchView() {
        return mTouchView;
    }

    void onMenuItemClick(SwipeMenuLayout layout, int index) {
        boolean keepOpen = mOnMenuItemClickListener != null
                && mOnMenuItemClickListener.onMenuItemClick(layout.getPosition(), layout.getMenu(), index);
        if (!keepOpen) {
            layout.smoothCloseMenu();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                // A row's child took the touch: a sideways drag is taken back from it.
                if (mTouchState == TOUCH_STATE_NONE && isSwipe(ev)) {
                    startSwipe(ev);
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (mTouchState == TOUCH_STATE_NONE) {
                    if (isSwipe(ev)) {
                        startSwipe(ev);
                        // The list drops the press it began, so no click or long press follows.
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.onTouchEvent(cancel);
                        cancel.recycle();
                    } else if (Math.abs(ev.getY() - mDownY) > mTouchSlop) {
                        mTouchState = TOUCH_STATE_Y;
                    }
                }
                if (mTouchState == TOUCH_STATE_X) {
                    mTouchView.onSwipe(ev);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mTouchState == TOUCH_STATE_X) {
                    mTouchState = TOUCH_STATE_NONE;
                    mTouchView.endSwipe();
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void touchDown(MotionEvent ev) {
        mDownX = ev.getX();
        mDownY = ev.getY();
        mTouchState = TOUCH_STATE_NONE;
        SwipeMenuLayout touched = null;
        int position = pointToPosition((int) mDownX, (int) mDownY);
        if (position != INVALID_POSITION) {
            View view = getChildAt(position - getFirstVisiblePosition());
            if (view instanceof SwipeMenuLayout) {
                touched = (SwipeMenuLayout) view;
            }
        }
        if (mHideLastItem && mTouchView != null && mTouchView != touched && mTouchView.isOpen()) {
            mTouchView.smoothCloseMenu();
        }
        mTouchView = touched;
    }

    private boolean isSwipe(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - mDownX);
        float dy = Math.abs(ev.getY() - mDownY);
        return mTouchView != null && mTouchView.isSwipeEnable() && dx > mTouchSlop && dx > dy;
    }

    private void startSwipe(MotionEvent ev) {
        mTouchState = TOUCH_STATE_X;
        mTouchView.startSwipe(ev.getX());
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    /**
     * Hands out the rows of the given adapter, each wrapped with its menu.
     */
    private class MenuAdapter implements WrapperListAdapter {

        private final ListAdapter mAdapter;

        MenuAdapter(ListAdapter adapter) {
            mAdapter = adapter;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return mAdapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SwipeMenuLayout layout;
            if (convertView instanceof SwipeMenuLayout) {
                layout = (SwipeMenuLayout) convertView;
                View oldContent = layout.getContentView();
                View content = mAdapter.getView(position, oldContent, parent);
                if (content != oldContent) {
                    layout.setContentView(content);
                }
                layout.closeMenu();
            } else {
                layout = new SwipeMenuLayout(SwipeMenuListView.this, mAdapter.getView(position, null, parent));
            }
            SwipeMenu menu = new SwipeMenu(getContext());
            menu.setViewType(mAdapter.getItemViewType(position));
            if (mMenuCreator != null) {
                mMenuCreator.create(menu);
            }
            layout.setMenu(menu, mDirection);
            layout.setPosition(position);
            boolean swipeEnable = !menu.getMenuItems().isEmpty();
            if (mAdapter instanceof BaseSwipListAdapter) {
                swipeEnable = swipeEnable && ((BaseSwipListAdapter) mAdapter).getSwipEnableByPosition(position);
            }
            layout.setSwipeEnable(swipeEnable);
            return layout;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return mAdapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return mAdapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            mAdapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mAdapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return mAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mAdapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mAdapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return mAdapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return mAdapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return mAdapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return mAdapter.isEmpty();
        }
    }
}
