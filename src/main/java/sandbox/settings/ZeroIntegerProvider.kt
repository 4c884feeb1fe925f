/*
 * Returns the constant 0 on every call; the class holds no state.
 */
package sandbox.settings

class ZeroIntegerProvider {

    fun getZeroInteger(): Int = 0
}
