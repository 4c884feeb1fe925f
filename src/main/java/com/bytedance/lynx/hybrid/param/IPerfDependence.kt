package com.bytedance.lynx.hybrid.param

/** Takes a page's kit-view timings as the view is prepared and created (events by name, moments in ms); a page's context may hold one. */
interface IPerfDependence {
    fun onPrepareComponentStart(events: Map<String, Long>)

    fun onCreateComponentEnd(events: Map<String, Long>)
}
