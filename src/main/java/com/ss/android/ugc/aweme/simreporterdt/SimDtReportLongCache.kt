package com.ss.android.ugc.aweme.simreporterdt

// Insertion-ordered map that keeps at most 10 entries, dropping the oldest first
internal class SimDtReportLongCache : LinkedHashMap<String, Long>() {

    /**
     * Checked after each put, so an eleventh distinct key evicts the first-inserted one.
     */
    override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, Long>): Boolean {
        return size > 10
    }
}
