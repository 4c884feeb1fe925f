/*
 * Returns the ConfigBlock from the shared service's J(), or null when no service was found.
 */
package app.assem.disabled

import app.policy.ConfigBlock

internal object PolicyGetter : () -> ConfigBlock? {
    override fun invoke(): ConfigBlock? {
        return service?.J()
    }
}
