/*
 * Event kinds, each paired with a fixed int code that getValue returns; the codes fall into groups
 * starting at 1, 10000 and 20000.
 */
package app.datacenter;

public enum DataCenterEventType {

    DataCenterEventVoDFeedIndexUpdate(1),
    DataCenterEventVoDIOStateUpdate(2),
    DataCenterEventVoDIOSceneSwitch(3),
    DataCenterEventLiveIOStateUpdate(10000),
    DataCenterEventLiveFirstFrameRendered(10001),

    DataCenterEventAppCustomEvent(20000),
    DataCenterEventUpdateCurrentAwemeId(20001);

    private final int value;

    DataCenterEventType(final int newValue) {
        value = newValue;
    }

    public int getValue() {
        return value;
    }
}
