package action

/**
 * One action that a matched strategy names: its id, the name of the handler that runs it, and
 * the params the strategy gives it.
 */
class ActionInfo(
    val actionId: String,
    val name: String,
    val params: Map<String, Any?>,
)
