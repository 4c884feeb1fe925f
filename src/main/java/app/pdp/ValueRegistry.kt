/*
 * Contract for registering symbolic functions and named parameter getters, and for looking up
 * values by name, which may return null.
 */
package app.pdp

import app.symbol.NamedValue
import app.symbol.SymbolicFunction

interface ValueRegistry {
    fun registerFunc(func: SymbolicFunction)
    fun getValueByName(valueName: String): Any?
    fun registerParamGetter(paramGetter: NamedValue<out Any?>)
}
