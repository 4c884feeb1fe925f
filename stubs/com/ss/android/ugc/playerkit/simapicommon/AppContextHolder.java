// Stand-in for the player kit's context holder: the application context that the kit was started with.
package com.ss.android.ugc.playerkit.simapicommon;

import com.ss.android.ugc.aweme.simkit.IObvaTia;
import com.ss.android.ugc.aweme.simkit.SimKit;
import com.ss.android.ugc.playerkit.radar.IRadarTransmitter;

import android.content.Context;

public final class AppContextHolder {
    private static volatile Context context;

    private AppContextHolder() {
    }

    /** Set when the kit starts. */
    public static void init(Context appContext) {
        context = appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
    }

    public static Context getContext() {
        return context;
    }

    /** The radar transmitter of the config that the kit was started with (null before). */
    public static IRadarTransmitter getRadarTransmitter() {
        IObvaTia config = SimKit.get().getConfig();
        return config == null ? null : config.getRadarTransmitter();
    }
}
