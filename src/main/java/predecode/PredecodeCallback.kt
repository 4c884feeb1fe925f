package predecode

import app.hybrid.runtime.TemplateLoadResult

/** Hears of a pre-decode request's results (one a schema, as each decode ends). */
fun interface PredecodeCallback {
    fun onComplete(results: List<TemplateLoadResult>)
}
