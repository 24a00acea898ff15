// Stands in for UltimateRecyclerView of the UltimateRecyclerView library
// (com.marshalchen.ultimaterecyclerview), which Maven Central does not serve: a view that holds an
// androidx RecyclerView and passes the layout manager, adapter and scroll listeners on to it.
package com.marshalchen.ultimaterecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

public class UltimateRecyclerView extends FrameLayout {

    private RecyclerView mRecyclerView;
    private RecyclerView.OnScrollListener mOnScrollListener;

    public UltimateRecyclerView(Context context) {
        super(context);
        init();
    }

    public UltimateRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UltimateRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mRecyclerView = new RecyclerView(getContext());
        addView(mRecyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return mRecyclerView.getLayoutManager();
    }

    public void setAdapter(UltimateViewAdapter<?> adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    public RecyclerView.Adapter<?> getAdapter() {
        return mRecyclerView.getAdapter();
    }

    public void addOnScrollListener(RecyclerView.OnScrollListener listener) {
        mRecyclerView.addOnScrollListener(listener);
    }

    /**
     * Replaces the listener set here before; listeners given to addOnScrollListener stay.
     */
    public void setOnScrollListener(RecyclerView.OnScrollListener listener) {
        if (mOnScrollListener != null) {
            mRecyclerView.removeOnScrollListener(mOnScrollListener);
        }
        mOnScrollListener = listener;
        if (listener != null) {
            mRecyclerView.addOnScrollListener(listener);
        }
    }
}
