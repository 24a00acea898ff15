// Stands in for XYMultipleSeriesRenderer of the AChartEngine library (org.achartengine.renderer),
// which Maven Central does not serve. Only the renderer count is used; the code adds no renderers.
package org.achartengine.renderer;

import java.util.ArrayList;
import java.util.List;

public class XYMultipleSeriesRenderer {

    private final List<Object> mRenderers = new ArrayList<>();

    public int getSeriesRendererCount() {
        return mRenderers.size();
    }
}
