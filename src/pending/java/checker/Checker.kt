/*
 * Single-method check run on a chain context, returning a CheckResult.
 */
package checker

import chain.ChainType

fun interface Checker {
    fun check(context: ChainType): CheckResult
}
