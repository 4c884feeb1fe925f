/*
 * Returns the fixed string "default" on every call; holds no state.
 */
package sandbox.settings

class DefaultStringProvider {

    fun getDefaultString(): String = "default"
}
