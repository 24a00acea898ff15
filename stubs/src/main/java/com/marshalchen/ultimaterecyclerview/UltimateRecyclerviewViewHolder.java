// Stands in for UltimateRecyclerviewViewHolder of the UltimateRecyclerView library
// (com.marshalchen.ultimaterecyclerview), which Maven Central does not serve: a row holder that
// finds the row's SwipeLayout, the view with the id recyclerview_swipe.
package com.marshalchen.ultimaterecyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.marshalchen.ultimaterecyclerview.swipe.SwipeLayout;

public class UltimateRecyclerviewViewHolder extends RecyclerView.ViewHolder {

    /**
     * Id of recyclerview_swipe in the app's resources (0 when it has none), looked up once by name.
     */
    private static Integer sSwipeId;

    /**
     * The row's SwipeLayout, or null when the row has none.
     */
    public SwipeLayout swipeLayout = null;

    public UltimateRecyclerviewViewHolder(View itemView) {
        super(itemView);
        if (sSwipeId == null) {
            sSwipeId = itemView.getResources().getIdentifier("recyclerview_swipe", "id",
                    itemView.getContext().getPackageName());
        }
        if (sSwipeId != 0) {
            View view = itemView.findViewById(sSwipeId);
            if (view instanceof SwipeLayout) {
                swipeLayout = (SwipeLayout) view;
            }
        }
    }
}
