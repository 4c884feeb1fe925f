package com.ss.android.ugc.aweme.simreporterdt

// Insertion-ordered map that keeps at most 5 entries, dropping the oldest first
internal class SimDtReportStringCache : LinkedHashMap<String, String>() {

    /**
     * Checked after each put, so adding a sixth distinct key evicts the first-inserted one.
     */
    override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, String>): Boolean {
        return size > 5
    }
}
