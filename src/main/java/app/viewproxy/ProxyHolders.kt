/*
 * getEmptyHandle returns null, standing for no proxy handle.
 */
package app.viewproxy

object ProxyHolders {
    fun getEmptyHandle(): ProxyHandle? {
        return null
    }
}
