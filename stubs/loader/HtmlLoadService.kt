// Stand-in for the hybrid kit's HTML load service, bound per bid in the kit's service hub.
package loader

import callbacks.RegistrationListener

interface HtmlLoadService : RegistrationListener {
    fun getHandler(): SchemaHandler?
}
