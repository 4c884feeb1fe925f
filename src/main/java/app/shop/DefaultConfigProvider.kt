/*
 * Supplies local test settings, building a new LocalTestState on every getSettings call.
 */
package app.shop

import app.env.LocalTestState

class DefaultConfigProvider(
) : LocalTestDepend {
    override fun getSettings(): LocalTestState {
        return LocalTestState()
    }
}
