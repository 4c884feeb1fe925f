/*
 * Splits a gear name on underscores and fills a GearName from its trailing segments, counting from
 * the end so any leading segments are ignored. A one-character last segment selects the non-CAE
 * layout, and a longer one selects the CAE layout. Input that cannot be structured yields a
 * GearName holding only originGearName.
 */
package bitrate

import app.compat.CompatHelper

/**
 * 档次名称解析器
 */
object GearNameParser {

    /**
     * 按 "_" 拆分档次名称并解析为 GearName 结构化数据
     * 解析失败时只保留原始名称
     */
    @JvmStatic
    fun parse(gearName: String?): GearName {
        if (gearName.isNullOrEmpty()) {
            return GearName(originGearName = gearName ?: "")
        }
        val splits = gearName.split("_")
        // 结构完整性检查: 至少需要 3 段
        if (splits.size < 3) {
            // With fewer than three segments, e.g. "a_b", there is nothing to index.
            return GearName(originGearName = gearName)
        }
        return try {
            val last = splits[splits.size - 1]
            if (last.length == 1) {
                // 非CAE版本: 最后一位为单字符
                val fourthToLast = if (splits.size == 3) {
                    ""
                } else {
                    // With exactly three segments the empty string falls through to the plain
                    // branch below.
                    splits[splits.size - 4]
                }
                // Example "x_adapt_hd_720_h": fourthToLast is "adapt", so quality is "adapt_hd",
                // resolution is "720" and codecType is "h".
                when (fourthToLast) {
                    "adapt", "lower", "lowest" -> {
                        // 特殊前缀处理: 需要合并前缀到 quality
                        val prefix = "${fourthToLast}_${splits[splits.size - 3]}"
                        GearName(
                            false,
                            splits[splits.size - 2],
                            prefix,
                            last,
                            gearName
                        )
                    }
                    else -> {
                        GearName(
                            false,
                            splits[splits.size - 2],
                            splits[splits.size - 3],
                            last,
                            gearName
                        )
                    }
                }
            } else {
                // CAE 版本
                GearName(
                    true,
                    splits[splits.size - 4],
                    splits[splits.size - 2],
                    last,
                    gearName
                )
            }
        } catch (e: Exception) {
            // A three-segment CAE-layout name ends up here, because index size - 4 is -1.
            CompatHelper.logDebug("DashReConstruct", "getAccurateGearName error: $e")
            GearName(originGearName = gearName)
        }
    }
}
