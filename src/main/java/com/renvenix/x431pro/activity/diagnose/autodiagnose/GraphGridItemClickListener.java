/*
 * Handles a tap on a grid graph cell: it selects the matching series in the fragment's graph view
 * and shows the graph. It reports whether the tapped data has a unit, then loads that list over
 * the fragment's stored start and span and redraws. It reads the fragment's graphType, graphView,
 * graphStart, graphSpan and statusCallback directly.
 */
package com.renvenix.x431pro.activity.diagnose.autodiagnose;

import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.framework.utils.LogUtils;
import com.renvenix.x431pro.activity.diagnose.widget.GraphGrid;

import java.util.List;

final class GraphGridItemClickListener implements GraphGrid.OnGridGraphItemClickListener {
    final DiagnoseGraphFragment diagnoseFragment;

    GraphGridItemClickListener(DiagnoseGraphFragment diagnoseGraphFragment) {
        this.diagnoseFragment = diagnoseGraphFragment;
    }

    @Override
    public final void onGridGraphItemClick(int startIndex, int offset, List<BasicDataStreamBean> list) {
        LogUtils.log("GraphGridFragment", "onGridGraphItemClick startIndex:" + startIndex + ", offset:" + offset);
        // For graph type "900" the offset alone picks the series; for other types it is added to
        // startIndex, so startIndex 4 with offset 2 selects 6.
        int index = !this.diagnoseFragment.graphType.equals("900") ? startIndex + offset : offset;
        // Only the first bean's unit is read, so the list must be non-empty; trimming makes a
        // blank unit count as no unit.
        String unit = list.get(0).getUnit().trim();
        this.diagnoseFragment.graphView.selectSeries(index, com.renvenix.x431pro.module.graph.GraphSeriesStyle.forIndex(offset), !unit.isEmpty());
        this.diagnoseFragment.showGraph();
        int statusCode = !unit.isEmpty() ? GraphStatusCodes.STATUS_WITH_UNIT : GraphStatusCodes.STATUS_NO_UNIT;
        if (this.diagnoseFragment.statusCallback != null) {
            this.diagnoseFragment.statusCallback.onStatusChanged(statusCode, null);
        }
        this.diagnoseFragment.graphView.setData(list, this.diagnoseFragment.graphStart, this.diagnoseFragment.graphSpan);
        this.diagnoseFragment.graphView.refresh();
        DiagnoseGraphFragment.markGraphDrawn();
    }
}
