/*
 * Runs the checker registered for a space, name and code, first trying the space with the
 * context's certificate type, then without it; null means none matched.
 */
package checker

import chain.ChainType
import space.CheckSpace

object CheckerRegistry {
    private val checkers = mutableMapOf<String, Checker>()

    private fun buildKey(checkSpace: CheckSpace, checkerName: String, codeId: Int) =
        "${checkSpace.hashCode()}_${checkerName}_${codeId}"

    fun runChecker(context: ChainType, checkerName: String, code: Int): CheckResult? {
        checkers[buildKey(CheckSpace(context.getSpaceKey(), context.getCert()?.certType()), checkerName, code)]?.run {
            return check(context)
        }
        // Space without certificate type, tried second.
        checkers[buildKey(CheckSpace(context.getSpaceKey(), null), checkerName, code)]?.run {
            return check(context)
        }
        // 无检查逻辑
        return null
    }
}
