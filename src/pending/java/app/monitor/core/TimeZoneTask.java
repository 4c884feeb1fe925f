package app.monitor.core;

import java.util.TimeZone;

final class TimeZoneTask extends Actions.ActionHandler {
    @Override
    public Object handle(int i, long l, String s, Object o) throws Throwable {
        int timeOffset = 0;
        String timeZone = null;

        try {
            TimeZone tz = TimeZone.getDefault();
            timeZone = tz.getID();
            timeOffset = tz.getRawOffset() / 60 / 60 / 1000;
        } catch (Throwable ignored) {
        }

        return timeZone + (String) NativeBridge2.call(16777217, 0, 0L, "", new byte[]{105}) + timeOffset;
    }
}
