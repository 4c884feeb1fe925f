/*
 * Holds shared lists of bid source keys and regexes for reading pid and bid query parameters from
 * a URI.
 */
package com.bytedance.android.monitorV2.identifier

class MonitorId {

    companion object {
        // bid 来源的优先级顺序
        val BID_PRIORITY_LIST: ArrayList<String> = arrayListOf(
            "jsb_bid",
            "regex_bid",
            "config_bid"
        )

        val PID_REGEX_PATTERNS: ArrayList<String> = arrayListOf(
            "[?&]bdhm_pid=([^&#]+)",
        )

        /**
         * Each pattern matches after ? or &, and group 1 captures the value up to the next & or #.
         */
        val BID_URI_PARAM_REGEX_PATTERNS: ArrayList<String> = arrayListOf(
            "[?&]bd_hybrid_monitor_bid=([^&#]+)",
            "[?&]bdhm_bid=([^&#]+)",
            "[?&]bid=([^&#]+)",
        )
    }
}
