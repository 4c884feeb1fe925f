/*
 * Defines a registration listener that can also expose an optional ResourceInfo.
 */
package bridge6

import callbacks.RegistrationListener

interface AuthHttpClient : RegistrationListener {
    fun resourceInfo(): ResourceInfo?
}
