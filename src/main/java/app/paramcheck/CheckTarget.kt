/*
 * A rule target that can also report its own failed validation result.
 */
package app.paramcheck

import paramcheck.ParamTarget as RuleTarget
import validation.ValidationResult

interface CheckTarget : RuleTarget {
    fun reportResult(checkResult: ValidationResult)
}
