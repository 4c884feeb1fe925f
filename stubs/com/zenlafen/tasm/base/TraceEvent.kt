// Stand-in for the Lynx engine's trace events: a named section of the host's work (creating a Lynx view, starting Lynx), traced as an Android system trace section.
package com.zenlafen.tasm.base

import android.os.Trace

object TraceEvent {
    @JvmStatic
    fun beginSection(name: String) {
        Trace.beginSection(name)
    }

    /** Ends the section begun last ([name] is the one it was begun with). */
    @JvmStatic
    fun endSection(name: String) {
        Trace.endSection()
    }
}
