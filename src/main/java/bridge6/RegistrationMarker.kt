/*
 * Declares a registration listener subtype that adds no members of its own.
 */
package bridge6

import callbacks.RegistrationListener

interface RegistrationMarker : RegistrationListener {
}
