/*
 * Holds an error's integer code and message; it has no behavior.
 */
package error.report

class PageError(val code: Int, val message: String) {

}
