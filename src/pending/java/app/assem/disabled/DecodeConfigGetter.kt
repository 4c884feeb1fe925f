/*
 * Returns the DecodeConfig from the shared service's g(), or null when no service was found.
 */
package app.assem.disabled

import app.policy.DecodeConfig

internal object DecodeConfigGetter : () -> DecodeConfig? {
    override fun invoke(): DecodeConfig? {
        return service?.g()
    }
}
