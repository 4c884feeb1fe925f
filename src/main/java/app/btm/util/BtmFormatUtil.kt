package app.btm.util

import app.log2.PageErrorReporter
import app.page.BtmConfigHolder
import logger.BtmLogger

/**
 * BTM ID 格式化与分段查询工具。
 *
 * [formatBtm] 的补齐规则（补齐后统一追加 `.eXXX` 段）：
 *   - 已是 5 段：直接返回，不追加
 *   - 不足 2 段：不补，上报格式错误
 *   - 2 段以 `a` 开头（如 `a1.b1`）：补 `.c0.d0`
 *   - 3 段以 `a` 开头（如 `a1.b1.c1`）：补 `.d0`
 *   - 4 段以 `a` 开头：不补
 *   - 首段以 `c` 开头：补 `<根页面 btm>.b0.` 前缀，并上报格式错误
 *   - 其它：不补，上报格式错误
 */
object BtmFormatUtil {

    /** 索引后缀匹配正则（用于 [removeIndexPlaceholders]）。 */
    private val INDEX_REGEX = Regex("_[ikl][${'$'}{index}0-9]*")

    /**
     * The event id is read when this is called, so formatting the same input twice can give
     * different suffixes.
     */
    private fun buildSuffix(): String = ".e${ValidationEngine.currentEventId()}"

    /**
     * 把业务侧传入的 btm 补齐为 `aXXX.bXXX.cXXX.dXXX` 形态并追加 `.eXXX` 段。
     * 入参已是 5 段时原样返回。
     */
    fun formatBtm(btm: String): String {
        BtmLogger.debug("BtmFormatUtil_format") { btm }

        // Splitting keeps empty segments, so "a1..c1" counts as 3 parts.
        val parts = btm.split(".")
        // 已是 5 段 → 直接返回
        if (parts.size == 5) return btm

        // 按段数 / 首段前缀分支补齐
        val formatted = when {
            // 段数 < 2 → 上报格式错误后透传
            parts.size < 2 -> {
                PageErrorReporter.reportError(2301, "btm=$btm, format error")
                // The unchanged input still gets the ".e" suffix appended below.
                btm
            }
            // `aXXX.bXXX` → 补 `c0` + `d0`
            parts.size == 2 && parts[0].startsWith("a") -> {
                // Example: "a1.b1" becomes "a1.b1.c0.d0" before the suffix is added.
                val newBtm = btm + ".c0"
                newBtm + ".d0"
            }
            // `aXXX.bXXX.cXXX` → 补 `d0`
            parts.size == 3 && parts[0].startsWith("a") -> btm + ".d0"
            // `aXXX.bXXX.cXXX.dXXX` → 不补
            parts.size == 4 && parts[0].startsWith("a") -> btm
            // c 开头 → 补 `<根页面 btm>.b0.` 前缀，并上报格式错误
            parts[0].startsWith("c") -> {
                // With root btm R, "c1.d1" becomes "R.b0.c1.d1" before the suffix is added.
                val rootBtm = BtmConfigHolder.getRootBtm()
                PageErrorReporter.reportError(2301, "btm=$btm, format error")
                rootBtm + ".b0." + btm
            }
            // 其它：不补，上报格式错误
            else -> {
                PageErrorReporter.reportError(2301, "btm=$btm, format error")
                btm
            }
        }
        // 尾部统一追加 eXXX
        return formatted + buildSuffix()
    }

    /**
     * 取 btm 前 2 段（`aXXX.bXXX`）；不足 2 段返回空串。
     */
    fun getFirstTwoSegments(btm: String?): String {
        if (btm.isNullOrEmpty()) return ""
        val parts = btm.split(".")
        if (parts.size < 2) return ""
        return parts[0] + "." + parts[1]
    }

    /**
     * 取 btm 前 3 段（`aXXX.bXXX.cXXX`）；不足 3 段原样返回。
     */
    fun getThreeSegments(btm: String): String {
        if (btm.isEmpty()) return ""
        val parts = btm.split(".")
        return if (parts.size >= 3) "${parts[0]}.${parts[1]}.${parts[2]}" else btm
    }

    /**
     * 把 btm 归一到 `aXXX.bXXX.c0.d0`；不足 2 段返回空串。
     */
    fun toDefaultBtm(btm: String?): String {
        if (btm.isNullOrEmpty()) return ""
        val parts = btm.split(".")
        // Later segments are discarded: "a1.b1.c5.d5.e2" becomes "a1.b1.c0.d0".
        return if (parts.size < 2) "" else "${parts[0]}.${parts[1]}.c0.d0"
    }

    /**
     * 取 btm 的 `cXXX.dXXX` 部分，无法取出时返回 `c0.d0`。
     */
    fun getSourceSegment(btm: String?): String {
        if (btm.isNullOrEmpty()) return "c0.d0"
        // a 开头：3 段取第 3 段补 d0，4 段及以上取第 3、4 段
        if (btm.startsWith("a")) {
            val parts = btm.split(".")
            when {
                parts.size == 3 -> return parts[2] + ".d0"
                // "a1.b1.c2.d2.e3" gives "c2.d2". An a-prefixed btm with fewer than 3 segments
                // falls through to the default.
                parts.size >= 4 -> return parts[2] + "." + parts[3]
            }
        } else if (btm.startsWith("c")) {
            // c 开头：1 段补 d0，否则原样
            val parts = btm.split(".")
            // A c-prefixed btm with two or more segments is returned whole, including any extra
            // segments.
            return if (parts.size == 1) parts[0] + ".d0" else btm
        }
        // 兜底：默认 c0.d0
        return "c0.d0"
    }

    /**
     * 解析 btm 第 5 段 `eXXX` 去掉前缀 e 后的内容；
     * 不足 5 段或第 5 段不以 e 开头时返回 null。
     */
    fun extractEventId(btmId: String?): String? {
        if (btmId == null) return null
        val parts = btmId.split(".")
        if (parts.size <= 4 || !parts[4].startsWith("e")) return null
        // Example: "a1.b1.c1.d1.e42" yields "42", and a bare "e" segment yields an empty string.
        return parts[4].subSequence(1, parts[4].length).toString()
    }

    /**
     * 解析 `aUnknown.` 开头的 btm：返回第 2 段去掉首字符后的内容，
     * 第 2 段不足 2 个字符时返回 `"error"`；不是该形态返回 null。
     */
    fun extractAUnknownSuffix(btm: String?): String? {
        val parts = btm?.takeIf { it.startsWith("aUnknown.") }?.split(".") ?: return null
        return if (parts.size > 1 && parts[1].length > 1) {
            parts[1].substring(1)
        } else {
            "error"
        }
    }

    /**
     * 取 btm 前 4 段；与默认 `a0.b0.c0.d0` 相同时返回 null。
     */
    fun getNonDefaultKey(btm: String?): String? {
        if (btm.isNullOrEmpty()) return null
        val parts = getFourSegments(btm)
        // Only the first four segments are compared, so "a0.b0.c0.d0.e5" also returns null.
        return if (parts != getFourSegments("a0.b0.c0.d0")) parts else null
    }

    /**
     * 从 className 拼出 `aUnknown.b<ClassName>.c0.d0` 形态的页面 btm（`.` 替换为 `_`）。
     */
    fun btmFromClassName(className: String): String {
        val bName = "b" + className.replace('.', '_')
        return "aUnknown.$bName.c0.d0"
    }

    /**
     * 比较两个 btm 的页面段（第 2 段）是否相同。
     * 新 btm 只有 1 段且以 `b` 开头时，用它与当前 btm 的第 2 段比较。
     */
    fun isSamePage(curPageBtm: String?, newPageBtm: String?): Boolean {
        if (curPageBtm.isNullOrEmpty() || newPageBtm.isNullOrEmpty()) return false
        val curPageInfo = curPageBtm.split(".")
        val newPageInfo = newPageBtm.split(".")
        return if (newPageInfo.size == 1 && newPageBtm.startsWith("b")) {
            // A one-segment new btm such as "b1" is compared directly with the page segment, so it
            // matches "a1.b1.c0.d0".
            curPageInfo.size > 1 && curPageInfo[1] == newPageInfo[0]
        } else {
            curPageInfo.size > 1 && newPageInfo.size > 1 && curPageInfo[1] == newPageInfo[1]
        }
    }

    /**
     * 超过 4 段时截取前 4 段，否则原样返回。
     */
    fun getFourSegments(btm: String?): String? {
        if (btm == null) return null
        val parts = btm.split(".")
        return if (parts.size > 4) "${parts[0]}.${parts[1]}.${parts[2]}.${parts[3]}" else btm
    }

    /**
     * 先用 [getFourSegments] 取前 4 段，再去掉首个 `_i` 及其后的内容。
     * 例如 `a.b.c_i1` → `a.b.c`。
     */
    fun stripIndexSuffix(btm: String?): String? {
        val fourSegments = getFourSegments(btm) ?: return null
        // Only the text before the first "_i" is kept, so "a.b_i2.c" becomes "a.b". split never
        // returns an empty list.
        val splitBtm = fourSegments.split("_i")
        return if (splitBtm.isNotEmpty()) splitBtm[0] else fourSegments
    }

    /**
     * 去除 btm 中 `_iXX` / `_lXX` / `_kXX` 等索引占位（按 [INDEX_REGEX] 全局替换为空串）。
     * 与 [stripIndexSuffix] 的差异：本方法**全字符串替换**，且**不预处理段数**。
     */
    fun removeIndexPlaceholders(btm: String?): String? = btm?.replace(INDEX_REGEX, "")
}
