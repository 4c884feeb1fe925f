package action

/**
 * A handler that the event pipeline runs for every action named [name] in a matched strategy.
 */
interface DecisionAction {
    fun name(): String

    fun execute(context: ActionContext)
}
