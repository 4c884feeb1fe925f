/*
 * Holds one shared vid list. The setter runs only on assignment, so the initial empty list is
 * never reported.
 */
package app.vids

import stats.StatsReporter

object VidStore {
    // 过滤空字符串后保存，并上报数量
    var vids: List<String> = mutableListOf()
        set(value) {
            field = value.filter { it.isNotEmpty() }
            StatsReporter.report(null, "vids_count", null, mapOf("vids_count" to field.size))
        }
}
