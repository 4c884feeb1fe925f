/*
 * Callback that receives a list of StartupEvent clips through onClipsChanged.
 */
package app.startup;

import ha0.StartupEvent;

import java.util.List;

public interface ClipListListener {
    void onClipsChanged(List<StartupEvent> clips);
}
