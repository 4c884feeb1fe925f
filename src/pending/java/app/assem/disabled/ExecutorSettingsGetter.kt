/*
 * Returns the ExecutorSettings from the shared service's t(), or null when no service was found.
 */
package app.assem.disabled

import app.defaults2.ExecutorSettings

internal object ExecutorSettingsGetter : () -> ExecutorSettings? {
    override fun invoke(): ExecutorSettings? {
        return service?.t()
    }
}
