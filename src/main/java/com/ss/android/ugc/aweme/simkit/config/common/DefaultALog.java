/*
 * Logger that reports itself disabled and drops every error and debug message, so it produces no
 * output.
 */
package com.ss.android.ugc.aweme.simkit.config.common;

import com.ss.android.ugc.playerkit.simapicommon.reporter.IALog;

public class DefaultALog implements IALog {


    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public void e(String tag, String log) {

    }

    @Override
    public void d(String log) {

    }
}
