// Stands in for SwipeMenuCreator of the SwipeMenuListView library (com.baoyz.swipemenulistview),
// which Maven Central does not serve: fills the swipe menu of each row.
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
