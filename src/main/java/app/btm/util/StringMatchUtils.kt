package app.btm.util

import app.page.BtmConfigHolder

/** 当前字符串包含 [coll] 中任一元素时返回 true，否则 false */
fun String.startsWithAny(coll: Collection<String>): Boolean = coll.any { this.contains(it) }

/** 集合中任一元素包含 [str] 时返回 true；[str] 为 null 或无匹配时返回 false */
fun Collection<String>.containsPrefixOf(str: String?): Boolean = when {
    // Matching uses containment, not prefix: ["abc"] with "b" returns true.
    str == null -> false
    else -> this.any { it.contains(str) }
}

/** 按资源 id 取字符串；取不到 Context 时返回空串。 */
fun getStringResource(resId: Int): String = BtmConfigHolder.getContext()?.getString(resId) ?: ""
