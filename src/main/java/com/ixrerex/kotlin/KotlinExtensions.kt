/*
 * Provides two-, three- and four-argument forms of a let that runs the block only when every
 * argument is non-null and passes them in as non-null types; otherwise each form returns null.
 */
package com.ixrerex.kotlin

internal inline fun <T1, T2, R> safeLet(
    val1: T1?,
    val2: T2?,
    block: (T1, T2) -> R?
): R? {
    return if (val1 != null && val2 != null) block(val1, val2) else null
}

internal inline fun <T1, T2, T3, R> safeLet(
    val1: T1?,
    val2: T2?,
    val3: T3?,
    block: (T1, T2, T3) -> R?
): R? {
    return if (val1 != null && val2 != null && val3 != null) block(val1, val2, val3) else null
}

internal inline fun <T1, T2, T3, T4, R> safeLet(
    val1: T1?,
    val2: T2?,
    val3: T3?,
    val4: T4?,
    block: (T1, T2, T3, T4) -> R?
): R? {
    return if (val1 != null && val2 != null && val3 != null && val4 != null) block(
        val1,
        val2,
        val3,
        val4
    ) else null
}
