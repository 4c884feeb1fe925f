// Stand-in for the Horae main-thread message scheduler SDK: keeps the lists it is started with; messages are dispatched as the platform does.
package com.bytedance.horae

object Horae {
    @Volatile
    var started = false
        private set
    var pauseList: List<String> = emptyList()
        private set
    var ignoreList: List<String> = emptyList()
        private set

    @JvmStatic
    fun start(pauseList: List<String>, ignoreList: List<String>, dispatchAsync: Boolean) {
        this.pauseList = pauseList
        this.ignoreList = ignoreList
        started = true
    }
}
