package app.paramcheck

import rules.RuleTarget
import validation.ValidationResult

/**
 * A rule target that can also report a failed validation result.
 */
interface CheckTarget : RuleTarget {
    fun reportResult(checkResult: ValidationResult)
}
