/*
 * Maps a module name to the key under which its initialization cost is reported.
 */
package com.bytedance.ixnevik.bpea.adapter

class Constants {
    companion object {
        private val initCostMap: Map<String, String> = mapOf(
            "DataCollectionModule" to "dataCollectionInitCost",
        )

        val initCostReportMap: Map<String, String>
            get() = initCostMap
    }
}
