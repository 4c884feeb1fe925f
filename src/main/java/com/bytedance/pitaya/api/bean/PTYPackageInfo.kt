/*
 * Carries package metadata: ids, version, active and all-hit flags, file hash, expiry string and
 * an insertion-ordered extra map.
 */
package com.bytedance.pitaya.api.bean

class PTYPackageInfo(
        val id: Int,
        val gecko_id: Int,
        val version: Int,
        val is_active: Boolean,
        val is_all_hit: Boolean,
        val file_hash: String,
        val expire_time: String,
        val extra: LinkedHashMap<String, Any>) {
    companion object
}
