/*
 * Holds the parameters for closing a container: convert copies the "containerID" and "animated"
 * values from a parameter map into a new model, and provideParamList names those two keys.
 */
package com.bytedance.ies.dalnelio.route.model

import com.bytedance.ies.dalnelio.model.params.XBaseParamModel
import dalnelio.IxdeNex as XParams
import dalnelio.getBoolean
import dalnelio.getString

class XCloseMethodParamModel(): XBaseParamModel() {

    var containerId: String? = null

    var animated: Boolean = false

    override fun provideParamList(): List<String> {
        return listOf("containerID", "animated")
    }

    companion object {
        fun convert(params: XParams): XCloseMethodParamModel {
            val containerId: String = params.getString("containerID")
            val animated: Boolean = params.getBoolean("animated")
            val args = XCloseMethodParamModel()
            // An empty ID string leaves containerId null, so callers see null rather than "".
            if (containerId.isNotEmpty()) {
                args.containerId = containerId
            }
            args.animated = animated
            return args
        }
    }
}
