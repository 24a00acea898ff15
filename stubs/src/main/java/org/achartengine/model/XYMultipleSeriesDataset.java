// Stands in for XYMultipleSeriesDataset of the AChartEngine library (org.achartengine.model), which
// Maven Central does not serve. Only the series count is used; the code adds no series.
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

public class XYMultipleSeriesDataset {

    private final List<Object> mSeries = new ArrayList<>();

    public int getSeriesCount() {
        return mSeries.size();
    }
}
