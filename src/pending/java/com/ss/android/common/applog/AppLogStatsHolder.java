/*
 * Holds one process-wide StatsCounter that callers share through the static getStats accessor.
 */
package com.ss.android.common.applog;

import monitor.StatsCounter;

public class AppLogStatsHolder {

    private static final StatsCounter stats = new StatsCounter();

    public static StatsCounter getStats(){
        return stats;
    }
}
