/*
 * Source of LocalTestState settings, read through getSettings.
 */
package app.shop

import app.env.LocalTestState

interface LocalTestDepend {
    fun getSettings(): LocalTestState
}
