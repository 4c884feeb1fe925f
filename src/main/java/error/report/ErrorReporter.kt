/*
 * Reports a failing page by name, with optional string parameters.
 */
package error.report

interface ErrorReporter {
    fun report(pageName: String, extraParams: Map<String, String>?)
}
