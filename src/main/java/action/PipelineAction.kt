package action

import app.compat.CompatHelper

/**
 * Base of the pipeline's own actions: [execute] runs [process], and when that returns false the
 * message the action set (or a plain failure note) is logged under the pipeline's tag.
 */
abstract class PipelineAction : DecisionAction {
    private var errorMessage: String? = null

    abstract fun process(result: ActionContext): Boolean

    override fun execute(context: ActionContext) {
        errorMessage = null
        if (!process(context)) {
            log(errorMessage ?: "action failed")
        }
    }

    protected fun setErrorMessage(message: String) {
        errorMessage = message
    }

    protected fun log(message: String) {
        CompatHelper.logDebug("EventPipeline", "${name()}: $message")
    }
}
