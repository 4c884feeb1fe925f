// Stand-in for the player kit's radar (its playback trace log): a key scan goes to the radar transmitter of the config that the kit was started with, when that transmitter is on.
package com.ss.android.ugc.playerkit.radar;

import com.ss.android.ugc.playerkit.simapicommon.AppContextHolder;

public final class SimRadar {
    private SimRadar() {
    }

    public static void keyScan(String tag, String event, Object... args) {
        IRadarTransmitter transmitter = AppContextHolder.getRadarTransmitter();
        if (transmitter == null || !transmitter.enabled()) {
            return;
        }
        StringBuilder message = new StringBuilder(event);
        for (Object arg : args) {
            message.append(' ').append(arg);
        }
        transmitter.logTagged(tag, message.toString());
    }
}
