/*
 * Pairs a TorreZaResult with mutable flags that record whether a handler existed and whether it
 * handled the result.
 */
package spark.security

import com.bytedance.hybrid.spark.security.api.TorreZaResult

data class DynamicTorreZaResult(
    var result: TorreZaResult,
    var haveHandler: Boolean,
    var handled: Boolean
)
