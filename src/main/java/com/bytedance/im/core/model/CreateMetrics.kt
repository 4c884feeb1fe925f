package com.bytedance.im.core.model

/**
 * The stage times of one conversation create (uptime millis): start, request start, network end,
 * local processing start, run start and end, and the costs between them that the create event reports.
 */
class CreateMetrics {
    var conversationType = 0
    var startUptime = 0L
    var requestStart = 0L
    var networkEnd = 0L
    var networkTime = 0L
    var localStart = 0L
    var subTsTime = 0L
    var runStart = 0L
    var onRunTime = 0L
    var endUptime = 0L
    var mainTsTime = 0L
    var wholeTime = 0L
}
