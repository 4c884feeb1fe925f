// Stand-in for the privacy SDK's rule engine evaluation result: the code and message a rule
// evaluation ends with (no engine is loaded here, so none is produced).
package app.ruler

class EvalResult(val code: Int = 0, val msg: String? = null)
