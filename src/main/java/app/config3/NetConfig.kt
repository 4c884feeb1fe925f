/*
 * Describes one traffic rule (hosts, paths, dataflowId) and tests a host and path against it in
 * two ways. In matches, a suffix hit on a path-less rule is enough; otherwise the host must match
 * exactly and, if paths exist, the path must equal one entry. In matchesPath, any host hit is
 * enough; otherwise the path only needs to start with one entry.
 */
package app.config3

import com.google.gson.annotations.SerializedName

data class NetConfig(
    @SerializedName("host") val hosts: List<String> = emptyList(),
    @SerializedName("path") val paths: List<String> = emptyList(),
    @SerializedName("dataflowId") val dataflowId: String = ""
) {
    /** 检查给定 host+path 是否匹配此 NetConfig (host匹配 + path在列表中) */
    fun matches(host: String?, path: String?): Boolean {
        if (host.isNullOrEmpty()) return false
        // 域名后缀匹配：列表条目以 '.' 或 '-' 开头时，作为后缀匹配
        if (paths.isEmpty()) {
            // Suffix entries count only when paths is empty; with paths set, a '.'- or
            // '-'-prefixed entry matches only a host that is literally that text.
            val suffixHit = hosts.any { h ->
                host.length >= h.length && h.length > 0 &&
                    (h[0] == '.' || h[0] == '-') && host.endsWith(h)
            }
            if (suffixHit) return true
        }
        // 精确匹配
        if (!hosts.contains(host)) return false
        if (paths.isNotEmpty()) return paths.contains(path)
        return true
    }

    /** 检查 host 是否匹配此 NetConfig，否则检查 path 是否以列表中任一前缀开头 */
    fun matchesPath(host: String?, path: String?): Boolean {
        if (host.isNullOrEmpty()) return false
        // 域名后缀匹配
        if (hosts.any { h ->
                host.length >= h.length && h.isNotEmpty() &&
                    (h[0] == '.' || h[0] == '-') && host.endsWith(h)
            }) return true
        // 精确匹配
        if (hosts.contains(host)) return true
        // A null or empty path becomes "/", so it then matches only a "/" or empty prefix entry.
        val p = if (path.isNullOrEmpty()) "/" else path
        return paths.any { p.startsWith(it) }
    }
}
