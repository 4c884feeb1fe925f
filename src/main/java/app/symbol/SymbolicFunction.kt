package app.symbol

/**
 * A named function entity which can be invoked with variable arguments.
 * @param symbol The symbolic identifier of the function.
 */
abstract class SymbolicFunction(
    val symbol: String,
) {
    /**
     * Params may be null as well as empty; implementations must handle both.
     */
    abstract fun evaluate(params: List<Any?>?): Any?
}
