// Stand-in for the player kit's log sink: the switch and the error/debug lines that the kit writes.
package com.ss.android.ugc.playerkit.simapicommon.reporter;

public interface IALog {
    boolean isEnabled();

    void e(String tag, String log);

    void d(String log);
}
