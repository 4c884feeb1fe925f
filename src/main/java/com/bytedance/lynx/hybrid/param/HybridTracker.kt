package com.bytedance.lynx.hybrid.param

/** A page load's template times (ms): when its template began and ended being prepared, and how long preparing and loading took. */
class HybridTracker {
    var prepareTemplateStart: Long? = null
        private set
    var prepareTemplateEnd: Long? = null
        private set
    var templateDuration: Long? = null
        private set
    var loadDuration: Long? = null
        private set

    fun recordPrepareTemplateStart(time: Long) {
        prepareTemplateStart = time
    }

    fun recordPrepareTemplateEnd(time: Long) {
        prepareTemplateEnd = time
    }

    fun recordTemplateDuration(duration: Long) {
        templateDuration = duration
    }

    fun recordLoadDuration(duration: Long) {
        loadDuration = duration
    }
}
