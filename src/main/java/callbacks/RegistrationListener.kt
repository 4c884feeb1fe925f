/*
 * Callback pair: onRegister receives a String id and onUnRegister takes no argument.
 */
package callbacks

interface RegistrationListener {
    fun onRegister(bid: String)

    fun onUnRegister()
}
