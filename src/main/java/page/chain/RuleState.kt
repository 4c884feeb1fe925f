package page.chain

import app.expr.ExpressionRunner as RuleContext
import app.checker.Checker

/**
 * All three members are fixed at null and cannot be reassigned.
 */
class RuleState {
    val primary: Checker? = null

    val secondary: Checker? = null

    val checker: RuleContext? = null
}
