/*
 * Returns the ConfigItem list from the shared service's S(), or null when no service was found.
 */
package app.assem.disabled

import app.defaults2.ConfigItem

internal object ItemListGetter : () -> List<ConfigItem>? {
    override fun invoke(): List<ConfigItem>? {
        return service?.S()
    }
}
