/*
 * Player event carrying a finished load's source id and whether it was DASH, held in public
 * mutable fields, with a toString for logging.
 */
package app.preload;

import app.event.PlayerEvent;

public class CompleteEvent implements PlayerEvent {
    public String sourceId;
    public boolean isDash;

    public CompleteEvent(String sourceId, boolean isDash) {
        this.sourceId = sourceId;
        this.isDash = isDash;
    }

    @Override
    public String toString() {
        return "CompleteEvent{" +
                "sourceID='" + sourceId + '\'' +
                ", isDash=" + isDash +
                '}';
    }

}
