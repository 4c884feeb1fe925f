/*
 * Callback that receives a list of StageProvider tracks through onTracksChanged.
 */
package app.startup;

import ha0.StageProvider;

import java.util.List;

public interface TrackListListener {
    void onTracksChanged(List<StageProvider> tracks);
}
