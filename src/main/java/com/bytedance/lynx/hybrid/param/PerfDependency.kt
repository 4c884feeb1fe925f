package com.bytedance.lynx.hybrid.param

/**
 * A page's load timings that its host keeps among the page context's dependencies: when the load
 * started, and how long after it the render started and the engine's load took (ms).
 */
class PerfDependency(var startTime: Any? = null) {
    var renderStartTime: Long? = null
    var prepareLoadTime: Long? = null
}
