/*
 * Returns the ImageTarget from the shared service's L(), or null when no service was found.
 */
package app.assem.disabled

import app.network.ImageTarget

internal object NetworkConfigGetter : () -> ImageTarget? {
    override fun invoke(): ImageTarget? {
        return service?.L()
    }
}
