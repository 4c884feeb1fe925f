/*
 * Holds per-request state for an update check: identifiers, result code, counters, packages and
 * timings, and turns them into comma-separated summaries. It keeps two separate package records.
 * setPackages stores the live list that removePackage edits and that getPackageListSize and
 * getPackageChannels read. setPackageInfo and addPackage only set counts and channel strings and
 * never touch that list. The companion helpers look up HTTP header values, falling back across
 * letter case.
 */
package lanrovan

import android.text.TextUtils
import com.bytedance.lanvera.model.DeploymentModel
import com.bytedance.lanvera.model.DeploymentModelV4
import com.bytedance.lanvera.model.UpdatePackage
import util.removeMatching
import java.util.Locale

class UpdateContext {
    @JvmField
    var requestId: String? = null

    @JvmField
    var sessionId: String? = null

    @JvmField
    var statusCode: Int = 0

    var retryCount: Int = 0

    private var packageCount = 0

    @JvmField
    var resultCount = 0

    private var channelCount = 0

    var filtered = false

    @JvmField
    var result = UpdateResultCode.SUCCEED

    private var channels: String? = null

    private var packageSummary: String? = null

    @JvmField
    var partialCount = 0

    @JvmField
    var sourceUrl: String? = null

    /**
     * setPackages stores the caller's reference, so removePackage also changes the caller's list.
     */
    private var packages: MutableList<UpdatePackage>? = null

    @JvmField
    var batchSize: Int = 1

    var listener: CheckStatus? = null

    /**
     * Created with the context, so the context's construction time is the baseline for every
     * timing.
     */
    val timings = UpdateTimings()

    var extraParams: Map<String, Any?>? = null

    // 获取额外信息的摘要
    fun getExtraSummary(): String? {
        // Null when extraParams is null; each entry becomes its bare key, or group and channel
        // tags for a DeploymentModel.
        return extraParams?.entries?.joinToString(",") { entry ->
            val value = entry.value
            val key = entry.key
            when (value) {
                is DeploymentModel -> {
                    // Key a with group x and channel c1 gives a-g-x,a-c-c1; null or empty parts
                    // are dropped, so a model with neither contributes an empty string.
                    listOf(
                        value.groupName?.map {
                            when (it) {
                                is DeploymentModelV4.b_2 -> it.a()
                                is String -> it
                                else -> ""
                            }
                        }?.joinToString(",") { groupName -> "${key}-g-${groupName}" },

                        value.targetChannels?.joinToString(",") { channelName -> "${key}-c-${channelName.channelName}" },
                    ).filter { !it.isNullOrEmpty() }.joinToString(",")
                }

                else -> {
                    key
                }
            }
        }
    }

    // 获取包列表的大小，如果包列表为空，则返回 0
    fun getPackageListSize(): Int {
        return packages?.size ?: 0
    }

    // 获取频道名称的摘要列表
    fun getPackageChannels(): String? {
        return packages?.joinToString(",") { it.channel }
    }

    // 记录更新包并追加其频道
    fun addPackage(updatePackage: UpdatePackage) {
        // Counts calls, not distinct channels: adding channel c twice gives count 2 and channels
        // c,c.
        channelCount++
        channels = if (channels == null) {
            updatePackage.channel
        } else {
            "$channels,${updatePackage.channel}"
        }
    }

    // 移除频道和 accessKey 都相同的更新包
    fun removePackage(updatePackage: UpdatePackage) {
        // Does nothing before setPackages is called; a match needs both channel and accessKey to
        // be equal.
        packages?.removeMatching {
            it.channel == updatePackage.channel && it.accessKey == updatePackage.accessKey
        }
    }

    fun setPackages(packages: MutableList<UpdatePackage>) {
        this.packages = packages
    }

    // 设置更新包信息
    fun setPackageInfo(packages: List<UpdatePackage>) {
        val size = packages.size
        // Overwrites on each call: an empty list gives count 0 and an empty summary.
        packageCount = size
        packageSummary = packages.joinToString(",") { it.channel }
    }

    fun getPackageCount(): Int {
        return packageCount
    }

    fun getChannelCount(): Int {
        return channelCount
    }

    fun getPackageSummary(): String? {
        return packageSummary
    }

    fun getChannels(): String? {
        return channels
    }

    var errorCode: Int? = null

    var deviceId: String? = null

    companion object {
        // 根据 header 键名获取头部值
        @JvmStatic
        fun getHeader(headers: Map<String, String>?, header: String): String? {
            return getHeaderOrDefault(headers, header)
        }

        // 根据 header 键名获取头部值，如果获取不到则返回默认值
        @JvmStatic
        fun getHeaderOrDefault(
            headers: Map<String, String>?,
            header: String,
            defaultValue: String? = null
        ): String? {
            if (headers == null || headers.isEmpty()) {
                return defaultValue
            }
            headers[header].let {
                // A null or empty value under the exact key falls through to the case-folded
                // lookups.
                if (!TextUtils.isEmpty(it)) return it
            }
            //如果直接根据key取不到，那么尝试着忽略大小写获取
            //因为http协议的header大小写不敏感
            header.lowercase(Locale.ENGLISH).let {
                headers[it].let { value ->
                    if (!TextUtils.isEmpty(value)) return value
                }
                // Only all-lower and all-upper spellings are tried, so CONTENT-type is missed.
                // Locale.ENGLISH keeps the case mapping independent of the device locale.
                headers[it.uppercase(Locale.ENGLISH)].let { value ->
                    if (!TextUtils.isEmpty(value)) return value
                }
            }
            return defaultValue
        }
    }
}
