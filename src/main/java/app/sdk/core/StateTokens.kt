/*
 * Defines a closed set of stateless singleton lifecycle tokens, compared by identity and matched
 * exhaustively.
 */
package app.sdk.core

internal sealed class StateTokens {
    internal object Paused : StateTokens()
    internal object Ready : StateTokens()
    internal object Running : StateTokens()
    internal object Stopping : StateTokens()
    internal object Failed : StateTokens()
}
