/*
 * Bridge parameter model with one optional map under "context"; parse reads it through optObject
 * and leaves context null when optObject finds nothing.
 */
package app.bridge.login

import dalnelio.IxdeNex
import dalnelio.optObject

class ContextParams : com.bytedance.ies.dalnelio.model.params.XBaseParamModel() {

    var context: IxdeNex? = null

    override fun provideParamList(): List<String> {
        return listOf("context")
    }

    companion object {
        fun parse(params: IxdeNex): ContextParams {
            val context = optObject(params, "context")
            return ContextParams().also {
                if (context != null) {
                    it.context = context
                }
            }
        }
    }
}
