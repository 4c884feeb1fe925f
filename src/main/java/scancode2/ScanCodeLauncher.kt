/*
 * Starts code scanning with the given parameters, shows messages and records whether a result
 * exists.
 */
package scancode2

import android.content.Context

interface ScanCodeLauncher {

    /**
     * 调起扫码
     */
    fun launch(context: Context, scanCodeParams: ScanCodeParams)

    fun showMessage(text: String?)

    fun setHasResult(has: Boolean)
}
