/*
 * Reads the single forContainer flag from an IxdeNex map. parse never returns null, and the flag
 * falls back to false through the getBoolean default.
 */
package dalnelio.ui

import com.bytedance.ies.dalnelio.model.params.XBaseParamModel
import dalnelio.IxdeNex
import dalnelio.getBoolean

class ForContainerParams: XBaseParamModel() {
    var forContainer: Boolean = false

    override fun provideParamList(): List<String> {
        return listOf("forContainer")
    }

    companion object {
        fun parse(params: IxdeNex): ForContainerParams {
            val forContainer = params.getBoolean("forContainer", false)
            val forContainerParams = ForContainerParams()
            forContainerParams.forContainer = forContainer

            return forContainerParams
        }
    }
}
