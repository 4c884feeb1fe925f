/*
 * Returns the DecodeOption from the shared service's C(), or null when no service was found.
 */
package app.assem.disabled

import app.defaults2.DecodeOption

internal object LoaderConfigGetter : () -> DecodeOption? {
    override fun invoke(): DecodeOption? {
        return service?.C()
    }
}
