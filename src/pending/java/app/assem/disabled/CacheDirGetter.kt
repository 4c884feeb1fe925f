/*
 * Returns the File from the shared service's F(), or null when no service was found.
 */
package app.assem.disabled

import java.io.File

internal object CacheDirGetter : () -> File? {
    override fun invoke(): File? {
        return service?.F()
    }
}
