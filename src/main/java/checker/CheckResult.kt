/*
 * Outcome levels a Checker returns, from ignorable to error.
 */
package checker

enum class CheckResult {
    IGNORE, WARNING, ERROR
}
