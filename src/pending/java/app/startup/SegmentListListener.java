/*
 * Callback that receives a list of Initializer segments through onSegmentsChanged.
 */
package app.startup;

import ha0.Initializer;

import java.util.List;

public interface SegmentListListener {
    void onSegmentsChanged(List<Initializer> segments);
}
