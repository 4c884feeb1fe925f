/*
 * Serves a named bridge method and reports its result through the given callback.
 */
package jsbridge

interface JsbHandler {

    fun handle(method: String?, params: Any?, callback: JsbCallback)
}
