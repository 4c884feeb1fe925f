/*
 * Holds a tab config string, a number and a dot type.
 */
package app.reddot

import dot.DotType

data class ShowRedDotEvent(
    val tabConfig: String,
    val number: Int,
    val dotType: DotType // 小红点类型
)
