// Stands in for BaseSwipListAdapter of the SwipeMenuListView library (com.baoyz.swipemenulistview),
// which Maven Central does not serve: a list adapter that says which rows may swipe open.
package com.baoyz.swipemenulistview;

import android.widget.BaseAdapter;

public abstract class BaseSwipListAdapter extends BaseAdapter {

    /**
     * SwipeMenuListView asks this for every row it binds; a row that answers false keeps its menu
     * shut.
     */
    public boolean getSwipEnableByPosition(int position) {
        return true;
    }
}
